/*
 * Maps StudentInformationEntity objects to rows of the studentinformation table, whose thirteen
 * TEXT columns follow the Properties ordinals 0 to 12. bindValues writes each non-null field to
 * parameter ordinal+1 and leaves the others NULL. There are two read paths that must stay in the
 * same column order: readEntity with an offset builds a new entity through its all-fields
 * constructor, and the three-argument readEntity fills an existing one through setters. The
 * primary key is the text ID chosen by the caller, which updateKeyAfterInsert keeps. The only
 * constructor takes a StudentInformationDaoSession, so the DAO is normally created by that
 * session.
 */
package com.branezo.oral.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.branezo.oral.android.entity.StudentInformationEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 学生基本信息的本地表：每个班级一行（ID "student"+序号），按 MODULARNAME、USERID 更新资料列。
 * @see de.greenrobot.dao.AbstractDao
 */
public class StudentInformationDaoImpl extends AbstractDao<StudentInformationEntity, String> {

	public static final String TABLENAME = "studentinformation";

	/**
	 * Properties of entity StudentInformationEntity.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each ordinal is also the column's position in CREATE TABLE, its cursor offset in
		 * readEntity and, plus one, its bind parameter number.
		 */
		public final static Property ID = new Property(0, String.class, "id", true, "ID");
		public final static Property ICON = new Property(1, String.class, "icon", false, "ICON");
		public final static Property ICONURL = new Property(2, String.class, "iconurl", false, "ICONURL");
		public final static Property BIRTHDAY = new Property(3, String.class, "birthday", false, "BIRTHDAY");
		public final static Property SEX = new Property(4, String.class, "sex", false, "SEX");
		public final static Property CONSTELLATION = new Property(5, String.class, "constellation", false, "CONSTELLATION");
		public final static Property HOBBIES = new Property(6, String.class, "hobbies", false, "HOBBIES");
		public final static Property NICKNAME = new Property(7, String.class, "nickname", false, "NICKNAME");
		public final static Property SIGNITURE = new Property(8, String.class, "signiture", false, "SIGNITURE");
		public final static Property CLASSID = new Property(9, String.class, "classid", false, "CLASSID");
		public final static Property CLASSNAME = new Property(10, String.class, "classname", false, "CLASSNAME");
		public final static Property MODULARNAME = new Property(11, String.class, "modularname", false, "MODULARNAME");
		/**
		 * The property name is useid while its column name is USERID. Queries built on this
		 * Property therefore target the USERID column, and the entity accessors are getUseid and
		 * setUseid.
		 */
		public final static Property USERID = new Property(12, String.class, "useid", false, "USERID");
	}

	public StudentInformationDaoImpl(DaoConfig config, StudentInformationDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// ID is declared NOT NULL, so SQLite rejects inserting an entity whose id is null with a
		// constraint error.
		db.execSQL("CREATE TABLE " + constraint + TABLENAME + " (" +
				"'ID' TEXT PRIMARY KEY NOT NULL," +
				"'ICON' TEXT," +
				"'ICONURL' TEXT," +
				"'BIRTHDAY' TEXT," +
				"'SEX' TEXT," +
				"'CONSTELLATION' TEXT," +
				"'HOBBIES' TEXT," +
				"'NICKNAME' TEXT," +
				"'SIGNITURE' TEXT," +
				"'CLASSID' TEXT," +
				"'CLASSNAME' TEXT," +
				"'MODULARNAME' TEXT," +
				"'USERID' TEXT);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, StudentInformationEntity entity) {
		// The statement is reused across entities. Clearing first makes every skipped null field
		// bind as NULL instead of keeping the last entity's value.
		stmt.clearBindings();
		// Every field below follows the same pattern: bind when non-null, otherwise leave the
		// parameter cleared. For example, nickname (ordinal 7) goes to parameter 8.
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
		String icon = entity.getIcon();
		if (icon != null) {
			stmt.bindString(2, icon);
		}
		String iconurl = entity.getIconurl();
		if (iconurl != null) {
			stmt.bindString(3, iconurl);
		}
		String birthday = entity.getBirthday();
		if (birthday != null) {
			stmt.bindString(4, birthday);
		}
		String sex = entity.getSex();
		if (sex != null) {
			stmt.bindString(5, sex);
		}
		String constellation = entity.getConstellation();
		if (constellation != null) {
			stmt.bindString(6, constellation);
		}
		String hobbies = entity.getHobbies();
		if (hobbies != null) {
			stmt.bindString(7, hobbies);
		}
		String nickname = entity.getNickname();
		if (nickname != null) {
			stmt.bindString(8, nickname);
		}
		String signiture = entity.getSigniture();
		if (signiture != null) {
			stmt.bindString(9, signiture);
		}
		String classid = entity.getClassid();
		if (classid != null) {
			stmt.bindString(10, classid);
		}
		String classname = entity.getClassname();
		if (classname != null) {
			stmt.bindString(11, classname);
		}
		String modularname = entity.getModularname();
		if (modularname != null) {
			stmt.bindString(12, modularname);
		}
		// The value from getUseid goes into parameter 13, the USERID column.
		String useid = entity.getUseid();
		if (useid != null) {
			stmt.bindString(13, useid);
		}
	}

	@Override
	protected String getKey(StudentInformationEntity entity) {
		return entity.getId();
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	@Override
	protected StudentInformationEntity readEntity(Cursor cursor, int offset) {
		// Columns offset+0 to offset+12 are passed in Properties order, so the constructor's
		// parameter order must match that order exactly. A NULL column arrives as a null argument.
		return new StudentInformationEntity(
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
				cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
				cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
	}

	@Override
	protected void readEntity(Cursor cursor, StudentInformationEntity entity, int offset) {
		// Fills an existing instance with the same columns the constructor path uses. A change to
		// the column order must be made in both methods.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setIcon(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setIconurl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setBirthday(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setConstellation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setHobbies(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setNickname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setSigniture(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setClassid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setClassname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setModularname(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setUseid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
	}

	@Override
	protected String readKey(Cursor cursor, int offset) {
		// Reads only the first column of the entity's block, which holds ID.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	@Override
	protected String updateKeyAfterInsert(StudentInformationEntity entity, long rowId) {
		// The key is the text id set before the insert.
		return entity.getId();
	}
}
