/*
 * Asynchronous contract shared by the folder stores: each method starts work and reports through
 * the given listener. FolderRequestFactory.selectStore returns one of its implementations.
 */
package com.obtatec.module.surpriseapp.request;

import com.obtatec.module.surpriseapp.ResultListener;
import com.obtatec.module.surpriseapp.StatusCallback;
import com.obtatec.module.surpriseapp.UpdateListener;

public interface AppStore {
    void refreshAsync(int column, int size, int rotateDirection, final StatusCallback callback);
    
    void loadDetailAsync(int mode, int column, int size, final UpdateListener callback);
    
    void loadInfoAsync(int version, int categoryId, final ResultListener callback);
}
