/*
 * Holds the StudentClssListDaoImpl for one session. The constructor copies the master's config for
 * that DAO, gives the copy an identity scope of the requested type and creates the DAO against it.
 * It then registers the DAO for StudentClassListEntity.
 */
package com.branezo.oral.android.dao;

import android.database.sqlite.SQLiteDatabase;

import com.branezo.oral.android.entity.StudentClassListEntity;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 学生班级列表的会话：持有班级表的 DAO。
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class StudentClassListDaoSession extends AbstractDaoSession {

	private final DaoConfig studentClassListDaoConfig;

	private final StudentClssListDaoImpl studentClassListDao;

	public StudentClassListDaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// If the master never registered StudentClssListDaoImpl, get returns null and the clone
		// call throws. The clone keeps cached entities separate from those of other sessions.
		studentClassListDaoConfig = daoConfigMap.get(StudentClssListDaoImpl.class).clone();
		studentClassListDaoConfig.initIdentityScope(type);
		studentClassListDao = new StudentClssListDaoImpl(studentClassListDaoConfig, this);
		registerDao(StudentClassListEntity.class, studentClassListDao);
	}

	/**
	 * Drops the cached StudentClassListEntity instances of this session only. Other sessions keep
	 * theirs because each one cloned its own config.
	 */
	public void clear() {
		studentClassListDaoConfig.getIdentityScope().clear();
	}

	public StudentClssListDaoImpl getNoteDao() {
		return studentClassListDao;
	}
}
