/*
 * Keeps one process-wide registry of data-access objects. getInstance returns the instance held by
 * SingletonHolder. Each getter creates its object on the first call with the stored context and
 * returns that same object afterwards. setApplicationContext must be called first, because the
 * context is null until then. The DAO classes shown hand that context to the BaseDataDelegator
 * constructor, which calls getContentResolver on it.
 */
package com.obtatec.change.business.wallpaper.data;

import android.app.Application;
import android.content.Context;

public class WallpaperCacheManager {

    /**
     * Package-private so only code in this package can create an instance; SingletonHolder makes
     * the shared one.
     */
    WallpaperCacheManager() {

    }

    /**
     * The holder class is initialised on first access, so the instance is built lazily. The JVM's
     * class-initialisation rules make it a single object.
     */
    public static WallpaperCacheManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Stays null until setApplicationContext is called, so DAOs created before then receive a null
     * context.
     */
    private Context mContext;

    private WallPaperDownloadDelegator favoriteDao ;

    private WallpaperAdPicDataDelegator categoryDao ;

    private WallPaperDateRelDelegator previewDao;

    private WallPaperDownloadCountDelegator ratingDao;
    
    private WpLikeCountDataDelegator downloadDao;

    private LocalWallpaperDataDelegator commentDao ;

    private WallPaperNetDataDelegator userDao;

    private WallPaperSubDataDelegator shareDao ;

    private WallpaperSubRelDataDelegator reportDao;

    private WallpaperBunchDataDelegator tagDao;

    private WallpaperTaxonomyDelegator historyDao;

    private TaxonomyIdsRelDao searchDao;
    
    /**
     * Every getter follows the same pattern: build on the first call with mContext, then reuse.
     * Later context changes therefore do not reach an object that is already built.
     */
    public BaseDataDelegator getFavoriteDao() {
        if (favoriteDao == null) {
            favoriteDao = new WallPaperDownloadDelegator(mContext);
        }
        return favoriteDao;
    }

    public BaseDataDelegator getCategoryDao() {
        if (categoryDao == null) {
            categoryDao = new WallpaperAdPicDataDelegator(mContext);
        }
        return categoryDao;
    }

    public BaseDataDelegator getPreviewDao() {
        if (previewDao == null) {
            previewDao = new WallPaperDateRelDelegator(mContext);
        }
        return previewDao;
    }

    public BaseDataDelegator getRatingDao() {
        if (ratingDao == null) {
            ratingDao = new WallPaperDownloadCountDelegator(mContext);
        }
        return ratingDao;
    }
    
    /**
     * Unlike the other getters, this one returns the concrete type instead of BaseDataDelegator.
     */
    public WpLikeCountDataDelegator getDownloadDao() {
        if (downloadDao == null) {
            downloadDao = new WpLikeCountDataDelegator(mContext);
        }
        return downloadDao;
    }
    
    public BaseDataDelegator getCommentDao() {
        if (commentDao == null) {
            commentDao = new LocalWallpaperDataDelegator(mContext);
        }
        return commentDao;
    }
    
    public BaseDataDelegator getUserDao() {
        if (userDao == null) {
            userDao = new WallPaperNetDataDelegator(mContext);
        }
        return userDao;
    }
    
    public BaseDataDelegator getShareDao() {
        if (shareDao == null) {
            shareDao = new WallPaperSubDataDelegator(mContext);
        }
        return shareDao;
    }
    
    public BaseDataDelegator getReportDao() {
        if (reportDao == null) {
            reportDao = new WallpaperSubRelDataDelegator(mContext);
        }
        return reportDao;
    }
    
    public BaseDataDelegator getTagDao() {
        if (tagDao == null) {
            tagDao = new WallpaperBunchDataDelegator(mContext);
        }
        return tagDao;
    }
    
    public BaseDataDelegator getHistoryDao() {
        if (historyDao == null) {
            historyDao = new WallpaperTaxonomyDelegator(mContext);
        }
        return historyDao;
    }
    
    public BaseDataDelegator getSearchDao() {
        if (searchDao == null) {
            searchDao = new TaxonomyIdsRelDao(mContext);
        }
        return searchDao;
    }

    /**
     * These fields are built lazily, in the same way as the fields above.
     */
    private WallpaperSortDao sortDao ;
    private LiveWallpaperDetailDao detailDao;
    private LiveWallpaperDownCountDao downCountDao;
    private LiveWallpaperLikeCountDao likeCountDao;

    public BaseDataDelegator getSortDao() {
        if (sortDao == null) {
            sortDao = new WallpaperSortDao(mContext);
        }
        return sortDao;
    }
    
    public BaseDataDelegator getDetailDao() {
        if (detailDao == null) {
            detailDao = new LiveWallpaperDetailDao(mContext);
        }
        return detailDao;
    }
    
    public BaseDataDelegator getDownCountDao() {
        if (downCountDao == null) {
            downCountDao = new LiveWallpaperDownCountDao(mContext);
        }
        return downCountDao;
    }
    
    public BaseDataDelegator getLikeCountDao() {
        if (likeCountDao == null) {
            likeCountDao = new LiveWallpaperLikeCountDao(mContext);
        }
        return likeCountDao;
    }

    /**
     * Accepts only an Application instance. Any other context, including null, fails the
     * instanceof check and raises IllegalArgumentException. Calling it again changes the context
     * only for objects created afterwards.
     */
    public void setApplicationContext(Context context) {
        if (context instanceof Application) {
            mContext = context;
        } else {
            throw new IllegalArgumentException("Context is not application!");
        }
    }

}
