/*
 * Mutable holder for two int values and a list of SmartArrangeAppItem that starts empty, with
 * plain getters and setters; toString prints all three fields.
 */
package com.obtatec.smartarrange;

import java.util.ArrayList;
import java.util.List;

public class SmartArrangeAppsData {
    private int v;
    private int gv;
    private List<SmartArrangeAppItem> p = new ArrayList<SmartArrangeAppItem>();

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public int getGv() {
        return gv;
    }

    public void setGv(int gv) {
        this.gv = gv;
    }

    public List<SmartArrangeAppItem> getP() {
        return p;
    }

    public void setP(List<SmartArrangeAppItem> p) {
        // Replaces the list reference itself, so passing null makes getP return null.
        this.p = p;
    }

    @Override
    public String toString() {
        return "SmartArrangeAppsData [v=" + v + ", gv=" + gv + ", p=" + p + "]";
    }
}
