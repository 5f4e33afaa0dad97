/*
 * Gives each session its own copy of the checkpoint DAO config, with its own identity scope, and a
 * DAO bound to that copy. The master must have registered CheckPointDaoImpl; otherwise the map
 * lookup yields null and the clone call fails.
 */
package com.branezo.oral.android.dao;

import android.database.sqlite.SQLiteDatabase;

import com.branezo.oral.android.entity.CheckPointEntity;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 闯关表的会话: holds the checkpoint DAO.
 */
public class CheckPointDaoSession extends AbstractDaoSession {

        private final DaoConfig checkPointDaoConfig;

        private final CheckPointDaoImpl checkPointDao;

        public CheckPointDaoSession(SQLiteDatabase db, IdentityScopeType type,
                        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
                super(db);

                // Cloning keeps this session's cached entities apart from those of other sessions
                // made from the same master.
                checkPointDaoConfig = daoConfigMap.get(CheckPointDaoImpl.class).clone();
                checkPointDaoConfig.initIdentityScope(type);

                checkPointDao = new CheckPointDaoImpl(checkPointDaoConfig, this);

                registerDao(CheckPointEntity.class, checkPointDao);
        }

        public void clear() {
                // Empties the cached entities only; rows in the database stay as they are.
                checkPointDaoConfig.getIdentityScope().clear();
        }

        /**
         * Returns the DAO built in the constructor.
         */
        public CheckPointDaoImpl getNoteDao() {
                return checkPointDao;
        }

}
