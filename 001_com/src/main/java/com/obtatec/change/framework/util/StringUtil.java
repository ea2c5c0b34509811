/*
 * Static string helpers with no shared state. They split a path into name and suffix on a
 * DownloadItem, parse ints with a fallback, and join or split comma-separated theme ids. They also
 * clean request parameters by removing spaces and cutting the text at a delimiter.
 */
package com.obtatec.change.framework.util;

import com.obtatec.change.business.model.DownloadItem;
import com.obtatec.change.business.theme.model.OnLineThemeIdInfo;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    public static final String DB_SPLIT_TAG = "@";
    public static final String SPLIT_TAG = ",";

    /**
     * Whitespace counts as text here, so "  " returns true, unlike a trimmed check.
     */
    public static boolean hasText(String str) {
        return (str != null && str.length() != 0);
    }

    /**
     * Splits at the last dot, so "a.b.zip" sets mName "a.b" and mSuffix "zip". A name without a
     * dot leaves the item untouched.
     */
    private static void setNameExtention(DownloadItem item, String srcStr) {
        if (srcStr == null || srcStr.length() <= 0) {
            return;
        }
        int position = srcStr.lastIndexOf(".");
        if (position > -1 && position < srcStr.length()) {
            item.mName = srcStr.substring(0, position);
            item.mSuffix = srcStr.substring(position + 1);
        }
    }

    /**
     * Keeps only what follows the last slash before splitting, so "/sdcard/t/theme.zip" gives name
     * "theme" and suffix "zip". A path with no slash leaves the item unchanged even if it has a
     * dot.
     */
    public static void setNameExtentionByLocalPath(DownloadItem item, String srcStr) {
        if (srcStr == null || srcStr.length() <= 0) {
            return;
        }
        int position = srcStr.lastIndexOf("/");
        if (position > -1 && position < srcStr.length()) {
            String nameExten = srcStr.substring(position + 1);
            StringUtil.setNameExtention(item, nameExten);
        }
    }

    /**
     * Returns "" when there is no dot; a null argument throws NullPointerException.
     */
    public static String getExtention(String src) {
        String suffixStr = "";
        int position = src.lastIndexOf(".");
        if (position > -1 && position < src.length()) {
            suffixStr = src.substring(position + 1);
        }

        return suffixStr;
    }

    public static int stringToInt(String srcStr, int defValue) {
        int intRet = defValue;
        String defStr = "";
        try {
            // Blank or null input is replaced by the default's own digits. Non-blank input is
            // parsed untrimmed, so " 5" fails to parse, the stack trace is printed, and defValue
            // is returned.
            String temp = (srcStr == null || srcStr.trim().equals("")) ? defStr + defValue : srcStr;
            intRet = Integer.parseInt(temp);
        } catch (NumberFormatException resultNumException) {
            resultNumException.printStackTrace();
        }
        return intRet;
    }

    /**
     * join List<String> to String with formatter of String
     * 
     * @param list
     * @return String
     */
    public static String joinListId(List<String> list) {
        StringBuilder sb = new StringBuilder();
        // Each id gets a trailing comma that is removed once at the end. ["1","2"] gives "1,2",
        // and an empty list gives "".
        for (String id : list) {
            sb.append(id);
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public static List<OnLineThemeIdInfo> splitString(String src) {
        // String.split drops trailing empty pieces, so "1,2," yields two infos, while "" yields
        // one info with an empty id. A null src throws before the list is built.
        String[] srcCotain = src.split(",");
        List<OnLineThemeIdInfo> list = new ArrayList<OnLineThemeIdInfo>();
        if (srcCotain != null && srcCotain.length > 0) {
            for (int cur = 0; cur < srcCotain.length; cur++) {
                OnLineThemeIdInfo info = new OnLineThemeIdInfo();
                info.mThemeId = srcCotain[cur];
                list.add(info);
            }
        }

        return list;
    }

    /**
     * Spaces go first, then the text is cut at the first delimiter. For example, "a = 1 ; b" with
     * ";" becomes "a=1".
     */
    public static String getCleanRequestParams(String sourceStr, String delemiters) {
        String allSpaceTrim = trimAllSpace(sourceStr);
        return getTagSubStr(allSpaceTrim, delemiters);
    }

    public static boolean isEmpty(final String src) {
        return null == src || src.isEmpty();
    }

    private static String trimAllSpace(String source) {
        StringBuffer sb = new StringBuffer();
        if (source != null) {
            for (int i = 0; i < source.length(); i++) {
                // Only the plain space character is removed; tabs and newlines are kept.
                if (source.charAt(i) != ' ') {
                    sb.append(source.charAt(i));
                }
            }
        }
        return sb.toString();
    }

    private static String getTagSubStr(String srcStr, String tag) {
        String returnStr;
        int flag = srcStr.indexOf(tag);
        if (flag != -1) {
            returnStr = srcStr.substring(0, flag);
        } else {
            returnStr = srcStr;
        }
        return returnStr;
    }

}
