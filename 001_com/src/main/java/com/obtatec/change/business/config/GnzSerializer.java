/*
 * Reads a gnz archive through the inherited zip manager and fills a LocalThemeItemInfo from two
 * entries. language.properties supplies the names, author, density, lock style, version and
 * wallpaper width. since.properties supplies the identifier, and its first line supplies the
 * update time in seconds. Callers call init before serialize and close afterwards, as
 * InnerThemeConfig does.
 */
package com.obtatec.change.business.config;

import com.obtatec.change.business.theme.model.LocalThemeItemInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将解析gnz文件，序列化为LocalThemeItemInfo
 */
public class GnzSerializer extends ZipManagerHandler {

    private static final String SINCE_TIME_ZONE = "UTC";
    /**
     * Parsed with Locale.ENGLISH day and month names and read in the UTC zone set below.
     */
    private static final String GNZ_SINCE_DATA_FORMAT = "EEE MMM dd HH:mm:ss zzz yyyy";
    private static final String GNZ_PROPERTIES_DEFAULT_LOCK_STYLE = "102";
    /**
     * Identifier used when since.properties has no since key.
     */
    private static final String GNZ_PROPERTIES_DEFAULT_SINCE = "-100";
    private static final String GNZ_PROPERTIES_WALLPAPER = "wallpaper_width";
    private static final String GNZ_PROPERTIES_VERSION = "gnz_Ver";
    private static final String GNZ_PROPERTIES_LOCK_STYLE = "lock_style";
    private static final String GNZ_PROPERTIES_SCREEN_DENSITY = "screen_density";
    private static final String GNZ_PROPERTIES_EN_NAME = "en_US";
    private static final String GNZ_PROPERTIES_ZH_NAME = "zh_CN";
    private static final String GNZ_PROPERTIES_AUTHOR = "author";
    private static final String GNZ_PROPERTIES_SINCE = "since";
    private static final String LANGUAGE_PROPERTIES_NAME = "language.properties";
    private static final String SINCE_PROPERTIES_NAME = "since.properties";

    /**
     * A path that starts with either prefix counts as a system gnz.
     */
    private static final String DATA_GNZ_PATH = "/data/data";
    private static final String SYSTEM_GNZ_PATH = "/system/app";

    /**
     * Returns null when the archive can't be opened or either properties entry is missing; on an
     * IOException or a missing since date it may return a partly filled object whose mRightInfo is still false.
     */
    public LocalThemeItemInfo serialize(String path) {
        LocalThemeItemInfo themeItemInfo = null;
        InputStream languageInputStream = null;
        InputStreamReader inputStreamReader = null;
        InputStreamReader inputStreamReaderSinceIs = null;
        InputStream sinceInputStreamIs = null;
        InputStream sinceInputStreamUp = null;
        Properties languangeProperties;
        Properties sinceProperties;
        try {
            int cookie = mZipManager.addZipPath(path);
            // A cookie of -1 means the archive could not be added, so null is returned.
            if (cookie == -1) {
                return themeItemInfo;
            }
            //prepare properties
            languangeProperties = new Properties();
            sinceProperties = new Properties();

            languageInputStream = mZipManager.getEntryInputStream(cookie, LANGUAGE_PROPERTIES_NAME);
            if (languageInputStream == null) {
                return themeItemInfo;
            }
            inputStreamReader = new InputStreamReader(languageInputStream, "UTF-8");
            // Loads through a UTF-8 reader, because Properties.load(InputStream) would decode the
            // bytes as ISO-8859-1.
            languangeProperties.load(inputStreamReader);
            inputStreamReader.close();

            //两份输入流 好解决 序列化和 更新时间
            sinceInputStreamIs = mZipManager.getEntryInputStream(cookie, SINCE_PROPERTIES_NAME);
            sinceInputStreamUp = mZipManager.getEntryInputStream(cookie, SINCE_PROPERTIES_NAME);
            // Both since streams must open, or null is returned before any object is created.
            if (sinceInputStreamIs == null) {
                return themeItemInfo;
            }
            if (sinceInputStreamUp == null) {
                return themeItemInfo;
            }
            inputStreamReaderSinceIs = new InputStreamReader(sinceInputStreamIs, "UTF-8");
            sinceProperties.load(inputStreamReaderSinceIs);
            inputStreamReaderSinceIs.close();

            themeItemInfo = new LocalThemeItemInfo();

            // The identifier comes from the since key; when the key is absent it is "-100".
            themeItemInfo.identifier = sinceProperties.getProperty(GNZ_PROPERTIES_SINCE, GNZ_PROPERTIES_DEFAULT_SINCE);
            themeItemInfo.author = languangeProperties.getProperty(GNZ_PROPERTIES_AUTHOR, "");
            themeItemInfo.mPath = path;
            themeItemInfo.zhName = unicodeToString(languangeProperties.getProperty(GNZ_PROPERTIES_ZH_NAME, ""));
            themeItemInfo.enName = unicodeToString(languangeProperties.getProperty(GNZ_PROPERTIES_EN_NAME, ""));
            // Density stays null when absent, unlike the name fields, which default to "".
            themeItemInfo.density = languangeProperties.getProperty(GNZ_PROPERTIES_SCREEN_DENSITY, null);
            themeItemInfo.lockStyle = languangeProperties.getProperty(GNZ_PROPERTIES_LOCK_STYLE, GNZ_PROPERTIES_DEFAULT_LOCK_STYLE);

            // File.length gives 0 when the path is not a plain file on disk.
            themeItemInfo.gnSize = new File(path).length();

            // On a parse or read failure this returns "-2147483648", which Long.valueOf accepts,
            // so the object is still marked right but carries a negative update time.
            String timeTemp = convertDateTextToTime(sinceInputStreamUp);
            // Throws NumberFormatException when the since line has no date, since
            // convertDateTextToTime then returns null; the catch below keeps the partly filled object.
            themeItemInfo.mUpdateTime = Long.valueOf(timeTemp);

            themeItemInfo.isSystemGnz = isSystemGnz(path);
            themeItemInfo.gnzVersion = languangeProperties.getProperty(GNZ_PROPERTIES_VERSION, "V1");
            themeItemInfo.wallpaperWidth = languangeProperties.getProperty(GNZ_PROPERTIES_WALLPAPER, "twice");
            // Set last, so it is true only when every step above has completed.
            themeItemInfo.rightInfo = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return themeItemInfo;
    }

    private boolean isSystemGnz(String path) {
        return path.startsWith(SYSTEM_GNZ_PATH) || path.startsWith(DATA_GNZ_PATH);
    }

    public  String unicodeToString(String str) {

        //解析该中文版本properties
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {
            String group = matcher.group(2);
            ch = (char) Integer.parseInt(group, 16);
            final String group1 = matcher.group(1);
            // The matcher keeps scanning the original text while str collects the replacements;
            // replace changes every copy at once, so a repeated escape found later becomes a
            // no-op.
            str = str.replace(group1, ch + "");
        }
        return str;
    }

    public String convertDateTextToTime(InputStream sinceIs) {
        BufferedReader fileReader = null;
        String dateText;
        long dateTime;
        String result = null;
        try {
            fileReader = new BufferedReader(new InputStreamReader(sinceIs, "UTF-8"));
            // Reads only the first line and keeps the text after its first '#'; a line with no '#'
            // throws an index exception, which the generic catch turns into the MIN_VALUE result.
            dateText = fileReader.readLine();
            if (dateText != null) {
                dateText = dateText.split("#")[1];
            }

            SimpleDateFormat format;
            format = new SimpleDateFormat(GNZ_SINCE_DATA_FORMAT, Locale.ENGLISH);
            try {
                TimeZone timeStampTimeZone = TimeZone.getTimeZone(SINCE_TIME_ZONE);
                format.setTimeZone(timeStampTimeZone);
                if (dateText != null) {
                    Date date = format.parse(dateText);
                    dateTime = date.getTime();
                    // Milliseconds are divided by 1000, so the result is in seconds.
                    result = String.valueOf(dateTime / 1000);
                } else {
                    result = null;
                }
            } catch (ParseException pe) {
                pe.printStackTrace();
                result = String.valueOf(Integer.MIN_VALUE);
            }

        } catch (IOException e) {
            e.printStackTrace();
            result = String.valueOf(Integer.MIN_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            result = String.valueOf(Integer.MIN_VALUE);
        } finally {
            // Closing the reader also closes the stream passed in.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }
}
