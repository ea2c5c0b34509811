package com.android.launcher2.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = DownloadCompletedServiceTest.FinishedDownloads.class)
public class DownloadCompletedServiceTest {

    /** The platform's row of a download that finished with 20000 bytes. */
    @Implements(DownloadManager.class)
    public static class FinishedDownloads extends ShadowDownloadManager {
        public static String localFile;

        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            MatrixCursor c = new MatrixCursor(new String[] {"status", "total_size", "reason", "local_filename"});
            c.addRow(new Object[] {DownloadManager.STATUS_SUCCESSFUL, 20000, 0, localFile});
            return c;
        }
    }

    @Test
    public void completedDownloadIsRenamedAndHandedToTheInstaller() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        DownloadApp app = new DownloadApp("7", "com.example.game", "Game",
                "http://localhost/game.apk", "", "games", "3");
        // the record DownloadAppManagerImpl keeps of download 42 of the platform's manager
        long id = 42;
        DownloadFacade.saveDownloadRecord(context, id, app);
        File dir = new File(StorageUtil.getStoragePath(context));
        dir.mkdirs();
        File temp = new File(dir, "com.example.game.gntmp");
        Files.copy(getClass().getResourceAsStream("game.apk"), temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        FinishedDownloads.localFile = temp.getPath();

        new PreinstallationReceiver().onReceive(context,
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(DownloadCompletedService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DownloadCompletedService.class, started).create().startCommand(0, 1);

        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            install = shadowOf(context).getNextStartedActivity();
        }
        assertNotNull(install);
        File apk = new File(dir, "com.example.game.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.exists());
        assertFalse(temp.exists());
        assertNull(DownloadFacade.getAppInfoById(context, id));
    }
}
