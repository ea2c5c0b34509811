package com.android.launcher2.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import java.io.File;
import java.io.InputStream;

/**
 * Installs a downloaded apk: silently with "pm install -r" (system rights), or through the
 * system's installer screen.
 */
class InstallHelper {

    private static File getApk(Context context, DownloadApp app) {
        return new File(StorageUtil.getStoragePath(context), app.getPackageName() + DownloadConstants.APK_SUFFIX);
    }

    private static boolean pmInstall(String apkPath) {
        Process pro = null;
        try {
            pro = new ProcessBuilder("pm", "install", "-r", apkPath).start();
            InputStream in = pro.getInputStream();
            StringBuilder result = new StringBuilder();
            int r;
            while ((r = in.read()) != -1) {
                result.append((char) r);
            }
            in.close();
            return result.toString().contains("Success");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (pro != null) {
                pro.destroy();
            }
        }
    }

    static synchronized void silentInstall(final Context context, final DownloadApp app) {
        new Thread() {
            public void run() {
                if (pmInstall(getApk(context, app).getPath())) {
                    sendMessage(app.getPackageName(), CallBackMsg.MSG_SILENTINSTALL_SUCC);
                } else {
                    sendMessage(app.getPackageName(), CallBackMsg.MSG_SILENTINSTALL_FAILED);
                    sendMessage(app.getPackageName(), CallBackMsg.MSG_SYSINSTALL_START);
                    install(context, app);
                }
            }
        }.start();
    }

    static void install(Context context, DownloadApp app) {
        Intent apkInstall = new Intent(Intent.ACTION_VIEW);
        apkInstall.setDataAndType(Uri.fromFile(getApk(context, app)), "application/vnd.android.package-archive");
        apkInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(apkInstall);
    }

    private static void sendMessage(String packageName, int what) {
        if (DownloadAppManagerImpl.isRunning()) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = packageName;
            Bundle data = new Bundle();
            data.putString("old_package_name", packageName);
            data.putString("apk_package_name", packageName);
            msg.setData(data);
            DownloadAppManagerImpl.getInstance().getMessageHandler().sendMessage(msg);
        }
    }
}
