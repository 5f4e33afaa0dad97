/*
 * Session over the mock-test record database. The constructor clones ModelPartDaoImpl's config
 * from the master's map, sets up the identity scope on the clone, builds the DAO and registers it
 * for ModelTestRecorder. clear empties that scope, and getNoteDao exposes the DAO.
 */
package com.branezo.oral.android.dao;

import android.database.sqlite.SQLiteDatabase;

import com.branezo.oral.android.entity.ModelTestRecorder;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 模拟测试答题记录的会话：持有 ModelPartDaoImpl。
 */
public class ModelDaoSession extends AbstractDaoSession {

        private final DaoConfig noteDaoConfig;

        private final ModelPartDaoImpl noteDao;

        public ModelDaoSession(SQLiteDatabase db, IdentityScopeType type,
                        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
                super(db);

                // Cloning keeps each session's identity scope separate even when several sessions
                // come from one master.
                noteDaoConfig = daoConfigMap.get(ModelPartDaoImpl.class).clone();
                noteDaoConfig.initIdentityScope(type);

                noteDao = new ModelPartDaoImpl(noteDaoConfig, this);

                registerDao(ModelTestRecorder.class, noteDao);
        }

        public void clear() {
                noteDaoConfig.getIdentityScope().clear();
        }

        public ModelPartDaoImpl getNoteDao() {
                return noteDao;
        }

}
