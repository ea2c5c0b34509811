/*
 * On an item click, stores the current position of themeGroupView as selectedPosition, returns it
 * as the result code, and finishes ThemePreviewActivity.
 */
package com.obtatec.change.ui;

import com.obtatec.change.ui.view.OnItemClickListener;

class ThemePreviewFinishListener implements OnItemClickListener {
final ThemePreviewActivity previewActivity;
ThemePreviewFinishListener(ThemePreviewActivity activity) {
	this.previewActivity = activity;
}
@Override
public void onItemClick() {
	previewActivity.selectedPosition = previewActivity.themeGroupView.getCurrentPosition();
	previewActivity.setResult(previewActivity.selectedPosition);
	previewActivity.finish();
}
}
