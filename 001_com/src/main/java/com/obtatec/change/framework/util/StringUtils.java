/*
 * String helpers for file and wallpaper names. They join and split comma lists, cut text at
 * separators, read file extensions, and fill a wallpaper item's mName and mSuffix from a file name
 * or path. There are also null-tolerant emptiness checks and int parsing with a fallback.
 */
package com.obtatec.change.framework.util;

import com.obtatec.change.business.theme.model.ThemeIdItem;
import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {
    public static final String COMMA = ",";
    public static final String AT_SEPARATOR = "@";

    /**
     * Appends a comma after each element and then removes the last one, so ["a","b"] gives "a,b"
     * and an empty list gives "". Null elements appear as "null".
     */
    public static String join(List<String> strList) {
        StringBuilder sb = new StringBuilder();
        for (String str : strList) {
            sb.append(str);
            sb.append(COMMA);
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Removes spaces first, then cuts at the first separator, so "My Sea_&_x.jpg" with "_&_" gives
     * "MySea". A null name gives "".
     */
    public static String substringBeforeSeparator(String fileName, String separator) {
        return substringBefore(removeSpaces(fileName), separator);
    }

    private static String substringBefore(String str, String separator) {
        int pos = str.indexOf(separator);
        if (pos != -1) {
            return str.substring(0, pos);
        }
        return str;
    }

    /**
     * Splits at the last dot and then strips the "_&_" hash part from the name, so "Sea_&_ab.jpg"
     * sets mName "Sea" and mSuffix "jpg". A name without a dot leaves the item untouched, and a
     * trailing dot gives an empty suffix.
     */
    public static void parseLocalItemName(WallpaperLocalItem localWallpaper, String fileName) {
        if (fileName != null && fileName.length() > 0) {
            int dot = fileName.lastIndexOf(".");
            if ((dot > -1) && (dot < (fileName.length()))) {
                localWallpaper.mName = FileUtils.getWallpaperBaseName(fileName.substring(0, dot));
                localWallpaper.mSuffix = fileName.substring(dot + 1);
            }
        }
    }

    /**
     * Unlike the local variant, this keeps the hash part, so "Sea_&_ab.jpg" sets mName "Sea_&_ab".
     */
    public static void parseNetItemName(WallpaperNetItem netItem, String fileName) {
        if (fileName != null && fileName.length() > 0) {
            int dot = fileName.lastIndexOf(".");
            if ((dot > -1) && (dot < (fileName.length()))) {
                netItem.mName = fileName.substring(0, dot);
                netItem.mSuffix = fileName.substring(dot + 1);
            }
        }
    }

    private static void parseItemName(WallPaperDownloadItem item, String fileNameWithType) {
        if (fileNameWithType != null && fileNameWithType.length() > 0) {
            int dot = fileNameWithType.lastIndexOf(".");
            if ((dot > -1) && (dot < (fileNameWithType.length()))) {
                item.mName = fileNameWithType.substring(0, dot);
                item.mSuffix = fileNameWithType.substring(dot + 1);
            }
        }
    }

    /**
     * Takes the part after the last slash, so "/x/Sea.png" sets "Sea" and "png". A path with no
     * slash leaves the item untouched, even if it has a dot.
     */
    public static void parseItemNameFromPath(WallPaperDownloadItem item, String path) {
        if (path != null && path.length() > 0) {
            int pos = path.lastIndexOf("/");
            if ((pos > -1) && (pos < (path.length()))) {
                parseItemName(item, path.substring(pos + 1));
            }
        }
    }

    public static boolean hasText(String text) {
        if (text == null || text.length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the text after the last dot, so "a.tar.gz" gives "gz" and "README" gives "". A null
     * name throws.
     */
    public static String getFileExtension(String fileName) {
        int dot = fileName.lastIndexOf(".");
        if ((dot > -1) && (dot < (fileName.length()))) {
            return fileName.substring(dot + 1);
        }
        return "";
    }

    public static List<ThemeIdItem> splitToItems(String themeIds) {
        // String.split drops trailing empty parts, so "1,2," gives two items, while "" gives one
        // item with an empty id.
        String strs[] = themeIds.split(COMMA);
        List<ThemeIdItem> themeIdItems = new ArrayList<ThemeIdItem>();
        if (strs != null && strs.length > 0) {
            for (int index = 0; index < strs.length; index++) {
                ThemeIdItem themeIdItem = new ThemeIdItem();
                themeIdItem.themeId = strs[index];
                themeIdItems.add(themeIdItem);
            }
        }
        return themeIdItems;
    }

    /**
     * Removes only the plain space character; tabs and other whitespace are kept. Null gives "".
     */
    private static String removeSpaces(String fileNameWithType) {
        StringBuffer sb = new StringBuffer();
        if (fileNameWithType != null) {
            for (int index = 0; index < fileNameWithType.length(); index++) {
                if (fileNameWithType.charAt(index) != ' ') {
                    sb.append(fileNameWithType.charAt(index));
                }
            }
        }
        return sb.toString();
    }

    public static boolean isEmpty(String wStr) {
        return wStr == null || wStr.isEmpty();
    }

    /**
     * parseInt字符，如果字符为empty，则使用默认值
     */
    public static int parseIntOrDefault(String wStr, int defaultv) {
        // A null or blank input gives the default. A value with surrounding spaces or other
        // non-digits, such as " 7" or "12a", fails to parse, prints the stack trace and also gives
        // the default.
        int value = defaultv;
        try {
            if (wStr == null || wStr.trim().equals("")) {
                // Round-trips the default through text, so the value stays unchanged.
                value = Integer.parseInt(value + "");
            } else {
                value = Integer.parseInt(wStr);
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return value;
    }
}
