/*
 * Gives a do-nothing implementation of seven module interfaces at once: every void method ignores
 * its arguments, every boolean check reports false and every method returning an object returns
 * null. Any caller that receives it must handle null handlers, engines, views and binders, and
 * must not count on a lifecycle call having any effect.
 */
package com.selrorix.plugin.module.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.RelativeLayout;

import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;
import com.selrorix.plugin.module.IAlimamaModule;
import com.selrorix.plugin.module.IIsolateModule;
import com.selrorix.plugin.module.ILockScreenModule;
import com.selrorix.plugin.module.IOppoServiceHandler;
import com.selrorix.plugin.module.ISuicideManagerModule;
import com.selrorix.plugin.module.ITaskServiceModule;
import com.selrorix.plugin.module.IUIModule;
import com.selrorix.plugin.module.IWallpaperModule;
import com.selrorix.plugin.module.impl.IActivityHandler;
import com.selrorix.plugin.module.impl.IBroadcastReceiverHandler;
import com.selrorix.plugin.module.impl.ICoverAppHandler;
import com.selrorix.plugin.module.impl.IKeyguardHandler;
import com.selrorix.plugin.module.impl.IServiceHandler;
import com.selrorix.plugin.module.impl.ISuicideFactor;

/**
 * One instance can stand in for any of the seven module types, since it holds no fields and keeps
 * no state between calls.
 */
public class EmptyModule implements IAlimamaModule, IIsolateModule, ILockScreenModule, ISuicideManagerModule, ITaskServiceModule, IUIModule, IWallpaperModule {
    @Override
    public void startModule() {

    }

    @Override
    public void finishModule() {

    }

    @Override
    public void createModule() {

    }

    /**
     * Reports the module as absent; isEnable and isAutoCreate below likewise return false.
     */
    @Override
    public boolean isExist() {
        return false;
    }

    @Override
    public boolean isEnable() {
        return false;
    }

    @Override
    public boolean isAutoCreate() {
        return false;
    }

    /**
     * No module name is given, so a caller that calls equals on the result or uses it as a key
     * must check for null first.
     */
    @Override
    public String module() {
        return null;
    }

    @Override
    public void terminateModule() {

    }

    @Override
    public void destroyModule() {

    }

    /**
     * Returns false for every function name, null included, since the argument is never read.
     */
    @Override
    public boolean functionIsOpened(String function) {
        return false;
    }

    /**
     * Factors are never stored, so a removal after an add has nothing to undo.
     */
    @Override
    public void removeSuicideFactor(ISuicideFactor factor) {

    }

    @Override
    public void addSuicideFactor(ISuicideFactor factor) {

    }

    @Override
    public void selrorixTaskOnCreate() {

    }

    @Override
    public void selrorixTaskOnStartCommand(Intent intent) {

    }

    @Override
    public void selrorixTaskonDestroy() {

    }

    @Override
    public void netChangeReceiver(Context context, Intent intent) {

    }


    /**
     * Each of the five receiver-handler factories below returns null, so no broadcast handler is
     * made for boot, install, sdcard or the other events.
     */
    @Override
    public IBroadcastReceiverHandler createBootReceiverHandler() {
        return null;
    }

    @Override
    public IBroadcastReceiverHandler createPetMainReceiverHandler() {
        return null;
    }

    @Override
    public IBroadcastReceiverHandler createVivoSceneChangeReceiverHandler() {
        return null;
    }

    @Override
    public IBroadcastReceiverHandler createInstallEventReceiverHandler() {
        return null;
    }

    @Override
    public IBroadcastReceiverHandler createSdcardReceiverHandler() {
        return null;
    }


    /**
     * Leaves the given layout and context untouched.
     */
    @Override
    public void addUmengFeature(RelativeLayout relativeLayout, Context context) {

    }

    /**
     * Returns null whatever service is passed, so no wallpaper engine is ever built here.
     */
    @Override
    public WallpaperService.Engine createWallpaperEngine(WallpaperService wallpaperService) {
        return null;
    }

    /**
     * Null here makes isSelroRixWallpaperShownNow throw if the live wallpaper belongs to this
     * package.
     */
    @Override
    public String getWallpaperServiceName() {
        return null;
    }

    @Override
    public String getThemePkg() {
        return null;
    }

    @Override
    public void setWallpaperPreviewId(String wallpaperPreviewId) {

    }

    @Override
    public String getWallpaperID() {
        return null;
    }

    @Override
    public IServiceHandler getWallpaperServiceHandler() {
        return null;
    }

    @Override
    public IActivityHandler getWallpaperSetPreviewActivityHandler() {
        return null;
    }

    @Override
    public IActivityHandler getShowChooseWallpaperActivityHandler() {
        return null;
    }

    /**
     * Returns null for any action and action map, never an IAction.
     */
    @Override
    public IAction wallpaperCallClient(String action, IActionMap actionMap) {
        return null;
    }

    /**
     * The handler passed in is not kept, so the matching destroyCoverAppHanlder call has nothing
     * to release.
     */
    @Override
    public void createCoverAppHanlder(ICoverAppHandler coverAppHanlder) {

    }

    @Override
    public void createOppoUnlockHandler(IOppoUnlockHandler oppoUnlockHandler) {

    }

    @Override
    public void destroyCoverAppHanlder(ICoverAppHandler coverAppHanlder) {

    }

    @Override
    public void startLockScreen(Context context, Intent intent) {

    }

    /**
     * The six activity hooks from here to onActivityDestory do nothing with the activity they
     * receive.
     */
    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityStart(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityDestory(Activity activity) {

    }

    @Override
    public View getLockBaseView() {
        return null;
    }

    @Override
    public IActivityHandler getLockScreenActivityHandler() {
        return null;
    }

    /**
     * Returns null for every key, including the load, save and clear plug keys of
     * ICoverAppHandler.
     */
    @Override
    public Object handleCoverAppPlug(Object data, String key) {
        return null;
    }

    /**
     * The flag is dropped; no later call reads it.
     */
    @Override
    public void setNeedPlayLockSound(boolean isNeed) {

    }

    /**
     * A null binder from onBind is how an Android service refuses binding, so clients cannot bind
     * through this module.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Ignores the intent, matching the no-argument startModule.
     */
    @Override
    public void startModule(Intent intent) {

    }

    @Override
    public IActivityHandler createLockScreenExternalActivityHandler() {
        return null;
    }

    @Override
    public IServiceHandler getLockerServiceHandler() {
        return null;
    }

    /**
     * No keyguard handler exists, so screen and window callbacks have no target.
     */
    @Override
    public IKeyguardHandler getKeyguardHandler() {
        return null;
    }

    @Override
    public IActivityHandler createLockScreenActivityHandler() {
        return null;
    }

    @Override
    public IActivityHandler createEditTextActivityHandler() {
        return null;
    }

    @Override
    public IOppoServiceHandler getOppoServiceHandler() {
        return null;
    }

    @Override
    public IActivityHandler createWebActivityHandler(Intent intent) {
        return null;
    }
}
