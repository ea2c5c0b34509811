/*
 * Grid of text tags that listens to MessageCenter for MSG_THEME_SEARCH_TAG_INFO from onShow until
 * onHide, so each onShow needs a matching onHide to remove the observer.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;

import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;

public class SearchTagGridView extends BaseGridView {

    /**
     * Created and set only by the two-argument constructor, which is the one layout inflation
     * uses; the other constructors leave the grid without an adapter.
     */
    private TextListAdapter adapter;

    public SearchTagGridView(Context context) {
        super(context);
    }

    public SearchTagGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public SearchTagGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init(Context context) {
        adapter = new TextListAdapter(context);
        setAdapter(adapter);
    }

    @Override
    public void onShow() {
        MessageCenter.getInstance().addObserver(MessageConstants.MSG_THEME_SEARCH_TAG_INFO, this);
    }

    @Override
    public void onHide() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_THEME_SEARCH_TAG_INFO, this);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {

    }

    @Override
    public void update(Observable observable, Object data) {
        int id = ((Message)data).what;
    }
}
