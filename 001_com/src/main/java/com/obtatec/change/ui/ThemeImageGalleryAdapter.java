/*
 * Gallery adapter for theme preview images. The constructor builds one BaseImageView per URL up
 * front and starts each load through the activity's local or online image fetcher, chosen by
 * isLocal. getView then returns those prebuilt views by position and never reuses convertView.
 */
package com.obtatec.change.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.obtatec.change.ui.view.BaseImageView;

import java.util.Arrays;

/**
 * 主题预览图的Gallery适配器
 */
public class ThemeImageGalleryAdapter extends BaseAdapter {

/**
 * imageViews starts as an empty array and stays empty when imageUrls is null, which matches
 * getCount returning 0.
 */
final ThemeDetailActivity detailActivity;	private String[] imageUrls = null;
	private ImageView[] imageViews = new ImageView[0];

	ThemeImageGalleryAdapter(ThemeDetailActivity activity,
			String[] imageUrls) {
		this.detailActivity = activity;
		this.imageUrls = imageUrls;
		loadImages();
	}

	private void loadImages() {
		if (imageUrls != null) {
			int length = imageUrls.length;
			imageViews = new ImageView[length];
			for (int i = 0; i < length; ++i) {
				ImageView view = new BaseImageView(detailActivity);
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				// The width keeps a 251:360 ratio to galleryHeight; for example, a galleryHeight
				// of 720 gives 720 * 251 / 360 = 502 px, and the int cast drops any fraction.
				int width = (int) (detailActivity.galleryHeight * 251.0F / 360.0F);
				view.setLayoutParams(new Gallery.LayoutParams(width,
						ViewGroup.LayoutParams.MATCH_PARENT));
				if (detailActivity.isLocal) {
					detailActivity.localImageFetcher.loadImage(imageUrls[i], view);
				} else {
					detailActivity.onlineImageFetcher.loadImage(imageUrls[i], view);
				}

				imageViews[i] = view;
			}
		}
	}

	// 图片的地址
	public String[] getImageUrls() {
		// Returns a copy, so callers such as the preview intent cannot change the adapter's own
		// array.
		return Arrays.copyOf(imageUrls, imageUrls.length);
	}

	@Override
	public int getCount() {
		return imageUrls == null ? 0 : imageUrls.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return imageViews[position];
	}
}
