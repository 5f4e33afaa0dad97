/*
 * Maps PartEntity objects to the answer table through greenDAO callbacks. bindValues fills a
 * prepared statement's 1-based parameters, and the readEntity and readKey overloads read 0-based
 * cursor columns from a given offset. Unlike every other field, the stored user id is taken from
 * SharedPreferenceUtil at write time rather than from the entity. The Properties ordinals, the
 * CREATE TABLE order, the binding indexes (ordinal plus one) and the cursor indexes (offset plus
 * ordinal) must all change together when a column changes. Rows are keyed by the entity's text id.
 */
package com.branezo.oral.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.entity.PartEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 口语测试保存的数据
 * 对象的持久化
 * @see de.greenrobot.dao.AbstractDao
 */

public class PartDaoImpl extends AbstractDao<PartEntity, String> {

        /**
         * Table name used by createTable, dropTable and the SQL the base class builds.
         */
        public static final String TABLENAME = "answer";

        /**
         * Properties of entity PartEntity.<br/>
         * Can be used for QueryBuilder and for referencing column names.
         */
        public static class Properties {
             /**
              * Primary key at ordinal 0, read back by readKey and readEntity from cursor column
              * offset + 0.
              */
             public final static Property ID = new Property(0, String.class, "id", true, "id");
                public final static Property PARTID = new Property(1, String.class, "partid", false, "partid");
                public final static Property LEVEL = new Property(2, String.class, "level", false, "level");
                public final static Property TOPICID = new Property(3, String.class, "topicid", false, "topicid");
                /**
                 * Declared as Float: bindValues writes it with bindDouble as parameter 5 and
                 * readEntity reads it with getFloat, so a value such as 87.5f is widened to double
                 * when stored and narrowed back when read.
                 */
                public final static Property SCORE = new Property(4, Float.class, "score", false, "score");
                public final static Property REFTEXT = new Property(5, String.class, "refText", false, "refText");
                public final static Property AUDIOURL = new Property(6, String.class, "audioUrl", false, "audioUrl");
                public final static Property ANSWERID = new Property(7, String.class, "answerid", false, "answerid");
                public final static Property LONGTIME = new Property(8, Long.class, "longtime", false, "longtime");
                public final static Property QUESTIONID = new Property(9, Long.class, "questionid", false, "questionid");
                public final static Property QUESTIONTEXT = new Property(10, Long.class, "questiontext", false, "questiontext");
                public final static Property LEVELID = new Property(11, String.class, "levelid", false, "levelid");
                public final static Property QUESTIONURL = new Property(12, String.class, "questionurl", false, "questionurl");
                /**
                 * Last ordinal, 13, so one row spans 14 columns.
                 */
                public final static Property USERID = new Property(13, String.class, "userid", false, "userid");

        }


        /**
         * Plain form without a session.
         */
        public PartDaoImpl(DaoConfig config) {
                super(config);
        }

        /**
         * Takes a DaoSession, a different session type from those the other DAOs here use, and
         * passes it to the base class.
         */
        public PartDaoImpl(DaoConfig config, DaoSession daoSession) {
                super(config, daoSession);
        }

        /**
         * Creates the underlying database table.
         */
        public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
                // ifNotExists true gives CREATE TABLE IF NOT EXISTS answer (...), which does
                // nothing if the table exists; false makes that case an error.
                String constraint = ifNotExists ? "IF NOT EXISTS " : "";
                // Only ID, PARTID, LEVEL, TOPICID, SCORE, LONGTIME and USERID are constrained
                // here; the other text columns may hold NULL, so entities whose other text fields
                // are null can still be inserted.
                db.execSQL("CREATE TABLE " + constraint
                        + TABLENAME + " (" +
                        "'ID' TEXT PRIMARY KEY," +
                        "'PARTID' TEXT NOT NULL ," +
                        "'LEVEL' TEXT NOT NULL," +
                        "'TOPICID' TEXT NOT NULL," +
                        "'SCORE' REAL NOT NULL," +
                        "'REFTEXT' TEXT ," +
                        "'AUDIOURL' TEXT ," +
                        "'ANSWERID' TEXT ," +
                        "'LONGTIME' INTEGER NOT NULL," +
                        "'QUESTIONID' TEXT ," +
                        "'QUESTIONTEXT' TEXT ," +
                        "'LEVELID' TEXT ," +
                        "'QUESTIONURL' TEXT ," +
                        "'USERID' TEXT NOT NULL);");
        }

        /**
         * Drops the underlying database table.
         */
        public static void dropTable(SQLiteDatabase db, boolean ifExists) {
                // Removes the table and all of its rows; with ifExists false, a missing table is
                // an error.
                String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
                db.execSQL(sql);
        }

        @Override
        protected void bindValues(SQLiteStatement stmt, PartEntity part) {
                // Resets every parameter to NULL so that values bound for an earlier entity on a
                // reused statement do not carry over into fields skipped as null.
                stmt.clearBindings();

                String id = part.getId();
                if (id != null) {
                        stmt.bindString(1, id);
                }

                String partid = part.getPartid();
                if (partid != null) {
                        stmt.bindString(2, partid);//评测题  一级title
                }
                String level = part.getLevel();
                if (level != null) {
                        stmt.bindString(3, level);
                }
                String topicid = part.getTopicid();
                if (topicid != null) {
                        stmt.bindString(4, topicid);//章节id
                }
                // Bound without a null check and widened from float to double for the REAL column.
                stmt.bindDouble(5, part.getScore());//分数

                String refText = part.getRefText();
                if (refText != null) {
                        stmt.bindString(6, refText);
                }

                String audioUrl = part.getAudioUrl();
                if (audioUrl != null) {
                        stmt.bindString(7, audioUrl);
                }

                String answerid = part.getAnswerid();
                if (answerid != null) {
                        stmt.bindString(8, answerid);//答案ID
                }
                // Bound on every call, which the NOT NULL LONGTIME column requires.
                stmt.bindLong(9, Long.valueOf(part.getLongtime()));
                String questionid = part.getQuestionid();
                if (questionid != null) {
                        stmt.bindString(10, questionid);
                }
                String questiontext = part.getQuestiontext();
                if (questiontext != null) {
                        stmt.bindString(11, questiontext);
                }
                String levelid = part.getLevelid();
                if (levelid != null) {
                        stmt.bindString(12, levelid);//关卡id
                }
                String questionurl = part.getQuestionurl();
                if (questionurl != null) {
                        stmt.bindString(13, questionurl);
                }
                // Takes the user id from SharedPreferenceUtil at write time instead of from the
                // entity, so any userid a PartEntity carries is replaced by the current stored
                // value. String.valueOf always returns text, so parameter 14 is never left NULL.
                stmt.bindString(14, String.valueOf(SharedPreferenceUtil.getUserId()));//用户id
        }

        @Override
        protected String getKey(PartEntity part) {
                // Uses the entity's text id as its key; null when the entity has none.
                return part.getId();
        }

        @Override
        protected boolean isEntityUpdateable() {
                return false;
        }

        @Override
        protected PartEntity readEntity(Cursor cursor, int offset) {
                // Builds a new entity from 14 consecutive columns starting at offset, mapping SQL
                // NULL to null; at offset 0 the id is column 0 and the user id is column 13. The
                // user id read back is the one bindValues took from SharedPreferenceUtil, so it
                // can differ from what the entity held before it was saved. The argument order
                // must follow the PartEntity constructor.
                PartEntity entity = new PartEntity( //
                        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // partid
                        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // level
                        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // topicid
                        (cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4)), // score
                        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // refText
                        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // audioUrl
                        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // answerid
                        (cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8)), // longtime
                        cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // questionid
                        cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // questiontext
                        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // levelid
                        cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // questionurl
                        cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // useid
                );
                return entity;
        }

        @Override
        protected void readEntity(Cursor cursor, PartEntity part, int offset) {
                // Overwrites an existing instance's fields from the same offset-plus-ordinal
                // columns as the other overload; questiontext at column offset + 10 goes through
                // setQuestion.
                part.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
                part.setPartid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
                part.setLevel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
                part.setTopicid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
                part.setScore(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
                part.setRefText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
                part.setAudioUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
                part.setAnswerid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));//答案id
                part.setLongtime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
                part.setQuestionid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
                part.setQuestion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
                part.setLevelid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
                part.setQuestionurl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
                part.setUseid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        }

        @Override
        protected String readKey(Cursor cursor, int offset) {
                // Reads just the key column at offset + 0; NULL gives null.
                return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        }

        /** @inheritdoc */
        @Override
        protected String updateKeyAfterInsert(PartEntity part, long rowId) {
                // The key is the entity's own text id as stored in the ID column; the row id is not
                // used.
                return part.getId();
        }

}
