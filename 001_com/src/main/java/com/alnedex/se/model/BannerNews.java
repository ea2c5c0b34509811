/*
 * Parses a banner response into a list of FlowNewsinfo items and keeps the raw JSON, which
 * toString returns. Items are only read when the status code is 200 and the declared count is
 * positive. A JSONException ends parsing silently and returns whatever was collected so far.
 */
package com.alnedex.se.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取banner图片资源
 *
 */
public class BannerNews {
	private ArrayList newsinfos;
	private String orignalJson;
	private int size;

	public BannerNews() {
		newsinfos = new ArrayList(3);
	}
	
	public static BannerNews a(JSONObject json) {
		BannerNews bn = new BannerNews();
		// Stored before parsing, so the raw text is kept even when nothing parses.
		bn.setOrignalJson(json.toString());
		try {
			if (json.has(com.alnedex.se.config.c.E)) {
				int code = json.getInt(com.alnedex.se.config.c.E);
				if (code == 200) {
					// The count comes from the declared field rather than the array length. Each
					// item that FlowNewsinfo.a rejects lowers it by one: a declared 3 with one
					// null item leaves size 2 and two list entries.
					int size = json.getInt(com.alnedex.se.config.c.v);
					if (size >0) {
						JSONArray mArray = json.getJSONArray(com.alnedex.se.config.c.c);
						for (int index = 0; index < mArray.length(); index++) {
							JSONObject mj = mArray.getJSONObject(index);
							FlowNewsinfo mnInfo = FlowNewsinfo.a(mj);
							if ( mnInfo != null ) {
								bn.setNewsinfos(mnInfo);
							} else {
								size--;
							}
						}
						bn.setSize(size);
					}
				}
			}
		} catch (JSONException e) {
		}

		return bn;
	}

	public ArrayList getNewsinfos() {
		return this.newsinfos;
	}

	public String getOrignalJson() {
		return orignalJson;
	}

	public int getSize() {
		return size;
	}

	/**
	 * Appends one item per call; it does not replace the list.
	 */
	public void setNewsinfos(FlowNewsinfo mn) {
		newsinfos.add(mn);
	}

	public void setOrignalJson(String json) {
		orignalJson = json;
	}
	public void setSize(int size) {
		this.size = size;
	}
	
	@Override
	public String toString() {
		return orignalJson;
	}
	
	
}
