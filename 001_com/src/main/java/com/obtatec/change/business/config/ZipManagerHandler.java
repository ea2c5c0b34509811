/*
 * Shares one ZipManager among callers by counting init and close calls, and forwards path
 * registration, entry streaming and listing to it, keyed by the integer cookie that addZipPath
 * returns.
 */
package com.obtatec.change.business.config;

import com.obtatec.change.business.manager.ZipManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reference-counted wrapper over one ZipManager. The first init() builds the manager; later init()
 * calls share that instance until the count returns to zero.
 */
public class ZipManagerHandler {
    private static final String TAG = ZipManagerHandler.class.getSimpleName();

    protected ZipManager mZipManager;
    protected int mRefCount = 0;
    
    public void init() {
        if (mRefCount <= 0) {
            // A count of zero or below builds a fresh manager, replacing any instance closed
            // earlier.
            mZipManager = new ZipManager();
        }
        mRefCount++;
    }
    
    public void close() { 
    	// Each close must follow an init; the manager closes only when the count lands exactly on
    	// zero.
    	mRefCount--;
        if (mRefCount == 0) {
            mZipManager.close();
        }
    }
    
    public int addZipPath(String path) {
        return mZipManager.addZipPath(path);
    }
    
    public InputStream getEntryInputStream(int cookie,String path) throws IOException {
        return mZipManager.getEntryInputStream(cookie, path);
    }
    
    public Map<String,String> list(int cookie){
    	HashMap<String,String> entryMap = null;
    	try {
			entryMap = mZipManager.list(cookie);
		} catch (IOException e) {
			// The IOException is printed and swallowed, so callers get null instead.
			e.printStackTrace();
		}
    	return entryMap;
    }
}
