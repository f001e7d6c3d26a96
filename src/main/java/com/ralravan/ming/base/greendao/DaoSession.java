/*
 * Holds the greenDAO session for one entity, SearchDao. The constructor clones the shared
 * DaoConfig of SearchDaoDao and gives the copy its own identity scope of the requested type. It
 * then builds the DAO on that copy and registers it under the entity class, so lookups through the
 * base session find it. clear() empties that scope's cached entities.
 */
package com.ralravan.ming.base.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchDaoDaoConfig;

    private final SearchDaoDao searchDaoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        searchDaoDaoConfig = daoConfigMap.get(SearchDaoDao.class).clone();
        searchDaoDaoConfig.initIdentityScope(type);

        searchDaoDao = new SearchDaoDao(searchDaoDaoConfig, this);

        registerDao(SearchDao.class, searchDaoDao);
    }

    public void clear() {
        searchDaoDaoConfig.clearIdentityScope();
    }

    public SearchDaoDao getSearchDaoDao() {
        return searchDaoDao;
    }
}
