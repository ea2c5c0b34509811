package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.preInstall.PreInstallManager;
import com.android.launcher2.preInstall.WaveProgressBarView;
import com.obtatec.deploy.CarefreeConfigure;
import com.obtatec.deploy.CarefreeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Issue 6, item 3: a click on a placeholder of an app that is not installed downloads the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PreInstallShortcutTest {

    /** The platform's downloads provider, over the download manager's requests: each has 5000 of 20000 bytes. */
    public static class Downloads extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            ShadowDownloadManager dm = shadowOf((DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE));
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "hint", "current_bytes", "total_bytes", "status"});
            for (long id = 0; id <= dm.getRequestCount(); id++) {
                DownloadManager.Request request = dm.getRequest(id);
                if (request != null) {
                    ShadowDownloadManager.ShadowRequest r = Shadow.extract(request);
                    c.addRow(new Object[] {id, r.getDestination().toString(), 5000, 20000, 192});
                }
            }
            return c;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static View find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child, type) != null) {
                return find((ViewGroup) child, type);
            }
        }
        return null;
    }

    @Test
    public void placeholderClickDownloadsItsApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences sp = CarefreeConfigure.getSharedPreferences(context);
        for (int i = 0; i < 100 && CarefreeConfigure.getIsLoadDeployData(sp, true); i++) {
            Thread.sleep(50);
        }
        ContentValues values = new ContentValues();
        values.put("_id", 900);
        values.put("title", "Chess");
        values.put("intent", "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;"
                + "component=com.example.chess/.Main;end");
        values.put("component", "com.example.chess/.Main");
        values.put("key", "com.example.chess");
        values.put("container", -100);
        values.put("screen", 0);
        values.put("cellX", 3);
        values.put("cellY", 3);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", 5);
        context.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        CarefreeUtil.preInstallInsert(context, 5, "com.example.chess");
        // the phone's storage: mounted, with room for the apk
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);

        Robolectric.setupContentProvider(Downloads.class, "downloads");
        Launcher launcher = (Launcher) LauncherStart.start(null);
        PreInstallShortcut shortcut = (PreInstallShortcut) find(launcher.getWorkspace().getCellLayoutAt(0),
                PreInstallShortcut.class);
        assertNotNull(shortcut);
        shortcut.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PreInstallShortcutState.ON_DWONLOAD, shortcut.getState());
        assertEquals(View.VISIBLE, find(shortcut, WaveProgressBarView.class).getVisibility());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // the download's progress reaches the placeholder
        PreInstallManager.getInstance(context).refresh();
        assertEquals(5000, ((ItemInfo) shortcut.getTag()).placeholderIcon.getProgress());
    }
}
