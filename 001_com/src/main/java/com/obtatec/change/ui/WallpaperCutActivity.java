/*
 * Lets the user crop an image and then either set it as the home-screen wallpaper, one screen or
 * two screens wide, or save it as a lock-screen picture. onCreate gets the image from an
 * ACTION_ATTACH_DATA intent or from WallpaperStore, decodes it scaled to the screen, and initViews
 * lays out the image and wires up the buttons. updateCropRect works out the crop frame from the
 * image view's laid-out size and sets mCropReady. apply needs mCropReady before it shows a
 * progress dialog and starts WallpaperCutLoadThread. saveCroppedBitmap maps the on-screen frame
 * back to bitmap pixels, writes the result for the current mWallpaperType, and posts
 * mFinishRunnable no sooner than 700 ms after apply began.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActivity;
import lorrotia.app.AmigoAlertDialog;
import lorrotia.widget.AmigoButton;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.framework.util.ChangeUtils;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.ui.view.CropImageView;
import com.obtatec.change.ui.view.CutImageView;
import com.obtatec.change.ui.view.SimpleCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class WallpaperCutActivity extends AmigoActivity {
    private static final String TAG = "change-WallpaperCutActivity";
    /**
     * Only this id builds the non-cancelable loading dialog in onCreateDialog; apply shows it
     * before the background save starts.
     */
    private static final int PROGRESS_DIALOG_ID = 1;
    private static final String LOCK_TYPE = "lock";
    protected static final String DESK_MUTI_TYPE = "desk_muti";
    protected static final String DESK_SINGLE_TYPE = "desk_single";

    private CutImageView mCutImageView;
    protected CropImageView mCropImageView;
    private AmigoButton mApplyButton;
    private AmigoButton mCancelButton;

    Button mLeftButton;
    Button mRightButton;
    Button mDeskSingleButton;
    Button mDeskMutiButton;
    private View mTipView;
    private View mPreviewView;
    View mExtraView;

    private int mCutHeight;
    private int mHorizontalMargin;
    private int mBitmapWidth;
    private int mBitmapHeight;
    protected int mScreenWidth;
    private int mTop;
    /**
     * Selects both the crop frame shape in applyCropRect and where saveCroppedBitmap writes the
     * result; onCreate resets it once it knows whether memory is enough.
     */
    String mWallpaperType = DESK_MUTI_TYPE;
    boolean mDestroyed = false;
    protected int screenHeight;
    private static final String CONTENT_URI_PREFIX = "content:";
    /**
     * Stays false until applyCropRect has placed a crop frame, so apply does nothing while the
     * frame geometry is still unknown.
     */
    protected boolean mCropReady = false;
    /**
     * Created with the activity, so delayed finish posts run on the thread that created it.
     */
    private Handler mHandler = new Handler();
    private Runnable mFinishRunnable = new WallpaperCutErrorRunnable(this);
    private SimpleCallback mCropListener = new WallpaperCutRefreshCallback(this);
    private View.OnClickListener mApplyListener = new WallpaperCutApplyClickListener(this);
    private View.OnClickListener mCancelListener = new WallpaperCutFinishListener(this);
    private View.OnClickListener mEmptyClickListener = new WallpaperCutLockClickListener(this);
    private View.OnClickListener mResetClickListener = new WallpaperCutMutiClickListener(this);
    private View.OnClickListener mDeskSingleListener = new WallpaperCutSingleClickListener(this);
    private View.OnClickListener mDeskMutiListener = new WallpaperCutDeskMutiClickListener(this);

    /**
     * Converts the crop frame from screen pixels to bitmap pixels with one scale per axis. For
     * example, a 1080 px screen with a 90 px margin shows the image 900 px wide; with a 1800 px
     * bitmap the x scale is 2, so a crop left of 300 becomes (300 - 90) * 2 = 420. Returns null
     * when the copy runs out of memory.
     */
    private Bitmap getCroppedBitmap() {
        float ratioScreenToCutWidth = (float) mBitmapWidth / (mScreenWidth - mHorizontalMargin * 2);
        float ratioScrenToCutHeight = (float) mBitmapHeight / mCutHeight;
        int rectLeft = (int) ((mCropImageView.getCropLeft() - mHorizontalMargin) * ratioScreenToCutWidth);
        int rectRight = (int) ((mCropImageView.getCropRight() - mHorizontalMargin) * ratioScreenToCutWidth);
        // Offsets are taken from mTop, the image view's y position, before scaling. Note that
        // rectTop is computed from the frame's bottom edge and rectBottom from its top edge.
        int rectTop = (int) ((mCropImageView.getCropBottom() - mTop) * ratioScrenToCutHeight);
        int rectBottom = (int) ((mCropImageView.getCropTop() - mTop) * ratioScrenToCutHeight);
        int width = rectRight - rectLeft;
        int height = rectTop - rectBottom;
        Bitmap originBitmap = ((BitmapDrawable) mCutImageView.getDrawable()).getBitmap();
        Bitmap subBitmap = null;
        try {
            subBitmap = Bitmap.createBitmap(originBitmap, rectLeft, rectBottom, width, height);
        } catch (OutOfMemoryError e) {
            Log.d(TAG, "", e);
        }
        return subBitmap;
    }

    /**
     * Writes the cropped bitmap according to mWallpaperType: the multi mode asks for a
     * double-width wallpaper, the single mode for a screen-width one, and the lock mode saves a
     * file instead.
     */
    final void saveCroppedBitmap(long startTime) {
        Bitmap croppedBitmap = getCroppedBitmap();
        if (mWallpaperType.equals(DESK_MUTI_TYPE)) {
            setWallpaper(croppedBitmap, false);
        } else if (mWallpaperType.equals(DESK_SINGLE_TYPE)) {
            setWallpaper(croppedBitmap, true);
        } else if (mWallpaperType.equals(LOCK_TYPE)) {
            saveToLockPaper(croppedBitmap);
        }
        long now = System.currentTimeMillis();
        long delta = now - startTime;
        final int duration = 700;
        // Keeps the progress dialog up for at least 700 ms in total. A save that took 200 ms waits
        // another 500 ms; one that took 900 ms finishes at once.
        long finishDelay = delta < duration ? duration - delta : 0;
        mHandler.postDelayed(mFinishRunnable, finishDelay);
    }

    /**
     * Captures the start time before the thread starts, so the 700 ms minimum in saveCroppedBitmap
     * counts the whole save.
     */
    final void apply() {
        if (mCropReady) {
            // Checks storage before showing the dialog, so an unavailable volume only produces a
            // toast and the screen stays open.
            if (!DeviceStorageManager.getInstance().isStorageReady()) {
                ChangeUtils.showToastResId(this, R.string.mtp_storage_not_available);
                return;
            }
            showDialog(PROGRESS_DIALOG_ID);
            long startTime = System.currentTimeMillis();
            new WallpaperCutLoadThread(this, startTime).start();
        }
    }
    /**
     * Content URIs go to decodeContentUri; any other string is read as a file path. Null input,
     * decode errors and out-of-memory all give null, which onCreate treats as an invalid image.
     */
    private Bitmap decodeBitmap(String url, int targetWidth, int maxHeight) {
        Bitmap bitmap = null;
        INVOKE : {
            if (url == null) {
                break INVOKE;
            }
            FileInputStream fis = null;
            BufferedInputStream bis = null;
            try {
                if (url.startsWith(CONTENT_URI_PREFIX)) {
                    bitmap = decodeContentUri(url, targetWidth, maxHeight);
                } else {
                    Log.d(TAG, "filePath=" + url);
                    fis = new FileInputStream(url);
                    bis = new BufferedInputStream(fis);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass only reads the image size into outWidth and outHeight; no
                    // pixels are allocated.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(bis, null, options);
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    options.inJustDecodeBounds = false;
                    // The density pair scales the decoded width to twice targetWidth. A 4000 px
                    // wide file with a 1080 px target gives 2160 px.
                    options.inDensity = options.outWidth;
                    options.inTargetDensity = targetWidth * 2;
                    // The first decode consumed the stream, so the file is opened again for the
                    // real decode.
                    fis = new FileInputStream(url);
                    bis = new BufferedInputStream(fis);
                    bitmap = BitmapFactory.decodeStream(bis, null, options);
                }
            } catch (Exception e) {
                Log.e(TAG, "", e);
            } catch (OutOfMemoryError oome) {
                Log.e(TAG, "", oome);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Log.e(TAG, "", e);
                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        Log.e(TAG, "", e);
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Compares canonical paths, so ".." segments or links that resolve into the app's data
     * directory still count as inside it.
     */
    private boolean isInDataDir(String path) {
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            Log.e(TAG, "", e);
            // A path that cannot be resolved counts as inside the data directory, so onCreate
            // rejects it.
            return true;
        }
    }

    /**
     * Decodes from a content provider descriptor with a bounds pass and then a real pass, scaling
     * to fit the screen's longer side.
     */
    private Bitmap decodeContentUri(String url, int targetWidth, int maxHeight) {
        Bitmap bitmap = null;
        ParcelFileDescriptor fd = null;
        Log.d(TAG, "url=" + url);
        try {
            fd = getContentResolver().openFileDescriptor(Uri.parse(url), "r");
            FileDescriptor descriptor = fd.getFileDescriptor();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(descriptor, null, options);
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = false;
            // Landscape screens scale the width to twice targetWidth. Portrait screens scale the
            // height to maxHeight; a 3000x4000 image on a 1080x2340 screen decodes at 1755x2340.
            if (targetWidth > maxHeight) {
                options.inDensity = options.outWidth;
                options.inTargetDensity = targetWidth * 2;
            } else {
                options.inDensity = options.outHeight;
                options.inTargetDensity = maxHeight;
            }
            bitmap = BitmapFactory.decodeFileDescriptor(descriptor, null, options);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } catch (OutOfMemoryError oome) {
            Log.e(TAG, "", oome);
        } finally {
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
        }
        return bitmap;
    }

    /**
     * Records the decoded size that getCroppedBitmap and updateCropRect later scale against, then
     * lays out the image and binds the buttons.
     */
    private void initViews(Bitmap bitmap) {
        mBitmapWidth = bitmap.getWidth();
        mBitmapHeight = bitmap.getHeight();
        showBitmap(bitmap);
        mApplyButton = (AmigoButton) findViewById(R.id.iv_apply);
        mApplyButton.setOnClickListener(mApplyListener);
        mCancelButton = (AmigoButton) findViewById(R.id.cancel_button);
        mCancelButton.setOnClickListener(mCancelListener);
        mRightButton = (Button) findViewById(R.id.right);
        mLeftButton = (Button) findViewById(R.id.left);
        mDeskMutiButton = (Button) findViewById(R.id.desk_muti_button);
        mDeskSingleButton = (Button) findViewById(R.id.desk_single_button);
        mTipView = findViewById(R.id.background_tip);
        mPreviewView = findViewById(R.id.preview_container);
        mExtraView = findViewById(R.id.desk_muti_parent);
        
        if (!ChangeUtils.isNaviLauncherSupported()) {
        }
        mTipView.setVisibility(View.GONE);
        mPreviewView.setVisibility(View.VISIBLE); 

        mDeskMutiButton.setOnClickListener(mDeskMutiListener);
        mDeskSingleButton.setOnClickListener(mDeskSingleListener);
    }

    /**
     * Scales to the full screen height, then saves to a fixed path and file name that other code
     * is expected to read.
     */
    private void saveToLockPaper(Bitmap cutBitmap) {
        cutBitmap = ChangeUtils.scaleBitmapToHeight(cutBitmap, screenHeight);
        ChangeUtils.saveBitmapAsJpeg(cutBitmap, "data/misc/gionee/lockpaper", "data.png");
    }

    /**
     * In the multi mode a wide image (width/height above 0.9) fills the screen width: 2160x1620 on
     * a 1080 px screen becomes 1080x810. A taller image gets a height of screenHeight / 1.8:
     * 1000x2000 on a 2340 px screen becomes 650x1300.
     */
    private void showBitmap(Bitmap bitmap) {
        if (mWallpaperType.equals(DESK_MUTI_TYPE)) {
            float scale = (float) mScreenWidth / bitmap.getWidth();
            float ratio = (float) bitmap.getWidth() * 1.0f / (float) bitmap.getHeight();
            if (ratio > 0.9f) {
                mCutImageView.setLayoutParams(new FrameLayout.LayoutParams(mScreenWidth, (int) (bitmap.getHeight() * scale), Gravity.CENTER));
            } else {
                float maxHeight = screenHeight / 1.8f;
                mCutImageView.setLayoutParams(new FrameLayout.LayoutParams((int) (ratio * maxHeight), (int) maxHeight, Gravity.CENTER));
            }

            mCutImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mCutImageView.setImageBitmap(bitmap);
        } else {
            // The other modes keep the view's layout size and fit the whole image inside it.
            mCutImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mCutImageView.setImageBitmap(bitmap);
        }
        // The callback is registered only after the image is set, so a callback fires for a view
        // that already holds this bitmap.
        mCutImageView.setCropListener(mCropListener);
    }

    /**
     * Builds two candidate frames centred in the shown image. The special frame is shaped like two
     * screens side by side; the desktop frame is shaped like one screen.
     */
    protected void updateCropRect() {
        CutImageView imageView = mCutImageView;
        float wallpaperRatio = (float) mBitmapHeight / (float) mBitmapWidth;
        float horizonRatio = (float) screenHeight / (float) mScreenWidth;
        float verticalAndHorizontalRatio = horizonRatio / 2f;
        int top = 0;
        // mTop and mCutHeight are assigned before the margin division, so they keep their new
        // values even if that division throws. The margin is the blank space on each side of the
        // image: a 2160x2600 bitmap shown 1300 px tall on a 1080 px screen gives (1080 - 1080) / 2
        // = 0.
        try {
            top = (int) imageView.getY();
            mTop = top;
            mCutHeight = imageView.getHeight();
            // mBitmapHeight 为 0 时会抛出 ArithmeticException
            mHorizontalMargin = (mScreenWidth - mCutHeight * mBitmapWidth / mBitmapHeight) / 2;
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }

        float specialH = 0;
        float specialW = 0;
        float desktopH = 0;
        float desktopW = 0;
        // With a 2340/1080 screen, horizonRatio is about 2.17 and the two-screen ratio about 1.08.
        // Images taller than 2.17 take the full shown width; the desktop frame is one screen tall
        // and the special frame half that height.
        if (wallpaperRatio > horizonRatio) {
            specialW = mScreenWidth - mHorizontalMargin * 2;
            specialH = horizonRatio * specialW / 2f;
            desktopW = specialW;
            desktopH = horizonRatio * specialW;
        } else if (wallpaperRatio < verticalAndHorizontalRatio) {
            specialH = mCutHeight;
            desktopH = specialH;
            desktopW = specialH / horizonRatio;
            specialW = specialH / verticalAndHorizontalRatio;
        } else {
            specialW = mScreenWidth - mHorizontalMargin * 2;
            specialH = horizonRatio * specialW / 2f;
            desktopH = mCutHeight;
            desktopW = desktopH / horizonRatio;
        }

        // Each frame is centred on the screen and the shown image, then clamped so it never goes
        // outside the screen width or the image's vertical extent.
        int middleW = mScreenWidth / 2;
        float specialLeft = Math.max(middleW - specialW / 2, 0);
        float specialRight = Math.min(middleW + specialW / 2, mScreenWidth);
        float desktopLeft = Math.max(middleW - desktopW / 2, 0);
        float desktopRight = Math.min(middleW + desktopW / 2, mScreenWidth);
        int middleH = mCutHeight / 2;
        float specialTop = Math.max(mTop + middleH - specialH / 2, mTop);
        float specialBottom = Math.min(mTop + middleH + specialH / 2, mTop + mCutHeight);
        float desktopTop = Math.max(mTop + middleH - desktopH / 2, mTop);
        float desktopBottom = Math.min(mTop + mCutHeight / 2 + desktopH / 2, mTop + mCutHeight);
        // Limits dragging of the frame to the area where the image is actually drawn.
        mCropImageView.setCropBounds(mHorizontalMargin, (mScreenWidth - mHorizontalMargin), mTop, mTop + mCutHeight);
        applyCropRect(specialLeft, specialRight, desktopLeft, desktopRight, specialTop, specialBottom, desktopTop, desktopBottom);
    }

    /**
     * Chooses the special frame only for the multi mode; the single and lock modes both use the
     * one-screen frame.
     */
    protected void applyCropRect(float specialLeft, float specialRight, float desktopLeft, float desktopRight, float specialTop, float specialBottom,
            float desktopTop, float desktopBottom) {
        if (mWallpaperType.equals(DESK_MUTI_TYPE)) {
            mCropImageView.setCropRect(specialLeft, specialRight, specialTop, specialBottom);
        } else {
            mCropImageView.setCropRect(desktopLeft, desktopRight, desktopTop, desktopBottom);
        }
        // Setting this flag enables apply; only this method sets it.
        mCropReady = true;
    }

    /**
     * The background flag selects a suggested wallpaper width of one screen when true and two
     * screens when false. The bitmap is scaled to screen height and goes through a temporary JPEG
     * file in the cache directory before it reaches WallpaperManager.
     */
    protected void setWallpaper(Bitmap cropBitmap, boolean background) {
        WallpaperManager manager = WallpaperManager.getInstance(this.getApplicationContext());
        cropBitmap = ChangeUtils.scaleBitmapToHeight(cropBitmap, screenHeight);
        String cachePath = getCacheDir().getAbsolutePath();
        Log.d(TAG, "cachePath=" + cachePath);
        File file = ChangeUtils.saveBitmapAsJpeg(cropBitmap, cachePath, "desk.png");
        FileInputStream stream;
        try {
            // The desired dimensions are set before setStream, so the new wallpaper is applied
            // with the matching size hint.
            int desiredWidth = background ? mScreenWidth : mScreenWidth * 2;
            manager.suggestDesiredDimensions(desiredWidth, screenHeight);
            stream = new FileInputStream(file);
            manager.setStream(stream);

            // The temporary file is deleted only after setStream returns; an IOException skips the
            // delete.
            boolean isDeleteOK = file.delete();
            LogUtil2.logDebug(TAG, "setDesktopWallpaper isDeleteOK=" + isDeleteOK);
        } catch (IOException e) {
            Log.w(TAG, "warning", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_cut);
        // screenHeight gets the navigation bar height added when a bar is present, so scaling and
        // crop shapes cover the full physical screen.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        Log.d(TAG, "mScreenHeight=" + screenHeight);
        boolean hasNavigationBar = ChangeUtils.hasNavigationBar();
        if (hasNavigationBar) {
            Log.d(TAG, "hasNavigationBar=" + hasNavigationBar);
            screenHeight += getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);
            Log.d(TAG, "new mScreenHeight=" + screenHeight);
        }
        mCutImageView = (CutImageView) findViewById(R.id.iv);
        mCropImageView = (CropImageView) findViewById(R.id.rect);
        Intent intent = getIntent();
        String action = intent.getAction();
        String url;
        // An attach intent with a file URI gives its path. Any other URI is passed as its full
        // string and later decoded through the content resolver.
        if (Intent.ACTION_ATTACH_DATA.equals(action)) {
            Uri data = intent.getData();
            url = data != null && "file".equals(data.getScheme()) ? data.getPath() : intent.getDataString();
            // Plain paths that resolve into this app's own data directory are dropped, so the null
            // check below shows the invalid-image toast.
            if (url != null && !url.startsWith(CONTENT_URI_PREFIX) && isInDataDir(url)) {
                Log.w(TAG, "rejected filePath=" + url);
                url = null;
            }
        } else {
            // Without an attach intent, the image location comes from the WallpaperStore singleton
            // and is cast to String.
            url = (String) WallpaperStore.getInstance().getData();
        }
        // Decodes against the screen size that already includes the navigation bar.
        Bitmap bitmap = decodeBitmap(url, mScreenWidth, screenHeight);
        if (bitmap == null) {
            ChangeUtils.showToastResId(this, R.string.main_activity_invalid_image);
            finish();
        } else {
            // showBitmap runs inside initViews while mWallpaperType still holds its initial
            // DESK_MUTI_TYPE, so the first layout is always the multi-screen one.
            initViews(bitmap);
            // The default mode depends on available memory: the double-width multi mode only when
            // memory is enough, the single mode otherwise. The button backgrounds are set to show
            // which mode is chosen.
            if (ChangeUtils.hasEnoughMemory(this)) {
                mWallpaperType = DESK_MUTI_TYPE;
                mDeskMutiButton.setBackgroundResource(R.drawable.btn_desk_muti_press);
                mDeskSingleButton.setBackgroundResource(R.drawable.btn_desk_single_normal);
            } else {
                mWallpaperType = DESK_SINGLE_TYPE;
                mDeskMutiButton.setBackgroundResource(R.drawable.btn_desk_muti_normal);
                mDeskSingleButton.setBackgroundResource(R.drawable.btn_desk_single_press);
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        if (id == PROGRESS_DIALOG_ID) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View loadView = inflater.inflate(R.layout.loading, null);
            AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
            builder.setView(loadView);
            // The dialog cannot be dismissed by the user, so it stays until the finish runnable
            // ends the activity.
            builder.setCancelable(false);
            dialog = builder.create();
        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Set before the superclass teardown; the field is package-visible so other code can check
        // whether the activity is gone.
        mDestroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouJuManager.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppHooks.resetWindow(getWindow());
        YouJuManager.onResume(this);
    }

}
