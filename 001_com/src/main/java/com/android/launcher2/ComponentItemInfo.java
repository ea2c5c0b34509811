package com.android.launcher2;

import android.content.ComponentName;

/**
 * Base for items that are identified by an application component.
 */
class ComponentItemInfo extends ItemInfo {
    /**
     * Indicates the name of an application component.
     */
    public ComponentName component;
}
