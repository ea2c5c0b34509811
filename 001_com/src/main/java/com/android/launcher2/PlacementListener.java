/*
 * Callback that receives one flag turning interactivity on or off.
 */
package com.android.launcher2;

interface PlacementListener {
    public void setInteractive(boolean interactive);
}
