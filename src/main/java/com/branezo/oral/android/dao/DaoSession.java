/*
 * Session for the answer database. The constructor clones PartDaoImpl's config from the master's
 * map and sets up an identity scope of the requested type on the clone. It then builds the DAO and
 * registers it under PartEntity.
 */
package com.branezo.oral.android.dao;

import android.database.sqlite.SQLiteDatabase;

import com.branezo.oral.android.entity.PartEntity;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 闯关答案的会话：持有 PartDaoImpl。
 */
public class DaoSession extends AbstractDaoSession {

        private final DaoConfig noteDaoConfig;

        private final PartDaoImpl noteDao;

        public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
                super(db);

                // The map must come from a master that registered PartDaoImpl. Otherwise get
                // returns null and the clone call throws.
                noteDaoConfig = daoConfigMap.get(PartDaoImpl.class).clone();
                noteDaoConfig.initIdentityScope(type);

                noteDao = new PartDaoImpl(noteDaoConfig, this);

                registerDao(PartEntity.class, noteDao);
        }

        public PartDaoImpl getNoteDao() {
                return noteDao;
        }

}
