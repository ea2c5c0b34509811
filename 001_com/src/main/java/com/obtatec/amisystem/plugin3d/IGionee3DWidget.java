/*
 * Declares the callbacks a 3D widget answers so its host can drive it: drag start and stop, pause
 * and resume while shown, being covered by some number of children, moving in and out of screens,
 * and saving and restoring state through a Bundle. Screen and widget id are plain get/set pairs
 * the host assigns, and moveOut alone returns a result.
 */
package com.obtatec.amisystem.plugin3d;

import android.os.Bundle;

/**
 * What the launcher asks of a 3D widget on its workspace: drag, visibility on screen changes,
 * covering, moving between screens, and saving its state. The launcher finds it by this simple
 * name on the plugin's superclass, so the name must stay.
 */
public interface IGionee3DWidget {
    void startDrag();
    void stopDrag();
    void onPauseWhenShown(int flag);
    void onResumeWhenShown(int flag);
    void startCovered(int children);
    void stopCovered(int children);
    void moveIn(int toScreen);
    boolean moveOut(int toScreen);
    void enterAppwidgetScreen();
    void leaveAppwidgetScreen();
    int getPermittedCount();
    int getScreen();
    void setScreen(int screen);
    int getWidgetId();
    void setWidgetId(int widgetId);
    void onSaveInstanceState(Bundle outState);
    void onRestoreInstanceState(Bundle savedState);
}
