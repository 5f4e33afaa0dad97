/*
 * Stores CollectionInfoEntity objects in the collection_info table through greenDAO. The
 * Properties ordinals, the createTable column order, the 1-based bind indices in bindValues and
 * the cursor offsets in readEntity all describe the same sixteen columns and must change together.
 * The key is the entity's own text id, returned unchanged after insert. Reading a new row builds
 * an empty entity and fills it through the same method used to refresh an existing one, so both
 * reading paths stay in step.
 */
package com.branezo.oral.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.branezo.oral.android.entity.CollectionInfoEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 练习本收藏表：每条收藏的答案及得分，主键为字符串 ID。
 * @see de.greenrobot.dao.AbstractDao
 */
public class CollectionInfoDaoImpl extends AbstractDao<CollectionInfoEntity, String> {

        /**
         * The table name shared by createTable and dropTable.
         */
        public static final String TABLENAME = "collection_info";

        /**
         * Properties of entity CollectionInfoEntity.<br/>
         * Can be used for QueryBuilder and for referencing column names.
         */
        public static class Properties {
                /**
                 * Ordinals run 0 to 15 in column order. The bind index is ordinal + 1 and the
                 * cursor column is offset + ordinal, e.g. FLUENCY is ordinal 10, bound at 11 and
                 * read at offset + 10.
                 */
                public final static Property ID = new Property(0, String.class, "id", true, "ID");
                public final static Property QUESTIONID = new Property(1, String.class, "questionId", false, "QUESTIONID");
                public final static Property QUESTIONTEXT = new Property(2, String.class, "questionText", false, "QUESTIONTEXT");
                public final static Property ANSWERID = new Property(3, String.class, "answerId", false, "ANSWERID");
                public final static Property ANSWERTEXT = new Property(4, String.class, "answerText", false, "ANSWERTEXT");
                public final static Property ANSWERWAVPATH = new Property(5, String.class, "answerWavPath", false, "ANSWERWAVPATH");
                public final static Property TOPICID = new Property(6, String.class, "topicId", false, "TOPICID");
                /**
                 * SCORE, ACCURACY, INTEGRITY and FLUENCY are the four numeric properties; all the
                 * others are strings.
                 */
                public final static Property SCORE = new Property(7, Integer.class, "score", false, "SCORE");
                public final static Property ACCURACY = new Property(8, Integer.class, "accuracy", false, "ACCURACY");
                public final static Property INTEGRITY = new Property(9, Integer.class, "integrity", false, "INTEGRITY");
                public final static Property FLUENCY = new Property(10, Integer.class, "fluency", false, "FLUENCY");
                public final static Property ANSWERREFTEXT = new Property(11, String.class, "answerreftext", false, "ANSWERREFTEXT");
                public final static Property PART = new Property(12, String.class, "part", false, "PART");
                public final static Property LEVEL = new Property(13, String.class, "level", false, "LEVEL");
                public final static Property RECORDPATH = new Property(14, String.class, "recordPath", false, "RECORDPATH");
                public final static Property USERID = new Property(15, String.class, "userid", false, "USERID");
        }

        /**
         * Only this session form exists, so this DAO is always built with a
         * CollectionInfoDaoSession.
         */
        public CollectionInfoDaoImpl(DaoConfig config, CollectionInfoDaoSession daoSession) {
                super(config, daoSession);
        }

        /** Creates the underlying database table. */
        public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
                // With ifNotExists the statement does nothing when the table exists; without it,
                // SQLite fails if the table is already there.
                String constraint = ifNotExists ? "IF NOT EXISTS " : "";
                // Only the four score columns are NOT NULL; every text column, USERID included,
                // may hold NULL.
                db.execSQL("CREATE TABLE " + constraint + TABLENAME + " (" +
                        "'ID' TEXT PRIMARY KEY," +
                        "'QUESTIONID' TEXT," +
                        "'QUESTIONTEXT' TEXT," +
                        "'ANSWERID' TEXT," +
                        "'ANSWERTEXT' TEXT," +
                        "'ANSWERWAVPATH' TEXT," +
                        "'TOPICID' TEXT," +
                        "'SCORE' INTEGER NOT NULL," +
                        "'ACCURACY' INTEGER NOT NULL," +
                        "'INTEGRITY' INTEGER NOT NULL," +
                        "'FLUENCY' INTEGER NOT NULL," +
                        "'ANSWERREFTEXT' TEXT," +
                        "'PART' TEXT," +
                        "'LEVEL' TEXT," +
                        "'RECORDPATH' TEXT," +
                        "'USERID' TEXT);");
        }

        /** Drops the underlying database table. */
        public static void dropTable(SQLiteDatabase db, boolean ifExists) {
                // With ifExists false, dropping a table that is not there fails.
                db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME);
        }

        @Override
        protected void bindValues(SQLiteStatement stmt, CollectionInfoEntity entity) {
                // Needed because the statement is reused and null text fields are skipped below;
                // without the clear, a skipped index would keep the previous entity's value.
                stmt.clearBindings();
                String id = entity.getId();
                if (id != null) {
                        // Bind indices are 1-based, one more than the property ordinals.
                        stmt.bindString(1, id);
                }
                String questionId = entity.getQuestionId();
                if (questionId != null) {
                        stmt.bindString(2, questionId);
                }
                String questionText = entity.getQuestionText();
                if (questionText != null) {
                        stmt.bindString(3, questionText);
                }
                String answerId = entity.getAnswerId();
                if (answerId != null) {
                        stmt.bindString(4, answerId);
                }
                String answerText = entity.getAnswerText();
                if (answerText != null) {
                        stmt.bindString(5, answerText);
                }
                String answerWavPath = entity.getAnswerWavPath();
                if (answerWavPath != null) {
                        stmt.bindString(6, answerWavPath);
                }
                String topicId = entity.getTopicId();
                if (topicId != null) {
                        stmt.bindString(7, topicId);
                }
                // The four scores are bound without a null check, ordinals 7 to 10 going to
                // indices 8 to 11, so the NOT NULL score columns always receive a value and a 0 is
                // stored as 0.
                stmt.bindLong(8, entity.getScore());
                stmt.bindLong(9, entity.getAccuracy());
                stmt.bindLong(10, entity.getIntegrity());
                stmt.bindLong(11, entity.getFluency());
                // The remaining text fields go to indices 12 to 16 in the same skip-if-null
                // pattern as the first seven.
                String answerreftext = entity.getAnswerreftext();
                if (answerreftext != null) {
                        stmt.bindString(12, answerreftext);
                }
                String part = entity.getPart();
                if (part != null) {
                        stmt.bindString(13, part);
                }
                String level = entity.getLevel();
                if (level != null) {
                        stmt.bindString(14, level);
                }
                String recordPath = entity.getRecordPath();
                if (recordPath != null) {
                        stmt.bindString(15, recordPath);
                }
                String userid = entity.getUserid();
                if (userid != null) {
                        stmt.bindString(16, userid);
                }
        }

        @Override
        protected String getKey(CollectionInfoEntity entity) {
                // The key is the entity's own id string, not SQLite's row id.
                return entity.getId();
        }

        @Override
        protected boolean isEntityUpdateable() {
                return true;
        }

        @Override
        protected CollectionInfoEntity readEntity(Cursor cursor, int offset) {
                // Starts from the no-argument constructor and reuses the filling method, so a new
                // column needs a read change in only one place.
                CollectionInfoEntity entity = new CollectionInfoEntity();
                readEntity(cursor, entity, offset);
                return entity;
        }

        @Override
        protected void readEntity(Cursor cursor, CollectionInfoEntity entity, int offset) {
                // Each text column turns SQL NULL into null. The score columns are NOT NULL in the
                // table, so getInt reads them without a null check.
                entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
                entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
                entity.setQuestionText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
                entity.setAnswerId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
                entity.setAnswerText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
                entity.setAnswerWavPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
                entity.setTopicId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
                entity.setScore(cursor.getInt(offset + 7));
                entity.setAccuracy(cursor.getInt(offset + 8));
                entity.setIntegrity(cursor.getInt(offset + 9));
                entity.setFluency(cursor.getInt(offset + 10));
                // Columns 11 to 15 follow the scores: ANSWERREFTEXT, PART, LEVEL, RECORDPATH and
                // USERID.
                entity.setAnswerreftext(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
                entity.setPart(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
                entity.setLevel(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
                entity.setRecordPath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
                entity.setUserid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        }

        @Override
        protected String readKey(Cursor cursor, int offset) {
                // The key is read from the ID column at the row's offset.
                return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        }

        @Override
        protected String updateKeyAfterInsert(CollectionInfoEntity entity, long rowId) {
                // The row id is ignored, so the key is whatever id was set on the entity before
                // the insert.
                return entity.getId();
        }

}
