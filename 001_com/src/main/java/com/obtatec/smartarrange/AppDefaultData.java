/*
 * Holds a versioned list of app entries together with a separate group version, as a plain mutable
 * data holder whose list starts empty and can be replaced by setApps with any list, even null.
 */
package com.obtatec.smartarrange;

import java.util.ArrayList;
import java.util.List;

public class AppDefaultData {
    /**
     * Raw list: the element type is not enforced here, so readers cast on access.
     */
    private List apps = new ArrayList();
    private int version;
    private int groupVersion;

    public int getVersion() {
        return version;
    }

    public int getGroupVersion() {
        return groupVersion;
    }

    public List getApps() {
        return apps;
    }

    public void setApps(final List apps) {
        this.apps = apps;
    }

    public void setVersion(final int version) {
        this.version = version;
    }

    public void setGroupVersion(final int groupVersion) {
        this.groupVersion = groupVersion;
    }

    @Override
    public String toString() {
        return "SmartArrangeAppsData [v=" + version + ", gv=" + groupVersion + ", p=" + apps + "]";
    }
}
