/*
 * Static helpers for a launcher. They decode, resize, dim, mask and shadow icon bitmaps, report
 * usage events, read and write preference flags, check network state, cache screen metrics and
 * hold the current theme style and version strings. Most bitmap work draws through one static
 * Canvas, and every method that rebinds it first synchronizes on it. Icon and thumbnail sizes and
 * the shadow and dim paints start unset (-1) and are filled lazily by initDimensions on the first
 * drawToIconBitmap, applyDimEffect or ensureIconSize call; drawShadow throws if it runs before
 * that. Event reporting flows from the small set/send helpers into reportStatistic or a direct
 * fill of the shared statisticsParams map, then into sendStatistics, which creates the statistics
 * server on first use.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;

import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.obtatec.deploy.CarefreeConfigure;
import com.obtatec.module.statistics.IStatistics;
import com.obtatec.module.statistics.StatisticsFactory;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Holds only static state and static methods; the shared canvas, the cached icon sizes, the
 * statistics map and the theme strings are process-wide, so every caller sees the same values.
 */
public final class BitmapUtils {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ALTERNATE = 1;

    /**
     * Metrics object shared by getScreenLongSide, getScreenShortSide and getDensity2; whichever of
     * them runs first stores the resources' metrics here and the others reuse it.
     */
    private static DisplayMetrics displayMetrics;
    /**
     * Initial value of themeStyle and the value isClassicTheme compares against, so the classic
     * style holds until setThemeStyle is called.
     */
    private static final String defaultThemeStyle = "classic";

    private static final String TAG = "Launcher.Utilities";

    static final String wallpaperTag = "wp";
    
    /**
     * gnzVersionV2 is the starting gnzVerName; isGnzV3 compares against gnzVersionV3 ignoring
     * case, so "v3" also counts as V3.
     */
    public static final String gnzVersionV2 = "V2";
    public static final String gnzVersionV3 = "V3";
    
    /**
     * Event ids from here down are passed as the id argument of reportStatistic or sendStatistics,
     * and reportStatistic also uses the id as the single map key.
     */
    public static final String preinstallStatId = "preinstall";
    
    public static final String clickStatId = "click";
    
    public static final String downloadStatId = "download";
    
    public static final String downloadSuccessStatId = "download-success";
    
    public static final String installStatId = "install";
    
    public static final String removeStatId = "remove";
    
    public static final String screenCycleStatId = "screen-cycle";
    
    public static final String lockScreenStatId = "lock-screen";
    
    public static final String clickResetStatId = "click-reset";
    
    public static final String clickResetContinueStatId = "click-reset-continue";
    
    public static final String firstClickDefaultStatId = "first-click-default";
    
    public static final String timeClickDefaultStatId = "time-click-default";
    
    public static final String smartArrangeClickStatId = "smart-arrange-click";
    
    public static final String folderAppInOutStatId = "folder-app-in-out";
    
    public static final String themeCheckStatId = "theme-check";
    
    public static final String preUseThemeStatId = "pre-use-theme";
    
    public static final String preUseThemeTimeStatId = "pre-use-theme-time";
    
    public static final String menuThemeClickStatId = "menu-theme-click";
    
    public static final String screenSettingsThemeCheckStatId = "screen-settings-theme-check";
    
    public static final String menuQuestionnaireClickStatId = "menu-questionnaire-click";
    
    public static final String touchEffectStatId = "touch-effect";
    
    public static final String desktopChangeClickStatId = "desktop-change-click";
    
    public static final String mainMenuChangeClickStatId = "main-menu-change-click";
    
    public static final String pluginClickStatId = "plugin_click";
    
    public static final String clickedPluginNameStatId = "clicked_plugin_name";
    
    public static final String clickedPreShortcutNameStatId = "clicked-pre-shortcut-name";
    
    public static final String preShortcutClickStatId = "pre-shortcut-click";
    
    public static final String preDownloadCancelStatId = "pre-download-cancel";
    
    public static final String preDownloadConfirmStatId = "pre-download-confirm";
    
    public static final String airLauncherPackage="com.renrilin.launcher";
    
    public static final String clock2dStatId = "2d-clock";
    
    public static final String clock3dStatId = "3d-clock";
    
    public static final String weather3dStatId = "3d-weather";
    
    public static final String gestureToEditModeStatId = "gesture-to-edit-mode";
    
    /**
     * Key string only; no method in this class reads or writes it.
     */
    public static final String statisticsIdKey = "statisticsId";
    
    /**
     * Base of the value sent with every event; sendStatistics appends "-rom" or "-market" to it,
     * producing the same strings as the two constants below.
     */
    static final String amisystemTag = "amisystem";
    
    static final String amisystemRomTag = amisystemTag + "-rom";
    
    static final String amisystemMarketTag = amisystemTag + "-market";
    
    public static final String longClickStatId = "long-click";
    
    public static final String longClickIconStatId = "long-click-icon";
    
    public static final String clickAllAppsStatId = "click-allapps";
    
    public static final String previewStatId = "preview";
    
    public static final String createNewFolderStatId = "create-new-folder";
    
    public static final String moveToAnotherScreenStatId = "move-to-another-screen";
    
    public static final String screenIconsStatId = "screen-icons";
    
    public static final String moveDockIconStatId = "move-dock-icon";
    
    public static final String dockIconsStatId = "dock-icons";
    
    public static final String searchStatId = "search";
    
    public static final String abcIndexStatId = "abc-index";
    
    public static final String clickScreenMenuStatId = "click-screen-menu";
    
    public static final String screenMenuEditStatId = "screen-menu-edit";
    
    public static final String screenSettingsStatId = "screen-settings";
    
    public static final String systemSettingsStatId = "system-settings";
    
    public static final String themeWallpaperStatId = "theme-wallpaper";
    
    public static final String screenEffectStatId = "screen-effect";
    
    public static final String widgetNameStatId = "widget-name";
    
    public static final String defaultLauncherStatId = "default-launcher";
    
    public static final String defaultLauncherUseTimeStatId = "default-launcher-use-time";
    
    public static final String defaultLauncherStatusChangedStatId = "default-launcher-status-changed";
    
    public static final String settingDownNotificationOnStatId = "setting_down_notification_on";
    
    /**
     * The cleanup ids contain a space and are sent exactly as written, so any change alters the
     * event name seen downstream.
     */
    public static final String cleanupVacancyClickStatId = "cleanup vacancy_click";
    
    public static final String topCleanupVacancyClickStatId = "top_cleanup vacancy_click";
    
    public static final String bottomCleanupVacancyClickStatId = "bottom_cleanup vacancy_click";
    
    public static final String marketRedirectUrl = "http://mall.example/index/redirect?url_id=2432";
    
    public static final String preSetDefaultLauncherTimeKey = "pre_set_default_launcher_time";
    
    public static final String mvpMenuListKey = "mvp_menu_list";
    
    public static final String firstUseLauncherTimeKey = "first_use_launcher_time";
    
    public static final String themeDeployKey = "theme_deploy";
    
    public static final String clickFromKey = "click_from";
    
    /**
     * Filled by initDimensions from the label_padding dimension in pixels; stays 0 until that
     * first runs.
     */
    private static int labelPaddingPx;
    
    /**
     * Returns null on an IOException; on success the result is the themed icon produced by
     * createShortcutIcon, copied into an ARGB_4444 bitmap.
     */
    public static Bitmap loadAssetBitmap(Context context, String filename) {
        Bitmap bitmap = null;
        AssetManager assets = context.getAssets();
        InputStream is = null;
        try {
            is = assets.open(filename);
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDither = false;
            // Purgeable and input-shareable options let older platform versions drop the decoded
            // pixels under memory pressure and re-decode them later; newer versions ignore both
            // flags.
            opts.inPurgeable = true;
            opts.inInputShareable = true;

            final Bitmap rawBitmap = BitmapFactory.decodeStream(is, null, opts);
            // createShortcutIcon recycles rawBitmap when it returns a different bitmap, so
            // rawBitmap must not be used after this line.
            bitmap = createShortcutIcon(rawBitmap, context);
            // The copy is mutable (second argument true) and uses 16 bits per pixel, half of
            // ARGB_8888, at the cost of colour precision.
            Bitmap immutableBitmap = bitmap.copy(Bitmap.Config.ARGB_4444, true);
            // The themed bitmap is recycled once its pixels are copied, leaving the copy as the
            // only bitmap returned.
            bitmap.recycle();
            bitmap = immutableBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            DebugLog.g(TAG, "fail to decode bitmap from asset", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
        }
        return bitmap;
    }
    
    public static int spToPx(Context context, float sp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncation rounds half up for positive sizes: 15sp at scaledDensity
        // 1.5 is 22.5 + 0.5 = 23.0, so 23px.
        return (int) (sp * scale + 0.5f);
    }

    /**
     * Relies on thumbWidth and thumbHeight already holding real sizes from initDimensions; unlike
     * drawToIconBitmap, this method does not trigger that setup itself.
     */
    static Bitmap cropToThumbnail(Bitmap image, Context context) {
        final int thumbWidth = BitmapUtils.thumbWidth;
        final int thumbHeight = BitmapUtils.thumbHeight;
        final int origWidth = image.getWidth();
        final int origHeight = image.getHeight();

        Bitmap thumbnail = image;
        // When both sides exceed the thumbnail, a centred crop is taken: a 200x150 image with a
        // 96x96 thumbnail starts at ((200-96)/2, (150-96)/2) = (52, 27).
        if (origWidth > thumbWidth && origHeight > thumbHeight) {
            thumbnail = Bitmap.createBitmap(
                    image,
                    (origWidth - thumbWidth) / 2,
                    (origHeight - thumbHeight) / 2,
                    thumbWidth,
                    thumbHeight);
        } else if (origWidth != thumbWidth || origHeight != thumbHeight) {
            final Resources res = context.getResources();
            thumbnail = drawToIconBitmap(new BitmapDrawable(res, image), context);
        }
        return thumbnail;
    }

    /**
     * Output takes the source's size and config; the mask is centred, so a 100x100 source with an
     * 80x80 mask places the mask at (10, 10).
     */
    public static Bitmap compositeBitmap(Bitmap source, Bitmap mask, Bitmap.Config config) {
        final int width = source.getWidth();
        final int height = source.getHeight();
        // Every method that rebinds sharedCanvas locks on it, because a second thread calling
        // setBitmap mid-draw would redirect this drawing into its bitmap.
        synchronized (sharedCanvas) {
            final Canvas canvas = sharedCanvas;
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            final Bitmap composited = Bitmap.createBitmap(width, height, config);
            canvas.setBitmap(composited);

            // draw source image
            canvas.drawBitmap(source, 0f, 0f, paint);

            // draw mask
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(
                    mask,
                    (width - mask.getWidth()) / 2,
                    (height - mask.getHeight()) / 2,
                    paint);

            // Detaching the bitmap keeps the shared canvas from holding a reference to the
            // returned bitmap between calls.
            canvas.setBitmap(null);
            return composited;
        }
    }

    /**
     * Fits the drawable inside the icon size, keeping its aspect ratio when it must shrink and its
     * native size when it is smaller on both sides, then centres it on a new thumbnail-sized
     * ARGB_8888 bitmap.
     */
    static Bitmap drawToIconBitmap(Drawable drawable, Context context) {
        synchronized (sharedCanvas) {
            if (iconWidth == -1) {
                initDimensions(context);
            }

            int width = iconWidth;
            int height = iconHeight;

            // A PaintDrawable reports its intrinsic size only once one is set, so it is given the
            // full icon size and ends up filling the icon.
            if (drawable instanceof PaintDrawable) {
                PaintDrawable painter = (PaintDrawable) drawable;
                painter.setIntrinsicWidth(width);
                painter.setIntrinsicHeight(height);
            } else if (drawable instanceof BitmapDrawable) {
                // Ensure the bitmap has a density.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // A bitmap without a density would report its raw pixel size; giving the drawable
                // the display's density makes its intrinsic size follow the screen density before
                // the size tests below.
                if (bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int sourceWidth = drawable.getIntrinsicWidth();
            int sourceHeight = drawable.getIntrinsicHeight();

            // Drawables that report no intrinsic size (values of 0 or less) skip the fitting and
            // are drawn at the full icon size.
            if (sourceWidth > 0 && sourceHeight > 0) {
                // There are intrinsic sizes.
                if (width < sourceWidth || height < sourceHeight) {
                    // It's too big, scale it down.
                    float ratio = (float) sourceWidth / sourceHeight;
                    // With a 96x96 icon and a 192x128 source the ratio is 1.5, so height becomes
                    // 96 / 1.5 = 64 and the drawing is 96x64; a square source that is too large
                    // falls through both branches and is drawn at 96x96.
                    if (sourceWidth > sourceHeight) {
                        height = (int) (width / ratio);
                    } else if (sourceHeight > sourceWidth) {
                        width = (int) (height * ratio);
                    }
                } else if (sourceWidth < width && sourceHeight < height) {
                    // It's small, use the size they gave us.
                    width = sourceWidth;
                    height = sourceHeight;
                }
            }

            final int thumbWidth = BitmapUtils.thumbWidth;
            final int thumbHeight = BitmapUtils.thumbHeight;
            // The result always has the thumbnail size, whatever width and height the fitting
            // chose; initDimensions sets thumbnail and icon sizes equal.
            final Bitmap thumb = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas = sharedCanvas;
            canvas.setBitmap(thumb);

            int x = (thumbWidth - width) / 2;
            int y = (thumbHeight - height) / 2;
            // The drawable's bounds are saved and restored so the caller's drawable is left as it
            // was; tempRect is static, so this relies on holding the sharedCanvas lock.
            tempRect.set(drawable.getBounds());
            drawable.setBounds(x, y, x + width, y + height);
            drawable.draw(canvas);
            drawable.setBounds(tempRect);
            canvas.setBitmap(null);
            return thumb;
        }
    }
    
    /**
     * Creates the statistics server on first use, then sends the event with value "amisystem-rom"
     * when GnUtils reports legacy theme support and "amisystem-market" otherwise.
     */
    public static void sendStatistics(Context context, Map statisticsParams, String id) {
        if (statisticsManager == null) {
            statisticsManager = StatisticsFactory.getStatisticsServer();
        }

        String value = amisystemTag;
        if (GnUtils.isLegacyThemeSupported()) {
            value += "-rom";
        } else {
            value += "-market";
        }

        statisticsManager.onEventForStatistics(context, id, value, statisticsParams);
    }
    
    public static void reportStatistic(Context context, String id, Object value) {
        // The shared map is emptied first, so any entries put in by an earlier caller are not sent
        // with this event.
        if (!statisticsParams.isEmpty()) {
            statisticsParams.clear();
        }
        // The event id doubles as the only key, so each event carries one entry such as
        // {"replace-suss-icon-name": title}.
        statisticsParams.put(id, value);
        
        sendStatistics(context, statisticsParams, id);
    }
    
    /**
     * Static, public and reused by every reporting method in this class; each of them clears and
     * refills it immediately before sending.
     */
    public static final Map statisticsParams = new HashMap();
    private static IStatistics statisticsManager;
    
    static final Object lock = new Object();
    
    /**
     * Draws the bitmap onto itself through a saturation matrix, so it must be mutable; a
     * saturation of 0 gives greyscale and 1 leaves the colours unchanged.
     */
    public static void desaturateBitmap(Bitmap bitmap, float saturaion) {
        //Give the original bitmap to the canvas so we modify it.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturaion);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(filter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    /**
     * Needs blurPaint, highlightPaint and shadowPaint, which initDimensions sets up, hence the
     * check that throws before any drawing if icon sizes are still unset.
     */
    static void drawShadow(Canvas canvas, int width, int height, boolean highlighted, Bitmap icon) {
        synchronized (sharedCanvas) {
            if (iconWidth == -1) {
                throw new RuntimeException("Assertion failed: Utilities not initialized");
            }

            // Clear the target canvas.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Draw mask into bmp.
            int[] offset = new int[2];
            // extractAlpha with a blur paint returns a mask larger than the icon; offset receives
            // where the mask's origin sits relative to the icon's, usually negative because the
            // blur spreads outward.
            Bitmap mask = icon.extractAlpha(blurPaint, offset);
            // The icon is centred in the target, and adding the offset lines the blurred halo up
            // around it; a 96px icon in a 120px target starts at x = 12.
            float x = (width - icon.getWidth()) / 2.0f;
            float y = (height - icon.getHeight()) / 2.0f;
            canvas.drawBitmap(mask, x + offset[0], y + offset[1], highlighted ? highlightPaint : shadowPaint);
            // The mask is a temporary bitmap made for this draw, so it is released as soon as it
            // has been drawn.
            mask.recycle();
        }
    }

    /**
     * A null stream is a no-op, and any Throwable from close is logged rather than thrown, so a
     * finally block calling this cannot replace an earlier exception.
     */
    private static void closeQuietly(FileInputStream fis) {
        if (fis == null) {
            return;
        }

        try {
            fis.close();
        } catch (Throwable t) {
            DebugLog.g(TAG, "fail to close", t);
        }
    }
    
    public static int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height, rounded up: ascent
        // -22.3 and descent 5.9 give 28.2, returned as 29.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    public static int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same half-up rounding as spToPx but with density rather than scaledDensity, so a user
        // font-scale setting does not affect it: 48dp at density 1.5 is 72.5, returned as 72.
        return (int) (dip * scale + 0.5);
    }

    /**
     * Returns null for a null source; the platform may hand back src itself when both scale
     * factors are 1, so callers should not recycle src without checking.
     */
    public static Bitmap scaleBitmap(Bitmap src, int dstWidth, int dstHeight) {
        if (src == null) {
            return null;
        }
        Matrix m = new Matrix();

        int imageWidth = src.getWidth();
        int imageHeight = src.getHeight();
        // Separate factors let the aspect ratio change: a 200x100 source scaled to 100x100 uses
        // scaleX 0.5 and scaleY 1.0.
        float scaleX = dstWidth / (imageWidth * 1.0f);
        float scaleY = dstHeight / (imageHeight * 1.0f);

        m.postScale(scaleX, scaleY);
        Bitmap newbmp = Bitmap.createBitmap(src, 0, 0, imageWidth, imageHeight, m, true);
        DebugLog.d(TAG, "big h= " + newbmp.getHeight() + ", w=" + newbmp.getWidth() + ", scaleW: "
                + scaleX + ", scaleH: " + scaleY);

        return newbmp;
    }

    /**
     * Output takes the mask's size; the source is drawn at the top-left without centring, so any
     * part of a larger source beyond the mask's size is cut off.
     */
    public static Bitmap maskBitmap(Bitmap source, Bitmap mask, Bitmap.Config config) {
        final int width = mask.getWidth();
        final int height = mask.getHeight();
        synchronized (sharedCanvas) {
            final Canvas canvas = sharedCanvas;
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            final Bitmap composited = Bitmap.createBitmap(width, height, config);
            canvas.setBitmap(composited);

            // draw source image
            canvas.drawBitmap(source, 0f, 0f, paint);

            // draw mask
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(mask, 0f, 0f, paint);

            canvas.setBitmap(null);
            return composited;
        }
    }

    /**
     * 把drawable转换成bitmap,指定宽和高
     * 
     * @param drawable
     * @param width
     * @param height
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // ARGB_4444 halves memory compared with ARGB_8888 but keeps only 4 bits per channel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        // The drawable's bounds are overwritten and not restored, so a drawable shared elsewhere
        // keeps this new size afterwards.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.setBitmap(null);
        // bitmap was created at width x height, so both factors evaluate to 1.0.
        float scaleX = bitmap.getWidth() / (width * 1.0f);
        float scaleY = bitmap.getHeight() / (height * 1.0f);
        Matrix m = new Matrix();
        m.postScale(scaleX, scaleY);
        Bitmap rc = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);

        bitmap.recycle();
        return rc;
    }

    /**
     * Same decoding flow as loadAssetBitmap but from a file path; a null path or any exception
     * during open, decode or theming yields null.
     */
    static Bitmap decodeFileBitmap(String path, Context context) {
        Bitmap iconBitmap = null;
        if (path != null) {
            FileInputStream fis = null;

            try {
                fis = new FileInputStream(path);
                // Decoding from the file descriptor leaves the stream open until the finally
                // block, which closes it on every path, including failures.
                FileDescriptor fd = fis.getFD();

                final BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inDither = false;
                opts.inPurgeable = true;
                opts.inInputShareable = true;

                final Bitmap rawBitmap = BitmapFactory.decodeFileDescriptor(fd, null, opts);
                Bitmap bitmap = createShortcutIcon(rawBitmap, context);
                // The copy is a mutable ARGB_4444 bitmap, and the themed intermediate is recycled
                // once it is no longer needed.
                iconBitmap = bitmap.copy(Bitmap.Config.ARGB_4444, true);
                bitmap.recycle();
            } catch (Exception e) {
                DebugLog.g(TAG, "fail to decode bitmap", e);
            } finally {
                closeQuietly(fis);
            }
        }
        return iconBitmap;
    }

    /**
     * 是否是移动数据
     * 
     * @param context
     * @return true 否则false
     */
    public static boolean isMobileNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isOnline = false;
        // Only the active network is checked, so a device with both Wi-Fi and mobile data up
        // returns false when Wi-Fi is the active one.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.getState().equals(NetworkInfo.State.CONNECTED)
                && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            isOnline = true;
        }
        return isOnline;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks the Wi-Fi network directly rather than the active one, so it reports true
        // whenever Wi-Fi is connected, even if another network is active.
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isOnline = false;
        if (info != null && info.getState().equals(NetworkInfo.State.CONNECTED)) {
            isOnline = true;
        }
        return isOnline;
    }
    
    public static Bitmap getBubbleBitmap(Context context) {

        // The custom bubble picture path comes from shared preferences, with an empty string as
        // the default when none is stored.
        String bubblePic = CarefreeConfigure.getBubblePic(CarefreeConfigure.getSharedPreferences(context), "");
        
        Bitmap defaultScreenBubble = null;
        
        // A null path, an empty path and a path that fails to load all fall back to the built-in
        // bubble resource.
        if(bubblePic == null)
        {
            defaultScreenBubble = getDefaultBubbleBitmap(context);
        }else if(bubblePic.isEmpty())
        {
            defaultScreenBubble = getDefaultBubbleBitmap(context);
        }else {
            
            defaultScreenBubble = ThemeManagerHelper.getInstance().loadBitmap(bubblePic);
            if(defaultScreenBubble == null)
            {
                defaultScreenBubble = getDefaultBubbleBitmap(context);
            }

        }

        return defaultScreenBubble;
    }
    
    public static Bitmap getDefaultBubbleBitmap(Context context){
        
        Drawable defaultScreenBubbleItem = context.getResources().getDrawable(R.drawable.screen_bubble_line);
        // The cast requires screen_bubble_line to load as a BitmapDrawable; any other drawable
        // type throws ClassCastException.
        return ((BitmapDrawable)defaultScreenBubbleItem).getBitmap();
        
    }
    
    /**
     * Each of these set-style event helpers reports a single count of 1 under its event id through
     * reportStatistic, which replaces whatever was in the shared map.
     */
    public static void setGestureToEditMode(Context context) {
        reportStatistic(context, gestureToEditModeStatId, 1);
    }
    
    public static void setSettingsMainMenuPattern(Context context) {
        // Several ids used here are declared further down the class; field order does not matter
        // for references made inside method bodies.
        reportStatistic(context, settingsMainMenuPatternStatId, 1);
    }
    
    public static void setAllAppsButtonLongClick(Context context) {
        reportStatistic(context, allAppsButtonLongClickStatId, 1);
    }
    
    public static void setSortsButtonClick(Context context) {
        reportStatistic(context, sortsButtonClickStatId, 1);
    }
    
    public static void setFarToNearTimeSorts(Context context) {
        reportStatistic(context, farToNearTimeSortsStatId, 1);
    }
    
    public static void setNearToFarTimeSorts(Context context) {
        reportStatistic(context, nearToFarTimeSortsStatId, 1);
    }
    
    public static void setUseFrequencySorts(Context context) {
        reportStatistic(context, useFrequencySortsStatId, 1);
    }
    
    public static void setAZSorts(Context context) {
        reportStatistic(context, azSortsStatId, 1);
    }
    
    public static void setClickSearch(Context context) {
        reportStatistic(context, clickSearchStatId, 1);
    }
    
    public static void setUpMenuOn(Context context) {
        reportStatistic(context, upMenuOnStatId, 1);
    }
    
    public static void setDownNotificationOn(Context context) {
        reportStatistic(context, downNotificationOnStatId, 1);
    }
    
    public static void setSettingDownNotificationOn(Context context) {
        reportStatistic(context, settingDownNotificationOnStatId, 1);
    }
    
    public static final String allowTrafficTipsStateKey = "allow_show_traffictips_state";
    
    public static final String userSmartArrangeStatusKey  = "user_smart_arrange_status";
    
    public static void setUserSmartArrangeStatus(Context context) {
        // Stores 1 to mark that the user has used smart arrange; nothing in this class stores any
        // other value for this key.
        GnUtils.putIntPref(context, userSmartArrangeStatusKey, 1);
    }
    
    public static int getUserSmartArrangeStatus(Context context) {
        // Returns 0 until setUserSmartArrangeStatus has stored a value.
        return GnUtils.getIntPref(context, userSmartArrangeStatusKey, 0);
    }
    
    /**
     * Used only as the fallback when no preference is stored; it starts true and
     * setAllowShowTrafficTips updates it together with the stored preference.
     */
    private static boolean trafficTipsAllowed = true;
    
    public static boolean isAllowShowTrafficTips(Context context) {
        return GnUtils.getBooleanPref(context, allowTrafficTipsStateKey, trafficTipsAllowed);
    }
    
    public static final String allowYourPageTrafficKey = "allow_show_yourpage_traffic";
    
    public static final String allowYourPageStateKey = "allow_show_yourpage_state";
    
    public static boolean isAllowShowYourPageTraffic(Context context) {
        // Defaults to true until setAllowShowYourPageTraffic stores a value.
        return GnUtils.getBooleanPref(context, allowYourPageTrafficKey, true);
    }
    
    public static boolean isDisabledFeature() {
        return false;
    }
    
    public static boolean isAllowShowYourPageState(Context context) {
        // Defaults to false until setAllowShowYourPageState stores a value.
        return GnUtils.getBooleanPref(context, allowYourPageStateKey, false);
    }

    /**
     * Callers run this inside the sharedCanvas lock, so the icon sizes and the shared paints are
     * set up once before any of them draws.
     */
    private static void initDimensions(Context context) {
        Resources resources = context.getResources();
        float densityFactor = context.getResources().getDisplayMetrics().density;

        // Icon and thumbnail are both square and equal, taken from app_icon_normal_size, so
        // drawToIconBitmap's output matches what ensureIconSize checks for.
        iconWidth = iconHeight = (int) resources.getDimension(R.dimen.app_icon_normal_size);
        thumbWidth = thumbHeight = iconWidth;

        // The blur radius scales with density: at density 2.0 it is 5 * 2 = 10px.
        blurPaint.setMaskFilter(new BlurMaskFilter(5 * densityFactor, BlurMaskFilter.Blur.NORMAL));
        
        highlightPaint.setColor(0xFFFFC300);

        shadowPaint.setColor(0xFFFF8E00);
        
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0.2 leaves a fifth of the colour, and alpha 0x88 (136 of 255) makes dimmed
        // icons a little over half opaque.
        matrix.setSaturation(0.2f);

        dimPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
        dimPaint.setAlpha(0x88);
        
        labelPaddingPx = resources.getDimensionPixelSize(R.dimen.label_padding);
    }
    
    //考虑横竖屏幕转换情况
    private static int cachedScreenWidth = -1;
    private static int cachedScreenHeight = -1;

    /**
     * Picks heightPixels in portrait and widthPixels otherwise, so the same physical long side is
     * returned whichever orientation the first call sees: a 1080x1920 portrait screen reports 1920
     * in both.
     */
    public static int getScreenLongSide(Context context) {
        if (cachedScreenHeight == -1) {
            if (displayMetrics == null) {
                displayMetrics = new DisplayMetrics();
                displayMetrics = context.getResources().getDisplayMetrics();
            }
            if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                cachedScreenHeight = displayMetrics.heightPixels;
            }
            else{
                cachedScreenHeight = displayMetrics.widthPixels;
            }
        }
        return cachedScreenHeight;
    }
    
    /**
     * Mirror of getScreenLongSide, choosing widthPixels in portrait and heightPixels otherwise, so
     * it yields the short side.
     */
    public static int getScreenShortSide(Context context) {
        if (cachedScreenWidth == -1) {
            if (displayMetrics == null) {
                displayMetrics = new DisplayMetrics();
                displayMetrics = context.getResources().getDisplayMetrics();
            }
            if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                cachedScreenWidth = displayMetrics.widthPixels;
            }
            else{
                cachedScreenWidth = displayMetrics.heightPixels;
            }
        }
        return cachedScreenWidth;
    }
    private static float cachedDensity = -1;
    /**
     * Cached after the first call, so a later change to the display's density is not seen.
     */
    public static float getDensity2(Context context) {
        if (cachedDensity == -1) {
            if (displayMetrics == null) {
                displayMetrics = context.getResources().getDisplayMetrics();
            }
            cachedDensity = displayMetrics.density;
        }
        return cachedDensity;
    }
    //判断网络连接
    public static boolean isNetworkConnected(Context context){      
        ConnectivityManager cm =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);      
         // A device with no mobile radio gets null here, which is then treated the same as not
         // connected.
         NetworkInfo net = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
         NetworkInfo.State mModile = net !=null?net.getState():null;  
         net = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);        
         NetworkInfo.State mWifi = net !=null?net.getState():null;  
         // True when either the mobile or the Wi-Fi network is connected, whichever is active.
         return  (mModile != null && mModile == NetworkInfo.State.CONNECTED) ||         
                 (mWifi != null && mWifi == NetworkInfo.State.CONNECTED);   
         }

    /**
     * Returns a new ARGB_8888 copy at the icon's own size, drawn through dimPaint so it is
     * desaturated and semi-transparent; the input bitmap is left untouched.
     */
    static Bitmap applyDimEffect(Bitmap icon, Context context) {
        synchronized (sharedCanvas) {
            if (iconWidth == -1) {
                initDimensions(context);
            }

            final Bitmap dim =
                Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = sharedCanvas;
            canvas.setBitmap(dim);
            canvas.drawBitmap(icon, 0f, 0f, dimPaint);
            canvas.setBitmap(null);
            return dim;
        }
    }
    
    static Bitmap ensureIconSize(Bitmap icon, Context context) {
        synchronized (sharedCanvas) {
            if (iconWidth == -1) {
                initDimensions(context);
            }

            // Only an exact icon-size match is returned as the same instance; anything else is
            // redrawn into a new thumbnail-sized bitmap.
            if (icon.getWidth() != iconWidth || icon.getHeight() != iconHeight) {
                final Resources res = context.getResources();
                // drawToIconBitmap locks sharedCanvas again; Java monitors are reentrant, so the
                // nested lock on the same thread does not block.
                return drawToIconBitmap(new BitmapDrawable(res, icon), context);
            }

        }
        return icon;
    }

    /**
     * Passes the bitmap through the theme helper; when the theme returns a different bitmap, the
     * input is recycled, so callers must use only the returned bitmap afterwards.
     */
    public static Bitmap createShortcutIcon(Bitmap bitmap, Context context) {
        DebugLog.d(TAG, "infoFromShortcutIntent bitmap w=" + bitmap.getWidth() + ", h=" + bitmap.getHeight());
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        Bitmap newBp = ThemeManagerHelper.getInstance().getDrawableIcon(drawable);
        if (bitmap != newBp) {
            bitmap.recycle();
        }
        return newBp;
    }

    /**
     * Returns the smallest power of two not below n: n = 100 gives m = 50, its top bit 32, all
     * lower bits filled to 63, plus one is 64, which differs from 100 so it doubles to 128; n = 64
     * yields 64 exactly.
     */
    static int nextPowerOfTwo(int n) {
        int m = n >> 1;
        // The search starts at bit 27 of n >> 1, so the result holds for n up to 2^28; n = 1
        // returns 1 and n = 0 returns 2.
        int pot = 0x8000000;
        while (pot != 0 && (m & pot) == 0) {
            pot >>= 1;
        }

        while (pot != 0) {
            m |= pot;
            pot >>= 1;
        }

        m++;
        if (m != n) {
            m <<= 1;
        }
        return m;
    }

    /**
     * -1 marks the icon and thumbnail sizes as unset until initDimensions runs; drawShadow tests
     * iconWidth for this.
     */
    private static int iconWidth = -1;
    private static int iconHeight = -1;
    private static int thumbWidth = -1;
    private static int thumbHeight = -1;
    private static final Paint blurPaint = new Paint();
    private static final Paint highlightPaint = new Paint();
    private static final Paint shadowPaint = new Paint();
    private static final Paint dimPaint = new Paint();
    private static final Rect tempRect = new Rect();
    /**
     * Besides being the drawing surface, this object is the lock that serialises all use of it and
     * of tempRect and the shared paints.
     */
    private static final Canvas sharedCanvas = new Canvas();
    public static int[] rgbColors;
    public static int rgbColorIndex;
    static {
        // The draw filter clears dithering and turns on bitmap filtering for every draw on the
        // shared canvas, so scaled icons are smoothed.
        sharedCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
        rgbColors = new int[] {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
        rgbColorIndex = 0;
    }
    
    /**
     * Starts as the classic style and gnzVerName as V2 until the setters below replace them.
     */
    private static String themeStyle = defaultThemeStyle;
    private static String gnzVerName = gnzVersionV2;
    
    public static void setThemeStyle(String mGnzStyle) {
        BitmapUtils.themeStyle = mGnzStyle;
        DebugLog.d(TAG, "setThemeStyle sGnzStyle: " + BitmapUtils.themeStyle);
    }
    
    public static String getThemeStyle() {
        return themeStyle;
    }
    
    public static boolean isThemeStyle(String mGnzStyle) {
        // Case-sensitive, unlike isGnzV3.
        return themeStyle.equals(mGnzStyle);
    }
    
    public static boolean isClassicTheme() {
        // Called on the constant, so it returns false instead of throwing when themeStyle has been
        // set to null.
        return defaultThemeStyle.equals(themeStyle);
    }
    
    public static void setGnzVerName(String mGnzVerName) {
        DebugLog.d(TAG, "setGnzVerName sGnzVerName: " + mGnzVerName);
        BitmapUtils.gnzVerName = mGnzVerName;
    }
    
    public static String getGnzVerName() {
        return gnzVerName;
    }
    
    public static boolean isGnzV3() {
        return gnzVersionV3.equalsIgnoreCase(gnzVerName);
    }
    
    static int randomId() {
        // Seeded from the current time in milliseconds, so two calls within the same millisecond
        // return the same id; values range from 0 to 0xFFFFFF.
        Random rand = new Random(System.currentTimeMillis());
        return rand.nextInt(0x1000000);
    }
    
    public static Bitmap getIndicatorBitmap(Context context, int type) {
        Bitmap indicatorBitmap = null;
        Resources resources = context.getResources();
        Drawable indicatorDrawable = null;
        
        // Type 0 selects the top settings menu image and type 1 the down notification image; any
        // other type returns null.
        if (type == 0) {
            indicatorDrawable = (BitmapDrawable) resources.getDrawable(R.drawable.top_setting_menu);
        } else if (type == 1) {
            indicatorDrawable = (BitmapDrawable) resources.getDrawable(R.drawable.down_notification);
        }
        
        if (indicatorDrawable != null) {
            indicatorBitmap = ((BitmapDrawable)indicatorDrawable).getBitmap();
        }
        
        return indicatorBitmap;
    }
    
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        // Returns -1 if the app's own package cannot be found; getVersionName returns null in the
        // same case.
        int versionCode = -1;
        try {
           PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),0);
           versionCode = packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
     }
    
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        String versionName = null;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),0);
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
     }
    
    public static void sendMainMenuIconClick(Context context, ItemInfo info) {
        if (!statisticsParams.isEmpty()) {
            statisticsParams.clear();
        }

        // Unlike reportStatistic, this event carries two entries, a count of 1 and the clicked
        // item's title, sent under the click id.
        statisticsParams.put(mainMenuIconClickStatId, 1);
        
        statisticsParams.put(mainMenuClickedIconNameStatId, info.title);
        sendStatistics(context, statisticsParams, mainMenuIconClickStatId);
    }
    
    public static final String mainMenuClickedIconNameStatId = "main-menu-clicked-icon-name";
    
    public static final String mainMenuIconClickStatId = "main-menu-icon-click";
    
    public static final String desktopClickedIconNameStatId = "desktop-clicked-icon-name";
    
    public static final String desktopIconClickStatId = "desktop-icon-click";
    
    public static final String settingsMainMenuPatternStatId = "settings-main-menu-pattern";
    
    public static final String settingsToChooseLandscapeStatId = "settings-to-choose-landscape";
    
    public static final String settingsToChoosePortraitStatId = "settings-to-choose-portrait";
    
    public static final String allAppsButtonLongClickStatId = "allapps-button-long-click";
    
    public static final String allAppsToChooseLandscapeStatId = "allapps-to-choose-landscape";
    
    public static final String allAppsToChoosePortraitStatId = "allapps-to-choose-portrait";
    
    public static final String replaceIconStatId = "replace-icon";
    
    public static final String replaceIconNameStatId = "replace-icon-name";
    
    public static final String replaceSussIconNameStatId = "replace-suss-icon-name";
    
    public static final String sortsButtonClickStatId = "sorts-button-click";
    
    public static final String farToNearTimeSortsStatId = "far-to-near-time-sorts";
    
    public static final String nearToFarTimeSortsStatId = "near-to-far-time-sorts";
    
    public static final String useFrequencySortsStatId = "use-frequency-sorts";
    
    public static final String azSortsStatId = "A-Z-sorts";
    
    public static final String shakeDetectorActionStatId = "shake-detector-action";
    
    public static final String clickSearchStatId = "click-search";
    
    public static final String menuWpClickStatId = "menu-wp-click";
    
    public static final String menuContactUsStatId = "menu-contact-us";
    
    public static final String upMenuOnStatId = "up_menu_on";
    
    public static final String downNotificationOnStatId = "down_notification_on";
    
    /**
     * Same two-entry pattern as sendMainMenuIconClick, keyed for desktop icons.
     */
    public static void sendDesktopIconClick(Context context, ItemInfo info) {
        if (!statisticsParams.isEmpty()) {
            statisticsParams.clear();
        }
        
        statisticsParams.put(desktopIconClickStatId, 1);
        
        statisticsParams.put(desktopClickedIconNameStatId, info.title);
        sendStatistics(context, statisticsParams, desktopIconClickStatId);
    }
    
    public static void setAllowShowTrafficTips(Context context, boolean isAllowed) {
        // Updating the in-memory fallback as well as the preference keeps isAllowShowTrafficTips
        // consistent with the latest choice within this process.
        trafficTipsAllowed = isAllowed;
        GnUtils.putBooleanPref(context, allowTrafficTipsStateKey, isAllowed);
    }
    
    public static void setAllowShowYourPageTraffic(Context context, boolean isAllowed) {
        GnUtils.putBooleanPref(context, allowYourPageTrafficKey, isAllowed);
    }
    
    public static void setAllowShowYourPageState(Context context, boolean isAllowed) {
        GnUtils.putBooleanPref(context, allowYourPageStateKey, isAllowed);
    }
    
    /**
     * Sends a count of 1 together with the item's title under the replace-icon id, using the same
     * two-entry pattern.
     */
    public static void sendReplaceIconClick(Context context, ItemInfo info) {
        if (!statisticsParams.isEmpty()) {
            statisticsParams.clear();
        }
        
        statisticsParams.put(replaceIconStatId, 1);
        
        statisticsParams.put(replaceIconNameStatId, info.title);
        sendStatistics(context, statisticsParams, replaceIconStatId);
    }
    
    public static void sendReplaceSussIconName(Context context, ItemInfo info) {
        reportStatistic(context, replaceSussIconNameStatId, info.title);
    }
    
    public static void setThemeDeploy(Context context, boolean isMonolayer) {
        // The event value is "Monolayer" for true and "Doublelayer" for false.
        String param = isMonolayer ? "Monolayer" : "Doublelayer";
        reportStatistic(context, themeDeployKey, param);
    }
    
    // orientationType: 1 = from settings, 2 = from all apps; orientation: 0 = landscape, 1 = portrait
    public static void sendChooseOrientation(Context context, int orientationType, int orientation) {
        // Only the listed pairs report anything: (1, 0) sends the settings-landscape event, (2, 1)
        // the all-apps-portrait event, and any other type or orientation value sends nothing.
        switch (orientationType) {
        case 1:
            if (orientation == 0) {
                reportStatistic(context, settingsToChooseLandscapeStatId, 1);
                
            } else if (orientation == 1) {
                reportStatistic(context, settingsToChoosePortraitStatId, 1);
            }
            break;
            
        case 2:
            if (orientation == 0) {
                reportStatistic(context, allAppsToChooseLandscapeStatId, 1);
                
            } else if (orientation == 1) {
                reportStatistic(context, allAppsToChoosePortraitStatId, 1);
            }
            break;
            
        default:
            break;
        }
    }


    // The device's desktop style: a double desktop (pages and app drawer) unless its build says "no".
    public static boolean isDoubleDesktop() {
        // The comparison is exact and case-sensitive, so any value other than "yes", including
        // "YES", means not double.
        return SystemProperties.get("ro.gn.launcher.doubledesktop", "yes").equals("yes");
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isFullFeatureMode() {
        // Full-feature mode follows the system property read by isDoubleDesktop.
        return isDoubleDesktop();
    }

    public static boolean isPageAnimationEnabled() {
        return true;
    }

    public static boolean isUnlockAnimationEnabled() {
        return true;
    }

    public static boolean isRestrictedMode() {
        return false;
    }

    // The build's channel: the Google Play build is the overseas one.
    public static boolean isOverseaVersion() {
        return "googleplay".equals(com.obtatec.config.LauncherConfig.CHANNEL_SOURCE);
    }

    public static boolean isPreInstallDisabled() {
        return false;
    }

    public static boolean isNetworkDisabled() {
        return false;
    }

    public static boolean isCustomIconAllowed() {
        return false;
    }

    public static boolean showAllShortcuts() {
        return false;
    }

    public static boolean useShortcutDialog() {
        return false;
    }

    // Multiplies the alpha of every pixel by alpha (0..1); the bitmap must be mutable.
    public static void setBitmapAlpha(Bitmap bitmap, float alpha) {
        Canvas canvas = new Canvas(bitmap);
        // The alpha goes into the top byte of a colour with zero RGB, and DST_IN scales each
        // pixel's alpha by it: 0.5 gives 127, so 0x7F000000.
        canvas.drawColor(((int) (alpha * 255)) << 24, PorterDuff.Mode.DST_IN);
    }

    // The application icon of the package at icon size, or null if it is not installed.
    public static Bitmap loadPackageIcon(String packageName, Context context) {
        try {
            // drawToIconBitmap sets up the icon sizes if needed and returns a new thumbnail-sized
            // bitmap of the icon.
            return drawToIconBitmap(context.getPackageManager().getApplicationIcon(packageName), context);
        } catch (NameNotFoundException e) {
            return null;
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the platform's own dimension by name; when it is absent the identifier is 0 and
        // the height returned is 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    // Sizes stored for the 480x854 phone are scaled to this screen's height.
    public static int scaleForScreen(Context context, int size) {
        // Multiplying before dividing keeps precision, and integer division truncates: size 100 on
        // a 1920px-tall screen gives 192000 / 854 = 224.
        return size * Utilities.getScreenHeight(context) / 854;
    }

    // The user turned animations off (animator duration scale 0 in the developer settings).
    public static boolean isReduceMotion(Context context) {
        // The setting defaults to 1 when it has never been written, so only an explicit 0 counts
        // as reduced motion.
        return Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }

    // The view as drawn now, at its size; outRect gets the view's drawing rect.
    public static Bitmap getViewBitmap(View view, Rect outRect) {
        // The drawing rect includes the view's scroll offsets, and the translate below moves that
        // origin to (0, 0) so the visible content fills the bitmap.
        view.getDrawingRect(outRect);
        // A view not yet laid out has a zero-sized rect, and createBitmap rejects zero dimensions
        // by throwing.
        Bitmap bitmap = Bitmap.createBitmap(outRect.width(), outRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-outRect.left, -outRect.top);
        view.draw(canvas);
        return bitmap;
    }

    public static void onUninstallRequested(Context context, ItemInfo info) {
        // Reports the item's title under the remove event id, replacing whatever was in the shared
        // map.
        reportStatistic(context, removeStatId, info.title);
    }
}
