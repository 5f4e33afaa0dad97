/*
 * Session around PartInfoDaoImpl for PartInfoEntity. The constructor clones the DAO's config from
 * a master's map, gives the clone an identity scope of the requested type, creates the DAO and
 * registers it. getNoteDao returns that DAO, and clear discards its cached entities.
 */
package com.branezo.oral.android.dao;

import android.database.sqlite.SQLiteDatabase;

import com.branezo.oral.android.entity.PartInfoEntity;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 章节记录表的会话: holds the partinfo DAO.
 */
public class PartInfoDaoSession extends AbstractDaoSession {

        private final DaoConfig partInfoDaoConfig;

        private final PartInfoDaoImpl partInfoDao;

        public PartInfoDaoSession(SQLiteDatabase db, IdentityScopeType type,
                        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
                super(db);

                // Requires a map from a master that registered PartInfoDaoImpl.class. A missing
                // entry gives null, and the clone call then throws.
                partInfoDaoConfig = daoConfigMap.get(PartInfoDaoImpl.class).clone();
                partInfoDaoConfig.initIdentityScope(type);

                partInfoDao = new PartInfoDaoImpl(partInfoDaoConfig, this);

                registerDao(PartInfoEntity.class, partInfoDao);
        }

        public void clear() {
                partInfoDaoConfig.getIdentityScope().clear();
        }

        public PartInfoDaoImpl getNoteDao() {
                return partInfoDao;
        }

}
