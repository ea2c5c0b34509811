package com.alnedex.se;

import android.app.Activity;
import android.content.Context;

import com.alnedex.se.biz.e;
import com.alnedex.se.biz.i;
import com.alnedex.se.biz.j;
import com.alnedex.se.biz.k;
import com.alnedex.se.biz.l;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.config.d;
import com.alnedex.se.tools.StringTools;

import java.util.List;

public class PiflowInfoManager {
	private e newsBiz;
	private l updataBiz;
	private com.alnedex.se.biz.c collectionBiz;
	private com.alnedex.se.biz.a bannerFlowsBiz;
	private Context mContext;

	public PiflowInfoManager(Context context) {
		mContext = context;
		newsBiz = e.a(context);
		updataBiz = l.a(context);
		collectionBiz = com.alnedex.se.biz.c.a();
		bannerFlowsBiz = com.alnedex.se.biz.a.a(context);
	}

	/**
	 * Static teardown of the shared business singletons; called from NContext.release(),
	 * independent of any instance.
	 */
	public static void destroy() {
		k.a();
		e.a();
		l.a();
		com.alnedex.se.biz.c.b();
		i.a();
		j.a();
	}

	/**
	 * 取消所有request
	 */
	public void cancelAllRequest() {
		// Cancels every pending request held by the shared http object for this context, not only
		// those started here.
		com.alnedex.se.http.k.a(mContext).d();
	}

	/**
	 * 点击广告
	 * 
	 * @param commId
	 *            流水号
	 * @param listener
	 *            回调
	 */
	public void clickAd(String commId,c clickInfo,a listener) {
		updataBiz.a(commId,null,clickInfo,listener);
	}

	/**
	 * 点击广告
	 * 
	 * @param commId
	 *            流水号
	 * @param infoId
	 *            新闻id
	 * @param entity
	 *            自定义参数
	 * @param listener
	 *            回调
	 */
	public void clickAd(String commId, String infoId,c clickInfo,a listener, b entity) {
		updataBiz.a(commId, infoId,clickInfo, listener, entity);
	}

	/**
	 * 点击广告
	 * 
	 * @param commId
	 *            流水号
	 * @param infoId
	 *            新闻id
	 * @param listener
	 *            回调
	 */
	public void clickAd(String commId, String infoId,c clickInfo,a listener) {
		updataBiz.a(commId, infoId,clickInfo, listener);
	}

	/**
	 * 点击广告
	 * 
	 * @param commId
	 *            流水号
	 * @param infoId
	 *            新闻id
	 * @param listener
	 *            回调
	 * @param position
	 *            位置
	 * @param model
	 *            模板样式
	 * @param pageId
	 *            栏目id
	 * @param objType
	 *            改变类型
	 */
	public void clickAd(String commId, String infoId,c clickInfo, a listener, int position, long pageId, int model, int objType,b entity) {
		updataBiz.a(commId, infoId,clickInfo, listener, position, pageId, model, objType, entity);
	}

	/**
	 * 推荐点击事件
	 * 
	 * @param clickInfo
	 *            点击信息
	 * @param level
	 *            级别
	 */
	public void clickFunction(c clickInfo, String level) {
		if (StringTools.isEmpty(level) || clickInfo == null) {
			throw new RuntimeException("your click data has errors");
		}
		com.alnedex.se.model.up.a clickInfoItem = new com.alnedex.se.model.up.a() ;
		clickInfoItem.a(level);
		clickInfoItem.a(clickInfo);
		clickInfoItem.a(System.currentTimeMillis());
		updataBiz.a(clickInfoItem);
	}

	/**
	 * 获取banner广告
	 * 
	 * @param callback
	 * @param adLocateIndex
	 *            取值1到5
	 * @param stamp
	 *            时间戳
	 */
	public void getBannerNews(DownloadCallback callback, int adLocateIndex, String stamp) {
		if (adLocateIndex <= 0 | adLocateIndex > 5) {
			throw new RuntimeException(" num must >=0 and <=5");
		}
		bannerFlowsBiz.a(callback, adLocateIndex, stamp);
	}

	/**
	 * 获取banner广告
	 * 
	 * @param callback
	 * @param adLocateIndex
	 *            取值1到5
	 * @param stamp
	 *            时间戳
	 * @param latitude
	 *            纬度
	 * @param altitude
	 *            高度
	 * @param lng
	 *            经度
	 * @param uid
	 *            用户uid
	 */
	public void getBannerNews(DownloadCallback callback, int adLocateIndex, String stamp,
			String latitude, String altitude, String lng, String uid) {
		if (adLocateIndex <= 0 | adLocateIndex > 5) {
			throw new RuntimeException(" num must >=0 and <=5");
		}
		bannerFlowsBiz.a(callback, adLocateIndex, stamp, latitude, altitude, lng, uid);
	}

	/**
	 * 获取一级界面用户信息以及banner资源集合
	 * 
	 * @param callback
	 * @param page
	 *            取值1到30
	 * @param adLocateIndex
	 */
	public void getFlows(DownloadCallback callback, int page, int adLocateIndex) {
		if (page < 1 || page > 30) {
			throw new RuntimeException("num is too large!only between 1 to 30");
		}
		com.alnedex.se.tools.e.a("getflows", "request time:" + System.currentTimeMillis() / 1000);
		newsBiz.a(callback, page, adLocateIndex, false);
	}

	/**
	 * 获取一级界面用户信息以及banner资源集合
	 * 
	 * @param callback
	 * @param page
	 *            取值1到30
	 * @param adLocateIndex
	 * @param uid
	 *            用户注册uid，不能为空
	 */
	public void getFlows(DownloadCallback callback, int page, int adLocateIndex, String uid) {
		if (page < 1 || page > 30) {
			throw new RuntimeException("num is too large!only between 1 to 30");
		}
		if (StringTools.isEmpty(uid)) {
			throw new RuntimeException("Uid can not be null !!!");
		}
		newsBiz.a(callback, page, adLocateIndex, false, uid);
	}

	/**
	 * 获取一级界面用户信息以及banner资源集合
	 * 
	 * @param callback
	 * @param page
	 *            取值1到30
	 * @param adLocateIndex
	 * @param uid
	 *            用户注册uid
	 * @param latitude
	 *            纬度
	 * @param altitude
	 *            高度
	 * @param lng
	 *            经度
	 */
	public void getFlows(DownloadCallback callback, int page, int adLocateIndex, String uid,
			String latitude, String altitude, String lng) {
		if (page < 1 || page > 30) {
			throw new RuntimeException("num is too large!only between 1 to 30");
		}
		newsBiz.a(callback, page, adLocateIndex, false, uid, latitude, altitude, lng);
	}

	/**
	 * 
	 * @param callback
	 * @param page
	 *            取值1到30
	 * @param adLocateIndex
	 * @param uid
	 *            不能为空，不随请求传出
	 * @param latitude
	 * @param altitude
	 * @param lng
	 * @param stamp
	 */
	public void getFlows(DownloadCallback callback, int page, int adLocateIndex, String uid,
			String latitude, String altitude, String lng, String stamp) {
		if (page < 1 || page > 30) {
			throw new RuntimeException("num is too large!only between 1 to 30");
		}
		if (StringTools.isEmpty(uid)) {
			throw new RuntimeException("Uid can not be null !!!");
		}
		newsBiz.a(callback, page, adLocateIndex, false, latitude, altitude, lng, stamp);
	}

	/**
	 * 
	 * @param updateItemList
	 *            详情页停留时长列表，不能为空
	 */
	public void updateDetailDuration(List updateItemList) {
		if (updateItemList == null || updateItemList.size() <= 0) {
			throw new RuntimeException("detailDurations can not be null");
		}
		updataBiz.a(updateItemList);
	}

	/**
	 * 更新阅读状态
	 * 
	 * @param infoid
	 * @param position
	 */
	public void updateFlowRead(String infoid, int position) {
		// The third argument is always 0 and the time is taken now in milliseconds.
		updataBiz.a(infoid, position, 0, System.currentTimeMillis());
	}

	/**
	 * 
	 * 更新用户进入推荐界面每一级页面的时间
	 * @param pageLevel 进入的推荐界面的级别
	 * @param valueAddedTime 该级别页面用户持续停留的时间
	 */
	public void updateIntoPiflowScreenFun(int pageLevel,long valueAddedTime){
		com.alnedex.se.model.up.b enterScreenItem = new com.alnedex.se.model.up.b();
		enterScreenItem.a(pageLevel);
		enterScreenItem.a(valueAddedTime);
		updataBiz.a(enterScreenItem);
	}
	/**
	 * 举报新闻资讯
	 * 
	 * @param infoid
	 *            资讯id
	 * @param action
	 *            举报类型
	 * @param catergery
	 *            举报栏目
	 */
	public void updateReport(String infoid, int action, String catergery, int source,
			DownloadCallback callback) {
		if (StringTools.isEmpty(infoid)) {
			throw new RuntimeException("id can not be null");
		}
		if (StringTools.isEmpty(catergery)) {
			throw new RuntimeException("commId can not be null");
		}
		d report = new d();
		callback.onSuccess(report);
	}

	public void onCreate(Activity mActivity) {
		collectionBiz.a(mActivity);
	}

	/**
	 * Stops update and news work, then runs release(), which also cancels all requests.
	 */
	public void onDestroy() {
		updataBiz.b();
		newsBiz.c();
		release();
	}

	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
		collectionBiz.b(activity);
	}

	/**
	 * 释放资源
	 */
	public void release() {
		newsBiz.b();
		updataBiz.d();
		collectionBiz.f();
		cancelAllRequest();
	}
}
