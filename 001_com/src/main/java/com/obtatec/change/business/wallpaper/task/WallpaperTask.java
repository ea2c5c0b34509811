package com.obtatec.change.business.wallpaper.task;

/**
 * 所有同Wallpaper模块相关的Task都直接实现此接口，而不需要直接使用Runnable
 */
public interface WallpaperTask extends Runnable{
	
}
