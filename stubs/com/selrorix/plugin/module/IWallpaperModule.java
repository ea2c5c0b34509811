package com.selrorix.plugin.module;

import android.service.wallpaper.WallpaperService;

import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;
import com.selrorix.plugin.module.impl.IActivityHandler;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): the live-wallpaper module. */
public interface IWallpaperModule extends IModule {

    WallpaperService.Engine createWallpaperEngine(WallpaperService wallpaperService);

    String getWallpaperServiceName();

    void setWallpaperPreviewId(String wallpaperPreviewId);

    IActivityHandler getWallpaperSetPreviewActivityHandler();

    IActivityHandler getShowChooseWallpaperActivityHandler();

    IAction wallpaperCallClient(String action, IActionMap actionMap);
}
