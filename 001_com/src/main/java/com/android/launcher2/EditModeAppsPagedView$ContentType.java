package com.android.launcher2;

/**
 * The kinds of content an edit-mode apps page can show.
 */
public enum EditModeAppsPagedView$ContentType {
        Applications, Arrange, Widgets_Shortcuts, Change_effects
    }
