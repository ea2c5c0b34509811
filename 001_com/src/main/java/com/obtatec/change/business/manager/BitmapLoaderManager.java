/*
 * Keeps one ImageFetcher per integer type id in a shared map. Each fetcher is built on the first
 * getFetcher call for its id, and later calls return that same instance. Most builders size the
 * memory cache as width × height × 4 bytes × an image count, then pack it with the placeholder
 * bitmap and cache name into a ThemeManagerBase for one of three shared builders: createFetcher
 * (ImageFetcher), createThumbnailFetcher (NormalFileImageFetcher) or createDetailFetcher
 * (NetImageFetcher). init must run before a getFetcher call that creates a fetcher, because every
 * builder reads resources through the stored Context. getFetcher and releaseFetcher pair up
 * through the using flag and the fetcher's reference count, with map access synchronized on the
 * instance.
 */
package com.obtatec.change.business.manager;

import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;

import com.obtatec.change.R;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.ui.bitmap.ImageCache.ImageCacheParams;
import com.obtatec.change.ui.bitmap.ImageFetcher;
import com.obtatec.change.ui.bitmap.NetImageFetcher;
import com.obtatec.change.ui.bitmap.NormalFileImageFetcher;

public class BitmapLoaderManager {
    private static final String TAG = "ImageFetcherManager";
    /**
     * Type ids 1 to 18 are both the keys of the fetchers map and the case labels in getFetcher.
     * Any other id makes getFetcher throw when nothing is stored for it. A new type needs a
     * constant, a FETCHER_NAMES entry, a builder and a switch case.
     */
    public static final int LOCAL_THEME_THUMBNAIL_TYPE = 1;
    public static final int LOCAL_THEME_DETAIL_TYPE = 2;
    public static final int NET_THEME_THUMBNAIL_TYPE = 3;
    public static final int NET_THEME_DETAIL_TYPE = 4;
    public static final int LOCAL_WALLPAPER_THUMBNAIL_TYPE = 5;
    public static final int LOCAL_WALLPAPER_DETAIL_TYPE = 6;
    public static final int NET_WALLPAPER_AD_TYPE = 7;
    public static final int NET_WALLPAPER_DETAIL_TYPE = 8;
    public static final int HORIZONTAL_FILL_TYPE = 9;
    public static final int THEME_VIEW_PAGE_TYPE = 10;
    public static final int WALLPAPER_VIEW_PAGE_TYPE = 11;
    public static final int NET_WALLPAPER_THUMBNAIL_TYPE = 12;
    public static final int NET_THEME_SORT_TYPE = 13;
    public static final int NET_WALLPAPER_SORT_TYPE = 14;
    public static final int LIVE_WALLPAPER_LOCAL_PREVIEW_TYPE = 15;
    public static final int LIVE_WALLPAPER_NET_PREVIEW_TYPE = 16;
    public static final int LIVE_WALLPAPER_LOCAL_PREVIEW_THUMBNAIL_TYPE = 17;
    public static final int NET_LIVE_WALLPAPER_PREVIEW_THUMBNAIL_TYPE = 18;

    /**
     * Cache names handed to ImageCacheParams. createDetailFetcher also passes the name as the
     * NetImageFetcher key and builds its cache name as the name plus "_second". Two types given
     * the same name would share that name in their cache setup.
     */
    private static final String HORIZONTAL_FILL_KEY = "horizontal_fill";
    private static final String WALLPAPER_ONLINE_THUMBNAIL_KEY = "wallpaper_online_thumbnail";
    private static final String WALLPAPER_ONLINE_AD_KEY = "wallpaper_online_ad";
    private static final String WALLPAPER_LOCAL_DETAIL_KEY = "wallpaper_local_detail";
    private static final String WALLPAPER_LOCAL_THUMBNAIL_KEY = "wallpaper_local_thumbnail";
    private static final String WALLPAPER_ONLINE_DETAIL_KEY = "wallpaper_online_detail";
    private static final String THEME_LOCAL_THUMBNAIL_KEY = "theme_local_thumbnail";
    private static final String THEME_LOCAL_DETAIL_KEY = "theme_local_detail";
    private static final String THEME_ONLINE_THUMBNAIL_KEY = "theme_online_thumbnail";
    private static final String THEME_ONLINE_DETAIL_KEY = "theme_online_detail";
    private static final String THEME_SORT_THUMBNAIL_KEY = "theme_sort_thumbnail";
    private static final String WALLPAPER_SORT_THUMBNAIL_KEY = "wallpaper_sort_thumbnail";
    private static final String THEME_ONLINE_VIEWPAGER_KEY = "theme_online_viewpager";
    private static final String WALLPAPER_ONLINE_VIEWPAGER_KEY = "wallpaper_online_viewpager";
    private static final String LIVE_WALLPAPER_LOCAL_PREVIEW_PREFIX_KEY = "live_wallpaper_local_preview_";
    private static final String LIVE_WALLPAPER_NET_PREVIEW_KEY = "live_wallpaper_net_preview";
    private static final String LIVE_WALLPAPER_LOCAL_PREVIEW_THUMBNAIL_KEY = "live_wallpaper_local_preview_thumbnail";
    private static final String NET_LIVE_WALLPAPER_PREVIEW_THUMBNAIL_KEY = "net_live_wallpaper_preview_thumbnail";

    /**
     * Raw SparseArray of ImageFetcher values keyed by type id. Entries are read and written only
     * inside synchronized (this) blocks in getFetcher, releaseFetcher and releaseAll. An entry
     * leaves the map only when releaseFetcher sees a reference count of zero.
     */
    private SparseArray fetchers = new SparseArray();

    /**
     * Null until init is called. Every builder calls mContext.getResources() or passes mContext
     * on, so creating a fetcher before init throws a NullPointerException.
     */
    private Context mContext;

    /**
     * Display names used only in log lines. An id with no entry logs as "null" and changes nothing
     * else.
     */
    private static final SparseArray FETCHER_NAMES = new SparseArray();

    static {
        FETCHER_NAMES.put(LOCAL_THEME_THUMBNAIL_TYPE, "LOCAL_THEME_THUMBNAIL");
        FETCHER_NAMES.put(LOCAL_THEME_DETAIL_TYPE, "LOCAL_THEME_DETAIL");
        FETCHER_NAMES.put(NET_THEME_THUMBNAIL_TYPE, "NET_THEME_THUMBNAIL");
        FETCHER_NAMES.put(NET_THEME_DETAIL_TYPE, "NET_THEME_DETAIL");

        FETCHER_NAMES.put(LOCAL_WALLPAPER_THUMBNAIL_TYPE, "LOCAL_WALLPAPER_THUMBNAIL");
        FETCHER_NAMES.put(LOCAL_WALLPAPER_DETAIL_TYPE, "LOCAL_WALLPAPER_DETAIL");
        FETCHER_NAMES.put(NET_WALLPAPER_AD_TYPE, "NET_WALLPAPER_AD");
        FETCHER_NAMES.put(NET_WALLPAPER_DETAIL_TYPE, "NET_WALLPAPER_DETAIL");

        FETCHER_NAMES.put(HORIZONTAL_FILL_TYPE, "HORIZONTAL_FILL");

        FETCHER_NAMES.put(THEME_VIEW_PAGE_TYPE, "THEME_VIEW_PAGE");
        FETCHER_NAMES.put(WALLPAPER_VIEW_PAGE_TYPE, "WALLPAPER_VIEW_PAGE");
        FETCHER_NAMES.put(NET_WALLPAPER_THUMBNAIL_TYPE, "NET_WALLPAPER_THUMBNAIL");

        FETCHER_NAMES.put(NET_THEME_SORT_TYPE, "NET_THEME_SORT");
        FETCHER_NAMES.put(NET_WALLPAPER_SORT_TYPE, "NET_WALLPAPER_SORT");

        FETCHER_NAMES.put(LIVE_WALLPAPER_LOCAL_PREVIEW_TYPE, "LIVE_WALLPAPER_LOCAL_PREVIEW");
        // The two live-wallpaper thumbnail entries use shortened names. They affect log output
        // only.
        FETCHER_NAMES.put(LIVE_WALLPAPER_LOCAL_PREVIEW_THUMBNAIL_TYPE,
                "LIVE_WALLPAPER_LOCAL_PREVIEW_TH");
        FETCHER_NAMES.put(LIVE_WALLPAPER_NET_PREVIEW_TYPE, "LIVE_WALLPAPER_NET_PREVIEW");
        FETCHER_NAMES.put(NET_LIVE_WALLPAPER_PREVIEW_THUMBNAIL_TYPE,
                "NET_LIVE_WALLPAPER_PREVIEW_TH");

    }

    /**
     * Package-private, so code outside this package reaches the manager only through getInstance.
     */
    BitmapLoaderManager() {

    }
    
    /**
     * Returns the static instance held by ThemeManagerHolder. The method is synchronized on the
     * class, while fetcher access itself locks the instance.
     */
    public static synchronized BitmapLoaderManager getInstance() {
        return ThemeManagerHolder.instance;
    }

    /**
     * The only builder that skips ThemeManagerBase and sets everything inline.
     */
    private ImageFetcher createHorizontalFillFetcher(FragmentManager fragmentManager) {
        ImageCacheParams cacheParams = new ImageCacheParams(mContext, HORIZONTAL_FILL_KEY);
        // A fixed memory cache budget, not derived from any dimension. It logs as 41472000 / 1024
        // = 40500 KB.
        cacheParams.mMemCacheSize = 41472000;
        LogUtil2.logDebug(TAG, "getHorizontalFillImageFetcher allSize(KB) " + (cacheParams.mMemCacheSize / 1024));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Width and height are 0 and the key is HORIZONTAL_FILL_KEY. The loading bitmap is null,
        // so no placeholder shows while images load, and fade-in is off.
        ImageFetcher imageFetcher = new NetImageFetcher(mContext, 0, 0, HORIZONTAL_FILL_KEY);
        imageFetcher.setLoadingBitmap(null);
        imageFetcher.initCache(fragmentManager, cacheParams);
        imageFetcher.setFadeIn(false);
        imageFetcher.setBitmapOptions(options);
        return imageFetcher;
    }

    /**
     * This builds a plain ImageFetcher with no key. Fade-in follows visible and setChanged follows
     * changed, which is the only path that calls setChanged. The contentId field carries the cache
     * size in bytes computed by the caller.
     */
    private ImageFetcher createFetcher(ThemeManagerBase themeManager) {
        // The cache name comes from themeName and the memory budget from contentId, which the
        // callers fill with the byte count they computed. This builder backs the local theme
        // thumbnail, local theme detail and both local live-wallpaper types.
        ImageCacheParams cacheParams = new ImageCacheParams(mContext, themeManager.themeName);
        cacheParams.mMemCacheSize = themeManager.contentId;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The key argument is null here, unlike createDetailFetcher, which passes themeName.
        ImageFetcher imageFetcher = new ImageFetcher(mContext, themeManager.containerWidth, themeManager.containerHeight,
                null);
        imageFetcher.setLoadingBitmap(themeManager.previewBitmap);
        imageFetcher.initCache(themeManager.fragmentManager, cacheParams);
        // Fade-in follows the visible flag. The local theme detail and local live-wallpaper
        // preview builders set it to false.
        imageFetcher.setFadeIn(themeManager.visible);
        imageFetcher.setBitmapOptions(options);
        // The only builder that forwards the changed flag. The two local live-wallpaper builders
        // set it to true, and the other callers leave the field as ThemeManagerBase initialises
        // it.
        imageFetcher.isLiveWallpaperImage(themeManager.changed);
        return imageFetcher;
    }

    private ImageFetcher createLocalThemeThumbnailFetcher(FragmentManager fragmentManager) {
        // The size comes from dimension resources. The placeholder is the bitmap inside the
        // drawable, and the cast throws ClassCastException if the resource is not a
        // BitmapDrawable.
        Resources res = mContext.getResources();
        int containerWidth = res.getDimensionPixelSize(R.dimen.image_preview_width_local_theme_thumbnail);
        int containerHeight = res
                .getDimensionPixelSize(R.dimen.image_preview_height_local_theme_thumbnail);
        Drawable previewDrawable = res
                .getDrawable(R.drawable.preview_default_local_theme_thumbnail);
        Bitmap previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        // ARGB_8888: 4 bytes per pixel
        int proviewSize = containerWidth * containerHeight * 4;
        // The number of full-size bitmaps the memory cache is sized to hold for this type.
        int count = 24;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getLocalThemeImageFetcher perSize(KB) " + (proviewSize / 1024)
                + " count " + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        themeManager.themeName = THEME_LOCAL_THUMBNAIL_KEY;
        themeManager.fragmentManager = fragmentManager;
        return createFetcher(themeManager);
    }

    private ImageFetcher createThumbnailFetcher(ThemeManagerBase themeManager) {
        // Same setup as createFetcher except for the concrete class, NormalFileImageFetcher. It
        // also never calls isLiveWallpaperImage, so the changed flag is ignored on this path.
        ImageCacheParams cacheParams = new ImageCacheParams(mContext, themeManager.themeName);
        cacheParams.mMemCacheSize = themeManager.contentId;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        ImageFetcher imageFetcher = new NormalFileImageFetcher(mContext, themeManager.containerWidth, themeManager.containerHeight,
                null);
        imageFetcher.setLoadingBitmap(themeManager.previewBitmap);
        imageFetcher.initCache(themeManager.fragmentManager, cacheParams);
        imageFetcher.setFadeIn(themeManager.visible);
        imageFetcher.setBitmapOptions(options);
        return imageFetcher;
    }

    private ImageFetcher createLocalThemeDetailFetcher(FragmentManager fragmentManager) {
        Resources res = mContext.getResources();
        // Detail images are sized to the whole display, so the budget grows with screen
        // resolution. Example: 1080 × 1920 × 4 = 8,294,400 bytes per image, and × 4 gives
        // 33,177,600 bytes.
        int containerWidth = res.getDisplayMetrics().widthPixels;
        int containerHeight = res.getDisplayMetrics().heightPixels;
        Drawable previewDrawable = res.getDrawable(R.drawable.preview_default_theme_detail);
        Bitmap previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        int proviewSize = containerWidth * containerHeight * 4;
        int count = 4;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getLocalThemeDetailImageFetcher perSize(KB) " + (proviewSize / 1024)
                + " count " + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        themeManager.themeName = THEME_LOCAL_DETAIL_KEY;
        themeManager.fragmentManager = fragmentManager;
        // Turns off fade-in for detail images by overriding the ThemeManagerBase value before
        // createFetcher reads it.
        themeManager.visible = false;
        return createFetcher(themeManager);
    }

    private ImageFetcher createDetailFetcher(ThemeManagerBase themeManager) {
        // The cache name gets the "_second" suffix while the NetImageFetcher key below stays the
        // plain themeName. Fetchers from this builder and from createFetcher therefore never share
        // a cache name, even for the same themeName.
        ImageCacheParams cacheParams = new ImageCacheParams(mContext, themeManager.themeName
                + "_second");
        cacheParams.mMemCacheSize = themeManager.contentId;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        NetImageFetcher imageFetcher = new NetImageFetcher(mContext, themeManager.containerWidth, themeManager.containerHeight,
                themeManager.themeName);
        imageFetcher.setLoadingBitmap(themeManager.previewBitmap);
        imageFetcher.initCache(themeManager.fragmentManager, cacheParams);
        // Fade-in is always off on this path, whatever visible holds.
        imageFetcher.setFadeIn(false);
        imageFetcher.setBitmapOptions(options);
        // Three ThemeManagerBase fields carry other settings here. pageIndex is the file cache
        // size in bytes, pageCount is the core pool size, and loading turns on progress. Only the
        // net wallpaper detail builder sets all three, while the view-page builders set only
        // pageCount.
        imageFetcher.setFileCacheSize(themeManager.pageIndex);
        imageFetcher.setCorePoolSize(themeManager.pageCount);
        imageFetcher.setProgressEnabled(themeManager.loading);
        return imageFetcher;
    }

    private ImageFetcher createNetThemeThumbnailFetcher(FragmentManager fragmentManager) {
        Resources res = mContext.getResources();
        // A thumbnail type that still goes through createDetailFetcher, so it gets a
        // NetImageFetcher and a "_second" cache name. Its size comes from the online dimension
        // resources, and its placeholder is the same drawable the local theme thumbnail uses.
        int containerWidth = res.getDimensionPixelSize(R.dimen.image_preview_width_online_theme_thumbnail);
        int containerHeight = res
                .getDimensionPixelSize(R.dimen.image_preview_height_online_theme_thumbnail);
        Drawable previewDrawable = res
                .getDrawable(R.drawable.preview_default_local_theme_thumbnail);
        Bitmap previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        int proviewSize = containerWidth * containerHeight * 4;
        int count = 24;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getNetThemeThumbnailImageFetcher perSize(KB) "
                + (proviewSize / 1024) + " count " + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        themeManager.themeName = THEME_ONLINE_THUMBNAIL_KEY;
        themeManager.fragmentManager = fragmentManager;
        return createDetailFetcher(themeManager);
    }

    /**
     * 创建主题排序的Fetcher
     */
    private ImageFetcher createThemeSortFetcher(FragmentManager fragmentManager) {
        Resources res = mContext.getResources();
        // Theme sort and wallpaper sort read the same dimensions, placeholder and count of 10.
        // They differ only in cache name, and each gets its own fetcher under its own type id.
        int containerWidth = res.getDimensionPixelSize(R.dimen.image_theme_sort_online_width);
        int containerHeight = res.getDimensionPixelSize(R.dimen.image_theme_sort_online_height);
        Drawable previewDrawable = res.getDrawable(R.drawable.preview_default_local_theme);
        Bitmap previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        int proviewSize = containerWidth * containerHeight * 4;
        int count = 10;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getNetThemeThumbnailImageFetcher perSize(KB) "
                + (proviewSize / 1024) + " count " + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        themeManager.themeName = THEME_SORT_THUMBNAIL_KEY;
        themeManager.fragmentManager = fragmentManager;
        return createDetailFetcher(themeManager);
    }
    

    /**
     * 创建壁纸排序的Fetcher
     */
    private ImageFetcher createWallpaperSortFetcher(FragmentManager fragmentManager) {
        Resources res = mContext.getResources();
        // Same sizing as the theme sort builder. Only WALLPAPER_SORT_THUMBNAIL_KEY sets it apart.
        int containerWidth = res.getDimensionPixelSize(R.dimen.image_theme_sort_online_width);
        int containerHeight = res.getDimensionPixelSize(R.dimen.image_theme_sort_online_height);
        Drawable previewDrawable = res.getDrawable(R.drawable.preview_default_local_theme);
        Bitmap previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        int proviewSize = containerWidth * containerHeight * 4;
        int count = 10;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getNetThemeThumbnailImageFetcher perSize(KB) "
                + (proviewSize / 1024) + " count " + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        themeManager.themeName = WALLPAPER_SORT_THUMBNAIL_KEY;
        themeManager.fragmentManager = fragmentManager;
        return createDetailFetcher(themeManager);
    }

    private ImageFetcher createNetThemeDetailFetcher(FragmentManager fragmentManager) {
        Resources res = mContext.getResources();
        // Sized like the local theme detail with four full-screen images. It is routed to
        // createDetailFetcher instead, so it gets a NetImageFetcher and no fade-in.
        int containerWidth = res.getDisplayMetrics().widthPixels;
        int containerHeight = res.getDisplayMetrics().heightPixels;
        Drawable previewDrawable = res.getDrawable(R.drawable.preview_default_theme_detail);
        Bitmap previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        int proviewSize = containerWidth * containerHeight * 4;
        int count = 4;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getNetThemeDetailImageFetcher perSize(KB) " + (proviewSize / 1024)
                + " count " + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        themeManager.themeName = THEME_ONLINE_DETAIL_KEY;
        themeManager.fragmentManager = fragmentManager;
        return createDetailFetcher(themeManager);
    }

    private ImageFetcher createThemeViewPageFetcher(FragmentManager fragmentManager) {
        Resources res = mContext.getResources();
        // The width is the full display width and the height a fixed view-pager dimension. The
        // cache holds three such images.
        int containerWidth = res.getDisplayMetrics().widthPixels;
        int containerHeight = res.getDimensionPixelSize(R.dimen.viewpager_image_height);
        Drawable previewDrawable = res.getDrawable(R.drawable.preview_default_theme_viewpager);
        Bitmap previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        int proviewSize = containerWidth * containerHeight * 4;
        int count = 3;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getThemeViewPage perSize(KB) " + (proviewSize / 1024) + " count "
                + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        themeManager.themeName = THEME_ONLINE_VIEWPAGER_KEY;
        themeManager.fragmentManager = fragmentManager;
        // Passed to setCorePoolSize inside createDetailFetcher. The wallpaper view-page builder
        // sets the same value.
        themeManager.pageCount = 2;
        return createDetailFetcher(themeManager);
    }

    private ImageFetcher createLocalWallpaperThumbnailFetcher(FragmentManager fragmentManager) {
        Resources res = mContext.getResources();
        // Goes through createThumbnailFetcher, so this type is served by a NormalFileImageFetcher.
        int containerWidth = res.getDimensionPixelSize(R.dimen.image_preview_width_wallpaper_thumbnail);
        int containerHeight = res
                .getDimensionPixelSize(R.dimen.image_preview_height_wallpaper_thumbnail);
        Drawable previewDrawable = res
                .getDrawable(R.drawable.preview_default_local_wallpaper_thumbnail);
        Bitmap previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        int proviewSize = containerWidth * containerHeight * 4;
        int count = 15;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getLocalWallpaperThumbnailImageFetcher perSize(KB) "
                + (proviewSize / 1024) + " count " + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        themeManager.themeName = WALLPAPER_LOCAL_THUMBNAIL_KEY;
        themeManager.fragmentManager = fragmentManager;
        return createThumbnailFetcher(themeManager);
    }

    /**
     * 本地壁纸详情图片所需Fetcher
     */
    private ImageFetcher createLocalWallpaperDetailFetcher(FragmentManager fragmentManager) {
        Resources res = mContext.getResources();
        int containerWidth = res.getDisplayMetrics().widthPixels;
        // getDimensionPixelOffset truncates the dimension to an int, while the other builders use
        // getDimensionPixelSize, which rounds.
        int containerHeight = res.getDimensionPixelOffset(R.dimen.detail_image_height);
        Drawable previewDrawable = res
                .getDrawable(R.drawable.preview_default_local_wallpaper_detail);
        Bitmap previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        int proviewSize = containerWidth * containerHeight * 4;
        // The cache is sized for only two detail images of display width × detail height.
        int count = 2;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getLocalWallpaperDetailImageFetcher perSize(KB) "
                + (proviewSize / 1024) + " count " + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        themeManager.themeName = WALLPAPER_LOCAL_DETAIL_KEY;
        themeManager.fragmentManager = fragmentManager;
        // Disables fade-in. createThumbnailFetcher reads visible the same way createFetcher does.
        themeManager.visible = false;
        return createThumbnailFetcher(themeManager);
    }

    /**
     * 目前壁纸类别图片Fetcher
     */
    private ImageFetcher createNetWallpaperThumbnailFetcher(FragmentManager fragmentManager) {
        Resources res = mContext.getResources();
        // Category rows span the full display width at list row height, and the cache holds ten of
        // them.
        int containerWidth = res.getDisplayMetrics().widthPixels;
        int containerHeight = res.getDimensionPixelSize(R.dimen.list_theme_line_height);
        Drawable previewDrawable = res.getDrawable(R.drawable.preview_default_wallpaper_category);
        Bitmap previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        int proviewSize = containerWidth * containerHeight * 4;
        int count = 10;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getNetWallpaperThumbnailLine1ImageFetcher perSize(KB) "
                + (proviewSize / 1024) + " count " + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        themeManager.themeName = WALLPAPER_ONLINE_THUMBNAIL_KEY;
        themeManager.fragmentManager = fragmentManager;
        return createDetailFetcher(themeManager);
    }

    /**
     * 网络壁纸广告图片所需Fetcher
     */
    private ImageFetcher createNetWallpaperAdFetcher(FragmentManager fragmentManager) {
        Resources res = mContext.getResources();
        // Uses the same dimensions and placeholder as the local wallpaper thumbnail with a count
        // of 6. It is built through createDetailFetcher under WALLPAPER_ONLINE_AD_KEY.
        int containerWidth = res.getDimensionPixelSize(R.dimen.image_preview_width_wallpaper_thumbnail);
        int containerHeight = res
                .getDimensionPixelSize(R.dimen.image_preview_height_wallpaper_thumbnail);
        Drawable previewDrawable = res
                .getDrawable(R.drawable.preview_default_local_wallpaper_thumbnail);
        Bitmap previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        int proviewSize = containerWidth * containerHeight * 4;
        int count = 6;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getNetWallpaperThumbnailLine2ImageFetcher perSize(KB) "
                + (proviewSize / 1024) + " count " + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        themeManager.themeName = WALLPAPER_ONLINE_AD_KEY;
        themeManager.fragmentManager = fragmentManager;
        return createDetailFetcher(themeManager);
    }

    /**
     * 网络壁纸详情图片所有Fetcher
     */
    private ImageFetcher createNetWallpaperDetailFetcher(FragmentManager fragmentManager) {
        Resources res = mContext.getResources();
        int containerWidth = res.getDisplayMetrics().widthPixels;
        int containerHeight = res.getDimensionPixelOffset(R.dimen.detail_image_height);
        // The only builder that guards the placeholder load. If decoding the drawable throws
        // OutOfMemoryError, the error is logged and previewBitmap stays null. The fetcher is then
        // still built, with no loading bitmap.
        Bitmap previewBitmap = null;
        try {
            Drawable previewDrawable = res.getDrawable(R.drawable.preview_default_local_wallpaper_detail);
            previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        } catch (OutOfMemoryError error) {
            Log.d(TAG, "getNetWallpaperDetailImageFetcher", error);
        }

        int proviewSize = containerWidth * containerHeight * 4;
        int count = 2;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getNetWallpaperDetailImageFetcher perSize(KB) "
                + (proviewSize / 1024) + " count " + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        themeManager.themeName = WALLPAPER_ONLINE_DETAIL_KEY;
        themeManager.fragmentManager = fragmentManager;
        // 50 × 1024 × 1024 = 52,428,800 bytes, passed through pageIndex to setFileCacheSize.
        themeManager.pageIndex = 50 * 1024 * 1024;
        // Passed to setCorePoolSize. This is the only type given 1, while the view pagers use 2.
        themeManager.pageCount = 1;
        // Makes createDetailFetcher call setProgressEnabled(true). No other builder sets loading.
        themeManager.loading = true;
        return createDetailFetcher(themeManager);
    }

    /**
     * 网络壁纸详情ViewPage图片所需Fetcher
     */
    private ImageFetcher createWallpaperViewPageFetcher(FragmentManager fragmentManager) {
        Resources res = mContext.getResources();
        // Same sizing, placeholder and pool setting as the theme view-page builder, under a
        // separate cache name.
        int containerWidth = res.getDisplayMetrics().widthPixels;
        int containerHeight = res.getDimensionPixelSize(R.dimen.viewpager_image_height);
        Drawable previewDrawable = res.getDrawable(R.drawable.preview_default_theme_viewpager);
        Bitmap previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        int proviewSize = containerWidth * containerHeight * 4;
        int count = 3;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getWallpaperViewPage perSize(KB) " + (proviewSize / 1024)
                + " count " + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        themeManager.themeName = WALLPAPER_ONLINE_VIEWPAGER_KEY;
        themeManager.fragmentManager = fragmentManager;
        themeManager.pageCount = 2;
        return createDetailFetcher(themeManager);
    }

    private ImageFetcher createLocalLiveWallpaperFetcher(FragmentManager fragmentManager) {
        Resources res = mContext.getResources();
        int containerWidth = res.getDisplayMetrics().widthPixels;
        int containerHeight = res.getDisplayMetrics().heightPixels;
        Drawable previewDrawable = res.getDrawable(R.drawable.preview_default_theme_detail);
        Bitmap previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        int proviewSize = containerWidth * containerHeight * 4;
        // A count of 1 means the memory cache is sized for a single full-screen bitmap.
        int count = 1;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getLocalLiveWallpaperImageFetcher perSize(KB) "
                + (proviewSize / 1024) + " count " + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        // The prefix key is used whole as the cache name, trailing underscore included, and
        // nothing is appended here.
        themeManager.themeName = LIVE_WALLPAPER_LOCAL_PREVIEW_PREFIX_KEY;
        themeManager.fragmentManager = fragmentManager;
        themeManager.visible = false;
        // Makes createFetcher call isLiveWallpaperImage(true). visible is also false, so this type
        // gets no fade-in.
        themeManager.changed = true;
        return createFetcher(themeManager);
    }

    private ImageFetcher createNetLiveWallpaperFetcher(FragmentManager fragmentManager) {
        Resources res = mContext.getResources();
        // Same full-screen, single-image sizing as the local live-wallpaper preview. It goes
        // through createDetailFetcher, though, so changed is never forwarded.
        int containerWidth = res.getDisplayMetrics().widthPixels;
        int containerHeight = res.getDisplayMetrics().heightPixels;
        Drawable previewDrawable = res.getDrawable(R.drawable.preview_default_theme_detail);
        Bitmap previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        int proviewSize = containerWidth * containerHeight * 4;
        int count = 1;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getNetLiveWallpaperImageFetcher perSize(KB) "
                + (proviewSize / 1024) + " count " + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        themeManager.themeName = LIVE_WALLPAPER_NET_PREVIEW_KEY;
        themeManager.fragmentManager = fragmentManager;
        return createDetailFetcher(themeManager);
    }

    private ImageFetcher createLocalLiveWallpaperThumbnailFetcher(FragmentManager fragmentManager) {
        Resources res = mContext.getResources();
        // Shares the wallpaper thumbnail dimensions and placeholder with a count of 20. It goes
        // through createFetcher with changed set, so isLiveWallpaperImage(true) is applied.
        int containerWidth = res.getDimensionPixelSize(R.dimen.image_preview_width_wallpaper_thumbnail);
        int containerHeight = res
                .getDimensionPixelSize(R.dimen.image_preview_height_wallpaper_thumbnail);
        Drawable previewDrawable = res
                .getDrawable(R.drawable.preview_default_local_wallpaper_thumbnail);
        Bitmap previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        int proviewSize = containerWidth * containerHeight * 4;
        int count = 20;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getLocalLiveWallpaperThumbnailImageFetcher perSize(KB) "
                + (proviewSize / 1024) + " count " + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        themeManager.themeName = LIVE_WALLPAPER_LOCAL_PREVIEW_THUMBNAIL_KEY;
        themeManager.fragmentManager = fragmentManager;
        themeManager.changed = true;
        return createFetcher(themeManager);
    }

    private ImageFetcher createNetLiveWallpaperThumbnailFetcher(FragmentManager fragmentManager) {
        Resources res = mContext.getResources();
        // Sized from the live-wallpaper grid dimensions, with a cache for 14 images, and built
        // through createDetailFetcher.
        int containerWidth = res.getDimensionPixelSize(R.dimen.grid_live_wallpaper_width);
        int containerHeight = res.getDimensionPixelSize(R.dimen.grid_live_wallpaper_height);
        Drawable previewDrawable = res
                .getDrawable(R.drawable.preview_default_local_wallpaper_thumbnail);
        Bitmap previewBitmap = ((BitmapDrawable) previewDrawable).getBitmap();
        int proviewSize = containerWidth * containerHeight * 4;
        int count = 14;
        int allSize = proviewSize * count;
        LogUtil2.logDebug(TAG, "getNetLiveWallpaperThumbnailImageFetcher perSize(KB) "
                + (proviewSize / 1024) + " count " + count + " allSize(KB) " + (allSize / 1024));
        ThemeManagerBase themeManager = new ThemeManagerBase();
        themeManager.containerWidth = containerWidth;
        themeManager.containerHeight = containerHeight;
        themeManager.contentId = allSize;
        themeManager.previewBitmap = previewBitmap;
        themeManager.themeName = NET_LIVE_WALLPAPER_PREVIEW_THUMBNAIL_KEY;
        themeManager.fragmentManager = fragmentManager;
        return createDetailFetcher(themeManager);
    }

    /**
     * 打印仍未释放的Fetcher
     */
    public void releaseAll() {
        // Only logs the id and name of each fetcher still in the map. Nothing is closed or
        // removed, so calling it has no effect on state.
        synchronized (this) {
            LogUtil2.logDebug(TAG, "releaseImageFetcher size " + fetchers.size());
            if (fetchers.size() != 0) {
                int len = fetchers.size();
                for (int i = 0; i < len; i++) {
                    // keyAt walks stored entries in key order. Only ids that were created and not
                    // yet removed by releaseFetcher show up.
                    int key = fetchers.keyAt(i);
                    LogUtil2.logDebug(TAG, "remain imageFetcher type " + key + " name:" + FETCHER_NAMES.get(key));
                }
            }
        }
    }

    /**
     * 根据id获取当前的Fetcher,不存在时创建,id就是相应的Fetcher的Type
     * 
     * @param id
     * @param fragmentManager
     */
    public ImageFetcher getFetcher(int id, FragmentManager fragmentManager) {
        // Lookup and creation happen under one lock, so two threads asking for the same id get the
        // same instance.
        synchronized (this) {
            LogUtil2.logDebug(TAG, "getImageFetcher " + id + " Name " + FETCHER_NAMES.get(id));
            // On a hit, the fragmentManager argument is ignored. The cache keeps the
            // FragmentManager from the call that created the fetcher.
            ImageFetcher fetcher = (ImageFetcher) fetchers.get(id);
            if (fetcher != null) {
                // Marks an existing fetcher as in use again, including one that releaseFetcher
                // closed but kept because its reference count was not zero.
                fetcher.setUsingFlag(true);
            } else {
                switch (id) {
                    case LOCAL_THEME_THUMBNAIL_TYPE:
                        fetcher = createLocalThemeThumbnailFetcher(fragmentManager);
                        break;
                    case LOCAL_THEME_DETAIL_TYPE:
                        fetcher = createLocalThemeDetailFetcher(fragmentManager);
                        break;
                    case NET_THEME_THUMBNAIL_TYPE:
                        fetcher = createNetThemeThumbnailFetcher(fragmentManager);
                        break;
                    case NET_THEME_DETAIL_TYPE:
                        fetcher = createNetThemeDetailFetcher(fragmentManager);
                        break;
                    case LOCAL_WALLPAPER_THUMBNAIL_TYPE:
                        fetcher = createLocalWallpaperThumbnailFetcher(fragmentManager);
                        break;
                    case LOCAL_WALLPAPER_DETAIL_TYPE:
                        fetcher = createLocalWallpaperDetailFetcher(fragmentManager);
                        break;
                    case NET_WALLPAPER_AD_TYPE:
                        fetcher = createNetWallpaperAdFetcher(fragmentManager);
                        break;
                    case NET_WALLPAPER_DETAIL_TYPE:
                        fetcher = createNetWallpaperDetailFetcher(fragmentManager);
                        break;
                    case HORIZONTAL_FILL_TYPE:
                        fetcher = createHorizontalFillFetcher(fragmentManager);
                        break;
                    case THEME_VIEW_PAGE_TYPE:
                        fetcher = createThemeViewPageFetcher(fragmentManager);
                        break;
                    case WALLPAPER_VIEW_PAGE_TYPE:
                        fetcher = createWallpaperViewPageFetcher(fragmentManager);
                        break;
                    case NET_WALLPAPER_THUMBNAIL_TYPE:
                        fetcher = createNetWallpaperThumbnailFetcher(fragmentManager);
                        break;
                    case NET_THEME_SORT_TYPE:
                        fetcher = createThemeSortFetcher(fragmentManager);
                        break;
                    case NET_WALLPAPER_SORT_TYPE:
                        fetcher = createWallpaperSortFetcher(fragmentManager);
                        break;
                    case LIVE_WALLPAPER_LOCAL_PREVIEW_TYPE:
                        fetcher = createLocalLiveWallpaperFetcher(fragmentManager);
                        break;
                    case LIVE_WALLPAPER_NET_PREVIEW_TYPE:
                        fetcher = createNetLiveWallpaperFetcher(fragmentManager);
                        break;
                    case LIVE_WALLPAPER_LOCAL_PREVIEW_THUMBNAIL_TYPE:
                        fetcher = createLocalLiveWallpaperThumbnailFetcher(fragmentManager);
                        break;
                    case NET_LIVE_WALLPAPER_PREVIEW_THUMBNAIL_TYPE:
                        fetcher = createNetLiveWallpaperThumbnailFetcher(fragmentManager);
                        break;
                    default:
                        // Thrown before anything is stored, so the map is unchanged for an unknown
                        // id.
                        throw new IllegalArgumentException("Type Is Not Support!");
                }
                // The flag is set and the entry stored only after a builder returns. If a builder
                // throws, the id stays absent and the next call tries again.
                fetcher.setUsingFlag(true);
                fetchers.put(id, fetcher);
            }
            return fetcher;
        }
    }

    /**
     * 释放当前的Fetcher
     * 
     * @param id
     */
    public void releaseFetcher(int id) {
        synchronized (this) {
            // An id with no stored fetcher only produces a log line.
            ImageFetcher imageFetcher = (ImageFetcher) fetchers.get(id);
            LogUtil2.logDebug(TAG, "size " + fetchers.size() + " name " + FETCHER_NAMES.get(id)
                    + " imageFetcher " + imageFetcher);
            if (imageFetcher != null) {
                // Clears the using flag and closes the fetcher before reading its reference count.
                // The entry is removed only when getNumRefs returns 0; otherwise the instance
                // stays mapped and the next getFetcher hands it back.
                imageFetcher.setUsingFlag(false);
                imageFetcher.close();
                int refs = imageFetcher.getNumRefs();
                LogUtil2.logDebug(TAG, "removeImageFetcher refs " + refs);
                if (refs == 0) {
                    fetchers.remove(id);
                }
            }
        }
    }

    /**
     * Stores the Context every builder reads. Call it before the first getFetcher that creates a
     * fetcher. Fetchers already in the map keep whatever they were built with.
     */
    public void init(Context context) {
        mContext = context;
    }
    
}
