/*
 * Shows up to three ad images for the id given to setAdId. onShow registers for
 * MESSAGE_THEME_AD_DETAIL and asks DataManager for that id. update splits the reply's URL string
 * and loads each piece into an image view through a shared fetcher. It then hides the loading view
 * and, if nothing came back, shows the empty view with text chosen by network state and a retry
 * click. onHide unregisters and releases the fetcher type obtained at construction.
 */
package com.obtatec.change.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Observable;

import com.obtatec.change.R;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.theme.model.SubItemDetailInfo;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.util.ChangeUtils;
import com.obtatec.change.ui.bitmap.ImageFetcher;

public class ThemeAdDetailLayout extends BaseRelatetiveLayout {
    private static final String TAG = "change-ThemeAdDetailLayout";

    /**
     * Read by onShow when it sends the request, so setAdId must be called first; 0 until then.
     */
    int mId = 0;

    private ImageView imageView1 = null;

    private ImageView imageView2 = null;

    private ImageView imageView3 = null;

    private ImageFetcher imageLoader = null;

    private View contentContainer = null;

    View emptyView = null;

    private TextView emptyText = null;

    View loadingView = null;

    public ThemeAdDetailLayout(Context context) {
        super(context);
        init(context);
    }

    public ThemeAdDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThemeAdDetailLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The context must be an Activity because its FragmentManager is passed to the fetcher;
        // the fetcher is keyed by HORIZONTAL_FILL_TYPE and released by type in onHide.
        imageLoader = BitmapLoaderManager.getInstance().getFetcher(BitmapLoaderManager.HORIZONTAL_FILL_TYPE, ((Activity)context).getFragmentManager());
    }

    /**
     * Only indexes 0 to 2 have a view; other indexes are ignored. Example: "a@b@c@d" loads a, b
     * and c, and d is dropped.
     */
    private void setImageAt(String url, int index) {
        ImageView imageView = null;
        if (index == 0) {
            imageView = imageView1;
        } else if (index == 1) {
            imageView = imageView2;
        } else if (index == 2) {
            imageView = imageView3;
        }
        if (imageView != null) {
            imageLoader.loadImage(url, imageView);
        }
    }

    @Override
    public void onShow() {
        MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_THEME_AD_DETAIL, this);
        // The request is sent only after observing MESSAGE_THEME_AD_DETAIL, so the reply cannot arrive before
        // registration.
        DataManager.getInstance().requestThemeTypes(mId);
    }

    @Override
    public void onHide() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_THEME_AD_DETAIL, this);
        // Gives back the fetcher type taken in init.
        BitmapLoaderManager.getInstance().releaseFetcher(BitmapLoaderManager.HORIZONTAL_FILL_TYPE);
    }

    public void setAdId(int id) {
        mId = id;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView1 = (ImageView)findViewById(R.id.imageview1);
        imageView2 = (ImageView)findViewById(R.id.imageview2);
        imageView3 = (ImageView)findViewById(R.id.imageview3);

        contentContainer = findViewById(R.id.container);
        emptyView = findViewById(R.id.emptyview);
        emptyText = (TextView)findViewById(R.id.empty_textview);
        loadingView = findViewById(R.id.loading_view);
    }

    /**
     * Attached to the empty view whenever a reply leaves no image paths.
     */
    private OnClickListener retryClickListener = new ThemeAdReloadListener(this);

    @Override
    public void update(Observable observable, Object data) {
        // A null obj or an empty ad item leaves paths null, which leads to the empty-view branch
        // below.
        Message msg = (Message)data;
        Log.d(TAG, "msg=" + msg);
        String paths[] = null;
        if (msg.obj != null) {
            SubItemDetailInfo ad = (SubItemDetailInfo)msg.obj;
            if (!ad.adItem.isEmpty()) {
                // image URLs are joined with "@"
                paths = ad.adItem.adUrl.split("@");
                for (int i = 0; i < paths.length; i++) {
                    setImageAt(paths[i], i);
                }
            }
        }
        // Hidden on every reply, whether or not images arrived.
        loadingView.setVisibility(View.GONE);
        if (paths == null || paths.length <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (ChangeUtils.isNetworkConnected(getContext())) {
                emptyText.setText(R.string.load_none);
            } else {
                emptyText.setText(R.string.load_none_network_disable);
                Intent intent = new Intent("gn.android.intent.action.SHOW_3GWIFIALERT");
                intent.putExtra("appname", getContext().getPackageName());  
                getContext().sendBroadcast(intent);
            }
            emptyView.setOnClickListener(retryClickListener);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
