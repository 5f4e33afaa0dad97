/*
 * Sets up the greenDAO database that holds one table, which is created and dropped through
 * QueryClassTypeInfoDaoImpl's static methods. The nested OpenHelper creates that table when
 * Android first creates the database file. DevOpenHelper drops and recreates it when the stored
 * version is below SCHEMA_VERSION, so every row is lost. Once a SQLiteDatabase is open, the master
 * constructor registers the DAO class, which puts its config into daoConfigMap. Each newSession
 * call then hands that map to a fresh QueryClassTypeInfoDaoSession, so the master must be built
 * before any session.
 */
package com.branezo.oral.android.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 *  话题类型及教材版本
 *  创建表报数据表
 * Master of DAO (schema version 1000): knows all DAOs.
*/
public class QueryClassTypeInfoDaoMaster extends AbstractDaoMaster {

        /**
         * This value goes both to SQLiteOpenHelper and to the base master. Raising it above the
         * version stored in an existing database file makes Android call onUpgrade on the next
         * open.
         */
        public static final int SCHEMA_VERSION = 1000;

        /** Creates underlying database table using DAOs. */
        public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
                QueryClassTypeInfoDaoImpl.createTable(db, ifNotExists);
        }

        /** Drops underlying database table using DAOs. */
        public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
                QueryClassTypeInfoDaoImpl.dropTable(db, ifExists);
        }

        /**
         * Left abstract because it does not implement onUpgrade, which SQLiteOpenHelper requires.
         * Subclasses decide how an older database is migrated.
         */
        public static abstract class OpenHelper extends SQLiteOpenHelper {

                public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
                        super(context, name, factory, SCHEMA_VERSION);
                }

                @Override
                public void onCreate(SQLiteDatabase db) {
                        Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
                        // false is enough because onCreate runs only when the database file is
                        // first created, so the table cannot exist yet.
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
                        // The drop must come first, because onCreate creates the table without IF
                        // NOT EXISTS and would fail if the old table were still there.
                        dropAllTables(db, true);
                        onCreate(db);
                }
        }


        public QueryClassTypeInfoDaoMaster(SQLiteDatabase db) {
                super(db, SCHEMA_VERSION);
                // Without this registration daoConfigMap has no entry for the DAO class, and the
                // session constructor's lookup would find nothing to clone.
                registerDaoClass(QueryClassTypeInfoDaoImpl.class);
        }

        @Override
        public QueryClassTypeInfoDaoSession newSession() {
                // Session scope gives each new session its own cache of loaded entities.
                return new QueryClassTypeInfoDaoSession(db, IdentityScopeType.Session, daoConfigMap);
        }

        @Override
        public QueryClassTypeInfoDaoSession newSession(IdentityScopeType type) {
                return new QueryClassTypeInfoDaoSession(db, type, daoConfigMap);
        }

}
