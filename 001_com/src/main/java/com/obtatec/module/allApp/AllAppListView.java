/*
 * Content view that hosts the all-apps pane. On context setup it inflates the allapps layout,
 * finds the pane, attaches it to the launcher and its drag controller, and makes the pane and
 * itself transparent. bindData hands app and widget lists to the pane and sets a shared click
 * listener, and showAllAppsPage posts message 1008 through ContentView.
 */
package com.obtatec.module.allApp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.R;

import java.util.ArrayList;

public class AllAppListView extends ContentView {

    private AllAppsCustomizePane mAppsPane;

    Launcher mLauncher;

    public AllAppListView(Context context) {
        super(context);
    }

    public AllAppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAllAppsPage() {
        sendMessageWhat(1008);
    }

    public AllAppsCustomizePane getAppsPane() {
        return mAppsPane;
    }

    @Override
    protected void initContext(Context ctx) {
        super.initContext(ctx);
        // initContext must run before bindData or getAppsPane, since this is the only place
        // mAppsPane is set.
        inflate(mContext, R.layout.allapps, this);
        mLauncher = LauncherAppState.getInstance().getLauncher();
        mAppsPane = (AllAppsCustomizePane) findViewById(R.id.gio_applist);
        mAppsPane.attachLauncher(mLauncher, mLauncher.getDragController());
        mAppsPane.setVisibility(View.VISIBLE);
        mAppsPane.setBackgroundColor(0);
        setBackgroundColor(0);
    }

    public void bindData(ArrayList apps, ArrayList widgets) {
        mAppsPane.setAppsData(apps, widgets);
        mAppsPane.setContentClickListener(mItemClickListener);
    }

    private View.OnClickListener mItemClickListener = new AppListClickListener(this);

    @Override
    public void onRelease() {
        super.onRelease();
    }

}
