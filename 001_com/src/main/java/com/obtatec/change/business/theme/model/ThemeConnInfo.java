/*
 * Connection record for a sub item; it counts as empty when adConn and adUrl are both null.
 */
package com.obtatec.change.business.theme.model;

public class ThemeConnInfo {
    public String subId;
    public String adConn;
    public String adUrl;

    /**
     * subId is ignored here, so an item that has only a subId still reports empty.
     */
    public boolean isEmpty() {
        return adConn == null && adUrl == null;
    }

    @Override
    public String toString() {
        return "mSubId=" + subId + " mAdConn=" + adConn + " mAdUrlStr=" + adUrl;
    }
}
