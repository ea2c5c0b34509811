package com.obtatec.change.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import com.android.launcher2.adapter.AbstractAppAdapter;
import com.obtatec.change.activity.ChangeGridActivity;
import com.obtatec.change.framework.storage.DeviceStorageManager;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.StorageVolumeBuilder;

// In the process of the store's screens the application's adapter is the store's set-up: it
// finds the storage, tells the launcher it is ready, schedules the daily alarm and listens for
// the SD card.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeApplicationTest {

    @Test
    public void storeProcessGetsTheStoreSetUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone's mounted storage, with the theme and wallpaper folders the store watches.
        File storage = Environment.getExternalStorageDirectory();
        shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
                new StorageVolumeBuilder("sd", storage, "SD card", Process.myUserHandle(),
                        Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        new File(storage, "Amigo/ThemePark/Theme").mkdirs();
        new File(storage, "Amigo/ThemePark/Wallpaper").mkdirs();
        // The process the store's entry screen runs in.
        String process = app.getPackageManager().getActivityInfo(
                new ComponentName(app, ChangeGridActivity.class), 0).processName;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
                Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                        process, Process.myPid(), null)));

        AbstractAppAdapter adapter = AbstractAppAdapter.builder(app);
        assertTrue(adapter instanceof ChangeApplication);
        adapter.onCreate();

        assertTrue(DeviceStorageManager.getInstance().isStorageReady());
        assertEquals(ChangeApplication.LAUNCHER_READY_ACTION,
                shadowOf(app).getBroadcastIntents().get(0).getAction());
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals("com.obtatec.change.action.alarm",
                shadowOf(alarm.operation).getSavedIntent().getAction());
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                Uri.parse("file:///sdcard"))).isEmpty());
    }
}
