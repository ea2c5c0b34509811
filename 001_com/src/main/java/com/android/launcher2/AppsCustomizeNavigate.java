/*
 * Frame around the btn_navigate button, which closes the all-apps view through the launcher when
 * clicked. setLauncher must run before the first click, because the listener reads mLauncher at
 * that point.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AppsCustomizeNavigate extends FrameLayout{

    Launcher mLauncher;
    
    public AppsCustomizeNavigate(Context context) {
        super(context);
    }

    public AppsCustomizeNavigate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppsCustomizeNavigate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLauncher(Launcher launcher) {
        mLauncher =launcher;
    }

    @Override
    protected void onFinishInflate() {
        // The button must exist in the inflated layout; the listener is attached once here.
        View view = findViewById(R.id.btn_navigate);
        view.setOnClickListener(new NavigateClickListener());
    }

    private class NavigateClickListener implements OnClickListener{

        @Override
        public void onClick(View view) {
            mLauncher.closeAllApps();
        }
    }

}
