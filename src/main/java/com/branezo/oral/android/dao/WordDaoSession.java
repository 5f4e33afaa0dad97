/*
 * Holds one WordPartDaoImpl per session. The constructor clones the master's config for that DAO,
 * initialises the identity scope on the copy, creates the DAO and registers it for
 * WordLearningEntity.
 */
package com.branezo.oral.android.dao;

import android.database.sqlite.SQLiteDatabase;

import com.branezo.oral.android.entity.WordLearningEntity;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 单词练习进度的会话：持有 WordPartDaoImpl。
 */
public class WordDaoSession extends AbstractDaoSession {

	private final DaoConfig noteDaoConfig;

	private final WordPartDaoImpl noteDao;

	public WordDaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// Cloning keeps cached entities separate between sessions opened from the same master.
		noteDaoConfig = daoConfigMap.get(WordPartDaoImpl.class).clone();
		noteDaoConfig.initIdentityScope(type);

		noteDao = new WordPartDaoImpl(noteDaoConfig, this);

		registerDao(WordLearningEntity.class, noteDao);
	}

	/**
	 * Empties only this session's entity cache.
	 */
	public void clear() {
		noteDaoConfig.getIdentityScope().clear();
	}

	public WordPartDaoImpl getNoteDao() {
		return noteDao;
	}

}
