/*
 * Exercises the live-wallpaper engine and partner on small zip files written to the cache folder.
 * The engine reads a package's info from its software/info.json. The partner's download-finished
 * callback is checked to kill no process.
 */
package com.obtatec.change.business.wallpaper.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.selrorix.download.DownloadData;
import com.selrorix.plugin.module.tools.WallpaperInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelrorixWallpaperEngineTest {

    /**
     * Writes a one-entry zip with the text in UTF-8. close ends the entry and writes the zip
     * directory a reader needs.
     */
    private File zip(Context context, String name, String entry, String text) throws Exception {
        File file = new File(context.getCacheDir(), name);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        out.putNextEntry(new ZipEntry(entry));
        out.write(text.getBytes("utf-8"));
        out.close();
        return file;
    }

    @Test
    public void readsTheLiveWallpaperInfoThroughThePartner() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The engine takes only a context; each query below names a package by its path.
        SelrorixWallpaperEngine engine = new SelrorixWallpaperEngine(context);
        File live = zip(context, "live.zip", "software/info.json",
                "{\"author\":{\"zh_CN\":\"A\",\"en_US\":\"B\"},\"preview\":\"p.jpg\",\"time\":\"2015-01-02\"}");
        // Given the zip's path, the engine opens the archive and parses info.json; preview and
        // time come back as written.
        WallpaperInfo info = (WallpaperInfo) engine.queryWallpaperInfo(live.getPath());
        assertEquals("p.jpg", info.getPreview());
        assertEquals("2015-01-02", info.getTime());

        // A package without software/info.json has no info.
        assertNull(engine.getWallpaperInfo(zip(context, "other.zip", "a.txt", "x").getPath()));
    }

    @Test
    public void aFinishedDownloadWithNoPluginProcessKillsNothing() {
        SelrorixPartner partner = new SelrorixPartner(RuntimeEnvironment.getApplication(), "gionee");
        partner.notifyDownloadFinish(new DownloadData("com.selrorix.plugin.module", 2));
        // No ":wallpaper" or ":lock" process runs: pid 0 would be the launcher's own process group.
        assertFalse(ShadowProcess.wasKilled(0));
    }
}
