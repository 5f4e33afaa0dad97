/*
 * Session over the message-record database. It keeps a private clone of MessageRecordDaoImpl's
 * config with its own identity scope, builds the DAO on it and registers it for EvaluationEntity.
 * clear drops the cached entities in that scope, and getNoteDao exposes the DAO.
 */
package com.branezo.oral.android.dao;

import android.database.sqlite.SQLiteDatabase;

import com.branezo.oral.android.entity.EvaluationEntity;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 消息记录的会话：持有 MessageRecordDaoImpl。
 */
public class MessageRecordDaoSession extends AbstractDaoSession {

        private final DaoConfig noteDaoConfig;

        private final MessageRecordDaoImpl noteDao;

        public MessageRecordDaoSession(SQLiteDatabase db, IdentityScopeType type,
                        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
                super(db);

                noteDaoConfig = daoConfigMap.get(MessageRecordDaoImpl.class).clone();
                noteDaoConfig.initIdentityScope(type);

                noteDao = new MessageRecordDaoImpl(noteDaoConfig, this);

                registerDao(EvaluationEntity.class, noteDao);
        }

        public void clear() {
                // After this call, loads read rows from the database again instead of returning
                // cached objects. Changes already written to the database are kept.
                noteDaoConfig.getIdentityScope().clear();
        }

        public MessageRecordDaoImpl getNoteDao() {
                return noteDao;
        }

}
