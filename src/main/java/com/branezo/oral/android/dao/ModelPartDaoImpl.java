/*
 * Maps ModelTestRecorder objects to rows of the modelrecorder table through the greenDAO base
 * class, which owns the SQL statements and calls back into this class. Writing goes through
 * bindValues, which fills a prepared statement's 1-based parameters in column order. Reading goes
 * through the readEntity and readKey overloads, which take 0-based cursor columns starting at an
 * offset given by the caller. The Properties ordinals, the CREATE TABLE column order, the binding
 * indexes (ordinal plus one) and the cursor indexes (offset plus ordinal) must stay in step, so
 * adding or moving a column means changing all four together. Rows are keyed by the text id, not
 * by SQLite's row id.
 */
package com.branezo.oral.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.branezo.oral.android.entity.ModelTestRecorder;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 模块测试保存的数据
 * 对象的持久化
 * @see de.greenrobot.dao.AbstractDao
 */

public class ModelPartDaoImpl extends AbstractDao<ModelTestRecorder, String> {

        /**
         * Table name shared by createTable, dropTable and the SQL the base class builds; renaming
         * it leaves any existing table under the old name in place.
         */
        public static final String TABLENAME = "modelrecorder";

        /**
         * Properties of entity ModelTestRecorder.<br/>
         * Can be used for QueryBuilder and for referencing column names.
         */
        public static class Properties {
                /**
                 * Ordinal 0, and the only property flagged as primary key (the true argument); it
                 * matches cursor column offset + 0 in readKey and readEntity. Column names here
                 * are lowercase while the table declares them in uppercase, which works because
                 * SQLite matches identifiers without regard to ASCII case.
                 */
                public final static Property ID = new Property(0, String.class, "id", true, "id");
                public final static Property PARTID = new Property(1, String.class, "partid", false, "partid");
                public final static Property TOPICID = new Property(2, String.class, "topicid", false, "topicid");
                public final static Property USERID = new Property(3, String.class, "userid", false, "userid");
                public final static Property RECORDERURL = new Property(4, String.class, "recorderUrl", false, "recorderUrl");
                public final static Property AUDIOURL = new Property(5, String.class, "audioUrl", false, "audioUrl");
                /**
                 * A Long property at ordinal 6: bindValues writes it as parameter 7 and readEntity
                 * reads it with getLong from column offset + 6.
                 */
                public final static Property MODELLONGTIME = new Property(6, Long.class, "modellongtime", false, "modellongtime");
                public final static Property ANSWER = new Property(7, String.class, "answer", false, "answer");//答案
                public final static Property URLTIME = new Property(8, String.class, "urltime", false, "urltime");//完成时间
                public final static Property PARTNUMBER = new Property(9, String.class, "partnumber", false, "partnumber");//测试题部分小题的文件名（文件名+文件url）拼接
                public final static Property SUBMITJUDGE = new Property(10, String.class, "submitjudge", false, "submitjudge");//单个题是否提交
                public final static Property QUESTTEXT = new Property(11, String.class, "questtext", false, "questtext");
                /**
                 * Last ordinal, 12, so one row spans 13 columns; an entity read at offset 0 ends
                 * at cursor column 12.
                 */
                public final static Property MODELBOLONGTIME = new Property(12, Long.class, "modelbolongtime", false, "modelbolongtime");


        }


        /**
         * Form used without a session; the config supplies the table metadata the base class works
         * from.
         */
        public ModelPartDaoImpl(DaoConfig config) {
                super(config);
        }

        /**
         * Session-aware form; the session is handed to the base class as given.
         */
        public ModelPartDaoImpl(DaoConfig config, ModelDaoSession daoSession) {
                super(config, daoSession);
        }

        /**
         * Creates the underlying database table.
         */
        public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
                // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
                // modelrecorder (...), which does nothing when the table is already there; with
                // false, a second call fails because the table exists.
                String constraint = ifNotExists ? "IF NOT EXISTS " : "";
                // Every column except ID is NOT NULL, so SQLite rejects a row that leaves any of
                // them NULL, and bindValues leaves a parameter NULL whenever the matching field is
                // null.
                db.execSQL("CREATE TABLE " + constraint
                        + TABLENAME + " (" +
                        "'ID' TEXT PRIMARY KEY," +
                        "'PARTID' TEXT NOT NULL," +
                        "'TOPICID' TEXT NOT NULL," +
                        "'USERID' TEXT NOT NULL," +
                        "'RECORDERURL' TEXT NOT NULL," +
                        "'AUDIOURL' TEXT NOT NULL," +
                        "'MODELLONGTIME' INTEGER NOT NULL," +
                        "'ANSWER' TEXT NOT NULL," +
                        "'URLTIME' TEXT NOT NULL," +
                        "'PARTNUMBER' TEXT NOT NULL," +
                        "'SUBMITJUDGE' TEXT NOT NULL," +
                        "'QUESTTEXT' TEXT NOT NULL," +
                        "'MODELBOLONGTIME' INTEGER NOT NULL);");
        }

        /**
         * Drops the underlying database table.
         */
        public static void dropTable(SQLiteDatabase db, boolean ifExists) {
                // ifExists true yields DROP TABLE IF EXISTS modelrecorder, which succeeds even
                // when the table is absent; false makes a missing table an error. Dropping deletes
                // every stored row.
                String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
                db.execSQL(sql);
        }

        @Override
        protected void bindValues(SQLiteStatement stmt, ModelTestRecorder modelpart) {
                // Clearing first resets every parameter to NULL, so a value bound for an earlier
                // entity on a reused statement cannot carry over into a field that is null for
                // this one.
                stmt.clearBindings();

                String id = modelpart.getId();
                // A null id leaves parameter 1 NULL; a TEXT primary key without NOT NULL does not
                // by itself forbid that in SQLite.
                if (id != null) {
                        stmt.bindString(1, id);
                }

                String partid = modelpart.getPartid();
                if (partid != null) {
                        stmt.bindString(2, partid);//评测题  一级title
                }
                String topicid = modelpart.getTopicid();
                if (topicid != null) {
                        stmt.bindString(3, topicid);//课程ID
                }
                // The getter is spelled getUseid while the column is USERID; the value goes to
                // parameter 4, matching Properties.USERID's ordinal 3.
                String useid = modelpart.getUseid();
                if (useid != null) {
                        stmt.bindString(4, useid);//用户ID
                }

                String recorderUrl = modelpart.getRecorderUrl();
                if (recorderUrl != null) {
                        stmt.bindString(5, recorderUrl);
                }

                String audioUrl = modelpart.getAudioUrl();
                if (audioUrl != null) {
                        stmt.bindString(6, audioUrl);
                }

                // Bound with no null check, unlike the text fields, so this parameter is set on
                // every call.
                stmt.bindLong(7, Long.valueOf(modelpart.getModellongtime()));
                String answer = modelpart.getAnswer();
                if (answer != null) {
                        stmt.bindString(8, answer);
                }

                String urltime = modelpart.getUrltime();
                if (urltime != null) {
                        stmt.bindString(9, urltime);
                }

                String partnumber = modelpart.getPartnumber();
                if (partnumber != null) {
                        stmt.bindString(10, partnumber);
                }
                String submitjudge = modelpart.getSubmitjudge();
                if (submitjudge != null) {
                        stmt.bindString(11, submitjudge);
                }
                String questtext = modelpart.getQuesttext();
                if (questtext != null) {
                        stmt.bindString(12, questtext);
                }

                // The Long is unboxed on binding; a null leaves parameter 13 NULL, which the NOT
                // NULL MODELBOLONGTIME column rejects.
                Long modelbolingtime = modelpart.getModelbolongtime();
                if (modelbolingtime != null) {
                        stmt.bindLong(13, modelbolingtime);
                }




        }

        @Override
        protected String getKey(ModelTestRecorder modelpart) {
                // Returns the entity's own id as its key for the base class; null means the entity
                // has no key yet.
                return modelpart.getId();
        }

        @Override
        protected boolean isEntityUpdateable() {
                return false;
        }

        @Override
        protected ModelTestRecorder readEntity(Cursor cursor, int offset) {
                // Builds a new entity from 13 consecutive cursor columns starting at offset, and
                // each SQL NULL becomes a Java null. At offset 0 the id is column 0 and
                // modelbolongtime is column 12; at offset 7 they are columns 7 and 19. The
                // argument order must match the order of the ModelTestRecorder constructor's
                // parameters.
                ModelTestRecorder mentity = new ModelTestRecorder( //
                        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // partid
                        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // topicid
                        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // useid
                        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // recorderUrl
                        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // audioUrl
                        (cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6)), // modellongtime
                        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // answer
                        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // urltime
                        cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // partnumber
                        cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // submitjudge
                        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // questtext
                        (cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12)) // modelbolongtime
                );
                return mentity;
        }

        @Override
        protected void readEntity(Cursor cursor, ModelTestRecorder modelpart, int offset) {
                // Refreshes an existing instance in place rather than creating a new one, reading
                // the same offset-plus-ordinal columns as the other overload; keep the two
                // overloads in step.
                modelpart.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
                modelpart.setPartid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
                modelpart.setTopicid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
                modelpart.setUseid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
                modelpart.setRecorderUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
                modelpart.setAudioUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
                modelpart.setModellongtime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
                modelpart.setAnswer(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
                modelpart.setUrltime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
                modelpart.setPartnumber(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
                modelpart.setSubmitjudge(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
                modelpart.setQuesttext(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
                modelpart.setModelbolongtime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        }

        @Override
        protected String readKey(Cursor cursor, int offset) {
                // Reads only the id column at offset + 0, giving null when that column is NULL.
                return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        }

        /** @inheritdoc */
        @Override
        protected String updateKeyAfterInsert(ModelTestRecorder modelpart, long rowId) {
                // The id is a TEXT primary key, not a row id alias, so the entity keeps its own
                // id after an insert. The returned value is the key the base class uses for this
                // entity afterwards.
                return modelpart.getId();
        }

}
