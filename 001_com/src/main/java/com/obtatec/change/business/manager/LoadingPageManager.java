/*
 * Keeps a loading-page image in the app's external cache directory in step with LoadingPageInfo
 * messages from MessageCenter. init stores the Context and registers for MESSAGE_LOADING_PAGE;
 * update then hands each such message's LoadingPageInfo to processLoadingPage, which either
 * deletes the stored image or downloads a new one. Downloads land in a temporary file that is
 * renamed to page_load.jpg on completion, so getLoadingFilePath reports a path only once a
 * finished file exists.
 */
package com.obtatec.change.business.manager;

import android.content.Context;
import android.os.Message;

import com.obtatec.change.business.model.LoadingPageInfo;
import com.obtatec.change.framework.INotifyInterface;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.network.SimpleResDownloadManager;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.MessageConstants;

import java.io.File;
import java.util.Observable;

public class LoadingPageManager implements INotifyInterface {
    private static final String LOADING_FILE_NAME = "page_load.jpg";
    /**
     * Download target; the completion callback renames it to LOADING_FILE_NAME.
     */
    private static final String LOADING_FILE_NAME_TMP = "page_load_tmp.jpg";
    private static final String TAG = LoadingPageManager.class.getSimpleName();
    private Context mContext;
    
    public static LoadingPageManager getInstance() {
        return InstanceHolder.sInstance;
    }

    private LoadingPageManager() {
    }
    
    /**
     * Must run before messages arrive, since every handler reads mContext.
     */
    public void init(Context context) {
        mContext = context;
        
        addObserver();
    }
    
    /**
     * Returns the full path of page_load.jpg, or null when that file is not present.
     */
    public String getLoadingFilePath() {
        String name = mContext.getExternalCacheDir() + File.separator + LOADING_FILE_NAME;
        File file = new File(name);
        if (!file.exists()) {
            name = null;
        }
        
        return name;
    }
    
    /**
     * A show flag of 0 removes any stored image; any other value downloads the image at mImageUrl.
     */
    private void processLoadingPage(LoadingPageInfo info) {
        if (info.mShowFlag == 0) {
            String localPath = getLoadingFilePath();
            if (localPath != null) {
                File file = new File(localPath);
                file.delete();
            }
        } else {
            downloadLoadingPage(info);
        }
    }
    
    private void downloadLoadingPage(LoadingPageInfo info) {
        LogUtil2.logDebug(TAG, "downloadLoadingPage");
        SimpleResDownloadManager.Request request = new SimpleResDownloadManager.Request();
        request.mDownloadUrl = info.mImageUrl;
        request.mLocalPath = mContext.getExternalCacheDir() + File.separator + LOADING_FILE_NAME_TMP;
        request.mCallback = new SimpleResDownloadManager.Callback() {
            @Override
            public void statusChanged(SimpleResDownloadManager.Result result) {
            }
            
            @Override
            public void complete(String path) {
                LogUtil2.logDebug(TAG, "complete");
                String dest = mContext.getExternalCacheDir() + File.separator + LOADING_FILE_NAME;
                File oldFile = new File(path);
                File destFile = new File(dest);
                oldFile.renameTo(destFile);
            }
        };
        SimpleResDownloadManager.getInstance().submit(request);
    }
    
    @Override
    public void addObserver() {
        MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_LOADING_PAGE, this);
    }

    @Override
    public void deleteObserver() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_LOADING_PAGE, this);
    }
    
    @Override
    public void update(Observable observable, Object data) {
        LogUtil2.logDebug(TAG, "update");
        Message message = (Message) data;
        int what = message.what;
        switch (what) {
        case MessageConstants.MESSAGE_LOADING_PAGE:
            LoadingPageInfo info = (LoadingPageInfo) message.obj;
            processLoadingPage(info);
            break;

        default:
            break;
        }
    }
    
    static class InstanceHolder {
        static LoadingPageManager sInstance = new LoadingPageManager();
    }
}
