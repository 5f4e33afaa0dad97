/*
 * Maps StudentClassListEntity objects to rows of the studentclasslist table, whose eleven TEXT
 * columns line up with the Properties ordinals 0 to 10. Writing goes through bindValues, which
 * fills statement parameters 1 to 11 in the same order. Reading goes through readEntity and
 * readKey, which take columns from a cursor offset. The key is the text ID column set by the
 * caller, and updateKeyAfterInsert keeps it rather than using the SQLite row id. createTable and
 * dropTable are static so the master can run them before any DAO exists.
 */
package com.branezo.oral.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.branezo.oral.android.entity.StudentClassListEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 学生班级列表
 * 对象的持久化（表 studentclasslist，StudentClassListActivity 按大写列名读取）
 * @see de.greenrobot.dao.AbstractDao
 */
public class StudentClssListDaoImpl extends AbstractDao<StudentClassListEntity, String> {

	public static final String TABLENAME = "studentclasslist";

	/**
	 * Properties of entity StudentClassListEntity.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals must match three things: the CREATE TABLE column order, the bind parameter
		 * numbers minus one and the cursor offsets in readEntity. Adding a property in the middle
		 * means shifting all of them.
		 */
		public final static Property ID = new Property(0, String.class, "id", true, "ID");
		public final static Property CLASSID = new Property(1, String.class, "classid", false, "CLASSID");
		public final static Property CLASSNAME = new Property(2, String.class, "classname", false, "CLASSNAME");
		public final static Property ICON = new Property(3, String.class, "icon", false, "ICON");
		public final static Property ICONINFO = new Property(4, String.class, "iconinfo", false, "ICONINFO");
		public final static Property MAXNUMBER = new Property(5, String.class, "maxNumber", false, "MAXNUMBER");
		public final static Property NOWNUMBER = new Property(6, String.class, "nowNumber", false, "NOWNUMBER");
		public final static Property MEMO = new Property(7, String.class, "memo", false, "MEMO");
		public final static Property TEACHERID = new Property(8, String.class, "teacherid", false, "TEACHERID");
		public final static Property TEACHERNAME = new Property(9, String.class, "teacherName", false, "TEACHERNAME");
		public final static Property USERID = new Property(10, String.class, "userid", false, "USERID");
	}

	public StudentClssListDaoImpl(DaoConfig config) {
		super(config);
	}

	public StudentClssListDaoImpl(DaoConfig config, StudentClassListDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists false, creating the table a second time makes execSQL throw.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// ID is TEXT PRIMARY KEY without NOT NULL, and SQLite accepts NULL in such a column, so a
		// row whose id is null can be stored.
		db.execSQL("CREATE TABLE " + constraint + TABLENAME + " (" +
				"'ID' TEXT PRIMARY KEY," +
				"'CLASSID' TEXT," +
				"'CLASSNAME' TEXT," +
				"'ICON' TEXT," +
				"'ICONINFO' TEXT," +
				"'MAXNUMBER' TEXT," +
				"'NOWNUMBER' TEXT," +
				"'MEMO' TEXT," +
				"'TEACHERID' TEXT," +
				"'TEACHERNAME' TEXT," +
				"'USERID' TEXT);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, StudentClassListEntity entity) {
		// The statement is reused, and a null field skips its bind. Clearing first makes such a
		// parameter NULL; otherwise it would keep the previous entity's value.
		stmt.clearBindings();
		bind(stmt, 1, entity.getId());
		bind(stmt, 2, entity.getClassid());
		bind(stmt, 3, entity.getClassname());
		bind(stmt, 4, entity.getIcon());
		bind(stmt, 5, entity.getIconinfo());
		bind(stmt, 6, entity.getMaxNumber());
		bind(stmt, 7, entity.getNowNumber());
		bind(stmt, 8, entity.getMemo());
		bind(stmt, 9, entity.getTeacherid());
		bind(stmt, 10, entity.getTeacherName());
		bind(stmt, 11, entity.getUserid());
	}

	/**
	 * For example, a null memo leaves parameter 8 unbound after clearBindings, so the MEMO column
	 * is stored as NULL.
	 */
	private static void bind(SQLiteStatement stmt, int index, String value) {
		if (value != null) {
			stmt.bindString(index, value);
		}
	}

	@Override
	protected String getKey(StudentClassListEntity entity) {
		return entity.getId();
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	@Override
	protected StudentClassListEntity readEntity(Cursor cursor, int offset) {
		StudentClassListEntity entity = new StudentClassListEntity();
		// Delegates to the three-argument form, so the column-to-setter mapping exists in one
		// place only.
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, StudentClassListEntity entity, int offset) {
		// offset is where this entity's columns begin in the cursor row. With offset 0, ID is
		// column 0 and USERID is column 10.
		entity.setId(read(cursor, offset + 0));
		entity.setClassid(read(cursor, offset + 1));
		entity.setClassname(read(cursor, offset + 2));
		entity.setIcon(read(cursor, offset + 3));
		entity.setIconinfo(read(cursor, offset + 4));
		entity.setMaxNumber(read(cursor, offset + 5));
		entity.setNowNumber(read(cursor, offset + 6));
		entity.setMemo(read(cursor, offset + 7));
		entity.setTeacherid(read(cursor, offset + 8));
		entity.setTeacherName(read(cursor, offset + 9));
		entity.setUserid(read(cursor, offset + 10));
	}

	private static String read(Cursor cursor, int index) {
		// The isNull check turns a NULL column into a null field rather than relying on what
		// getString returns for NULL.
		return cursor.isNull(index) ? null : cursor.getString(index);
	}

	@Override
	protected String readKey(Cursor cursor, int offset) {
		// Applies the same NULL rule as read, to the first column of the entity's block only.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	@Override
	protected String updateKeyAfterInsert(StudentClassListEntity entity, long rowId) {
		// 主键由调用方给出（studentclass + 序号）
		return entity.getId();
	}
}
