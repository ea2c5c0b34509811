/*
 * Holds one lazily created sync helper per theme table behind a single process-wide factory.
 * initContext must receive the Application context before any getter runs, because each getter
 * hands mContext to a helper and BaseSyncHelper's constructor calls getContentResolver on its
 * context. Each getter returns the cached helper, creating it under the class lock on first use.
 * Some getters build a fresh helper, and others take that helper's own singleton.
 */
package com.obtatec.change.business.theme.sync;

import android.app.Application;
import android.content.Context;

import com.obtatec.change.framework.util.LogUtil2;

@SuppressWarnings("unused")
public class DelegatorFactory {
    /**
     * volatile, so a helper assigned by one thread is seen fully by other threads that read the
     * field without the lock.
     */
    private volatile ScreenDelegator screenDelegator;
    private volatile SubDelegator subDelegator;
    private volatile CategoryDelegator categoryDelegator;
    private volatile ClassDelegator classDelegator;
    private volatile GridMissDao gridMissDao;
    private volatile OnlineThemeDelegator onlineThemeDelegator;
    private volatile ThemeSubscribeDao themeSubscribeDao;
    private volatile LocalThemeDao localThemeDao;
    private volatile DownloadCountDao downloadCountDao;
    private volatile ThemeLikeDao themeLikeDao;
    private volatile ThemeSortDao themeSortDao;
    private Context mContext;
    private String TAG = "ThemeDelegatorFactory";

    /**
     * Package-private; the single instance lives in FactoryHolder and is reached through
     * getInstance.
     */
    DelegatorFactory() {
    }

    /**
     * ClassDelegator.getInstance returns its own singleton, so this field caches that same object,
     * and the context passed here counts only when that singleton is first created.
     */
    public BaseSyncHelper getClassDelegator() {
        if (classDelegator == null) {
            synchronized (DelegatorFactory.class) {
                classDelegator = ClassDelegator.getInstance(mContext);
            }
        }
        return classDelegator;
    }

    /**
     * SubDelegator, CategoryDelegator and GridMissDao are built with new, so the factory field is
     * the only place their single instance is kept.
     */
    public BaseSyncHelper getSubDelegator() {
        if (subDelegator == null) {
            synchronized (DelegatorFactory.class) {
                subDelegator = new SubDelegator(mContext);
            }
        }
        return subDelegator;
    }
    
    public BaseSyncHelper getCategoryDelegator() {
        if (categoryDelegator == null) {
            synchronized (DelegatorFactory.class) {
                categoryDelegator = new CategoryDelegator(mContext);
            }
        }
        return categoryDelegator;
    }

    /**
     * Returns the holder's factory, which is created when FactoryHolder is first loaded.
     */
    public static DelegatorFactory getInstance() {
        return FactoryHolder.factory;
    }

    public BaseSyncHelper getOnlineThemeDelegator() {
        if (onlineThemeDelegator == null) {
            synchronized (DelegatorFactory.class) {
                onlineThemeDelegator = OnlineThemeDelegator.getInstance(mContext);
            }
        }
        return onlineThemeDelegator;
    }

    public BaseSyncHelper getScreenDelegator() {
        if (screenDelegator == null) {
            synchronized (DelegatorFactory.class) {
                screenDelegator = ScreenDelegator.getInstance(mContext);
            }
        }
        return screenDelegator;
    }

    public BaseSyncHelper getThemeSubscribeDao() {
        if (themeSubscribeDao == null) {
            synchronized (DelegatorFactory.class) {
                themeSubscribeDao = ThemeSubscribeDao.getInstance(mContext);
            }
        }
        return themeSubscribeDao;
    }

    public BaseSyncHelper getLocalThemeDao() {
        if (localThemeDao == null) {
            synchronized (DelegatorFactory.class) {
                localThemeDao = LocalThemeDao.getInstance(mContext);
            }
        }
        return localThemeDao;
    }

    public BaseSyncHelper getDownloadCountDao() {
        if (downloadCountDao == null) {
            synchronized (DelegatorFactory.class) {
                downloadCountDao = DownloadCountDao.getInstance(mContext);
            }
        }
        return downloadCountDao;
    }

    public BaseSyncHelper getThemeLikeDao() {
        if (themeLikeDao == null) {
            synchronized (DelegatorFactory.class) {
                themeLikeDao = ThemeLikeDao.getInstance(mContext);
            }
        }
        return themeLikeDao;
    }

    public BaseSyncHelper getThemeSortDao() {
        if (themeSortDao == null) {
            synchronized (DelegatorFactory.class) {
                themeSortDao = ThemeSortDao.getInstance(mContext);
            }
        }
        return themeSortDao;
    }

    public BaseSyncHelper getGridMissDao() {
        if (gridMissDao == null) {
            synchronized (DelegatorFactory.class) {
                gridMissDao = new GridMissDao(mContext);
            }
        }
        return gridMissDao;
    }

    /**
     * Rejects any context that is not an Application, so no helper keeps a shorter-lived context
     * such as an Activity. A second call replaces mContext but not the helpers already created.
     */
    public void initContext(Context context) {
        if (!(context instanceof Application)) {
        	throw new IllegalArgumentException("Context is not application!");
        } 
        
        LogUtil2.logDebug(TAG, "initContext context="+context);
        mContext = context;
    }
}
