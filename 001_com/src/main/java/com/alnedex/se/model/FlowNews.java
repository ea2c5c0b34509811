/*
 * Turns a first-level feed response into an ordered list of FlowNewsinfo and carries it across
 * Parcels. a(JSONObject) adds each parsed item with an image and picks one banner item. A
 * server-marked banner wins; otherwise the widest item (aspect ratio above 1.4 and image width of
 * at least 600) is chosen. The last item without an image is moved to index 2, then the banner is
 * moved to index 0. size and snum are left for the setters or the Parcel.
 */
package com.alnedex.se.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnedex.se.tools.StringTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一级页面信息流数据
 *
 */
public class FlowNews implements Parcelable {

	public static final Parcelable.Creator CREATOR = new c();
	public static FlowNews a(JSONObject json) {

		FlowNews uidMessage = new FlowNews();
		uidMessage.setOrignalJson(json.toString());
		try {

			FlowNewsinfo bannerSource = null;
			FlowNewsinfo mainSource = null;
			// Starting value for the banner search: an item must beat a ratio of 1.4, and each
			// later item must beat the best ratio seen so far.
			float maxAspectRatio = 1.4f;
			boolean isExistBanner = false;

			JSONArray infoArray = json.getJSONArray(com.alnedex.se.config.c.c);
			for (int index = 0; index < infoArray.length(); index++) {
				FlowNewsinfo newsItemInfo = FlowNewsinfo.a(infoArray
						.getJSONObject(index));
				if (newsItemInfo == null) {
					continue;
				}
				// Once a server banner is seen, isExistBanner stops ratio-based picks. If several
				// are marked, all are added but only the last one is moved to the front.
				if (newsItemInfo.getBanner() == 1) { // 服务端已标记的banner资讯
					maxAspectRatio = newsItemInfo.a;
					uidMessage.setNewsinfo(newsItemInfo);
					isExistBanner = true;
					bannerSource = newsItemInfo;
				} else {
					if (newsItemInfo.a > maxAspectRatio 
							&& newsItemInfo.getImgs().getWd() >= 600
							&& !isExistBanner) {
						// 记录比例最大的资讯
						maxAspectRatio = newsItemInfo.a;
						bannerSource = newsItemInfo;
					}

					// Only the last image-less item is kept and the earlier ones are dropped. It
					// is not added here, only inserted later.
					if (StringTools.isEmpty(newsItemInfo.getImgurl())) { // 排除无图片资讯
						mainSource = newsItemInfo;
					} else {

						// 加入普通新闻集合
						uidMessage.setNewsinfo(newsItemInfo);
					}
				}
			}

			// a(item, 2) only inserts when the list already has at least 3 entries; with 2 entries
			// this item is dropped.
			if (mainSource != null) {
				// 将无图资讯插入集合索引2的位置
				uidMessage.a(mainSource, 2);
			}

			// If the banner was the only entry, removing it empties the list and a(item, 0) then
			// refuses to insert it.
			if (bannerSource != null) {
				// 将banner资讯从新闻集合中移除，放入集合首个位置
				bannerSource.setBanner(1);
				uidMessage.getNewsinfos().remove(bannerSource);
				uidMessage.a(bannerSource, 0);
			}

		} catch (JSONException ex) {
			// The list is returned as parsed so far, without the index-2 and index-0 moves.
			com.alnedex.se.tools.e.b("解析一级页面信息数组报错：" + ex);
		}

		return uidMessage;
	}

	private int size;
	private long snum;
	private String orignalJson;
	private ArrayList newsinfos;

	/**
	 * Fields must be read in the same order writeToParcel writes them: int, long, String, then the
	 * list.
	 */
	public FlowNews(Parcel in) {
		size = in.readInt();
		snum = in.readLong();
		orignalJson = in.readString();
		newsinfos = in.readArrayList(FlowNewsinfo.class.getClassLoader());
	}

	public FlowNews() {
		newsinfos = new ArrayList();
	}

	/**
	 * Only inserts at an existing position (index < size): with 3 entries index 2 is accepted and
	 * shifts the old third entry to index 3, while index 3 is refused.
	 */
	public void a(FlowNewsinfo newsInfo, int index) {
		if (newsinfos.size() >= index + 1) {
			newsinfos.add(index, newsInfo);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public ArrayList getNewsinfos() {
		return this.newsinfos;
	}
	
	public int getSize() {
		return size;
	}
	
	public long getSnum() {
		return snum;
	}
	
	public void setNewsinfo(FlowNewsinfo newsinfo) {
		newsinfos.add(newsinfo);
	}

	public void setOrignalJson(String json) {
		orignalJson = json;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setSnum(long snum) {
		this.snum = snum;
	}
	
	@Override
	public String toString() {
		return orignalJson;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(size);
		out.writeLong(snum);
		out.writeString(orignalJson);
		out.writeList(newsinfos);
	}
	
	
	
}
