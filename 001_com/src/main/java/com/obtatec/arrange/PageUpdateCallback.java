/*
 * Single-method callback through which a listener is told that a page has been updated.
 */
package com.obtatec.arrange;

public interface PageUpdateCallback {
    public void onPageUpdate();
}
