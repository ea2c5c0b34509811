/*
 * Picks a native library ABI name from the build properties and tells whether the live wallpaper
 * now showing is this package's own wallpaper service.
 */
package com.selrorix.plugin.module.tools;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;

import com.fenrovel.logging.Logger;
import com.fenrovel.logging.LoggerFactory;
import com.selrorix.plugin.module.ModuleFactory;

public class ModuleUtils {

    private static Logger log = LoggerFactory.getLogger(ModuleUtils.class);
    
    /**
     * Always yields x86, armeabi-v7a or armeabi, matched without regard to case. For example,
     * CPU_ABI arm64-v8a with CPU_ABI2 armeabi-v7a gives armeabi-v7a, while x86_64 with no matching
     * secondary ABI falls through to armeabi.
     */
    public static final  String getCpuAbi(){
        final String CPU_ABI = Build.CPU_ABI;
        final String CPU_ABI2 = Build.CPU_ABI2;
        String defaultAbi = "armeabi";
        String abi = defaultAbi;
        if(CPU_ABI==null || CPU_ABI.isEmpty()){
            // the secondary ABI is still consulted when the primary one is missing
            abi = "armeabi-v7a".equalsIgnoreCase(CPU_ABI2) ? "armeabi-v7a" : defaultAbi;
        }else if("x86".equalsIgnoreCase(CPU_ABI)){
            abi = "x86";
        }else if("armeabi-v7a".equalsIgnoreCase(CPU_ABI)||"armeabi-v7a".equalsIgnoreCase(CPU_ABI2)){
            abi = "armeabi-v7a";
        }else if("armeabi".equalsIgnoreCase(CPU_ABI) || "armeabi".equalsIgnoreCase(CPU_ABI2)){
            abi = "armeabi";
        }else{
            abi = defaultAbi;
        }
        return abi;
    }

    /**
     * True only when a live wallpaper is set, its package equals this context's package and its
     * service name equals the one the wallpaper module reports; a null context, or a static
     * wallpaper for which getWallpaperInfo gives null, yields false.
     */
    public static boolean isSelroRixWallpaperShownNow(Context context) {
        if (context != null) {
            boolean isshow = false;
            WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
            if (info != null) {
                String currentPkg = info.getPackageName();
                log.info("current wallpaper is :" + currentPkg);
                String ourPkg = context.getPackageName();

                if (ourPkg.equals(currentPkg) && info.getServiceName()
                        .equals(ModuleFactory.getWallpaperModule().getWallpaperServiceName())) {
                    isshow = true;
                }
            }

            return isshow;
        }

        return false;
    }


}
