/*
 * Maps QueryClassTypeInfoEntity objects to the queryclasstypeinfo table, with one TEXT column per
 * field, the string ID as primary key, and TOPID and USERID required. The same column order, ID
 * first and USERID last, appears in Properties, the CREATE TABLE statement, bindValues and both
 * readEntity methods, so they must change together. greenDAO uses bindValues to write entities and
 * readEntity and readKey to rebuild them from cursors. It uses getKey and updateKeyAfterInsert to
 * find the key of a stored object.
 */
package com.branezo.oral.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.branezo.oral.android.entity.QueryClassTypeInfoEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 话题类型及已下载教材版本(部分/模考/单词包)
 * 对象的持久化
 * @see de.greenrobot.dao.AbstractDao
 */
public class QueryClassTypeInfoDaoImpl extends AbstractDao<QueryClassTypeInfoEntity, String> {

        public static final String TABLENAME = "queryclasstypeinfo";

        /**
         * Properties of entity QueryClassTypeInfoEntity.<br/>
         * Can be used for QueryBuilder and for referencing column names.
         */
        public static class Properties {
                /**
                 * The first argument is the column position (0 to 7) and must match the cursor
                 * offsets read below. Only ID is flagged as the primary key.
                 */
                public final static Property ID = new Property(0, String.class, "id", true, "ID");
                public final static Property TOPID = new Property(1, String.class, "topid", false, "TOPID");
                public final static Property SKINTYPE = new Property(2, String.class, "skintype", false, "SKINTYPE");
                public final static Property CLASSTYPE = new Property(3, String.class, "classtype", false, "CLASSTYPE");
                public final static Property VERSION = new Property(4, String.class, "version", false, "VERSION");
                public final static Property MOCKVERSION = new Property(5, String.class, "mockversion", false, "MOCKVERSION");
                public final static Property PRACTICEVERSION = new Property(6, String.class, "practiceversion", false, "PRACTICEVERSION");
                public final static Property USERID = new Property(7, String.class, "userid", false, "USERID");
        }


        public QueryClassTypeInfoDaoImpl(DaoConfig config) {
                super(config);
        }

        public QueryClassTypeInfoDaoImpl(DaoConfig config, QueryClassTypeInfoDaoSession daoSession) {
                super(config, daoSession);
        }

        /** Creates the underlying database table. */
        public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
                // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS
                // queryclasstypeinfo (...)", which does nothing when the table already exists.
                String constraint = ifNotExists ? "IF NOT EXISTS " : "";
                // TOPID and USERID are NOT NULL. An insert whose entity leaves either field null
                // binds NULL there, and SQLite rejects it with a constraint error.
                db.execSQL("CREATE TABLE " + constraint
                        + TABLENAME + " (" +
                        "'ID' TEXT PRIMARY KEY," +
                        "'TOPID' TEXT NOT NULL," +
                        "'SKINTYPE' TEXT," +
                        "'CLASSTYPE' TEXT," +
                        "'VERSION' TEXT," +
                        "'MOCKVERSION' TEXT," +
                        "'PRACTICEVERSION' TEXT," +
                        "'USERID' TEXT NOT NULL);");
        }

        /** Drops the underlying database table. */
        public static void dropTable(SQLiteDatabase db, boolean ifExists) {
                // For example, dropTable(db, true) runs "DROP TABLE IF EXISTS queryclasstypeinfo".
                // With false, the statement fails when the table is absent.
                String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
                db.execSQL(sql);
        }

        @Override
        protected void bindValues(SQLiteStatement stmt, QueryClassTypeInfoEntity entity) {
                // Clears values left by the previous entity bound to this statement. Without it, a
                // null field below would reuse an old value.
                stmt.clearBindings();
                String id = entity.getId();
                if (id != null) {
                        // Parameter indexes 1 to 8 follow the column order of the CREATE TABLE and
                        // are one higher than the Property ordinals.
                        stmt.bindString(1, id);
                }
                String topid = entity.getTopid();
                if (topid != null) {
                        stmt.bindString(2, topid);
                }
                String skintype = entity.getSkintype();
                if (skintype != null) {
                        stmt.bindString(3, skintype);
                }
                String classtype = entity.getClasstype();
                if (classtype != null) {
                        stmt.bindString(4, classtype);
                }
                String version = entity.getVersion();
                if (version != null) {
                        stmt.bindString(5, version);
                }
                String mockversion = entity.getMockversion();
                if (mockversion != null) {
                        stmt.bindString(6, mockversion);
                }
                String practiceversion = entity.getPracticeversion();
                if (practiceversion != null) {
                        stmt.bindString(7, practiceversion);
                }
                String userid = entity.getUserid();
                if (userid != null) {
                        stmt.bindString(8, userid);
                }
        }

        @Override
        protected String getKey(QueryClassTypeInfoEntity entity) {
                // Returns the same ID that readKey reads from column 0, so an entity found by key
                // and one read from a cursor share one identity-scope entry.
                return entity.getId();
        }

        @Override
        protected boolean isEntityUpdateable() {
                return false;
        }

        @Override
        protected QueryClassTypeInfoEntity readEntity(Cursor cursor, int offset) {
                // Builds a new entity through its eight-argument constructor, passing columns
                // offset+0 to offset+7 in field order. NULL columns arrive as null.
                return new QueryClassTypeInfoEntity(
                        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)
                );
        }

        @Override
        protected void readEntity(Cursor cursor, QueryClassTypeInfoEntity entity, int offset) {
                // Refills an existing entity through setters, using the same column mapping as the
                // constructor call above, so both must stay in step.
                entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
                entity.setTopid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
                entity.setSkintype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
                entity.setClasstype(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
                entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
                entity.setMockversion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
                entity.setPracticeversion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
                entity.setUserid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        }

        @Override
        protected String readKey(Cursor cursor, int offset) {
                // Reads only the ID column, which lets greenDAO check its identity scope for a
                // cached entity before building a new one.
                return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        }

        @Override
        protected String updateKeyAfterInsert(QueryClassTypeInfoEntity entity, long rowId) {
                // The ID is supplied by the caller rather than generated, so the SQLite rowId is
                // not used as the key.
                return entity.getId();
        }

}
