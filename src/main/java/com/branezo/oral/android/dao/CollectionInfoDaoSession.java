/*
 * Wraps the collection DAO in a greenDAO session. The constructor copies the DAO's config from the
 * master's map and gives the copy its own identity scope. It then creates the DAO and registers it
 * for CollectionInfoEntity, and getNoteDao hands it out.
 */
package com.branezo.oral.android.dao;

import android.database.sqlite.SQLiteDatabase;

import com.branezo.oral.android.entity.CollectionInfoEntity;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 练习本收藏的会话：持有 CollectionInfoDaoImpl。
 */
public class CollectionInfoDaoSession extends AbstractDaoSession {

        private final DaoConfig noteDaoConfig;

        private final CollectionInfoDaoImpl noteDao;

        public CollectionInfoDaoSession(SQLiteDatabase db, IdentityScopeType type,
                        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
                super(db);

                // The config is cloned so that this session's identity scope is not shared with
                // other sessions built from the same master map.
                noteDaoConfig = daoConfigMap.get(CollectionInfoDaoImpl.class).clone();
                noteDaoConfig.initIdentityScope(type);

                noteDao = new CollectionInfoDaoImpl(noteDaoConfig, this);

                registerDao(CollectionInfoEntity.class, noteDao);
        }

        public CollectionInfoDaoImpl getNoteDao() {
                return noteDao;
        }

}
