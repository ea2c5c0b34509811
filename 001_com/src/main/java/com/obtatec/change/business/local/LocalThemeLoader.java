/*
 * Reads a theme package's metadata into a LocalThemeItemInfo through the inherited manager.
 * language.properties supplies the names, author, density, lock style, version and wallpaper
 * width. since.properties supplies the identifier, and its first line, a '#' date, becomes the
 * update time in epoch seconds. The result is null unless the package and both entries open.
 */
package com.obtatec.change.business.local;

import com.obtatec.change.business.theme.model.LocalThemeItemInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalThemeLoader extends ManagerHolder {

	private static final String SYSTEM_APP_DIR = "/system/app";
	private static final String DATA_DIR = "/data/data";

	private static final String LANGUAGE_FILE = "language.properties";
	private static final String SINCE_FILE = "since.properties";

	private static final String SINCE_TIME_FILE = SINCE_FILE;
	private static final String KEY_AUTHOR = "author";
	private static final String KEY_ZH_CN = "zh_CN";
	private static final String KEY_EN_US = "en_US";
	private static final String KEY_SINCE = "since";
	private static final String KEY_SCREEN_DENSITY = "screen_density";
	private static final String KEY_LOCK_STYLE = "lock_style";
	private static final String KEY_GNZ_VERSION = "gnz_Ver";
	private static final String KEY_WALLPAPER_WIDTH = "wallpaper_width";
	private static final String DEFAULT_SINCE = "-100";
	private static final String DEFAULT_LOCK_STYLE = "102";

	/**
	 * Plain prefix test on /system/app or /data/data.
	 */
	private boolean isSystemOrDataPath(String path) {
		boolean isSystemGnz = false;
		if (path.startsWith(SYSTEM_APP_DIR) || path.startsWith(DATA_DIR)) {
			isSystemGnz = true;
		}

		return isSystemGnz;
	}

	public String unescapeUnicode(String str) {
		String result = str;
		Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
		Matcher matcher = pattern.matcher(result);
		char ch;
		while (matcher.find()) {
			ch = (char) Integer.parseInt(matcher.group(2), 16);
			// replace swaps every copy of the matched text at once, so a later find of the same
			// sequence changes nothing further.
			result = result.replace(matcher.group(1), ch + "");
		}
		return result;
	}

	public LocalThemeItemInfo loadThemeInfo(String path) {

		LocalThemeItemInfo result = null;
		try {
			int handle = mManager.getGnzHandle(path);
			// A handle of -1 is treated as an unopened package, and the result stays null.
			if (handle != -1) {
				Properties languageProp = new Properties();
				Properties sinceProp = new Properties();
				InputStream languageIs = mManager.openEntry(handle, LANGUAGE_FILE);
				if (languageIs != null) {
					InputStreamReader isr = new InputStreamReader(languageIs, "UTF-8");
					languageProp.load(isr);
					isr.close();
					InputStream sinceIs = mManager.openEntry(handle, SINCE_FILE);
					// Opens the since.properties entry a second time, giving readSinceTime its own
					// stream for the first line.
					InputStream sinceTimeIs = mManager.openEntry(handle, SINCE_TIME_FILE); // since文件的更新时间
					if (sinceIs != null && sinceTimeIs != null) {
						isr = new InputStreamReader(sinceIs, "UTF-8");
						sinceProp.load(isr);
						isr.close();

						result = new LocalThemeItemInfo();
						result.identifier = sinceProp.getProperty(KEY_SINCE, DEFAULT_SINCE); // default
						result.author = languageProp.getProperty(KEY_AUTHOR, ""); // default
						result.mPath = path;
						result.zhName = unescapeUnicode(languageProp.getProperty(KEY_ZH_CN, ""));
						result.enName = unescapeUnicode(languageProp.getProperty(KEY_EN_US, ""));
						result.density = languageProp.getProperty(KEY_SCREEN_DENSITY, null);
						result.lockStyle = languageProp.getProperty(KEY_LOCK_STYLE, DEFAULT_LOCK_STYLE);
						// Size comes from the file system, so it is 0 when path names no existing
						// file.
						result.gnSize = new File(path).length();
						// readSinceTime gives epoch seconds, or Integer.MIN_VALUE as text on read
						// or parse errors.
						result.mUpdateTime = Long.valueOf(readSinceTime(sinceTimeIs));
						result.isSystemGnz = isSystemOrDataPath(path);
						result.gnzVersion = languageProp.getProperty(KEY_GNZ_VERSION, "V1"); // default
						result.wallpaperWidth = languageProp.getProperty(KEY_WALLPAPER_WIDTH, "twice"); // default
						result.rightInfo = true;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads only the first line, such as "#Sun Dec 23 14:49:52 UTC 2012", and parses the text
	 * after the first '#' as an English date. For example, Thu Jan 01 12:00:00 UTC 1970 gives
	 * "43200". A line without '#' throws inside split and also maps to Integer.MIN_VALUE, while an
	 * empty stream gives null.
	 */
	public String readSinceTime(InputStream inputStream) {
		long longSinceTime;
		String sinceTimeStr = null;
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String str = bufferedReader.readLine();
			if (str != null) {
				str = str.split("#")[1];
			}
			SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
			// Sun Dec 23 14:49:52 UTC 2012
			try {
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				if (str != null) {
					longSinceTime = sdf.parse(str).getTime();
					// Converts milliseconds to whole seconds; integer division drops the fraction.
					longSinceTime = longSinceTime / 1000;
					sinceTimeStr = String.valueOf(longSinceTime);
				}
			} catch (ParseException e) {
				e.printStackTrace();
				sinceTimeStr = String.valueOf(Integer.MIN_VALUE);
			}
		} catch (IOException e) {
			e.printStackTrace();
			sinceTimeStr = String.valueOf(Integer.MIN_VALUE);
		} catch (Exception e) {
			e.printStackTrace();
			sinceTimeStr = String.valueOf(Integer.MIN_VALUE);
		} finally {
			// 关闭流
			if (bufferedReader != null) {
				// Closing the reader also closes the stream passed in.
				try {
					bufferedReader.close();
				} catch (IOException e) {
				}
			}
		}

		return sinceTimeStr;
	}
}
