/*
 * Detail panel that asks DataManager for wallpaper data of one type id when shown and fills up to
 * three thumbnail ImageViews from the reply. onShow subscribes to the wallpaper-ad-detail message
 * before sending the request, and update receives the reply as a Message whose obj is a list of
 * WallpaperNetItem. onHide unsubscribes and releases the horizontal-fill fetcher that the
 * constructor obtained.
 */
package com.obtatec.change.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.ui.bitmap.ImageFetcher;

import java.util.List;
import java.util.Observable;

public class WallpaperAdDetailLayout extends BaseRelatetiveLayout {
	private int mId = 0;
	private ImageView mThumb1 = null;
	private ImageView mThumb2 = null;
	private ImageView mThumb3 = null;
	private ImageFetcher mImageLoader = null;

	public WallpaperAdDetailLayout(Context context) {
		super(context);
		init(context);
	}

	public WallpaperAdDetailLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WallpaperAdDetailLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The context must be an Activity; its FragmentManager goes to the shared fetcher
		// registry.
		mImageLoader = BitmapLoaderManager.getInstance().getFetcher(BitmapLoaderManager.HORIZONTAL_FILL_TYPE,
				((Activity) context).getFragmentManager());
	}

	private void loadImageAt(String url, int index) {
		ImageView thumbView = null;
		if( index == 0 ) {
			thumbView = mThumb1;
		} else if( index == 1 ) {
			thumbView = mThumb2;
		} else if( index == 2 ) {
			thumbView = mThumb3;
		}
		// An index beyond 2, or a thumbnail not yet found in onFinishInflate, leaves thumbView
		// null and nothing is loaded.
		if( thumbView != null ) {
			mImageLoader.loadImage(url, thumbView);
		}
	}

	@Override
	public void onShow() {
		MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_WALLPAPER_AD_DETAIL, this);
		// Sends the id from setTypeId, so that must be called before the view is shown; otherwise
		// 0 is sent.
		DataManager.getInstance().requestWallpaperTypes(mId);
	}

	@Override
	public void onHide() {
		MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_WALLPAPER_AD_DETAIL, this);
		BitmapLoaderManager.getInstance().releaseFetcher(BitmapLoaderManager.HORIZONTAL_FILL_TYPE);
	}

	public void setTypeId(int id) {
		mId = id;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mThumb1 = (ImageView) findViewById(R.id.img1);
		mThumb2 = (ImageView) findViewById(R.id.img2);
		mThumb3 = (ImageView) findViewById(R.id.img3);
	}

	@Override
	public void update(Observable observable, Object data) {
		Message message = (Message) data;
		if( message.obj != null ) {
			List itemList = (List) message.obj;
			int size = itemList.size();
			// A reply of five items loads items 0 to 2 and drops 3 and 4 through loadImageAt.
			for (int i = 0; i < size; i++) {
				WallpaperNetItem item = (WallpaperNetItem) itemList.get(i);
				String url = item.mGNFilePath;
				// load
				loadImageAt(url, i);
			}
		}
	}
}
