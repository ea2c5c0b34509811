/*
 * Holds the cached label and icon bitmap for one component key.
 */
package com.android.launcher2;

import android.graphics.Bitmap;

/*package*/ class IconEntry {
    public String label;
    public Bitmap mIcon;
}
