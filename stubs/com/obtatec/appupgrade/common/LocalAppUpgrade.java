// Stand-in for the vendor upgrade SDK's IAppUpgrade client (no registry serves it). It talks to the
// server that UpdateConfig.CHECK_URL names (a local stand-in in runs and tests):
// GET CHECK_URL?package=P&channel=C answers {"version","releaseNote","releaseNoteHtml","url"},
// or {} when there is no newer version. Callbacks arrive on the main thread.
package com.obtatec.appupgrade.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.obtatec.appupgrade.jar.IAppUpgrade;
import com.obtatec.appupgrade.jar.IDownloadManager;
import com.obtatec.appupgrade.jar.IManager;
import com.obtatec.appupgrade.jar.IVersionInfo;
import com.obtatec.appupgrade.jar.logic.CheckManager;
import com.obtatec.appupgrade.jar.logic.DownloadManager;
import com.obtatec.appupgrade.jar.logic.DownloadManager.EventType;
import com.obtatec.appupgrade.jar.logic.InstallManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class LocalAppUpgrade implements IAppUpgrade, IVersionInfo {
    static final int ERROR_NETWORK = 1001, ERROR_SERVER = 3001, ERROR_STORAGE = 1002, ERROR_NO_FILE = 4003;
    private final Context mContext;
    private final String mPackage;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile JSONObject mVersion;
    private String mLastApk;

    LocalAppUpgrade(Context context, String packageName) {
        mContext = context;
        mPackage = packageName;
    }

    public IManager checkAppVersion(final CheckManager.Request request) {
        final Job job = new Job();
        new Thread() {
            public void run() {
                try {
                    URL url = new URL(request.checkUrl + "?package=" + Uri.encode(mPackage) + "&channel="
                            + Uri.encode(String.valueOf(request.channel)));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    if (conn.getResponseCode() != 200) {
                        post(job, request.callBack, ERROR_SERVER, false);
                        return;
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    copy(conn.getInputStream(), out, null, job);
                    JSONObject json = new JSONObject(out.toString("UTF-8"));
                    boolean has = json.optString("version").length() > 0;
                    if (has) {
                        mVersion = json;
                    }
                    post(job, request.callBack, 0, has);
                } catch (IOException e) {
                    post(job, request.callBack, ERROR_NETWORK, false);
                } catch (Exception e) {
                    post(job, request.callBack, ERROR_SERVER, false);
                }
            }
        }.start();
        return job;
    }

    private void post(final Job job, final CheckManager.CheckCallBack cb, final int error, final boolean has) {
        mHandler.post(new Runnable() {
            public void run() {
                if (job.cancelled || cb == null) {
                    return;
                }
                if (error != 0) {
                    cb.onError(error);
                } else {
                    cb.onResult(has);
                }
            }
        });
    }

    public IDownloadManager downloadApk(DownloadManager.Request request) {
        Download d = new Download(request);
        d.start();
        return d;
    }

    public void installApk(InstallManager.Request request) {
        String path = request.apkPath != null ? request.apkPath : mLastApk;
        if (path == null || !new File(path).exists()) {
            if (request.callBack != null) {
                request.callBack.onError(ERROR_NO_FILE);
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        if (request.callBack != null) {
            request.callBack.onResult(true);
        }
    }

    public IVersionInfo getVersionInfo() {
        return mVersion == null ? null : this;
    }

    public String getNewVersionNum() {
        return mVersion.optString("version");
    }

    public String getReleaseNote() {
        return mVersion.optString("releaseNote");
    }

    public String getReleaseNoteForHtml() {
        return mVersion.optString("releaseNoteHtml");
    }

    static void copy(InputStream in, java.io.OutputStream out, Download d, Job job) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        try {
            while (!job.cancelled && (n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                if (d != null) {
                    d.progress(n);
                }
            }
        } finally {
            in.close();
            out.close();
        }
    }

    static class Job implements IManager {
        volatile boolean cancelled;

        public void cancel() {
            cancelled = true;
        }
    }

    /** One APK download; pause stops it, restart fetches it again from the start. */
    class Download extends Job implements IDownloadManager {
        final DownloadManager.Request mRequest;
        final File mFile;
        volatile boolean mPaused;
        int mTotal, mDone;
        Job mRun;

        Download(DownloadManager.Request request) {
            mRequest = request;
            mFile = new File(request.localDirectory, mPackage + ".apk");
        }

        void start() {
            final Job run = mRun = new Job();
            mPaused = false;
            new Thread() {
                public void run() {
                    try {
                        JSONObject v = mVersion;
                        if (v == null) {
                            error(ERROR_SERVER);
                            return;
                        }
                        HttpURLConnection conn = (HttpURLConnection) new URL(v.optString("url")).openConnection();
                        if (conn.getResponseCode() != 200) {
                            error(ERROR_SERVER);
                            return;
                        }
                        mTotal = conn.getContentLength();
                        mDone = 0;
                        event(EventType.DOWNLOADING);
                        mFile.getParentFile().mkdirs();
                        copy(conn.getInputStream(), new FileOutputStream(mFile), Download.this, run);
                        if (!run.cancelled) {
                            mLastApk = mFile.getPath();
                            event(EventType.DOWNLOAD_COMPLETE);
                        }
                    } catch (IOException e) {
                        if (!run.cancelled) {
                            error(mFile.getParentFile().canWrite() ? ERROR_NETWORK : ERROR_STORAGE);
                            event(EventType.DOWNLOAD_INTERRUPT);
                        }
                    }
                }
            }.start();
        }

        void progress(int n) {
            mDone += n;
            final int total = mTotal > 0 ? mTotal : mDone, done = mDone;
            mHandler.post(new Runnable() {
                public void run() {
                    mRequest.callBack.onDownloading(total, done);
                }
            });
        }

        void event(final EventType type) {
            mHandler.post(new Runnable() {
                public void run() {
                    mRequest.callBack.onEvent(type);
                }
            });
        }

        void error(final int code) {
            mHandler.post(new Runnable() {
                public void run() {
                    mRequest.callBack.onError(code);
                }
            });
        }

        public void pause() {
            mRun.cancel();
            event(EventType.DOWNLOAD_PAUSED);
        }

        public void restart() {
            start();
        }

        public void cancel() {
            mRun.cancel();
            mFile.delete();
            event(EventType.DOWNLOAD_CANCEL);
        }

        public String getDownloadPath() {
            return mFile.getPath();
        }
    }
}
