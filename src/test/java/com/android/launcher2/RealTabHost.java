/*
 * Both shadows declare no methods, so every TabHost and TabSpec call reaches the framework's own
 * implementation.
 */
package com.android.launcher2;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Takes the place of Robolectric's ShadowTabHost (and its TabSpec), which keeps tabs in a list of its
 * own and finds the TabWidget only through the activity: the edit-mode tab host is inflated before it
 * is attached, so it needs TabHost's own code. Use as @Config(shadows = {RealTabHost.class,
 * RealTabHost.Spec.class}).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
