/*
 * Base item for a pending addition that adds only a ComponentName field.
 */
package com.android.launcher2;

import android.content.ComponentName;

class PendingAddItemInfo extends ItemInfo {
    public PendingAddItemInfo() {
    }

    public ComponentName mComponentName;
}
