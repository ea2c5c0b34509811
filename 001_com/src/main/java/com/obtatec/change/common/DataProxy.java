/*
 * Process-wide holder through which screens hand data to one another: nine independent slots, each
 * with its own setter and getter, all cleared together by reset. A getter returns whatever was
 * last set in its slot, or null if nothing was set since creation or since the last reset.
 */
package com.obtatec.change.common;

/**
 * 
 * 数据转递中心
 * 
 */
public class DataProxy<T> {
	/**
	 * The shared instance is typed DataProxy<Object>, so every slot holds Object and a reader must
	 * cast back to the type the writer stored.
	 */
	private static DataProxy<Object> sInstance = null;
	private T mData = null;
	private T mWallpaperNetData = null;
	private T mCutPathData = null;
	private T mLocalThemeData = null;
	private T mOnlineThemeData = null;
	private T mOnlineLiveData = null;
	private T mOnlineClockData = null;
	private T mlocalClockData = null;
	private T mLocalLiveData = null;

	private DataProxy() {

	}

	/**
	 * Created on the first call; later calls return the same instance.
	 */
	public static DataProxy<Object> getInstance() {
		if (sInstance == null) {
			sInstance = new DataProxy<Object>();
		}
		return sInstance;
	}

	public void setWallpaperNetData(T data) {
		this.mWallpaperNetData = data;
	}

	public T getWallpaperNetData() {
		return mWallpaperNetData;
	}

	public void setCutPathData(T data) {
		this.mCutPathData = data;
	}

	public T getCutPathData() {
		return mCutPathData;
	}

	public void setLocalThemeData(T data) {
		this.mLocalThemeData = data;
	}

	public T getLocalThemeData() {
		return mLocalThemeData;
	}

	public void setOnlineThemeData(T data) {
		this.mOnlineThemeData = data;
	}

	public T getOnlineThemeData() {
		return mOnlineThemeData;
	}

	public void setData(T data) {
		mData = data;
	}

	public T getData() {
		return mData;
	}

	public void setOnlineLiveData(T data) {
		this.mOnlineLiveData = data;
	}

	public T getOnlineLiveData() {
		return mOnlineLiveData;
	}

	public void setOnlineClockData(T data) {
		this.mOnlineClockData = data;
	}

	public T getOnlineClockData() {
		return mOnlineClockData;
	}

	public void setLocalClockData(T data) {
		mlocalClockData = data;
	}

	public T getLocalClockData() {
		return mlocalClockData;
	}

	public void setLocalLiveData(T data) {
		mLocalLiveData = data;
	}

	public T getLocalLiveData() {
		return mLocalLiveData;
	}

	/**
	 * Nulls all nine slots, so each getter returns null until its setter is called again.
	 */
	public void reset() {
		mData = null;
		mWallpaperNetData = null;
		mCutPathData = null;
		mLocalThemeData = null;
		mOnlineThemeData = null;
		mOnlineLiveData = null;
		mLocalLiveData = null;
		mOnlineClockData = null;
		mlocalClockData = null;
	}

}
