/*
 * Records a like for one wallpaper. startLoading first saves a like-count item marked liked
 * through the base class's store, then submits a LikeRequestTask to the executor. The local save
 * therefore happens before the network request and does not depend on it, and onFailure does
 * nothing to undo it.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;

import com.obtatec.change.business.wallpaper.model.WallpaperHitItem;
import com.obtatec.change.business.wallpaper.model.WpLikeCountItem;
import com.obtatec.change.framework.util.LogUtil2;

public class WallpaperLikeTask extends BaseWallpaperRequest {

	public static final String TAG = WallpaperLikeTask.class.getSimpleName();
	
	int wallpaperId= 0;
	private long mLikeCount = 0;
	public WallpaperLikeTask(Context context,int wallpaperId,long likeCount) {
		super(context);
		this.wallpaperId = wallpaperId;
		this.mLikeCount = likeCount;
	}

	@Override
	protected void clearAfterSuccess() {
		pendingMessage = null;

	}

	@Override
	protected void clearAfterError() {
		this.pendingMessage = null;		
	}

	@Override
	public void startLoading() {
		// The local write comes first, so the stored like exists before the request is submitted.
		onSuccess();
		sendRequest();
	}

	@Override
	protected void onSuccess() {
		WpLikeCountItem item = new WpLikeCountItem();
		item.mGNId = wallpaperId ;
		item.mLikeCount = mLikeCount;
		// 1 marks the item as liked. The count is stored as passed to the constructor and is not
		// incremented here.
		item.mLiked = 1;
		getLikeCountStore().saveItem(item);
	}

	@Override
	protected void onFailure() {
	}

	@Override
	protected Object parseResponse() {
		// createHitItem returns null here, so the parsed response is null unless a subclass
		// overrides it.
		return createHitItem();
	}

	@Override
	protected void onFinish() {
		LogUtil2.logDebug(TAG, "onReceiveError");
	}

	@Override
	protected void sendMessage() {
	}

	protected WallpaperHitItem createHitItem(){
		return null;
	}

	@Override
	protected void sendRequest() {
		LogUtil2.logDebug(TAG, "sendRequest");
		executor.submit(new LikeRequestTask(this));
	}
}
