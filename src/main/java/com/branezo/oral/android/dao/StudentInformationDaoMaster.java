package com.branezo.oral.android.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 *  学生基本信息
 *  创建学生信息表
 * Master of DAO (schema version 1000): knows all DAOs.
*/
public class StudentInformationDaoMaster extends AbstractDaoMaster {

        /**
         * Passed to SQLiteOpenHelper. A stored database with a lower version triggers onUpgrade;
         * one with a higher version triggers onDowngrade, which by default throws.
         */
        public static final int SCHEMA_VERSION = 1000;

        /** Creates underlying database table using DAOs. */
        public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
                StudentInformationDaoImpl.createTable(db, ifNotExists);
        }
        
        /** Drops underlying database table using DAOs. */
        public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
                StudentInformationDaoImpl.dropTable(db, ifExists);
        }

        /**
         * Abstract because onUpgrade is left to subclasses. onCreate runs only when the database
         * is first created.
         */
        public static abstract class OpenHelper extends SQLiteOpenHelper {

                /**
                 *
                 * @param context
                 * @param name  dbname
                 * @param factory
                 */
                public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
                        super(context, name, factory, SCHEMA_VERSION);
                }

                @Override
                public void onCreate(SQLiteDatabase db) {
                        Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);//日志
                        // Passing false is enough because onCreate only runs on a new database.
                        createAllTables(db, false);
                }
        }

        /** WARNING: Drops all table on Upgrade! Use only during development. */
        public static class DevOpenHelper extends OpenHelper {
        
                public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
                        super(context, name, factory);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
                        // Every studentinformation row is lost on upgrade. Passing true keeps the drop from
                        // throwing when the table is absent, and onCreate then rebuilds it empty.
                        dropAllTables(db, true);
                        onCreate(db);
                }
        }


        public StudentInformationDaoMaster(SQLiteDatabase db) {
                super(db, SCHEMA_VERSION);
                // Registering builds the DaoConfig for StudentInformationDaoImpl in daoConfigMap, which each
                // new session receives.
                registerDaoClass(StudentInformationDaoImpl.class);//注册 操作daoclass
        }

        @Override
        public AbstractDaoSession newSession() {
                // The default session uses IdentityScopeType.Session, so entities loaded through
                // it are cached by key for the life of that session.
                return new StudentInformationDaoSession(db, IdentityScopeType.Session, daoConfigMap);
        }

        @Override
        public AbstractDaoSession newSession(IdentityScopeType type) {
                return new StudentInformationDaoSession(db, type, daoConfigMap);
        }

}
