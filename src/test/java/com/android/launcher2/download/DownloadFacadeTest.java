package com.android.launcher2.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadFacadeTest {

    @Test
    public void queuedDownloadIsRecordedAndCancelledByPackage() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadApp app = new DownloadApp("7", "com.example.game", "Game",
                "http://localhost/game.apk", "", "games", "3");
        long id = DownloadFacade.enqueueDownload(context, app, false);
        DownloadFacade.saveDownloadRecord(context, id, app);

        assertTrue(DownloadFacade.isDownloading(context, "com.example.game"));
        assertEquals("http://localhost/game.apk", DownloadFacade.getAppInfoById(context, id).getDownloadUrl());

        DownloadFacade.cancelDownload(context, "com.example.game");
        assertNull(DownloadFacade.getAppInfoById(context, id));
    }
}
