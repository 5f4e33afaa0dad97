/*
 * Holds one StudentInformationDaoImpl for a session. The constructor copies the master's config
 * for that DAO, initialises an identity scope of the requested type on the copy, builds the DAO
 * and registers it for StudentInformationEntity. Callers reach the DAO through getNoteDao.
 */
package com.branezo.oral.android.dao;

import android.database.sqlite.SQLiteDatabase;

import com.branezo.oral.android.entity.StudentInformationEntity;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 学生基本信息的会话：持有 StudentInformationDaoImpl。
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class StudentInformationDaoSession extends AbstractDaoSession {

	private final DaoConfig noteDaoConfig;

	private final StudentInformationDaoImpl noteDao;

	public StudentInformationDaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// The clone gives this session its own identity scope while the master's config map stays
		// shared.
		noteDaoConfig = daoConfigMap.get(StudentInformationDaoImpl.class).clone();
		noteDaoConfig.initIdentityScope(type);

		noteDao = new StudentInformationDaoImpl(noteDaoConfig, this);

		registerDao(StudentInformationEntity.class, noteDao);
	}

	/**
	 * Clears cached StudentInformationEntity instances, so the next load reads current rows from
	 * the database.
	 */
	public void clear() {
		noteDaoConfig.getIdentityScope().clear();
	}

	public StudentInformationDaoImpl getNoteDao() {
		return noteDao;
	}
}
