/*
 * Serves search features through one shared instance. Hot labels and search results are passed to
 * the biz object created from the Context given to the first getInstance call. Later Context
 * arguments to getInstance are ignored. Search history is kept locally as one "|"-joined string
 * under the key "history". saveHistory writes that string, and getHistory splits it back into a
 * list.
 */
package com.alnedex.se;

import android.content.Context;

import com.alnedex.se.biz.i;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.tools.StringTools;
import com.alnedex.se.tools.e;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchManager {
	private static SearchManager instance;
	private static i searchBiz;
	int onlineResultCount = 0;

	public static synchronized SearchManager getInstance(Context context) {
		if (instance == null) {
			instance = new SearchManager(context);
		}
		return instance;
	}

	private SearchManager(Context context) {
		searchBiz = i.a(context);
	}

	/**
	 * 获取搜索历史
	 * 
	 * @param context
	 */
	public ArrayList getHistory(Context context) {
		// The 10 is only the starting capacity; any number of stored entries is returned.
		ArrayList history = new ArrayList(10);
		String value = com.alnedex.se.tools.i.b("history", "", context);
		if (StringTools.isNotEmpty(value)) {
			// split takes a regex, so the pipe is escaped. Trailing empty strings are dropped, so
			// "a|b|" gives [a, b], and an entry that contains "|" comes back as two entries.
			String[] spt = value.split("\\|");
			for (String str : spt) {
				history.add(str);
			}
		}
		return history;
	}

	/**
	 * 热点标签
	 * 
	 * @param callback
	 *            回调
	 */
	public void getHotLabel(DownloadCallback callback) {
		searchBiz.a(callback);
	}

	/**
	 * 获取在线搜索结果，当前返回带计数的固定文本
	 * 
	 * @param pattern
	 *            搜索内容
	 */
	public ArrayList getOnlineResult(String pattern) {
		ArrayList tempArr = new ArrayList();
		// Post-increment makes the first call return the text with 0 and the next with 1. The
		// pattern argument does not change the result.
		tempArr.add("高级编程" + onlineResultCount++);
		return tempArr;
	}

	/**
	 * 搜索结果
	 * 
	 * @param label
	 *            标签名称
	 * @param flag
	 *            标志
	 * @param callback
	 *            回调
	 */
	public void getSearchResult(String label, int flag, DownloadCallback callback) {
		searchBiz.a(label, flag, callback);
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// Only logs; the singleton and its biz object stay in place, so getInstance keeps
		// returning the same object.
		e.a("release", "searchmanager release");
	}

	/**
	 * 保存搜索记录
	 * 
	 * @param context
	 * @param history
	 */
	public void saveHistory(Context context, List history) {
		// Each entry gets a trailing "|", so [a, b] is saved as "a|b|" and an empty list as "".
		// Every element is cast to String, so a non-String element throws ClassCastException.
		StringBuffer buffer = new StringBuffer();
		Iterator it = history.iterator();
		while (it.hasNext()) {
			buffer.append((String) it.next() + "|");
		}
		com.alnedex.se.tools.i.a("history", buffer.toString(), context);
	}
}
