/*
 * Builds the Yours page. It takes the page container and its indicator from the Launcher, inflates
 * the yours_page layout as a DragLayer, adds it to the container at full display size, and settles
 * on page 0 with the icon hidden. initViewPager needs both the inflater and the Launcher, which
 * only the Launcher-taking constructor sets. Touch handling, isActive and updateViewPager do
 * nothing or return false.
 */
package com.obtatec.module.yours;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.launcher2.DragLayer;
import com.android.launcher2.Launcher;
import com.obtatec.module.LauncherStateListener;

public class YoursPageManager implements LauncherStateListener {

  private static final String TAG = "YoursPageManager";

  private Launcher mLauncher;
  private PageContainerView pageContainer;
  private PagedContainerIndicator pagedIndicator;
  private DragLayer dragLayer;
  private LayoutInflater mInflater;

  public YoursPageManager(Launcher launcher) {
    mInflater = launcher.getLayoutInflater();
    this.mLauncher = launcher;
  }

  public YoursPageManager() {

  }

  public void attach(Context context) {
  }

  /**
   * 初始化专属定制页面。
   */
  public void initViewPager() {
    // 初始化默认是第一页。
    pageContainer = mLauncher.getPageContainer();
    pagedIndicator = mLauncher.getPageContainerIndicator();

    // Inflated with no parent, so its size comes from the layout params given to addView below.
    dragLayer = (DragLayer) mInflater.inflate(R.layout.yours_page, null);

    // 设置容器的属性为全屏
    DisplayMetrics metrics = new DisplayMetrics();
    mLauncher.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // Display metrics are used, so the page matches the whole display (for example 1080 by 1920),
    // not the container's measured size.
    int screenWidth = metrics.widthPixels;
    int screenHeight = metrics.heightPixels;
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, screenHeight);
    pageContainer.addView(dragLayer, lp);
    // Passing false hides the icon whatever the setting says.
    pagedIndicator.updateYoursPageVisibility(false);

    // Page 0 is requested; the container clamps it and does nothing if it has no children.
    pageContainer.setCurrentPageContainWidget(0);
    pageContainer.syncPages();
  }

  /**
   * 处理页面Touch事件，目前不消费事件。
   */
  public boolean onTouch(MotionEvent event) {
    return false;
  }

  @Override
  public boolean isActive() {
    return false;
  }

  public DragLayer getDragLayer() {
    return dragLayer;
  }

  public void updateViewPager() {
    
  }
}
