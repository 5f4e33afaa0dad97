/*
 * Maps CheckPointEntity objects to rows of the checkpoint table for greenDAO. Properties names the
 * ten columns in order, bindValues writes an entity into a statement under those column numbers,
 * and both readEntity forms read a cursor row back at the same offsets. Rows are keyed by the
 * string id the entity already carries, not by SQLite's row id. createTable and dropTable are
 * reached through CheckPointDaoMaster when the database is created or upgraded.
 */
package com.branezo.oral.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.branezo.oral.android.entity.CheckPointEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 闯关记录: one row per part, level (checkpoint 1-3) and topic of a user
 * 对象的持久化
 * @see de.greenrobot.dao.AbstractDao
 */
public class CheckPointDaoImpl extends AbstractDao<CheckPointEntity, String> {

        public static final String TABLENAME = "checkpoint";

        /**
         * Properties of entity CheckPointEntity.<br/>
         * Can be used for QueryBuilder and for referencing column names.
         */
        public static class Properties {
                /**
                 * The first argument is the column ordinal and must match the order in
                 * createTable, bindValues (ordinal + 1) and readEntity (offset + ordinal). ID is
                 * the only primary-key property.
                 */
                public final static Property ID = new Property(0, String.class, "id", true, "ID");
                public final static Property USERID = new Property(1, String.class, "userid", false, "USERID");
                public final static Property LEVELID = new Property(2, String.class, "levelid", false, "LEVELID");
                public final static Property STATUS = new Property(3, String.class, "status", false, "STATUS");
                /**
                 * SCORE is a primitive int, which is why it is bound and read without a null
                 * check.
                 */
                public final static Property SCORE = new Property(4, int.class, "score", false, "SCORE");
                public final static Property IFSUBMITTEACHER = new Property(5, String.class, "ifsubmitteacher", false, "IFSUBMITTEACHER");
                public final static Property SUCCESS = new Property(6, String.class, "success", false, "SUCCESS");
                public final static Property PARTID = new Property(7, String.class, "partid", false, "PARTID");
                public final static Property LEVEL = new Property(8, String.class, "level", false, "LEVEL");
                public final static Property TOPICID = new Property(9, String.class, "topicid", false, "TOPICID");
        }


        public CheckPointDaoImpl(DaoConfig config) {
                super(config);
        }

        /**
         * CheckPointDaoSession builds the DAO through this form, passing itself as the session.
         */
        public CheckPointDaoImpl(DaoConfig config, CheckPointDaoSession daoSession) {
                super(config, daoSession);
        }

        /** Creates the underlying database table. */
        public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
                // With ifNotExists the statement does nothing when the table exists; without it,
                // SQLite fails if the table is already there.
                String constraint = ifNotExists ? "IF NOT EXISTS " : "";
                // USERID, SCORE, PARTID, LEVEL and TOPICID are NOT NULL. bindValues leaves a null
                // field unbound, which SQLite stores as NULL, so an entity missing any of those
                // strings is rejected on insert.
                db.execSQL("CREATE TABLE " + constraint
                        + TABLENAME + " (" +
                        "'ID' TEXT PRIMARY KEY," +
                        "'USERID' TEXT NOT NULL," +
                        "'LEVELID' TEXT," +
                        "'STATUS' TEXT," +
                        "'SCORE' INTEGER NOT NULL," +
                        "'IFSUBMITTEACHER' TEXT," +
                        "'SUCCESS' TEXT," +
                        "'PARTID' TEXT NOT NULL," +
                        "'LEVEL' TEXT NOT NULL," +
                        "'TOPICID' TEXT NOT NULL);");
        }

        /** Drops the underlying database table. */
        public static void dropTable(SQLiteDatabase db, boolean ifExists) {
                // With ifExists false, dropping a table that is not there fails.
                String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
                db.execSQL(sql);
        }

        @Override
        protected void bindValues(SQLiteStatement stmt, CheckPointEntity entity) {
                // Needed because the statement is reused and null fields are skipped below;
                // without the clear, a skipped index would keep the previous entity's value.
                stmt.clearBindings();
                String id = entity.getId();
                if (id != null) {
                        // Bind indices are 1-based, one more than the property ordinals.
                        stmt.bindString(1, id);
                }
                String userid = entity.getUserid();
                if (userid != null) {
                        stmt.bindString(2, userid);
                }
                String levelid = entity.getLevelid();
                if (levelid != null) {
                        stmt.bindString(3, levelid);
                }
                String status = entity.getStatus();
                if (status != null) {
                        stmt.bindString(4, status);
                }
                // score is bound every time, 0 included, so the NOT NULL SCORE column always
                // receives a value.
                stmt.bindLong(5, entity.getScore());
                String ifsubmitteacher = entity.getIfsubmitteacher();
                if (ifsubmitteacher != null) {
                        stmt.bindString(6, ifsubmitteacher);
                }
                String success = entity.getSuccess();
                if (success != null) {
                        stmt.bindString(7, success);
                }
                String partid = entity.getPartid();
                if (partid != null) {
                        stmt.bindString(8, partid);
                }
                String level = entity.getLevel();
                if (level != null) {
                        stmt.bindString(9, level);
                }
                String topicid = entity.getTopicid();
                if (topicid != null) {
                        stmt.bindString(10, topicid);
                }
        }

        @Override
        protected String getKey(CheckPointEntity entity) {
                return entity.getId();
        }

        @Override
        protected boolean isEntityUpdateable() {
                return false;
        }

        @Override
        protected CheckPointEntity readEntity(Cursor cursor, int offset) {
                // Builds the entity through its ten-argument constructor in column order. Each
                // text column turns SQL NULL into null, and SCORE is read with getInt directly.
                return new CheckPointEntity(
                        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                        cursor.getInt(offset + 4),
                        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                        cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)
                );
        }

        @Override
        protected void readEntity(Cursor cursor, CheckPointEntity entity, int offset) {
                // Uses the same offsets as the constructor form, but fills an existing entity, so
                // a refreshed object stays the same instance.
                entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
                entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
                entity.setLevelid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
                entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
                entity.setScore(cursor.getInt(offset + 4));
                entity.setIfsubmitteacher(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
                entity.setSuccess(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
                entity.setPartid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
                entity.setLevel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
                entity.setTopicid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        }

        @Override
        protected String readKey(Cursor cursor, int offset) {
                // offset points at the ID column, the first one in each row read here.
                return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        }

        @Override
        protected String updateKeyAfterInsert(CheckPointEntity entity, long rowId) {
                // The row id is ignored, so the key stays whatever id the entity carried before
                // the insert.
                return entity.getId();
        }

}
