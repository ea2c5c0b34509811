/*
 * A ShortcutInfo that also carries its own label string, set at construction and changeable
 * through setLabel.
 */
package com.obtatec.module.hideapps;

import com.android.launcher2.ShortcutInfo;

public class HideAppItem extends ShortcutInfo { 
    private String label;
    public HideAppItem(String label){
        this.label = label;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
}
