package com.ralravan.ming.base;

import android.app.Application;
import android.content.Context;

import com.ralravan.ming.base.greendao.DaoMaster;
import com.ralravan.ming.base.greendao.DaoSession;
import com.ralravan.ming.base.greendao.SearchDaoDao;

/**
 * Holds the application context for code outside any screen, and the greenDAO session of the
 * search history.
 */
public class AbnerApplication extends Application {
    public static Context app;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "search.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static Context getContext() {
        return app;
    }

    public static SearchDaoDao getDao() {
        return daoSession.getSearchDaoDao();
    }
}
