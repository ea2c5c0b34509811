package com.android.launcher2.missmessage;

import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.BubbleTextView;
import com.android.launcher2.Launcher;
import com.android.launcher2.ShortcutInfo;
import com.android.launcher2.Workspace;

/**
 * Puts the unread counts on the icons (BubbleTextView with a ShortcutInfo tag) under a view; the
 * workspace's icons include those in the dock.
 */
public class MissMessageManager2 {

    public void updateIcons(ViewGroup parent, ComponentName component, int count) {
        if (parent instanceof Workspace && parent.getContext() instanceof Launcher
                && ((Launcher) parent.getContext()).getHotseat() != null) {
            updateIcons(((Launcher) parent.getContext()).getHotseat(), component, count);
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof BubbleTextView && child.getTag() instanceof ShortcutInfo) {
                ComponentName name = ((ShortcutInfo) child.getTag()).componentName;
                if (component == null ? name != null : component.equals(name)) {
                    ((BubbleTextView) child).setUnreadCount(component == null ? MissMessageManager.getUnreadCount(name) : count);
                }
            } else if (child instanceof ViewGroup) {
                updateIcons((ViewGroup) child, component, count);
            }
        }
    }

    public void refreshAll(ViewGroup parent) {
        updateIcons(parent, null, 0);
    }
}
