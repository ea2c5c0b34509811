/*
 * Installs a downloaded APK named after its package from StorageUtils' download directory. The
 * public silentInstall runs "pm install -r" on a new thread and treats "Success" in the command's
 * output as success. On success it sends a success message. Otherwise it sends failed and
 * system-install-start messages, then opens the system installer through an ACTION_VIEW intent.
 * Messages reach DownloadAppImpl's handler only while it is active.
 */
package com.android.launcher2.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class InstallManager {
    /**
     * 执行Shell命令安装APK
     * @param name
     * @return 静默安装成功/失败
     */
    private static boolean silentInstall(String name) {
        String apkName = name;
        // Both install paths build this same path from packageName plus ".apk".
        String apkPath = StorageUtils.getAPKDownloadDir()+File.separator+apkName;
        // ProcessBuilder runs pm without a shell, so the path is one argument even if it contains
        // spaces. -r replaces an installed package.
        String[] args = {"pm","install","-r",apkPath};
        String result = "";
        ProcessBuilder pb = new ProcessBuilder(args);
        Process pro = null;
        InputStream in = null;
        ByteArrayOutputStream bos = null;
        
        try {
            bos = new ByteArrayOutputStream();
            pro = pb.start();
            bos.write('/');
            in = pro.getInputStream();
            int r;
            // Reads standard output byte by byte until pm closes it. Standard error is never read,
            // so its text is not in result.
            while ((r = in.read()) != -1) {
                bos.write(r);
            }
            byte[] data = bos.toByteArray();
            result = new String(data);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            if (pro != null) {
                pro.destroy();
            }
        }
        
        // Success is a plain substring match on the decoded output.
        return result.contains("Success");
    }
    
    /** 使用线程静默安装APP
     * @param context
     * @param args
     */
    public static synchronized void silentInstall(final Context context,final DownloadArgs args) {
        final String fileName = args.getPackageName()+".apk";
        // synchronized covers only starting the thread, so several installs can run at once.
        new Thread() {
            public void run() {
                boolean success = silentInstall(fileName);
                if (success) {
                    sendMsg(args.getPackageName(), CallBackMsg.MSG_SILENTINSTALL_SUCC);
                } else {
                    sendMsg(args.getPackageName(), CallBackMsg.MSG_SILENTINSTALL_FAILED);
                    // 开始系统安装
                    sendMsg(args.getPackageName(), CallBackMsg.MSG_SYSINSTALL_START);
                    // Runs on the worker thread right after the failure messages are queued.
                    sysInstall(context, args);
                }
            }
        }.start();
    }
    
    /** 启动系统安装APK
     * @param context
     * @param args
     */
    public static void sysInstall(Context context,DownloadArgs args) {
        String fileName = args.getPackageName()+".apk";
        String filePath = StorageUtils.getAPKDownloadDir()+File.separator+fileName;
        Intent apkInstall = new Intent(Intent.ACTION_VIEW);
        // This MIME type makes the system route the file to its package installer.
        apkInstall.setDataAndType(Uri.fromFile(new File(filePath)),"application/vnd.android.package-archive");
        // NEW_TASK is required because context may not be an Activity.
        apkInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(apkInstall);
    }
    
    private static void sendMsg(Object obj,int what) {
        // While DownloadAppImpl is not active, the message is dropped.
        if(DownloadAppImpl.isAtive()) {
            Message msg = Message.obtain();
            msg.obj = obj;
            msg.what = what;
            DownloadAppImpl.getInstance().getHandle().sendMessage(msg);
        }
    }
    
}
