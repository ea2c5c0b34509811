/*
 * Listener that ignores detail results, for detail loads started only for their side effects on
 * the cache.
 */
package com.obtatec.module.surpriseapp.request;

import com.obtatec.module.surpriseapp.UpdateListener;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;

final class EmptyDetailCallback implements UpdateListener {
    @Override
    public void onUpdateFinished(AppDetailInfo appDetail) {
        
    }
}
