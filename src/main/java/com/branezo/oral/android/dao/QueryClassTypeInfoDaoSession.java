/*
 * Binds one QueryClassTypeInfoDaoImpl to a database handle and to an identity scope chosen by the
 * master. The constructor copies the shared DaoConfig for that DAO class, sets up its cache and
 * builds the DAO on the copy. It then registers the DAO for QueryClassTypeInfoEntity, so the base
 * session's generic calls reach it.
 */
package com.branezo.oral.android.dao;

import android.database.sqlite.SQLiteDatabase;

import com.branezo.oral.android.entity.QueryClassTypeInfoEntity;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 话题类型(教材版本)表的会话: holds the queryclasstypeinfo DAO.
 */
public class QueryClassTypeInfoDaoSession extends AbstractDaoSession {

        private final DaoConfig queryClassTypeInfoDaoConfig;

        private final QueryClassTypeInfoDaoImpl queryClassTypeInfoDao;

        public QueryClassTypeInfoDaoSession(SQLiteDatabase db, IdentityScopeType type,
                        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
                super(db);

                // Cloning keeps this session's identity scope private, while the master's map
                // stays a template shared by all sessions.
                queryClassTypeInfoDaoConfig = daoConfigMap.get(QueryClassTypeInfoDaoImpl.class).clone();
                queryClassTypeInfoDaoConfig.initIdentityScope(type);

                queryClassTypeInfoDao = new QueryClassTypeInfoDaoImpl(queryClassTypeInfoDaoConfig, this);

                registerDao(QueryClassTypeInfoEntity.class, queryClassTypeInfoDao);
        }

        /**
         * Empties this session's entity cache, so later loads read rows from the database instead
         * of returning cached instances.
         */
        public void clear() {
                queryClassTypeInfoDaoConfig.getIdentityScope().clear();
        }

        public QueryClassTypeInfoDaoImpl getNoteDao() {
                return queryClassTypeInfoDao;
        }

}
