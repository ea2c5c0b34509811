/*
 * Reads entries from one theme package, opened through the inherited mZipManager, and applies them
 * to the device. The constructor adds the package and keeps the returned cookie, which every later
 * entry read passes back. Wallpaper entries are set either as a raw stream or as a bitmap rescaled
 * from the package's declared density. Other entries are copied to files. A color XML is parsed
 * with SAX into ChameleonColor and pushed to a content provider. mAttrValue and mChameleonColor
 * are shared between setChameleonColor and the ColorHandler callbacks, so one parse must finish
 * before the next starts.
 */
package com.obtatec.change.business.operator;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.obtatec.change.business.config.ZipManagerHandler;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ApplyThemeUtil extends ZipManagerHandler {

    private static final String TAG = "ApplyThemeUtil";
    /**
     * Handle from addZipPath; -1 marks a package that could not be added.
     */
    protected int mCookie;
    protected boolean mIsAddAssetPathSucceed;
    /**
     * Name attribute of the last color element, read by characters(); it is reset to null once a
     * value is stored, so later text is ignored.
     */
    private String mAttrValue;
    /**
     * Recreated at the start of each setChameleonColor call, so values never carry over between
     * parses.
     */
    private ChameleonColor mChameleonColor;

    private static final String CHAMELEON_DARK_THEME = "#ff000000";
    private static final String CHAMELEON_BRIGHT_THEME = "#ffffffff";

    private static final String CHAMELEON_ATTR_NAME = "name";
    private static final String CHAMELEON_MAIN_COLOR = "main_color";
    private static final String CHAMELEON_ACCENT_COLOR = "accent_color";
    private static final String CHAMELEON_THEME_TYPE = "theme_type";

    /**
     * Maps a density qualifier name to its DisplayMetrics dpi; any other name has no entry and
     * leaves the wallpaper unscaled.
     */
    private static final HashMap<String, Integer> DENSITY_MAP = new HashMap<String, Integer>();
    private static final String CHAMELEON_COLOR_FILE = "Color/res/values/color.xml";
    private static final String CHAMELEON_COLOR_ACTION = "amigo.intent.action.chameleon.CHANGE_THEME";
    private static final String CHAMELEON_XML_ELEMENT_NAME = "color";
    private static final String CHAMELEON_THEME_URI = "content://com.amigo.chameleon.provider/colorConfiguration/changeTheme";
    private static final int BUFFER = 4096;
    static {
        DENSITY_MAP.put("ldpi", DisplayMetrics.DENSITY_LOW);
        DENSITY_MAP.put("mdpi", DisplayMetrics.DENSITY_MEDIUM);
        DENSITY_MAP.put("hdpi", DisplayMetrics.DENSITY_HIGH);
        DENSITY_MAP.put("xhdpi", DisplayMetrics.DENSITY_XHIGH);
        DENSITY_MAP.put("xxhdpi", DisplayMetrics.DENSITY_XXHIGH);
    }

    private class ChameleonColor {
        int mMainColor;
        int mAccentColor;
        int mThemeType; // 1:bright 2:dark
        int mColorFlag = 0; // 1:mainColor 2:AccentColor 4:themeType

        public String toString() {
            return "MainColor=" + mMainColor + " AccentColor=" + mAccentColor
                    + " ThemeType=" + mThemeType + " ColorFlag=" + mColorFlag;
        }
    }

    /**
     * SAX callbacks that write straight into the outer instance's mAttrValue and mChameleonColor.
     */
    private class ColorHandler extends DefaultHandler {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            // external entities are never loaded
            return new InputSource(new StringReader(""));
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                Attributes attributes) {
            LogUtil2.logDebug(TAG, "startElement localName=" + localName
                    + " qName=" + qName);
            // localName is filled in because parseColorXml makes the factory namespace aware;
            // without that it can be empty and no element would match.
            if (localName.equals(CHAMELEON_XML_ELEMENT_NAME)) {
                mAttrValue = attributes.getValue(CHAMELEON_ATTR_NAME);
                LogUtil2.logDebug(TAG, "startElement1 mAttrValue=" + mAttrValue);
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            String color = new String(ch, start, length);
            LogUtil2.logDebug(TAG, "characters=" + color + " start=" + start
                    + " length=" + length);
            if (CHAMELEON_MAIN_COLOR.equals(mAttrValue)) {
                mChameleonColor.mMainColor = Color.parseColor(color);
                mChameleonColor.mColorFlag |= 0x1;
                mAttrValue = null;
            }

            if (CHAMELEON_ACCENT_COLOR.equals(mAttrValue)) {
                mChameleonColor.mAccentColor = Color.parseColor(color);
                mChameleonColor.mColorFlag |= 0x2;
                mAttrValue = null;
            }

            // A value other than the two exact strings, e.g. "#ff808080", leaves mThemeType at 0
            // but still sets bit 0x4.
            if (CHAMELEON_THEME_TYPE.equals(mAttrValue)) {
                if (CHAMELEON_BRIGHT_THEME.equals(color)) {
                    mChameleonColor.mThemeType = 1;
                }
                if (CHAMELEON_DARK_THEME.equals(color)) {
                    mChameleonColor.mThemeType = 2;
                }
                mChameleonColor.mColorFlag |= 0x4;
                mAttrValue = null;
            }

        }
    }

    /**
     * If the package cannot be added, mIsAddAssetPathSucceed is false and
     * setStaticWallpaper(Context, String) returns false without reading anything.
     */
    public ApplyThemeUtil(String gnzPath) {
        init();
        mIsAddAssetPathSucceed = addAssetPath(gnzPath);
    }

    private boolean addAssetPath(String gnzPath) {
        mCookie = mZipManager.addZipPath(gnzPath);
        return mCookie != -1;
    }

    /**
     * Skips the mIsAddAssetPathSucceed check and takes width mode and density from itemInfo.
     */
    public boolean setStaticWallpaper(Context context, String filePath, LocalThemeItemInfo itemInfo) {
        return bindStaticWallpaper(context, filePath, itemInfo);
    }
    /**
     * Density comes from screen_density in the package's UTF-8 language.properties. A missing
     * entry or a read error leaves it null, so the wallpaper is set unscaled. The suggested width
     * is always doubled.
     */
    public boolean setStaticWallpaper(Context context, String filePath) {
        boolean isSuccess = false;
        if (mIsAddAssetPathSucceed) {
            Properties properties = new Properties();
            Reader languageIs = null;
            try {
                InputStream is = mZipManager.getEntryInputStream(mCookie, "language.properties");
                if (is != null) {
                    languageIs = new InputStreamReader(is, "UTF-8");
                    properties.load(languageIs);
                }
            } catch (UnsupportedEncodingException e) {
            	LogUtil2.logDebug(TAG, "languageIs UnsupportedEncodingException");
            } catch (IOException e) {
            	LogUtil2.logDebug(TAG, "languageIs IOException");
            } finally {
                if (languageIs != null) {
                    try {
                    	languageIs.close();
                    } catch (IOException e) {
                    	LogUtil2.logDebug(TAG, "setStaticWallpaper languageIs close Exception");
                    }
                }
            }
            String screenDensity = properties.getProperty("screen_density",null);  
            isSuccess = bindStaticWallpaper(context, filePath, screenDensity, true);
        } 
        return isSuccess;
    }
    
    /**
     * Only the exact value "once" gives a single-screen width; any other value, null included,
     * suggests double width.
     */
    private boolean bindStaticWallpaper(Context context, String filePath, LocalThemeItemInfo itemInfo) {
    	String wallpaperWidth = itemInfo.wallpaperWidth;
    	String screenDensity = itemInfo.density;
    	boolean isSuccess = false;
    	if("once".equals(wallpaperWidth)) {
    		isSuccess = bindStaticWallpaper(context, filePath, screenDensity, false);
    	} else {
    		isSuccess = bindStaticWallpaper(context, filePath, screenDensity, true);
    	}
    	return isSuccess;
    }
    
    /**
     * density is the package's declared dpi over the device dpi. For example, xhdpi 320 on an hdpi
     * 240 device gives 1.33, so the image is decoded and scaled. mdpi 160 on an xhdpi 320 device
     * gives 0.5, and a null or unknown name keeps 1.0; in both cases the raw stream is passed on
     * unscaled.
     */
    private boolean bindStaticWallpaper(Context context, String filePath, String screenDensity, boolean needSuggest)  {
    	
    	boolean isSuccess = false;
    	float density = 1.0f; // default static wallpaper density by native
    	DisplayMetrics metrics = context.getResources().getDisplayMetrics();  
    	int nativeDensity = metrics.densityDpi;
    	int screenWidth = metrics.widthPixels;
    	int screenHeight = metrics.heightPixels;
    	InputStream wallpaperIs = null;
    	
    	if(screenDensity != null) {
    		int value = 0;
    		Integer mappedDensity = DENSITY_MAP.get(screenDensity);
			if (mappedDensity != null) {
				value = mappedDensity.intValue();
				density = (float)value / nativeDensity;
			}
    	}
    	
    	WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
    	// No decoding here: the entry bytes go straight to setStream, so the image keeps its
    	// stored pixel size.
    	if(density <= 1.0f) {
    		try {
    			wallpaperIs = mZipManager.getEntryInputStream(mCookie, filePath);
    			if(wallpaperIs != null) { 
    				// Width is twice the screen width when needSuggest is set, otherwise one
    				// screen; height is always the screen height.
    				if(needSuggest) {
    					wallpaperManager.suggestDesiredDimensions(screenWidth * 2, screenHeight);
    				} else {
    					wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
    				}
    				wallpaperManager.setStream(wallpaperIs);
    				isSuccess = true;
    			}
    		} catch (IOException e) {
    			LogUtil2.logDebug(TAG, "setStaticWallpaper setStream IOException");
    		} finally {
    			if(wallpaperIs != null) {
    				try {
    					wallpaperIs.close();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
    		}
    		
    	} else {
    		try {
    			wallpaperIs = mZipManager.getEntryInputStream(mCookie, filePath);
    			BitmapFactory.Options ops = new BitmapFactory.Options();
    			// The map lookup cannot be null here, because density only exceeds 1.0 after a
    			// successful lookup. The decoder scales by target over source, e.g. 240/320 gives
    			// 75 percent.
    			ops.inDensity = DENSITY_MAP.get(screenDensity);
    			ops.inTargetDensity = nativeDensity;
    			
    			// A missing entry or data that cannot be decoded yields a null bitmap, leaving
    			// isSuccess false.
    			Bitmap bitmap = BitmapFactory.decodeStream(wallpaperIs, null, ops);
    			if(bitmap != null) {
    				if(needSuggest) {
    					wallpaperManager.suggestDesiredDimensions(screenWidth * 2, screenHeight);
    				} else {
    					wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
    				}
    				wallpaperManager.setBitmap(bitmap);
    				// The bitmap is recycled right after setBitmap to free its pixel memory.
    				bitmap.recycle();
    				isSuccess = true;
    			}
    		} catch (IOException e) {
    			LogUtil2.logDebug(TAG, "setStaticWallpaper setBitmap IOException");
    		} finally {
    			if(wallpaperIs != null) {
    				try {
    					wallpaperIs.close();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
    		}
    	}
    	return isSuccess;
    }
    
    /**
     * Copies one package entry to targetPath, creating missing parent directories and the file
     * readable by everyone so other processes can open them, writable by the owner only. Returns
     * false if the entry is missing or any step throws.
     */
    protected boolean setFileToPath(Context context, String fileName,
            String targetPath) {
        boolean isSuccess = false;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            is = mZipManager.getEntryInputStream(mCookie, fileName);
            if (is != null) {
                // Everything before the last slash, e.g. "/data/x/a.png" gives "/data/x". A path
                // with no slash makes substring throw; the generic catch handles it and the method
                // returns false.
                String dirs = targetPath.substring(0,
                        targetPath.lastIndexOf("/"));
                File dirsFile = new File(dirs);
                if (!dirsFile.exists()) {
                    boolean isOk = dirsFile.mkdirs();
                    if (isOk) {
                        dirsFile.setReadable(true, false);
                        boolean isWriteOk = dirsFile.setWritable(true, true);
                        if (isWriteOk) {
                            // The directory is made executable for all only when the owner-only
                            // write flag was set.
                            dirsFile.setExecutable(true, false);
                        }
                    }
                }
                File targetFile = new File(targetPath);
                if (!targetFile.exists()) {
                    boolean isTargetOk = targetFile.createNewFile();
                    if (isTargetOk) {
                        targetFile.setReadable(true, false);
                        boolean isWriteOk = targetFile.setWritable(true, true);
                        LogUtil2.logDebug(TAG, "setFileToPath isWriteOk=" + isWriteOk);
                    }
                }
                // Opening the stream truncates any existing file, so old content is fully
                // replaced.
                fos = new FileOutputStream(targetFile);
                byte[] buffer = new byte[BUFFER];
                int len = -1;
                while ((len = is.read(buffer, 0, BUFFER)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                // These streams are closed again in finally; the second close has no further
                // effect.
                fos.close();
                is.close();
                isSuccess = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Parses the package's color XML into a fresh ChameleonColor and inserts the result through
     * the content resolver. The colors are added only when all three values were read. When the
     * entry is missing or incomplete, an empty ContentValues is still inserted. Provider errors of
     * the two caught kinds are logged and do not escape.
     */
    protected void setChameleonColor(Context context) {
        InputStream is = null;
        mChameleonColor = new ChameleonColor();
        try {
            is = mZipManager.getEntryInputStream(mCookie,
                    CHAMELEON_COLOR_FILE);
            ContentValues cv = new ContentValues();
            if (is != null) {
                parseColorXml(is);
                LogUtil2.logDebug(TAG, "setChameleonColor " + mChameleonColor);
                // all three values were read
                if (mChameleonColor.mColorFlag == 7) {
                    cv.put(CHAMELEON_MAIN_COLOR,
                            mChameleonColor.mMainColor);
                    cv.put(CHAMELEON_ACCENT_COLOR,
                            mChameleonColor.mAccentColor);
                    cv.put(CHAMELEON_THEME_TYPE,
                            mChameleonColor.mThemeType);
                }
            }
            try {
                context.getContentResolver().insert(Uri.parse(CHAMELEON_THEME_URI),
                        cv);
            } catch (IllegalArgumentException e) {
                LogUtil2.logDebug(TAG, "IllegalArgumentException " + e.getMessage());
            } catch (UnsupportedOperationException e) {
                LogUtil2.logDebug(TAG, "UnsupportedOperationException " + e.getMessage());
            }
        } catch (IOException e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parser errors are printed and end the parse; fields already stored in mChameleonColor
     * remain.
     */
    private void parseColorXml(InputStream is) {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            SAXParser sp;
            sp = spf.newSAXParser();
            sp.parse(is, new ColorHandler());
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
}
