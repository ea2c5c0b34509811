/*
 * A LinearLayout holding the page indicator and a Yours-page icon. The icon's visibility depends
 * on both a state passed in by the caller and the SettingParamSet setting. After inflation it
 * finds both children, and it shows the icon only when its parent is a LauncherView and the
 * launcher is in workspace state. updateYoursPageVisibility can be called later to redo this. The
 * Launcher reference comes from casting the context in the four-argument constructor.
 */
package com.obtatec.module.yours;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.launcher2.SettingParamSet;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherIndicator;
import com.android.launcher2.LauncherView;
import com.android.launcher2.DebugLog;

public class PagedContainerIndicator extends LinearLayout {
  private static final String TAG = "PagedContainerIndicator";
  private Launcher mLauncher;

  private LauncherIndicator pageIndicator;

  private ImageView yoursPageIcon;

  public PagedContainerIndicator(Context context) {
    this(context, null);
  }

  public PagedContainerIndicator(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public PagedContainerIndicator(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public PagedContainerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    // The cast throws ClassCastException if the context is not a Launcher.
    mLauncher = ((Launcher) context);
  }

  public LauncherIndicator getPageIndicator() {
    return pageIndicator;
  }

  /** Marks the indicator active while items are dragged over the pages (spring-loaded mode). */
  public void setActive(boolean active) {
    setActivated(active);
  }

  /**
   * Yours页面显示还是隐藏。
   * 
   * @param preState：原来的状态时显示还是隐藏。
   */
  public void updateYoursPageVisibility(boolean preState) {
    DebugLog.d(TAG, "state = " + preState + ", SettingParamSet.isShowYoursPage() = " + SettingParamSet.isShowYoursPage());
    // Both conditions must hold to show the icon; for example, preState true with the setting off
    // gives GONE. GONE, unlike INVISIBLE, frees the icon's space, which is why a relayout follows.
    if (preState && SettingParamSet.isShowYoursPage()) {
      yoursPageIcon.setVisibility(View.VISIBLE);
    } else {
      yoursPageIcon.setVisibility(View.GONE);
    }
    // 通知父View重新布局。
    requestLayout();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The children can only be found once inflation has finished; until then both fields are null.
    yoursPageIcon = (ImageView) findViewById(R.id.yours_page_icon);
    pageIndicator = (LauncherIndicator) findViewById(R.id.indicator);
    if (getParent() instanceof LauncherView
        && mLauncher.isWorkspaceState()) {
      updateYoursPageVisibility(true);
    } else {
      updateYoursPageVisibility(false);
    }
  }
}
