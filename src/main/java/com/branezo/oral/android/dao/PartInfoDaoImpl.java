/*
 * Maps PartInfoEntity objects to the partinfo table through greenDAO callbacks, one row per text
 * id with part, topic and user ids and three more strings. bindValues writes parameters 1 to 7 in
 * column order, and the readEntity and readKey overloads read cursor columns offset to offset + 6.
 * The Properties ordinals, the CREATE TABLE column order and both index schemes must be kept in
 * step when a column changes.
 */
package com.branezo.oral.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.branezo.oral.android.entity.PartInfoEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 口语测试保存的数据
 * 对象的持久化
 * @see de.greenrobot.dao.AbstractDao
 */

public class PartInfoDaoImpl extends AbstractDao<PartInfoEntity, String> {

        /**
         * Table name shared by createTable, dropTable and the SQL the base class builds;
         * PartInfoDaoMaster creates and drops this table.
         */
        public static final String TABLENAME = "partinfo";

        /**
         * Properties of entity PartInfoEntity.<br/>
         * Can be used for QueryBuilder and for referencing column names.
         */
        public static class Properties {
                /**
                 * Primary key at ordinal 0; bound as parameter 1 and read from column offset + 0.
                 */
                public final static Property ID = new Property(0, String.class, "id", true, "id");
                public final static Property PART = new Property(1, String.class, "part", false, "part");
                public final static Property TOPICID = new Property(2, String.class, "topicid", false, "topicid");
                public final static Property USERID = new Property(3, String.class, "userid", false, "userid");
                public final static Property IFSUBMITTEACHER = new Property(4, String.class, "ifsubmitteacher", false, "ifsubmitteacher");//是否提交老师
                public final static Property SUCCESS = new Property(5, String.class, "success", false, "success");//是否完成所有任务
                /**
                 * Last ordinal, 6, so one row spans 7 columns.
                 */
                public final static Property STATUS = new Property(6, String.class, "status", false, "status");//章节测试状态

        }


        public PartInfoDaoImpl(DaoConfig config) {
                super(config);
        }

        /**
         * Session-aware form taking the PartInfoDaoSession type that PartInfoDaoMaster.newSession
         * creates.
         */
        public PartInfoDaoImpl(DaoConfig config, PartInfoDaoSession daoSession) {
                super(config, daoSession);
        }

        /**
         * Creates the underlying database table.
         */
        public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
                // ifNotExists true makes CREATE TABLE IF NOT EXISTS partinfo do nothing on an
                // existing table; false makes that case an error.
                String constraint = ifNotExists ? "IF NOT EXISTS " : "";
                // Every column but ID is NOT NULL, so an entity with any of those fields null
                // fails to insert, because bindValues leaves that parameter NULL.
                db.execSQL("CREATE TABLE " + constraint
                        + TABLENAME + " (" +
                        "'ID' TEXT PRIMARY KEY," +
                        "'PART' TEXT NOT NULL ," +
                        "'TOPICID' TEXT NOT NULL," +
                        "'USERID' TEXT NOT NULL," +
                        "'IFSUBMITTEACHER' TEXT NOT NULL," +
                        "'SUCCESS' TEXT NOT NULL," +
                        "'STATUS' TEXT NOT NULL);");
        }

        /**
         * Drops the underlying database table.
         */
        public static void dropTable(SQLiteDatabase db, boolean ifExists) {
                // Drops the table with all of its rows; ifExists false makes a missing table an
                // error.
                String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
                db.execSQL(sql);
        }

        @Override
        protected void bindValues(SQLiteStatement stmt, PartInfoEntity part) {
                // Resets all seven parameters to NULL first, so nothing from an entity bound
                // earlier remains where the current one has null fields.
                stmt.clearBindings();

                String id = part.getId();
                if (id != null) {
                        stmt.bindString(1, id);
                }

                String pt = part.getPart();
                if (pt != null) {
                        stmt.bindString(2, pt);//评测题  一级title
                }
                String topicid = part.getTopicid();
                if (topicid != null) {
                        stmt.bindString(3, topicid);//课程ID
                }
                String userid = part.getUserid();
                if (userid != null) {
                        stmt.bindString(4, userid);//用户ID
                }

                // The three status-like fields are stored exactly as the strings given, with no
                // conversion to or from other types.
                String ifsubmitteacher = part.getIfsubmitteacher();
                if (ifsubmitteacher != null) {
                        stmt.bindString(5, ifsubmitteacher);
                }
                String success = part.getSuccess();
                if (success != null) {
                        stmt.bindString(6, success);
                }
                String status = part.getStatus();
                if (status != null) {
                        stmt.bindString(7, status);
                }


        }

        @Override
        protected String getKey(PartInfoEntity part) {
                // The entity's own text id is the key; null if it is unset.
                return part.getId();
        }

        @Override
        protected boolean isEntityUpdateable() {
                return false;
        }

        @Override
        protected PartInfoEntity readEntity(Cursor cursor, int offset) {
                // Creates a new entity from seven consecutive columns beginning at offset, with
                // SQL NULL becoming null; status is column 6 at offset 0 and column 9 at offset 3.
                // The argument order must follow the PartInfoEntity constructor.
                PartInfoEntity entity = new PartInfoEntity( //
                        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // part
                        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // topicid
                        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userid
                        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ifsubmitteacher
                        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // success
                        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // status
                );
                return entity;
        }

        @Override
        protected void readEntity(Cursor cursor, PartInfoEntity part, int offset) {
                // Refreshes an existing instance in place, using the same columns as the overload
                // that builds a new entity.
                part.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
                part.setPart(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
                part.setTopicid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
                part.setUserid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
                part.setIfsubmitteacher(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
                part.setSuccess(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
                part.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        }

        @Override
        protected String readKey(Cursor cursor, int offset) {
                // Reads only the key column at offset + 0; NULL gives null.
                return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        }

        /** @inheritdoc */
        @Override
        protected String updateKeyAfterInsert(PartInfoEntity part, long rowId) {
                // The key is the entity's own text id, which is what the table stores; the row id
                // is not used.
                return part.getId();
        }

}
