/*
 * A ContentView that lists SoftPadAppInfo search results in a ListView and launches the one
 * tapped. The overridden initContext, run from the ContentView constructors, builds the backing
 * list, the adapter and the list view, and routes clicks to launchApp. setAppList refills that
 * same list in place and notifies the adapter. launchApp starts the item's custom intent if it has
 * one, otherwise a launcher intent for its package and class. It then records the launch and posts
 * code 1007, and shows a toast if anything throws.
 */
package com.obtatec.module.allApp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.launcher2.GnUtils;
import com.android.launcher2.R;
import com.obtatec.module.search.SoftPadAppInfo;

import java.util.ArrayList;
import java.util.List;

public class ResultLocalApp extends ContentView{
    public static final int DEFAULT_LIMIT = 100;
    /**
     * The same instance is handed to the adapter, so it is only ever refilled in place, never
     * replaced.
     */
    private List appInfos;
    ListView listView;
    /**
     * Set by the field initializer, which runs only after the ContentView constructor, and so
     * after initContext has already used the field.
     */
    private Handler mHandler = new Handler();

    private ResultLocalApp$SoftPadResultReceiver resultReceiver;
    private BaseAdapter adapter;
    public ResultLocalApp(Context context) {
        super(context);
    }

    public ResultLocalApp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void launchApp(int position) {
        try {
            // An out-of-range position or an element of another type throws here, and the catch
            // below turns that into the toast.
            SoftPadAppInfo softPadAppInfo = (SoftPadAppInfo)appInfos.get(position);
            boolean isCustomIntented = softPadAppInfo.isCustomIntent();
            Intent intent = new Intent();
            if (isCustomIntented) {
                intent = softPadAppInfo.getCustomIntent();
            } else {
                intent.setComponent(new ComponentName(softPadAppInfo.mPackageName, softPadAppInfo.mClassName));
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK lets startActivity run from a non-activity context, and
                // RESET_TASK_IF_NEEDED resets an existing task when it is brought forward. A
                // custom intent gets none of these flags.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            mContext.startActivity(intent);
            com.obtatec.module.statistics.LaunchStatistics.onAppLaunched(mContext);
            // Posted only after startActivity returns. An exception from this call or the
            // statistics call reaches the same catch block and also shows the toast.
            sendMessageWhat(1007);
        } catch (Exception e) {
            GnUtils.showToast(mContext, R.string.no_find_app);
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        appInfos.clear();
        listView = null;
    }

    public void setAppList(List pool){
        // Refills in place so the adapter keeps the same list; a null pool makes addAll throw
        // NullPointerException.
        appInfos.clear();
        appInfos.addAll(pool);
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void initContext(Context context) {
        super.initContext(context);
        appInfos = new ArrayList();
        adapter = new SearchResultAdapter(context, appInfos);
        listView = new ListView(mContext);
        listView.setVerticalScrollBarEnabled(false);
        // White at alpha 20 of 255, drawn 2 px tall between rows.
        ColorDrawable divider = new ColorDrawable(Color.argb(20, 255, 255, 255));
        listView.setDivider(divider);
        listView.setDividerHeight(2);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Both side margins equal the wallpaper_chooser_grid_height dimension in pixels.
        int padding = getResources().getDimensionPixelSize(
                R.dimen.wallpaper_chooser_grid_height);
        params2.setMargins(padding, 0, padding, 0);
        addView(listView, params2);
        listView.setEmptyView(findViewById(R.id.pad_emptyBtn));
        // The receiver keeps this view so that a delivered result can call launchApp for its
        // stored position.
        resultReceiver = new ResultLocalApp$SoftPadResultReceiver(this, mHandler);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into appInfos, the list backing the
                // adapter.
                ResultLocalApp.this.launchApp(position);
            }
        });
    }

    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves every touch unconsumed.
            return false;
        }
    };

}
