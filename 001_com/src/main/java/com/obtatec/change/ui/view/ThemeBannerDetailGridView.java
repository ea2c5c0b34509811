/*
 * Grid of theme items for the banner id given to setBannerId. onShow registers for three
 * MessageCenter messages, then requests data for mId. update hands MESSAGE_THEME_AD_DETAIL
 * payloads to the adapter and only redraws on local-theme or download-progress messages. onHide
 * removes the same three observers. onMeasure lets the grid report its full content height, and
 * detaching from the window resets the adapter's theme type.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import java.util.Observable;

import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.util.LogUtil2;

public class ThemeBannerDetailGridView extends BaseGridView {

    String TAG = ThemeBannerDetailGridView.class.getSimpleName();

    private ThemeAdAdapter adapter = null;

    /**
     * Read when onShow sends the request, so setBannerId must come before the view is shown; 0 by
     * default.
     */
    private int mId = 0;

    String keyword = "";

    public ThemeBannerDetailGridView(Context context) {
        super(context);
        init(context);
    }

    public ThemeBannerDetailGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThemeBannerDetailGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The adapter gets this grid as well as the context.
        adapter = new ThemeAdAdapter(this, context);
        setAdapter(adapter);

        LogUtil2.logDebug("ThemeBannerDetailGridView", "init");
    }

    @Override
    public void onShow() {

        MessageCenter.getInstance().addObserver(MessageConstants.MSG_THEME_DOWNLOAD_PROGRESS, this);

        MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_THEME_LOCAL, this);
        MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_THEME_AD_DETAIL, this);

        // Sent after all three observers are added, so the reply always finds this grid
        // registered.
        DataManager.getInstance().requestThemeTypes(mId);
    }

    @Override
    public void onHide() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_THEME_DOWNLOAD_PROGRESS, this);
        MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_THEME_LOCAL, this);
        MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_THEME_AD_DETAIL, this);
    }

    public void setKeyword(String word) {
        keyword = word;
    }

    public void setBannerId(int id) {
        mId = id;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets the adapter's theme type whenever the grid leaves the window.
        adapter.resetThemeType();
    }

    /**
     * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two bits
     * carry the mode; AT_MOST with that size lets the grid measure every row instead of scrolling.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // let the grid take its full content height
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void update(Observable observable, Object data) {
        Message msg = ((Message)data);
        switch (msg.what) {

            // Only MESSAGE_THEME_AD_DETAIL carries data; MESSAGE_THEME_LOCAL and MSG_THEME_DOWNLOAD_PROGRESS just redraw rows that are already loaded.
            case MessageConstants.MESSAGE_THEME_AD_DETAIL:
                // A reply without data keeps what the adapter already holds.
                if (msg.obj != null) {
                    adapter.setData(msg.obj);
                }
                break;
            case MessageConstants.MESSAGE_THEME_LOCAL:
            case MessageConstants.MSG_THEME_DOWNLOAD_PROGRESS:
                adapter.notifyDataSetChanged();
                break;
        }
    }

}
