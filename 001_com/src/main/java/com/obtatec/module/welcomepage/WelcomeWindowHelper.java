/*
 * Shows the welcome animation in its own overlay window while the launcher's workspace loads, then
 * removes the window. openWelcomePage marks loading and adds a full-screen view unless the stored
 * deploy-data flag reads true. closeWelcomePage clears loading and starts the fade-out itself if
 * the view has already stopped to wait. When the fade-out ends, the listener removes the window
 * and resumes the launcher. The view reads the loading flag to decide between fading out and
 * waiting.
 */
package com.obtatec.module.welcomepage;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.android.launcher2.Launcher;
import com.android.launcher2.DebugLog;
import com.obtatec.deploy.CarefreeConfigure;
import com.obtatec.module.ModuleInterface;

public class WelcomeWindowHelper implements ModuleInterface{
    private static final String TAG = "WelcomeWindowHelper";
    private boolean mWorkspaceLoading = false;
    private boolean mWelcomeViewShowing = false;

    private WindowManager mWindowManager = null;
    private WelcomeView mWelcomeView = null;
    private Launcher mLauncher;

    public void openWelcomePage(Launcher launcher) {
        this.mLauncher = launcher;
        boolean isThemeChange = CarefreeConfigure.getIsLoadDeployData(CarefreeConfigure.getSharedPreferences(launcher), false);
        // When the deploy-data flag is true, no view is created and both flags keep their previous
        // values.
        if(!isThemeChange){
            // Loading is marked before the view exists, so the view's timed check still finds the
            // workspace loading.
            setWorkspaceLoading(true);
            setWelcomeViewTag(true);
            createWelcomeView(launcher);            
        }
    }

    public void closeWelcomePage() {
        if (mWelcomeView != null) {
            setWorkspaceLoading(false);
            DebugLog.d(TAG, "closeWelcomePage : " + mWelcomeView.isAnimationing());
            // A view still animating fades out on its own after its hold, because loading is now
            // false. A view that stopped to wait needs this call.
            if (!mWelcomeView.isAnimationing()) {
                mWelcomeView.cancelAnimator(false);
            }
        }
    }

    private void setWorkspaceLoading(boolean tag) {
        mWorkspaceLoading = tag;
    }

    private void setWelcomeViewTag(boolean tag) {
        mWelcomeViewShowing = tag;
    }

    public void removeWelcomeView() {
        mWelcomeViewShowing = false;
        // Both fields are cleared after removal, so a second call only resets the showing flag.
        if (mWindowManager != null) {
            mWindowManager.removeView(mWelcomeView);
            mWindowManager = null;
            mWelcomeView = null;
        }
    }

    private void createWelcomeView(Context context) {
        final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.format = PixelFormat.RGBA_8888;
        // The overlay does not take key focus, and the RGBA_8888 format keeps the stage's
        // transparent background see-through.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        wmParams.gravity = Gravity.CENTER;
        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWelcomeView = new WelcomeView(context, null, true);
        mWelcomeView.setAnimationListener(mAnimationListsner);
        mWelcomeView.setWelcomeWindowHelper(this);
        mWelcomeViewShowing = true;
        mWindowManager.addView(mWelcomeView, wmParams);
    }

    private WelcomeViewListsner mAnimationListsner = new WelcomeViewListsner() {
        @Override
        public void onWelcomeAnimatorEnd() {

        }

        @Override
        public void onLeaveAnimatorEnd() {
            removeWelcomeView();
            setWelcomeViewTag(false);
            mLauncher.resumeAnimat();
            mLauncher.sendAccelerationMessage();
        }
    };

    public boolean isWelcomeShowing() {
        return mWelcomeViewShowing;
    }

    public boolean isWorkspaceLoading() {
        return mWorkspaceLoading;
    }

    @Override
    public boolean isModuleTurnedOn() {
        return true;
    }
}
