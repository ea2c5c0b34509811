/*
 * Static helpers for a home-screen launcher: they turn drawables and bitmaps into icon bitmaps of
 * one fixed size, compose and mask theme icons, read screen and network facts, and send usage
 * statistics events. Most icon methods share one Canvas, the paints and a bounds Rect, so they
 * lock on that Canvas, set up the icon sizes and paints on first use through initStatics, and
 * release the canvas target before returning. Statistics helpers refill one shared map and pass
 * it, with an event id and a label, to a lazily created statistics server. Screen size and density
 * are read once and then cached in static fields.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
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
import android.util.DisplayMetrics;

import com.renrilin.launcher.R;
import com.android.launcher2.theme.ThemeFrameworkManager;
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

public final class Utilities {
    private static final String TAG = "Launcher.Utilities";

    /**
     * Preference key names; the smart-arrange and traffic-tip keys are read and written through
     * GnUtils by the methods below.
     */
    public static final String PRE_SET_DEFAULT_LAUNCHER_TIME = "pre_set_default_launcher_time";
    public static final String USER_USED_SMART_ARRANGE = "user_smart_arrange_status";
    public static final String ALLOW_SHOW_TRAFFICTIPS_STATE = "allow_show_traffictips_state";

    /**
     * Display metrics shared by getScreenHeight, getScreenWidth and getDensity; whichever runs
     * first fills it from the context's resources.
     */
    private static DisplayMetrics sDm;
    /**
     * Theme icon size in pixels, filled by initStatics alongside the app icon size.
     */
    private static int sThemeAppIconSize;

    /**
     * The value -1 means initStatics has not run yet; the icon methods test sIconWidth for it
     * before drawing.
     */
    private static int sIconWidth = -1;
    private static int sIconHeight = -1;
    /**
     * initStatics sets the texture size equal to the icon size, so the output bitmaps are square
     * and as big as the icon.
     */
    private static int sIconTextureWidth = -1;
    private static int sIconTextureHeight = -1;

    /**
     * These paints get their blur filter, glow colors and disabled filter only in initStatics, so
     * they are unusable before it runs.
     */
    private static final Paint BLUR_PAINT = new Paint();
    private static final Paint GLOW_COLOR_PRESSED_PAINT = new Paint();
    private static final Paint GLOW_COLOR_FOCUSED_PAINT = new Paint();
    private static final Paint DISABLED_PAINT = new Paint();
    /**
     * Holds a drawable's bounds while createIconBitmap draws it at other bounds, so the caller's
     * bounds are put back afterwards.
     */
    private static final Rect OLD_BOUNDS = new Rect();
    /**
     * One Canvas reused by all icon drawing; every user locks on it and sets its bitmap to null
     * when finished so it keeps no reference to the output.
     */
    private static final Canvas CANVAS = new Canvas();

    /**
     * Portrait width and height, cached on the first call and never recomputed, so later rotations
     * do not change them.
     */
    private static int sScreenWidth = -1;
    private static int sScreenHeight = -1;

    private static float sDensity = -1.0f;

    /**
     * Theme style and version name; setThemeStyle and setGnzVerName replace them, and the is*
     * checks compare against them.
     */
    private static String sGnzStyle = "classic";
    private static String sGnzVerName = "V2";

	/**
	 * One map reused by every statistics call: each caller clears it, puts its entries, then sends
	 * it, so only the latest event's entries are ever in it.
	 */
	public static final Map<String, Object> sAmiSystemStatisticsMap = new HashMap<String, Object>();
    static final Object S_LOCK = new Object();
    private static IStatistics sStatisticsServer;
    static {
        // clear the dither flag and turn on bitmap filtering.
        CANVAS.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * Stores 1 under the smart-arrange key; getUserSmartArrangeStatus reads 0 until this has been
     * called once.
     */
    public static void saveUserSmartArrayStatus(Context context) {
        GnUtils.putIntPref(context,
                USER_USED_SMART_ARRANGE, 1);
    }

    public static int getUserSmartArrangeStatus(Context context) {
        return GnUtils.getIntPref(context,
                USER_USED_SMART_ARRANGE, 0);
    }

    private static boolean sAllowShowTrafficTips = true;

    /**
     * Updates the in-memory flag as well as the preference, so within this process the getter's
     * fallback default matches the last saved choice.
     */
    public static void saveAllowShowTrafficTipState(Context context,
            boolean allow) {
        sAllowShowTrafficTips = allow;
        GnUtils.putBooleanPref(context,
                ALLOW_SHOW_TRAFFICTIPS_STATE, allow);
    }

    /**
     * The stored preference wins; the static flag, true at start, is used only when nothing has
     * been saved yet.
     */
    public static boolean getAllowShowTrafficTipState(Context context) {
        return GnUtils.getBooleanPref(context,
                ALLOW_SHOW_TRAFFICTIPS_STATE, sAllowShowTrafficTips);
    }

    /**
     * Reads the texture size directly, without the lazy initStatics step the other icon methods
     * take, so those sizes must already be set by an earlier icon call.
     */
    static Bitmap createIconBitmap(Bitmap bmp, Context context) {
        int textureWidth = sIconTextureWidth;
        int textureHeight = sIconTextureHeight;
        int sourceWidth = bmp.getWidth();
        int sourceHeight = bmp.getHeight();
        // Cropping happens only when both sides are larger; for example a 64x64 source with a
        // 48x48 texture is cut from (8, 8) to a 48x48 center. A source larger on one side only,
        // such as 64x40, goes through the drawable path instead, which scales it.
        if (sourceWidth > textureWidth && sourceHeight > textureHeight) {
            // Source is bigger than the texture, crop it by center
            bmp = Bitmap.createBitmap(bmp, (sourceWidth - textureWidth) / 2,
                    (sourceHeight - textureHeight) / 2, textureWidth, textureHeight);
        } else if (sourceWidth != textureWidth || sourceHeight != textureHeight) {
            // Source is smaller than the texture, draw it in the center
            Resources resources = context.getResources();
            // The drawable overload scales and centers the bitmap into a fresh texture-sized
            // bitmap; a source already exactly texture-sized is returned as given.
            bmp = createIconBitmap(new BitmapDrawable(resources, bmp), context);
        }
        return bmp;
    }

    /**
     * Returns an ARGB_8888 bitmap of the icon texture size with the icon
     * drawn centered in it.
     */
    static Bitmap createIconBitmap(Drawable icon, Context context) {
        // Holding the Canvas lock also guards OLD_BOUNDS and the one-time initStatics setup
        // against other threads.
        synchronized (CANVAS) {
            if (sIconWidth == -1) {
                initStatics(context);
            }

            int width = sIconWidth;
            int height = sIconHeight;

            // PaintDrawable has no intrinsic size of its own, so it is given the icon size, which
            // makes it fill the whole target below.
            if (icon instanceof PaintDrawable) {
                PaintDrawable painter = (PaintDrawable) icon;
                painter.setIntrinsicWidth(width);
                painter.setIntrinsicHeight(height);
            } else if (icon instanceof BitmapDrawable) {
                // Ensure the bitmap has a density.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // A bitmap without density would report its raw pixel size; setting the display's
                // density makes getIntrinsicWidth and getIntrinsicHeight scale it to the screen.
                if (bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();
            // Drawables with no intrinsic size (zero or negative) skip this block and are
            // stretched to the full icon size.
            if (sourceWidth > 0 && sourceHeight > 0) {
                // There are intrinsic sizes.
                if (width < sourceWidth || height < sourceHeight) {
                    // It's too big, scale it down.
                    final float ratio = (float) sourceWidth / sourceHeight;
                    // Keeps the aspect ratio by shrinking the shorter side. With a 48 icon size, a
                    // 96x48 source has ratio 2, so height becomes 48 / 2 = 24 and the icon is
                    // drawn 48x24; a 40x60 source gives width (int) (48 * 0.667) = 32. A square
                    // source takes neither branch and stays 48x48.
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

            // no intrinsic size --> use default size
            int textureWidth = sIconTextureWidth;
            int textureHeight = sIconTextureHeight;

            final Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight,
                    Bitmap.Config.ARGB_8888);
            final Canvas canvas = CANVAS;
            canvas.setBitmap(bitmap);

            // Centers the drawn size in the texture; a 30x20 icon in a 48x48 texture goes at left
            // 9, top 14, and a 48x24 icon at left 0, top 12.
            final int left = (textureWidth - width) / 2;
            final int top = (textureHeight - height) / 2;

            OLD_BOUNDS.set(icon.getBounds());
            icon.setBounds(left, top, left+width, top+height);
            icon.draw(canvas);
            // Restores the caller's bounds, since drawables may be shared and their bounds are
            // otherwise left changed by this call.
            icon.setBounds(OLD_BOUNDS);
            canvas.setBitmap(null);

            return bitmap;
        }
    }

    /**
     * Renders the drawable at width x height into an ARGB_4444 bitmap. Because that bitmap is
     * already width x height, both scale factors come out as 1, so the matrix copy produces a
     * bitmap of the same size, and the first bitmap is recycled before returning.
     */
    public static Bitmap creatTargetSizeBitmp(Drawable icon, int width, int height) {
        Bitmap oldBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas();
        canvas.setBitmap(oldBitmap);
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        canvas.setBitmap(null);

        float scaleWidth = ((float) oldBitmap.getWidth()) / width;
        float scaleHeight = ((float) oldBitmap.getHeight()) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbitamp = Bitmap.createBitmap(oldBitmap, 0, 0, width, height, matrix, true);
        oldBitmap.recycle();
        return newbitamp;
    }

    static void drawSelectedAllAppsBitmap(Canvas dest, int destWidth, int destHeight,
            boolean pressed, Bitmap src) {
        // The blur and glow paints are set only by initStatics, so calling this before any icon
        // has been created throws instead of drawing with empty paints.
        synchronized (CANVAS) {
            if (sIconWidth == -1) {
                // We can't have gotten to here without src being initialized, which is initialized
                // in the same spot. So assert that this is true, but don't do anything.
                throw new RuntimeException("Assertion failed: Utilities not initialized");
            }

            dest.drawColor(0, PorterDuff.Mode.CLEAR);
            int[] xy = new int[2];
            // extractAlpha with the blur paint returns a blurred alpha mask that can extend past
            // the source, and writes its offset into xy, usually negative by the blur reach.
            Bitmap mask = src.extractAlpha(BLUR_PAINT, xy);
            // Centers src in the destination, then shifts by the mask offset so the glow surrounds
            // the icon; for example a 48 px icon in a 64 px cell starts at 8.0.
            float px = (destWidth - src.getWidth()) / 2.0f;
            float py = (destHeight - src.getHeight()) / 2.0f;
            dest.drawBitmap(mask,
                    px + xy[0], py + xy[1], pressed ? GLOW_COLOR_PRESSED_PAINT : GLOW_COLOR_FOCUSED_PAINT);
            mask.recycle();
        }
    }

    static final String AMISYSTEM_EVENT_LABEL = "amisystem";
    static final String AMISYSTEM_EVENT_LABEL_ROM = AMISYSTEM_EVENT_LABEL + "-rom";
    static final String AMISYSTEM_EVENT_LABEL_MARKET = AMISYSTEM_EVENT_LABEL + "-market";
	
	/**
	 * Fetches the statistics server once and keeps it for later calls. The label is the base label
	 * plus "-rom" when GnUtils reports legacy theme support, else plus "-market".
	 */
	public static void executeAmiSystemStatistics(Context ctx, Map<String, Object> map,
            String eventId) {
        if (sStatisticsServer == null) {
            sStatisticsServer = StatisticsFactory.getStatisticsServer();
        }
        String eventLabel = GnUtils.isLegacyThemeSupported() ? AMISYSTEM_EVENT_LABEL_ROM
                : AMISYSTEM_EVENT_LABEL_MARKET;
        sStatisticsServer.onEventForStatistics(ctx, eventId, eventLabel, map);
    }

    /**
     * Bitmaps already of the icon size are returned unchanged; any other size is redrawn through
     * createIconBitmap, giving a new texture-sized bitmap.
     */
    static Bitmap resampleIconBitmap(Bitmap bitmap, Context context) {
        synchronized (CANVAS) {
            if (sIconWidth == -1) {
                initStatics(context);
            }

            if (bitmap.getWidth() != sIconWidth || bitmap.getHeight() != sIconHeight) {
                Resources resources = context.getResources();
                bitmap = createIconBitmap(new BitmapDrawable(resources, bitmap), context);
            }
            return bitmap;
        }
    }

    /**
     * Returns a new bitmap of the same size drawn with DISABLED_PAINT, which initStatics sets to
     * low saturation and partial alpha; the input bitmap is not changed.
     */
    static Bitmap drawDisabledBitmap(Bitmap bitmap, Context context) {
        synchronized (CANVAS) {
            if (sIconWidth == -1) {
                initStatics(context);
            }
            final Bitmap disabled = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            final Canvas canvas = CANVAS;
            canvas.setBitmap(disabled);

            canvas.drawBitmap(bitmap, 0.0f, 0.0f, DISABLED_PAINT);

            canvas.setBitmap(null);

            return disabled;
        }
    }

    /**
     * Draws the shade and then the content centered on top of it, keeping
     * only the parts of the content that lie over the shade.
     */
    public static Bitmap getComposeBitmap(Bitmap shadeBitmap, Bitmap contentBitmap,
            Bitmap.Config config) {
        synchronized (CANVAS) {
        // The output takes the shade's size and config; with a 60x60 shade and a 48x48 content,
        // the content is drawn at (6, 6).
        int targetW = shadeBitmap.getWidth();
        int targetH = shadeBitmap.getHeight();
        final Canvas canvas = CANVAS;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap bitmap = Bitmap.createBitmap(targetW, targetH, config);
        canvas.setBitmap(bitmap);
        canvas.drawBitmap(shadeBitmap, 0.0f, 0.0f, paint);
        // SRC_ATOP draws the content only where the shade already has alpha and keeps the shade
        // elsewhere, so the content is cut to the shade's outline.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        int left = (targetW - contentBitmap.getWidth()) / 2;
        int top = (targetH - contentBitmap.getHeight()) / 2;
        canvas.drawBitmap(contentBitmap, left, top, paint);
        canvas.setBitmap(null);
        return bitmap;
        }
    }

    /**
     * Cuts the content to the shape of the shade, using the content's size.
     */
    public static Bitmap getPruningBitmap(Bitmap shadeBitmap, Bitmap contentBitmap,
            Bitmap.Config config) {
        synchronized (CANVAS) {
        // The output takes the content's size, and the shade is drawn at the origin without
        // scaling, so only the overlapping part of the shade shapes the result.
        int targetW = contentBitmap.getWidth();
        int targetH = contentBitmap.getHeight();
        final Canvas canvas = CANVAS;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap bitmap = Bitmap.createBitmap(targetW, targetH, config);
        canvas.setBitmap(bitmap);
        canvas.drawBitmap(shadeBitmap, 0.0f, 0.0f, paint);
        // SRC_IN keeps the content's colors only where the shade has pixels and drops the shade's
        // own colors, so the result is the content masked by the shade.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(contentBitmap, 0.0f, 0.0f, paint);
        canvas.setBitmap(null);
        return bitmap;
        }
    }

    /**
     * Run once, from the first icon method call that sees sIconWidth at -1, while holding the
     * Canvas lock; it sets the icon and texture sizes from the same dimension resource and
     * configures the shared paints.
     */
    private static void initStatics(Context context) {
        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        final float density = metrics.density;

        sIconWidth = sIconHeight = (int) resources.getDimension(R.dimen.app_icon_size);
        sIconTextureWidth = sIconTextureHeight = sIconWidth;

        // The blur radius scales with screen density, e.g. 10 px at density 2.
        BLUR_PAINT.setMaskFilter(new BlurMaskFilter(5 * density, BlurMaskFilter.Blur.NORMAL));
        GLOW_COLOR_PRESSED_PAINT.setColor(0xffffc300);
        GLOW_COLOR_FOCUSED_PAINT.setColor(0xffff8e00);

        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.2f);
        DISABLED_PAINT.setColorFilter(new ColorMatrixColorFilter(cm));
        // Saturation 0.2 leaves a little color, and alpha 0x88 is 136 of 255, a bit over half
        // opacity.
        DISABLED_PAINT.setAlpha(0x88);

        sThemeAppIconSize = resources.getDimensionPixelSize(R.dimen.theme_app_icon_size);
    }

    /** Only works for positive numbers. */
    static int roundToPow2(int n) {
        int orig = n;
        n >>= 1;
        // The mask starts from a fixed high bit and moves down to the highest set bit of the
        // halved value.
        int mask = 0x8000000;
        while (mask != 0 && (n & mask) == 0) {
            mask >>= 1;
        }
        while (mask != 0) {
            n |= mask;
            mask >>= 1;
        }
        n += 1;
        if (n != orig) {
            n <<= 1;
        }
        return n;
    }

    static int generateRandomId() {
        // Returns a value from 0 to 2^24 - 1, i.e. up to 16777215, from a new generator seeded
        // with the current time.
        return new Random(System.currentTimeMillis()).nextInt(1 << 24);
    }

    /**
     * Computed once: in portrait it takes the display height, otherwise the display width, so the
     * cached value is always the portrait height whatever the orientation at the first call.
     */
    public static int getScreenHeight(Context context) {
        if (sScreenHeight == -1) {
            if (sDm == null) {
                sDm = new DisplayMetrics();
                sDm = context.getResources().getDisplayMetrics();
            }
            // Always report the height of the portrait orientation.
            if (context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                sScreenHeight = sDm.heightPixels;
            } else {
                sScreenHeight = sDm.widthPixels;
            }
        }
        return sScreenHeight;
    }

    /**
     * Mirror of getScreenHeight for width: in landscape the display height is taken, so the cached
     * value is the portrait width.
     */
    public static int getScreenWidth(Context context) {
        if (sScreenWidth == -1) {
            if (sDm == null) {
                sDm = new DisplayMetrics();
                sDm = context.getResources().getDisplayMetrics();
            }
            // Always report the width of the portrait orientation.
            if (context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                sScreenWidth = sDm.widthPixels;
            } else {
                sScreenWidth = sDm.heightPixels;
            }
        }
        return sScreenWidth;
    }

    /**
     * Density from the shared display metrics, cached after the first call; -1 marks it as not
     * read yet.
     */
    public static float getDensity(Context context) {
        if (sDensity == -1.0f) {
            if (sDm == null) {
                sDm = context.getResources().getDisplayMetrics();
            }
            sDensity = sDm.density;
        }
        return sDensity;
    }

    /**
     * Ascent is negative in font metrics, so descent minus ascent is the full line height; e.g.
     * ascent -11.1 and descent 2.9 give ceil(14.0) = 14.
     */
    public static int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept: a 100x50 bitmap with a 200x200
     * target uses scaleW 2.0 and scaleH 4.0. A null bitmap returns null.
     */
    public static Bitmap big(Bitmap bitmap, int targetW, int targetH) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        int realW = bitmap.getWidth();
        int realH = bitmap.getHeight();
        float scaleW = targetW * 1.0f / realW;
        float scaleH = targetH * 1.0f / realH;
        matrix.postScale(scaleW, scaleH);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, realW, realH, matrix, true);
        DebugLog.d(TAG, "big h= " + resizeBmp.getHeight() + ", w=" + resizeBmp.getWidth()
                + ", scaleW: " + scaleW + ", scaleH: " + scaleH);
        return resizeBmp;
    }

    /**
     * Checks the mobile and then the Wi-Fi network by type, whether or not either is the active
     * network; true if either reports CONNECTED, and a null info for a type counts as not
     * connected.
     */
    public static boolean hasNetworkInfo(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetInfo != null) {
            NetworkInfo.State mobile = mobileNetInfo.getState();
            if (mobile == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        NetworkInfo wifiNetInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetInfo != null) {
            NetworkInfo.State wifi = wifiNetInfo.getState();
            if (wifi == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike hasNetworkInfo, looks only at the active network, so it is true only when that
     * network is mobile and connected; no active network gives false.
     */
    public static boolean checkMobileNetworkInfo(Context context) {
        ConnectivityManager connectManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectManager.getActiveNetworkInfo();
        return info != null && info.getState().equals(NetworkInfo.State.CONNECTED)
                && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * True when the Wi-Fi network info exists and its state is CONNECTED, whether or not Wi-Fi is
     * the active network.
     */
    public static boolean checkWifiInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.getState().equals(NetworkInfo.State.CONNECTED);
    }

    /**
     * Decodes the file, passes it through the theme via resizeBitmapFromTheme, and returns a
     * mutable ARGB_4444 copy. Any exception thrown in the block is logged and turned into null,
     * and the stream is closed in every case.
     */
    static Bitmap decodeBitmap(String filePath, Context context) {
        if (filePath == null) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            FileDescriptor fd = fis.getFD();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDither = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, opts);
            bitmap = resizeBitmapFromTheme(bitmap, context);
            // The copy is a separate bitmap, so the themed intermediate can be recycled at once.
            Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_4444, true);
            bitmap.recycle();
            return newBitmap;
        } catch (Exception e) {
            DebugLog.d(TAG, "fail to decode bitmap", e);
        } finally {
            closeSilently(fis);
        }
        return null;
    }

    /**
     * Closing errors are only logged, so a failed close never replaces the method's result.
     */
    private static void closeSilently(FileInputStream fis) {
        if (fis != null) {
            try {
                fis.close();
            } catch (Throwable t) {
                DebugLog.d(TAG, "fail to close", t);
            }
        }
    }

    /**
     * Hands the bitmap to the theme manager to be processed as an icon. When it returns a
     * different bitmap, the input is recycled, so callers must only use the returned bitmap
     * afterwards.
     */
    public static Bitmap resizeBitmapFromTheme(Bitmap bitmap, Context context) {
        DebugLog.d(TAG, "infoFromShortcutIntent bitmap w=" + bitmap.getWidth()
                + ", h=" + bitmap.getHeight());
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        Bitmap icon = ThemeFrameworkManager.getSingleInstance().processIcon(drawable);
        if (bitmap != icon) {
            bitmap.recycle();
        }
        return icon;
    }

    /**
     * Event ids and map keys passed to the statistics helpers below; changing a string changes
     * what the statistics server receives.
     */
    public static final String STATISTICS_ID = "statisticsId";
    public static final String STATISTICS_CHANGE_PACKAGENAME = "com.renrilin.launcher";

    // PreInstall begin.
    public static final String STATISTICS_PREVIEW = "preview";
    public static final String STATISTICS_DOWNLOAD_PREINSTALL = "download";
    public static final String STATISTICS_REMOVE_PREINSTALL = "remove";
    public static final String STATISTICS_DOWNLOAD_SUCCESS_PREINSTALL = "download-success";
    public static final String STATISTICS_INSTALL_SUCCESS_PREINSTALL = "install";
    public static final String STATISTICS_CLICK_PREINSTALL = "click";

    /**
     * Label for pre-install events, separate from the base label that executeAmiSystemStatistics
     * picks.
     */
    public static final String PREINSTALL_EVENT_LABEL = "preinstall";

    public static final String STATISTICS_PRE_SHORTCUT_CLICK = "pre-shortcut-click";
    public static final String STATISTICS_PRE_DOWNLOAD_CONFIRM = "pre-download-confirm";
    public static final String STATISTICS_PRE_DOWNLOAD_CANCEL = "pre-download-cancel";

    public static final String STATISTICS_CLICKED_PLUGIN_NAME = "clicked_plugin_name";

    public static final String STATISTICS_CLICKED_PRE_SHORTCUT_NAME = "clicked-pre-shortcut-name";
    public static final String STATISTICS_PLUGIN_CLICK = "plugin_click";

    // PreInstall end.

    public static final String STATISTICS_LOCK_SCREEN = "lock-screen";

    public static final String STATISTICS_A_Z_SORTS = "A-Z-sorts";
    public static final String STATISTICS_FAR_TO_NEAR_TIME_SORTS = "far-to-near-time-sorts";
    public static final String STATISTICS_NEAR_TO_FAR_TIME_SORTS = "near-to-far-time-sorts";
    public static final String STATISTICS_USE_FREQUENCY_SORTS = "use-frequency-sorts";
    public static final String STATISTICS_SORTS_BUTTON_CLICK = "sorts-button-click";
    public static final String STATISTICS_CREATE_NEW_FOLDER = "create-new-folder";
    public static final String STATISTICS_FOLDER_APP_IN_OUT = "folder-app-in-out";
    public static final String STATISTICS_SCALE_GESTURE_TO_EDIT_MODE = "gesture-to-edit-mode";
    public static final String STATISTICS_PRE_USE_THEME = "pre-use-theme";
    public static final String STATISTICS_PRE_USE_THEME_TIME = "pre-use-theme-time";
    public static final String STATISTICS_CLICK_SEARCH = "click-search";
    public static final String STATISTICS_SEARCH = "search";
    public static final String STATISTICS_CLICK_ALLAPPS = "click-allapps";

    public static final String STATISTICS_DESKTOP_EFFECT = "screen-effect";
    public static final String STATISTICS_TOUCH_EFFECT = "touch-effect";
    public static final String STATISTICS_DOCK_ICONS = "dock-icons";
    public static final String STATISTICS_ABC_INDEX = "abc-index";

    public static final String STATISTICS_FIRST_CLICK_DEFAULT = "first-click-default";
    public static final String STATISTICS_TIME_CLICK_DEFAULT = "time-click-default";

    public static final String STATISTICS_WORKSPACE_MENU_SCREEN_SETTINGS = "screen-settings";
    public static final String STATISTICS_WORKSPACE_MENU_SYSTEM_SETTINGS = "system-settings";
    public static final String STATISTICS_WORKSPACE_MENU_THEME_WALLPAPER = "theme-wallpaper";
    public static final String STATISTICS_WORKSPACE_CLICK_MENU = "click-screen-menu";
    public static final String STATISTICS_WORKSPACE_CYCLE = "screen-cycle";
    public static final String STATISTICS_WORKSPACE_ICONS = "screen-icons";
    public static final String STATISTICS_WORKSPACE_MENU_EDIT_MODE = "screen-menu-edit";
    public static final String STATISTICS_THEME_CHECK = "theme-check";
    public static final String STATISTICS_SCREEN_SETTINGS_THEME_CLICK = "screen-settings-theme-check";

    public static final String STATISTICS_SHAKE_DETECTOR_ACTION = "shake-detector-action";
    public static final String STATISTICS_SMART_ARRANGE_CLICK = "smart-arrange-click";
    public static final String STATISTICS_LONG_CLICK = "long-click";
    public static final String STATISTICS_LONG_CLICK_ICON = "long-click-icon";
    public static final String STATISTICS_MOVE_TO_ANOTHER_SCREEN = "move-to-another-screen";
    public static final String STATISTICS_MOVE_DOCK_ICON = "move-dock-icon";
    public static final String STATISTICS_REPLACE_ICON = "replace-icon";
    public static final String STATISTICS_REPLACE_ICON_NAME = "replace-icon-name";
    public static final String STATISTICS_REPLACE_SUCC_ICON_NAME = "replace-suss-icon-name";

    public static final String STATISTICS_CLICK_RESET = "click-reset";
    public static final String STATISTICS_CLICK_RESET_CONTINUE = "click-reset-continue";

    public static final String STATISTICS_DEFAULT_LAUNCHER = "default-launcher";
    public static final String STATISTICS_DEFAULT_LAUNCHER_USE_TIME = "default-launcher-use-time";
    public static final String STATISTICS_DEFAULT_LAUNCHER_STATUS_CHANGED = "default-launcher-status-changed";

    public static final String STATISTICS_DESKTOP_ICON_CLICK = "desktop-icon-click";
    public static final String STATISTICS_DESKTOP_CLICKED_ICON_NAME = "desktop-clicked-icon-name";

    public static final String STATISTICS_DESKTOP_CHANGE_CLICK = "desktop-change-click";
    public static final String STATISTICS_MAIN_MENU_CHANGE_CLICK = "main-menu-change-click";

    public static final String STATISTICS_MAIN_MENU_ICON_CLICK = "main-menu-icon-click";
    public static final String STATISTICS_MAIN_MENU_CLICKED_ICON_NAME = "main-menu-clicked-icon-name";

    public static final String STATISTICS_SETTINGS_MAIN_MENU_PATTERN = "settings-main-menu-pattern";

    public static final String STATISTICS_ALLAPPS_LONG_CLICK = "allapps-button-long-click";

    public static final String STATISTICS_ALLAPPS_TO_CHOOSE_LANDSCAPE = "allapps-to-choose-landscape";
    public static final String STATISTICS_ALLAPPS_TO_CHOOSE_PORTRAIT = "allapps-to-choose-portrait";
    public static final String STATISTICS_SETTINGS_TO_CHOOSE_LANDSCAPE = "settings-to-choose-landscape";
    public static final String STATISTICS_SETTINGS_TO_CHOOSE_PORTRAIT = "settings-to-choose-portrait";

    public static final String STATISTICS_GESTURE_UP_OPEN_MENU = "up_menu_on";
    public static final String STATISTICS_GESTURE_DOWN_OPEN_NOTIFICATION = "down_notification_on";
    public static final String STATISTICS_NOTIFICATION_SWITCH_CLICKED = "setting_down_notification_on";
    public static final String STATISTICS_MENU_THEME_CLICK = "menu-theme-click";
    public static final String STATISTICS_MENU_WP_CLICK = "menu-wp-click";
    public static final String STATISTICS_MENU_CONTACT_US = "menu-contact-us";
    public static final String STATISTICS_MENU_QUESTIONNAIRE_CLICK = "menu-questionnaire-click";

    public static final String STATISTICS_CLEANUP_VACANCY_CLICK = "cleanup vacancy_click";
    public static final String STATISTICS_CLEANUP_VACANCY_TOP_CLICK = "top_cleanup vacancy_click";
    public static final String STATISTICS_CLEANUP_VACANCY_BOTTOM_CLICK = "bottom_cleanup vacancy_click";

    public static final String STATISTICS_2D_CLOCK_NAME = "2d-clock";
    public static final String STATISTICS_3D_CLOCK_NAME = "3d-clock";
    public static final String STATISTICS_3D_WEATHER_NAME = "3d-weather";
    public static final String STATISTICS_ADD_WIDGET_NAME = "widget-name";

    /**
     * Values compared against sGnzStyle and sGnzVerName; the classic style is the default.
     */
    static final String GNZ_STYLE_WP = "wp";
    private static final String GNZ_STYLE_CLASSIC = "classic";

    public static final String GNZ_VER_NAME_V2 = "V2";
    public static final String GNZ_VER_NAME_V3 = "V3";

    public static final String STATISTICS_CLICK_EVENT_NAME = "click_from";

    /**
     * Accepted type values for getDefaultAppViewBg; any other value makes it return null.
     */
    public static final int DEFAULT_NEW_APP_VIEW_TYPE = 0;
    public static final int DEFAULT_HIDE_APP_VIEW_TYPE = 1;

    /**
     * Preference keys for the first launcher use time and the menu list, read and written
     * elsewhere.
     */
    public static final String FIRST_USE_LAUNCHER_TIME = "first_use_launcher_time";

    public static final String SHOW_MVP_MENU_LIST = "mvp_menu_list";


    public static int[] sColors = {
        0xffff0000, 0xff00ff00, 0xff0000ff
    };
    public static int sColorIndex = 0;

    /**
     * Redraws the bitmap onto itself through a saturation color filter, so the bitmap must be
     * mutable for the Canvas to accept it. A value of 0 gives grayscale and 1 leaves the colors as
     * they are.
     */
    public static void setBitmapColor(Bitmap bm, float f) {
        Bitmap bitmap = bm;
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(f);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(cf);
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    /**
     * Returns this package's version name, or null when the package manager cannot find the
     * package.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        String version = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel; e.g. 3 units at
     * scale 1.5 give 4.5 + 0.5 = 5.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Same rounding as sp2px, but with display density rather than the font-scaled density; 10 dp
     * at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, float dp) {
        float densityDpi = context.getResources().getDisplayMetrics().density;
        int px = (int) (densityDpi * dp + 0.5);
        return px;
    }

    /**
     * Uses the theme icon named in the stored configuration; a null or empty name, or a name the
     * theme manager returns no bitmap for, falls back to the default bubble drawable.
     */
    public static Bitmap getUpreadViewBg(Context context) {
        Bitmap bubbleBmp = null;
        SharedPreferences prefs = CarefreeConfigure.getSharedPreferences(context);
        String bubblePic = CarefreeConfigure.getBubblePic(prefs, "");
        if (bubblePic == null) {
            bubbleBmp = getDefaultUnreadViewBg(context);
        } else if (bubblePic.isEmpty()) {
            bubbleBmp = getDefaultUnreadViewBg(context);
        } else {
            bubbleBmp = ThemeFrameworkManager.getSingleInstance().getIcon(
                    bubblePic);
            if (bubbleBmp == null) {
                bubbleBmp = getDefaultUnreadViewBg(context);
            }
        }
        return bubbleBmp;
    }

    public static Bitmap getDefaultUnreadViewBg(Context context) {
        // Assumes the resource is a bitmap drawable; the returned bitmap belongs to that drawable
        // and is not a copy made here.
        return ((BitmapDrawable) context.getResources().getDrawable(R.drawable.gn_bubble)).getBitmap();
    }

    /**
     * Decodes a bitmap from the assets, processes it with the current theme
     * and returns an ARGB_4444 copy, or null if the asset can't be read.
     *
     * @param context
     * @param fileName
     * @return
     */
    public static Bitmap getBitmapFromAsset(Context context, String fileName) {
        AssetManager am = context.getAssets();
        InputStream iStream = null;
        Bitmap bitmap = null;
        try {
            iStream = am.open(fileName);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDither = false; // Disable Dithering mode
            opts.inPurgeable = true; // Tell to gc that whether it needs free
                                     // memory, the Bitmap can be cleared
            opts.inInputShareable = true; // Which kind of reference will be
                                          // used to recover the Bitmap data
                                          // after being clear, when it will be
                                          // used in the future
            bitmap = BitmapFactory.decodeStream(iStream, null, opts);
            // The themed result may be a new bitmap; resizeBitmapFromTheme then recycles the
            // decoded one, so only the returned value is used from here on.
            bitmap = resizeBitmapFromTheme(bitmap, context);
            Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_4444, true);
            bitmap.recycle();

            return newBitmap;

        } catch (IOException e) {
            e.printStackTrace();
            DebugLog.d(TAG, "fail to decode bitmap from asset", e);
        } finally {
            try {
                if (iStream != null) {
                    iStream.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Type 0 maps to the new-app drawable and type 1 to the hidden-app drawable; the result is
     * that drawable's own bitmap.
     */
    public static Bitmap getDefaultAppViewBg(Context context, int type) {
        Resources resource = context.getResources();
        Drawable drawable = null;
        if (type == DEFAULT_NEW_APP_VIEW_TYPE) {
            drawable = resource.getDrawable(R.drawable.new_app);
        } else if (type == DEFAULT_HIDE_APP_VIEW_TYPE) {
            drawable = resource.getDrawable(R.drawable.hide_app);
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        return bitmapDrawable != null ? bitmapDrawable.getBitmap() : null;
    }

	/**
	 * Replaces the shared map's contents with the single eventId entry and sends it with the same
	 * id. The same map instance is handed over on every call, so one event's entries do not carry
	 * into the next.
	 */
	public static void amiSystemStatistics(Context ctx, String eventId, Object anyValue) {
        if (!sAmiSystemStatisticsMap.isEmpty()) {
            sAmiSystemStatisticsMap.clear();
        }
        sAmiSystemStatisticsMap.put(eventId, anyValue);
        executeAmiSystemStatistics(ctx, sAmiSystemStatisticsMap, eventId);
    }

    public static String getGnzStyle() {
        return sGnzStyle;
    }

    /**
     * Accepts any string; isClassicGnzStyle is true only while it equals the classic value.
     */
    public static void setThemeStyle(String isWp) {
        sGnzStyle = isWp;
        DebugLog.d(TAG, "setThemeStyle sGnzStyle: " + sGnzStyle);
    }

    public static boolean isClassicGnzStyle() {
        return GNZ_STYLE_CLASSIC.equals(sGnzStyle);
    }

    /**
     * Compares with equals on the stored style, so a null argument yields false while a null
     * stored style throws.
     */
    public static boolean isSpecifySytle(String style) {
        return sGnzStyle.equals(style);
    }

    public static String getGnzVerName() {
        return sGnzVerName;
    }

    public static void setGnzVerName(String isV3) {
        DebugLog.d(TAG, "setGnzVerName sGnzVerName: " + isV3);
        sGnzVerName = isV3;
    }

    /**
     * Case-insensitive, so "v3" also counts as the V3 version.
     */
    public static boolean isV3Gnz() {
        return GNZ_VER_NAME_V3.equalsIgnoreCase(sGnzVerName);
    }

    public static void scaleGesturesToEidtStatistics(Context ctx) {
        amiSystemStatistics(ctx, STATISTICS_SCALE_GESTURE_TO_EDIT_MODE, 1);
    }

    /**
     * Sends two entries in one event: a click count of 1 and the item's title, under the
     * icon-click event id.
     */
    public static void mainMenuIconClickedStatistics(Context ctx, ItemInfo info) {
        if (!sAmiSystemStatisticsMap.isEmpty()) {
            sAmiSystemStatisticsMap.clear();
        }
        sAmiSystemStatisticsMap.put(STATISTICS_MAIN_MENU_ICON_CLICK, 1);
        sAmiSystemStatisticsMap.put(STATISTICS_MAIN_MENU_CLICKED_ICON_NAME, info.title);
        executeAmiSystemStatistics(ctx, sAmiSystemStatisticsMap, STATISTICS_MAIN_MENU_ICON_CLICK);
    }

    /**
     * Same pattern as the main-menu click, with the desktop event id and title key.
     */
    public static void desktopIconClickStatistics(Context ctx, ItemInfo info) {
        if (!sAmiSystemStatisticsMap.isEmpty()) {
            sAmiSystemStatisticsMap.clear();
        }
        sAmiSystemStatisticsMap.put(STATISTICS_DESKTOP_ICON_CLICK, 1);
        sAmiSystemStatisticsMap.put(STATISTICS_DESKTOP_CLICKED_ICON_NAME, info.title);
        executeAmiSystemStatistics(ctx, sAmiSystemStatisticsMap, STATISTICS_DESKTOP_ICON_CLICK);
    }

    public static void mainMenuPatternChooseFromSettings(Context ctx) {
        amiSystemStatistics(ctx, STATISTICS_SETTINGS_MAIN_MENU_PATTERN, 1);
    }

    public static void allAppsButtonLongClickStatistics(Context ctx) {
        amiSystemStatistics(ctx, STATISTICS_ALLAPPS_LONG_CLICK, 1);
    }

    // from: 1 = settings, 2 = all apps; toChoosed: 0 = landscape, 1 = portrait
    public static void mainMenuStyleChoosedStatistics(Context ctx, int from, int toChoosed) {
        // Any from or toChoosed value outside the listed codes sends no event.
        switch (from) {
            case 1:
                if (toChoosed == 0) {
                    amiSystemStatistics(ctx, STATISTICS_SETTINGS_TO_CHOOSE_LANDSCAPE, 1);
                } else if (toChoosed == 1) {
                    amiSystemStatistics(ctx, STATISTICS_SETTINGS_TO_CHOOSE_PORTRAIT, 1);
                }
                break;
            case 2:
                if (toChoosed == 0) {
                    amiSystemStatistics(ctx, STATISTICS_ALLAPPS_TO_CHOOSE_LANDSCAPE, 1);
                } else if (toChoosed == 1) {
                    amiSystemStatistics(ctx, STATISTICS_ALLAPPS_TO_CHOOSE_PORTRAIT, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records the replace-icon action together with the item title; the successful replacement is
     * sent separately by replaceIconSuccStatistics.
     */
    public static void replaceIconOptionStatistics(Context ctx, ItemInfo info) {
        if (!sAmiSystemStatisticsMap.isEmpty()) {
            sAmiSystemStatisticsMap.clear();
        }
        sAmiSystemStatisticsMap.put(STATISTICS_REPLACE_ICON, 1);
        sAmiSystemStatisticsMap.put(STATISTICS_REPLACE_ICON_NAME, info.title);
        executeAmiSystemStatistics(ctx, sAmiSystemStatisticsMap, STATISTICS_REPLACE_ICON);
    }

    public static void replaceIconSuccStatistics(Context ctx, ItemInfo info) {
        // Uses the success key as the event id, with the title as its only value.
        amiSystemStatistics(ctx, STATISTICS_REPLACE_SUCC_ICON_NAME, info.title);
    }

    public static void sortsButtonClickStatistics(Context ctx) {
        amiSystemStatistics(ctx, STATISTICS_SORTS_BUTTON_CLICK, 1);
    }

    public static void farToNearTimeSortsStatistics(Context ctx) {
        amiSystemStatistics(ctx, STATISTICS_FAR_TO_NEAR_TIME_SORTS, 1);
    }

    public static void nearToFarTimeSortsStatistics(Context ctx) {
        amiSystemStatistics(ctx, STATISTICS_NEAR_TO_FAR_TIME_SORTS, 1);

    }

    public static void useFrequencySortsStatistics(Context ctx) {
        amiSystemStatistics(ctx, STATISTICS_USE_FREQUENCY_SORTS, 1);

    }

    public static void letterSortsStatistics(Context ctx) {
        amiSystemStatistics(ctx, STATISTICS_A_Z_SORTS, 1);
    }

    public static void searchClickStatistics(Context ctx) {
        amiSystemStatistics(ctx, STATISTICS_CLICK_SEARCH, 1);
    }

    public static void upMenuOnStatistics(Context ctx) {
        amiSystemStatistics(ctx, STATISTICS_GESTURE_UP_OPEN_MENU, 1);
    }

    public static void downNotificationOn(Context ctx) {
        amiSystemStatistics(ctx, STATISTICS_GESTURE_DOWN_OPEN_NOTIFICATION, 1);
    }

    public static void settingDownNotificationOn(Context ctx) {
        amiSystemStatistics(ctx, STATISTICS_NOTIFICATION_SWITCH_CLICKED, 1);
    }

    public static final String THEME_DEPLOY = "theme_deploy";

    /**
     * True is reported as "Monolayer" and false as "Doublelayer" under the theme deploy key.
     */
    public static void themeDeployStatistics(Context ctx, boolean sign) {
        String o = sign ? "Monolayer" : "Doublelayer";
        amiSystemStatistics(ctx, THEME_DEPLOY, o);
    }
}
