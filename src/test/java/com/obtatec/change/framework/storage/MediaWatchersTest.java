/*
 * Runs the real store and watches every local theme list it posts to MessageCenter, turning each
 * into its theme names. Tests then wait for the n-th list with awaitList. The observer is added
 * before and removed after each test, so the MessageCenter singleton holds no stale observer from
 * an earlier test.
 */
package com.obtatec.change.framework.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;

import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.common.ChangeApplicationTest;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.MessageCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The store keeps its local theme list current: a mounted SD card makes it scan again, and a
// theme file deleted from the theme folder leaves the list.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaWatchersTest {

    /** The theme names of each local theme list the store posts (message 65540), in order. */
    private final List<List<String>> mLists = new ArrayList<List<String>>();

    /**
     * Receives each posted list as the message's obj and keeps only the zhName of every
     * LocalThemeItemInfo, so lists compare as plain strings.
     */
    private final Observer mObserver = new Observer() {
        @Override
        public void update(Observable o, Object data) {
            List<String> names = new ArrayList<String>();
            for (Object item : (List) ((Message) data).obj) {
                names.add(((LocalThemeItemInfo) item).zhName);
            }
            mLists.add(names);
        }
    };

    @Before
    public void observeLocalThemes() {
        // Registered before the store starts in the test, so the first scan's post is not missed.
        MessageCenter.getInstance().addObserver(65540, mObserver);
    }

    @After
    public void stopObserving() {
        MessageCenter.getInstance().removeObserver(65540, mObserver);
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper so posts from
     * background work reach the observer. count is one-based: awaitList(2) returns the second list
     * posted, and the assertion fails if fewer arrived.
     */
    private List<String> awaitList(int count) throws InterruptedException {
        for (int i = 0; i < 250 && mLists.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no theme list posted", mLists.size() >= count);
        return mLists.get(count - 1);
    }

    @Test
    public void mountedCardMakesTheStoreScanForThemesAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChangeApplicationTest.startStore();
        // The theme folder is still empty, so the first scan posts an empty list.
        assertEquals(0, awaitList(1).size());

        // The pack is written only after the first scan, so only a new scan can make it appear.
        ChangeApplicationTest.themePack(ChangeApplicationTest.themeDir(), "Blue", "blue");
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                Uri.fromFile(Environment.getExternalStorageDirectory())));
        // Runs the receivers of the media-mounted broadcast before the refresh below.
        shadowOf(Looper.getMainLooper()).idle();
        // The local theme screen's load.
        DataManager.getInstance().refreshThemes(false);

        // The second list posted is the one that reflects the rescan, now holding the new pack.
        assertEquals("[Blue]", awaitList(2).toString());
    }

    @Test
    public void deletedThemeFileLeavesTheLocalList() throws Exception {
        File blue = ChangeApplicationTest.themePack(ChangeApplicationTest.themeDir(), "Blue", "blue");
        ChangeApplicationTest.themePack(ChangeApplicationTest.themeDir(), "Red", "red");
        ChangeApplicationTest.startStore();
        // Both packs exist before the store starts, so its first scan lists two themes.
        assertEquals(2, awaitList(1).size());

        // There is no refresh call after this point, so a second list only arrives if the store
        // notices the deletion itself.
        assertTrue(blue.delete());

        assertEquals("[Red]", awaitList(2).toString());
    }
}
