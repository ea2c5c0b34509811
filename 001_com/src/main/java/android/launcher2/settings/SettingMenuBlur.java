/*
 * Captures the activity's decor view as a bitmap and layers it over the matching slice of the
 * system wallpaper; getBitmap then blurs the result. There are two ways to build the layered
 * image. getLauncherBitmap crops a bottom strip of height mBottombar from the drawing cache, gets
 * a same-sized wallpaper slice from getWallPaper, and stacks the two with bitmapMixed.
 * getNLauncherBitmap does the slicing and stacking in one canvas pass. Both read the screen size
 * from display metrics, treat a bar height of 0 as the full screen height, and pick the wallpaper
 * column from the page index nowScreen, falling back to the left edge when the wallpaper is too
 * narrow.
 */
package android.launcher2.settings;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

import com.obtatec.module.blur.Blur;

/**
 * Gets a bitmap from the dock and workspace and blurs it.
 */
public class SettingMenuBlur {

    public static final String TAG = "SettingMenuBlur";


    public Bitmap getLauncherBitmap(Activity activity, int mBottombar, int nowScreen) {
        int screenWidth;
        int screenHeight;

        DisplayMetrics dm;
        dm = activity.getResources().getDisplayMetrics();

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        View mViewWorkspace = activity.getWindow().getDecorView();
        mViewWorkspace.buildDrawingCache();
        mViewWorkspace.setDrawingCacheEnabled(true);
        // A bar height of 0 means the whole screen, so the crop below then starts at y = 0.
        if (mBottombar == 0) {
            mBottombar = screenHeight;
        }

        // Copies the bottom strip at full width; for example, screenHeight 1920 and mBottombar 300
        // copies rows 1620 to 1919.
        Bitmap mBitmapWorkspace = Bitmap.createBitmap(mViewWorkspace.getDrawingCache(),
                0, screenHeight - mBottombar, screenWidth, mBottombar);
        mViewWorkspace.destroyDrawingCache();

        //add wallpaper to bottombar
        Bitmap mBitmapWallPaper = getWallPaper(activity, mBottombar, nowScreen, screenWidth);

        // With a wallpaper slice, the strip is drawn over it and the uncombined strip is recycled.
        // When getWallPaper returns null, the plain strip is returned instead.
        if (null != mBitmapWallPaper) {
            Bitmap mBitmapMixed = bitmapMixed(mBitmapWallPaper, mBitmapWorkspace, screenWidth, mBottombar);
            if (mBitmapWorkspace != null && !mBitmapWorkspace.isRecycled()) {
                mBitmapWorkspace.recycle();
            }
            mBitmapWorkspace = mBitmapMixed;
        }
        return mBitmapWorkspace;
    }

    /**
     * Combines the wallpaper and the workspace into one bitmap.
     */
    private Bitmap getNLauncherBitmap(Activity activity, int mBottombar, int nowScreen) {
        int screenWidth; // device width
        int screenHeight; // device height

        DisplayMetrics dm;
        dm = activity.getResources().getDisplayMetrics();

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        View mViewWorkspace = activity.getWindow().getDecorView();
        mViewWorkspace.buildDrawingCache();
        mViewWorkspace.setDrawingCacheEnabled(true);
        if (mBottombar == 0) {
            mBottombar = screenHeight;
        }
        Bitmap mBitmapWorkspace = mViewWorkspace.getDrawingCache();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        Bitmap mBitmapWallPaper = ((BitmapDrawable) wallpaperDrawable).getBitmap();
        // The source rect covers the whole drawing cache, so the cache is scaled into the
        // bar-sized target rather than cropped.
        Rect mRectWorkspace = new Rect(0, 0, mBitmapWorkspace.getWidth(), mBitmapWorkspace.getHeight());
        Rect mRectTarget = new Rect(0, 0, screenWidth, mBottombar);
        Rect mRectWall = new Rect();
        Bitmap mBitmapNewWorkspace = null;
        if (null != mBitmapWallPaper) {
            // Clamps the slice to the wallpaper's own size, so the source rect never reaches past
            // its edges.
            int mTmpWallpaperHeight = mBottombar > mBitmapWallPaper.getHeight() ? mBitmapWallPaper.getHeight() : mBottombar;
            int mTmpWallpaperWidth = screenWidth > mBitmapWallPaper.getWidth() ? mBitmapWallPaper.getWidth() : screenWidth;
            // For example, with screenWidth 1080 and a wallpaper 2160 wide, nowScreen 1 gives 2 ×
            // 1080 = 2160 ≤ 2160, so columns 1080 to 2160 are used. nowScreen 2 would need 3240,
            // so it falls back to column 0.
            if ((nowScreen + 1) * screenWidth <= mBitmapWallPaper.getWidth()) { // available, get screen info
                // The top edge is |wallpaper height − bar height|, so the slice is taken from the
                // wallpaper's bottom rows.
                mRectWall.set(nowScreen * screenWidth, Math.abs(mBitmapWallPaper.getHeight()
                        - mBottombar), nowScreen * screenWidth + mTmpWallpaperWidth, Math.abs(mBitmapWallPaper.getHeight() - mBottombar) + mTmpWallpaperHeight);
            } else {
                mRectWall.set(0, Math.abs(mBitmapWallPaper.getHeight() - mBottombar), mTmpWallpaperWidth, Math.abs(mBitmapWallPaper.getHeight()
                        - mBottombar) + mTmpWallpaperHeight);
            }
            // The wallpaper is drawn first and the workspace over it, both stretched to the same
            // screenWidth × mBottombar target, so opaque workspace pixels hide the wallpaper.
            mBitmapNewWorkspace = Bitmap.createBitmap(screenWidth, mBottombar, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mBitmapNewWorkspace);
            canvas.drawBitmap(mBitmapWallPaper, mRectWall, mRectTarget, null);
            canvas.drawBitmap(mBitmapWorkspace, mRectWorkspace, mRectTarget,
                    null);
            canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            canvas.restore();
            if (mBitmapWorkspace != null && !mBitmapWorkspace.isRecycled()) {
                mBitmapWorkspace.recycle();
                mBitmapWorkspace = null;
            }
            mViewWorkspace.destroyDrawingCache();
            return mBitmapNewWorkspace;
        } else {
            // Without a wallpaper bitmap, the cache is returned as is when it already has the
            // target size. Otherwise its top-left screenWidth × mBottombar region is copied and
            // the cache is recycled.
            if (mBitmapWorkspace.getWidth() == screenWidth && mBitmapWorkspace.getHeight() == mBottombar) {
                mBitmapNewWorkspace = mBitmapWorkspace;
            } else {
                mBitmapNewWorkspace = Bitmap.createBitmap(mBitmapWorkspace, 0, 0, screenWidth, mBottombar);
                if (mBitmapWorkspace != null && !mBitmapWorkspace.isRecycled()) {
                    mBitmapWorkspace.recycle();
                    mBitmapWorkspace = null;
                }
                mViewWorkspace.destroyDrawingCache();
            }
            return mBitmapNewWorkspace;
        }

    }

    /**
     * Always passes a bar height of 0, so the full screen is captured, then hands it to the Blur
     * singleton with argument 4. The unblurred input is recycled, and only the blurred bitmap is
     * returned.
     */
    public Bitmap getBitmap(Activity activity, int nowScreen) {
        Bitmap bm = getNLauncherBitmap(activity, 0, nowScreen);
        Bitmap rBitmap = Blur.getInstance().process(bm, 4);
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
            bm = null;
        }
        return rBitmap;
    }

    /**
     * Returns the wallpaper's bottom strip for page nowScreen, with the requested size clamped to
     * the wallpaper. For example, a 1440 × 2560 wallpaper with width 1080, bar 300 and nowScreen 0
     * yields x 0, y 2260, size 1080 × 300. The parameters are reassigned only locally.
     */
    private Bitmap getWallPaper(Context context, int mBottombar, int nowScreen, int screenWidth) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        Bitmap bm = ((BitmapDrawable) wallpaperDrawable).getBitmap();

        if (null != bm) {
            mBottombar = mBottombar > bm.getHeight() ? bm.getHeight() : mBottombar;
            screenWidth = screenWidth > bm.getWidth() ? bm.getWidth() : screenWidth;

            if ((nowScreen + 1) * screenWidth <= bm.getWidth()) {
                bm = Bitmap.createBitmap(bm, nowScreen * screenWidth, Math.abs(bm.getHeight() - mBottombar), screenWidth, mBottombar);
            } else {
                bm = Bitmap.createBitmap(bm, 0, Math.abs(bm.getHeight() - mBottombar), screenWidth, mBottombar);
            }
        }
        return bm;
    }

    /**
     * Draws bitmap1 and then bitmap2 at the origin of a new w × h ARGB bitmap, so bitmap2 covers
     * bitmap1 wherever it is opaque. Anything beyond w × h is cut off.
     */
    private Bitmap bitmapMixed(Bitmap bitmap1, Bitmap bitmap2, int w, int h) {
        Bitmap newmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newmap);
        canvas.drawBitmap(bitmap1, 0, 0, null);
        canvas.drawBitmap(bitmap2, 0, 0, null);
        canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.restore();
        return newmap;
    }
}
