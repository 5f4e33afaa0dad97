/*
 * Maps EvaluationEntity objects to rows of the messagerecord table, with every column stored as
 * TEXT and the string ID as primary key. Properties, the CREATE TABLE column list, bindValues and
 * both readEntity methods share one column order, ID first and SCORE last, so a change in one must
 * be mirrored in the others. greenDAO calls bindValues to write entities and readEntity and
 * readKey to turn cursor rows into objects. It calls getKey and updateKeyAfterInsert to track
 * entities by key.
 */
package com.branezo.oral.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.branezo.oral.android.entity.EvaluationEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 老师评价的消息记录（话题、部分、等级、学号id、等待id、分数）
 * 对象的持久化
 * @see de.greenrobot.dao.AbstractDao
 */
public class MessageRecordDaoImpl extends AbstractDao<EvaluationEntity, String> {

        public static final String TABLENAME = "messagerecord";

        /**
         * Properties of entity EvaluationEntity.<br/>
         * Can be used for QueryBuilder and for referencing column names.
         */
        public static class Properties {
                /**
                 * Ordinals 0 to 7 equal column positions, and the boolean marks ID as the primary
                 * key. USERID's property name is "useid", matching the entity's getUseid and
                 * setUseid accessors.
                 */
                public final static Property ID = new Property(0, String.class, "id", true, "ID");
                public final static Property TOPICID = new Property(1, String.class, "topicid", false, "TOPICID");
                public final static Property PART = new Property(2, String.class, "part", false, "PART");
                public final static Property LEVEL = new Property(3, String.class, "level", false, "LEVEL");
                public final static Property USERID = new Property(4, String.class, "useid", false, "USERID");
                public final static Property HISSN = new Property(5, String.class, "hissn", false, "HISSN");
                public final static Property WAITINGID = new Property(6, String.class, "waitingid", false, "WAITINGID");
                public final static Property SCORE = new Property(7, String.class, "score", false, "SCORE");
        }


        public MessageRecordDaoImpl(DaoConfig config) {
                super(config);
        }

        public MessageRecordDaoImpl(DaoConfig config, MessageRecordDaoSession daoSession) {
                super(config, daoSession);
        }

        /**
         * Creates the underlying database table.
         */
        public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
                // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS
                // messagerecord (". With false it is just "CREATE TABLE messagerecord (", which
                // fails if the table already exists.
                String constraint = ifNotExists ? "IF NOT EXISTS " : "";
                db.execSQL("CREATE TABLE " + constraint
                        + TABLENAME + " (" +
                        "'ID' TEXT PRIMARY KEY," +
                        "'TOPICID' TEXT," +
                        "'PART' TEXT," +
                        "'LEVEL' TEXT," +
                        "'USERID' TEXT," +
                        "'HISSN' TEXT," +
                        "'WAITINGID' TEXT," +
                        "'SCORE' TEXT);");
        }

        /**
         * Drops the underlying database table.
         */
        public static void dropTable(SQLiteDatabase db, boolean ifExists) {
                String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
                db.execSQL(sql);
        }

        @Override
        protected void bindValues(SQLiteStatement stmt, EvaluationEntity entity) {
                // Clearing first matters because the statement is reused: a null field is skipped
                // below and would otherwise keep the previous entity's value.
                stmt.clearBindings();
                String[] values = {entity.getId(), entity.getTopicid(), entity.getPart(),
                        entity.getLevel(), entity.getUseid(), entity.getHissn(),
                        entity.getWaitingid(), entity.getScore()};
                for (int i = 0; i < values.length; i++) {
                        if (values[i] != null) {
                                // SQLite parameters are 1-based, so array slot i binds parameter
                                // i+1. For example, an entity with id "a" and a null topicid binds
                                // parameter 1 and leaves parameter 2 NULL.
                                stmt.bindString(i + 1, values[i]);
                        }
                }
        }

        @Override
        protected String getKey(EvaluationEntity entity) {
                return entity.getId();
        }

        @Override
        protected boolean isEntityUpdateable() {
                return true;
        }

        @Override
        protected EvaluationEntity readEntity(Cursor cursor, int offset) {
                EvaluationEntity entity = new EvaluationEntity();
                readEntity(cursor, entity, offset);
                return entity;
        }

        @Override
        protected void readEntity(Cursor cursor, EvaluationEntity entity, int offset) {
                // offset is where this entity's columns start in the cursor, so column offset+n
                // holds property n. NULL columns become null fields rather than strings.
                entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
                entity.setTopicid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
                entity.setPart(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
                entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
                entity.setUseid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
                entity.setHissn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
                entity.setWaitingid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
                entity.setScore(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        }

        @Override
        protected String readKey(Cursor cursor, int offset) {
                return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        }

        /** @inheritdoc */
        @Override
        protected String updateKeyAfterInsert(EvaluationEntity entity, long rowId) {
                // The key is the TEXT ID the caller set, so the SQLite rowId is ignored.
                return entity.getId();
        }

}
