/*
 * Contract for the 3D content DragWidgetLayer hosts: it supplies the container added to the stage
 * and the gesture listener, and it receives every touch event, the surface size, and pause, resume
 * and destroy calls.
 */
package com.obtatec.amisystem.plugin3d;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mediatek.ngin3d.Container;

public interface IGioneePlugin3D {
    public Container getContainer();
    public void setEditImgInfo(boolean editMode);
    public void onDestroy();
    public void onPause();
    public void onResume();
    public void setScreenSize(int width, int height);

    public void onPauseWhenShown();
    public void onResumeWhenShown();
    public void onTouchEvent(MotionEvent event);
    public GestureDetector.SimpleOnGestureListener getGestureListenner();

}
