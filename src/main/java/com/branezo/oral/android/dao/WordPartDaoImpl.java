/*
 * Maps WordLearningEntity objects to rows of the SQLite table "word" through greenDAO's
 * AbstractDao, keyed by the entity's String id. createTable and dropTable manage the schema. The
 * base class calls bindValues to fill insert statements, and calls readEntity and readKey to
 * rebuild objects from query cursors. All of these depend on one shared column order: id, wordid,
 * topicid, wordnumber, userid, which is the ordinal order of Properties. Adding or moving a column
 * means changing the Properties ordinals, the CREATE TABLE text, the bind indexes and the cursor
 * offsets together.
 */
package com.branezo.oral.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.branezo.oral.android.entity.WordLearningEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class WordPartDaoImpl extends AbstractDao<WordLearningEntity, String> {
    public static final String TABLENAME="word";

    /**
     * Each Property's first argument is its column position, and only ID is flagged as the primary
     * key; queries built from these properties rely on the names matching the table's columns.
     */
    public static class Properties {
        public final static Property ID=new Property(0,String.class,"id",true,"id");
        public final static Property WORDID=new Property(1,String.class,"wordid" ,false,"wordid");
        public final static Property TOPICID=new Property(2,String.class,"topicid",false,"topicid");
        public final static Property WORDNUMBER=new Property(3,String.class,"wordnumber" ,false, "wordnumber");
        public final static Property USERID=new Property(4,String.class,"userid" ,false,"userid");
    }

    public WordPartDaoImpl(DaoConfig config) {
        super(config);
    }

    public WordPartDaoImpl(DaoConfig config, WordDaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists)  {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS word (...), so
        // running it on a database that already has the table does nothing instead of failing;
        // SQLite matches identifiers case-insensitively, so the quoted upper-case column names are
        // the same columns as the lower-case names in Properties.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "word ("
                +"'ID' TEXT PRIMARY KEY,"
                +"'WORDID' TEXT NOT NULL,"
                +"'TOPICID' TEXT NOT NULL,"
                +"'WORDNUMBER' TEXT NOT NULL,"
                +"'USERID' TEXT NOT NULL"
                +");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "word";
        db.execSQL(sql);
    }

    // 重载方法，给对象赋值
    @Override
    protected void bindValues(SQLiteStatement statement, WordLearningEntity entity) {
        // Clearing first matters because greenDAO reuses the statement across rows: a null field
        // skips its bind, and its slot must then read as NULL rather than the value left from the
        // previous entity. Parameter n holds the column with ordinal n-1, e.g. wordnumber (ordinal
        // 3) goes to index 4.
        statement.clearBindings();

        String id = entity.getId();
        if (id!=null) {
            statement.bindString(1, id);
        }

        String wordid = entity.getWordid();
        if(wordid!=null){
            statement.bindString(2, wordid);
        }

        String topicid = entity.getTopicid();
        if(topicid!=null){
            statement.bindString(3, topicid);
        }

        String wordnumber = entity.getWordnumber();
        if(wordnumber!=null){
            statement.bindString(4, wordnumber);
        }

        String useid = entity.getUserid();
        if(useid!=null){
            statement.bindString(5, useid);
        }
    }

    //  返回key，就是主键
    @Override
    protected String getKey(WordLearningEntity entity) {
        // The returned id is the String key type declared for AbstractDao, so key-based calls such
        // as load compare against this value.
        return entity.getId();
    }

    // 是否可以更新
    @Override
    protected boolean isEntityUpdateable() {
        return false;
    }

    // 重载方法，游标读取数据
    @Override
    protected WordLearningEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so offset + n reads the
        // Property with ordinal n; a SQL NULL becomes a null field rather than whatever getString
        // would return.
        WordLearningEntity entity = new WordLearningEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)
        );
        return entity;
    }

    // 重载方法，游标读取数据
    @Override
    protected void readEntity(Cursor cursor, WordLearningEntity entity, int offset) {
        // Uses the same column mapping as the constructor-based readEntity, but fills an object
        // the caller already holds instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWordid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopicid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWordnumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // The key is always column offset + 0, the id, so a row whose id is NULL yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected String updateKeyAfterInsert(WordLearningEntity entity, long rowId) {
        // The key is the entity's own text id, which was bound into the row; the SQLite rowid is
        // not the key.
        return entity.getId();
    }
}
