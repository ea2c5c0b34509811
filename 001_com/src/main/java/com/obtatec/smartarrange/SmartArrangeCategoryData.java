/*
 * Mutable holder for one int value and a list of SmartArrangeCategoryItem that starts empty; setG
 * swaps the list reference, so a null list can be stored and returned.
 */
package com.obtatec.smartarrange;

import java.util.ArrayList;
import java.util.List;

public class SmartArrangeCategoryData {
    private int v;
    private List<SmartArrangeCategoryItem> g = new ArrayList<SmartArrangeCategoryItem>();

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public List<SmartArrangeCategoryItem> getG() {
        return g;
    }

    public void setG(List<SmartArrangeCategoryItem> g) {
        this.g = g;
    }

    @Override
    public String toString() {
        return "SmartArrangeCategoryData [v=" + v + ", g=" + g + "]";
    }

}
