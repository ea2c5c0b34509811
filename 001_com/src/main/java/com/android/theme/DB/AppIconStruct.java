/*
 * Holds three independent strings for one icon entry (a path structure, an icon name and a file
 * path), each null until its setter is called.
 */
package com.android.theme.DB;

public class AppIconStruct {
	private String mPathStruct;
	private String mIconName;
	private String mFilePath;

	public String getPathStruct() {  
		return mPathStruct;
	}
	public void setPathStruct(String mPathStruct) {
		this.mPathStruct = mPathStruct;
	}
	public String getIconName() {
		return mIconName;
	}
	public void setIconName(String mIconName) {
		this.mIconName = mIconName;
	}
	public String getFilePath() {
		return mFilePath;
	}
	public void setFilePath(String mFilePath) {
		this.mFilePath = mFilePath;
	}
}
