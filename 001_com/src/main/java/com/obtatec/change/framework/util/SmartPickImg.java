/*
 * Builds preview image paths by inserting a density folder, chosen from the img_resolution string
 * resource, between a parent path and a file name, and splits paths back into parent and name. Two
 * tables map the resource value: resolveDensityDir serves buildQualifiedPath and
 * resolveMinDensityDir serves buildMinResourcePath. setContext must be called before either build
 * method, since both read mContext.
 */
package com.obtatec.change.framework.util;

import android.content.Context;

import com.obtatec.change.R;

public class SmartPickImg {
    
    public final static String SEPARATOR = "/";
    public final static String TAG = SmartPickImg.class.getSimpleName();
    private Context mContext;
    
    public enum EnumResolution{
        ldpi,mdpi,hdpi,xhdpi,xxhdpi;
        
        /**
         * valueOf is case-sensitive and throws IllegalArgumentException for a name outside the
         * five constants, or NullPointerException for null; the resolvers do not catch either.
         */
        public static EnumResolution parse(String s){
            return valueOf(s);
        }
    }
    
	SmartPickImg() {}
    
    public static SmartPickImg getInstance() {
        return SmartPickImgHolder.smartPickImg;
    }
    
    /**
     * No separator is added after previewParentPath, so it must already end in one; e.g. "p/" and
     * "a.png" with resource "xhdpi" give "p/minxxhdpi/a.png".
     */
    public String buildMinResourcePath(String previewParentPath,String fileName) {
        String resoluiton = mContext.getString(R.string.img_resolution);
        StringBuilder sb = new StringBuilder();
        String dpi = resolveMinDensityDir(resoluiton);
        sb.append(previewParentPath).append(dpi + SEPARATOR).append(fileName);
        LogUtil2.logDebug(TAG, sb.toString());
        return sb.toString();
    }
	
	/**
	 * With resource "xhdpi", "p/" and "a.png" give "p/minxhdpi/a.png".
	 */
	public String buildQualifiedPath(String previewParentPath,String fileName) {
    	String resoluiton = mContext.getString(R.string.img_resolution);
    	StringBuilder sb = new StringBuilder();
    	String dpi = resolveDensityDir(resoluiton);
    	sb.append(previewParentPath).append(dpi + SEPARATOR).append(fileName);
    	LogUtil2.logDebug(TAG, sb.toString());
    	return sb.toString(); 
    }
    
    public void setContext(Context context) {
        mContext = context;
    }
    
    /** Returns the part up to and including the last separator. */
    public String getParentDir(String originalName) {
    	if (originalName == null) {
    		return null;
    	}
    	// "a/b/c.png" gives "a/b/"; with no separator lastIndexOf is -1, so the result is empty.
    	return originalName.substring(0, originalName.lastIndexOf(SEPARATOR) + 1);
    }
    
    /**
     * hdpi maps to minxhdpi here but to qhdpi in resolveDensityDir; ldpi and mdpi map to qhdpi in
     * both.
     */
    public String resolveMinDensityDir(String resoluiton) {
    	String density = "hdpi";
    	EnumResolution r = EnumResolution.parse(resoluiton);
    	switch (r) {
    	
    	case ldpi:
    	    density = "qhdpi";
    	    break;
    	
        case mdpi:
            density = "qhdpi";
            break;
    		
    	case hdpi:
    	    density = "minxhdpi";
    		break;
    		
    	case xhdpi:
    	    density = "minxxhdpi";
    		break;
    		
    	case xxhdpi:
            density = "zlhdpi";
    		break;
    		
   		default:
   			;
   	}
   	
   	return density;
   }
    
    public String resolveDensityDir(String resoluiton) {
    	String density = "hdpi";
    	EnumResolution r = EnumResolution.parse(resoluiton);
    	switch (r) {
    	
    	case ldpi:
    	    density = "qhdpi";
    	    break;
    	
        case mdpi:
            density = "qhdpi";
            break;
        
   		case hdpi:
            density = "qhdpi";
   			break;
   			
   		case xhdpi:
   		    density = "minxhdpi";
   			break;
   			
   		case xxhdpi:
   		    density = "xhdpi";
   			break;
   			
   		default:
   			;
   	}
   	
   	return density;
   }
    /** 1014389_01.png -> 1014389_01.png */
    public String getName(String originalName) {
    	if (originalName == null) {
    		return null;
    	}
    	// With no separator lastIndexOf is -1, so the whole string comes back; "a/b/c.png" gives
    	// "c.png".
    	return originalName.substring(originalName.lastIndexOf(SEPARATOR) + 1, originalName.length());
    }
}
