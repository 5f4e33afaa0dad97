/*
 * Creates, drops and opens sessions for the database holding the studentinformation table, passing
 * the table work to StudentInformationDaoImpl. OpenHelper creates the table for a new database
 * file. DevOpenHelper drops and recreates it on a version rise, so stored student details are
 * lost. The constructor registers the DAO class, and each newSession builds a
 * StudentInformationDaoSession from that registration.
 */
package com.branezo.oral.android.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * 学生基本信息数据库（"studentinformation"）的 Master：建表、删表、开会话。
 */
public class StudentInformationDaoMaster extends AbstractDaoMaster {
	/**
	 * Stored in the database file by SQLiteOpenHelper; opening a file with a lower stored version
	 * triggers onUpgrade.
	 */
	public static final int SCHEMA_VERSION = 1000;

	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		StudentInformationDaoImpl.createTable(db, ifNotExists);
	}

	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		StudentInformationDaoImpl.dropTable(db, ifExists);
	}

	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// A plain CREATE TABLE is used because onCreate is called only for a newly created
			// database file.
			createAllTables(db, false);
		}
	}

	/** 升级时删表重建（本地表只是服务端资料的缓存） */
	public static class DevOpenHelper extends OpenHelper {

		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// IF EXISTS keeps the drop from failing when the table is missing. The following
			// onCreate then builds the table empty.
			dropAllTables(db, true);
			onCreate(db);
		}
	}

	public StudentInformationDaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		// Must happen before newSession, which looks up this class's config in daoConfigMap.
		registerDaoClass(StudentInformationDaoImpl.class);
	}

	@Override
	public AbstractDaoSession newSession() {
		return new StudentInformationDaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public AbstractDaoSession newSession(IdentityScopeType type) {
		return new StudentInformationDaoSession(db, type, daoConfigMap);
	}
}
