/*
 * Background thread that loads one theme by its id through ThemeDetailActivity.loadTheme, so that
 * work runs off the thread that starts it.
 */
package com.obtatec.change.ui;

class ThemeDetailLoadThread extends Thread {

final long themeId;
final ThemeDetailActivity detailActivity;
ThemeDetailLoadThread(ThemeDetailActivity activity, long themeId) {
	this.detailActivity = activity;
	this.themeId = themeId;
}

@Override
public void run() {
	detailActivity.loadTheme(themeId);
}
}
