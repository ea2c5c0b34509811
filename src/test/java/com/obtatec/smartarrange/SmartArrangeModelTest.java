/*
 * Reads SmartArrangeModel from its seeded assets through its singleton, without any server: how
 * apps group under their top category and how newly installed packages are stored. Each test calls
 * release() when it is done.
 */
package com.obtatec.smartarrange;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartArrangeModelTest {

    @Test
    public void appsAreGroupedUnderTheirTopCategoryFromTheSeededAssets() {
        SmartArrangeModel model = SmartArrangeModel.getInstance(RuntimeEnvironment.getApplication());
        // The music app is stored under "3-1": only its top category counts.
        Map categories = model.getCategoryMapForApps(
                Arrays.asList("com.android.calculator2", "com.android.music", "com.android.deskclock"));

        // Three packages give two entries: calculator2 and deskclock both fall under "1", and
        // music under "3", so apps that share a top category share one key.
        assertEquals(2, categories.size());
        assertEquals("Tools", categories.get("1"));
        assertEquals("Media", categories.get("3"));
        // The seeded assets carry app data version 1.
        assertEquals(1, model.getAppDataVersion());
        model.release();
    }

    @Test
    public void anInstalledAppIsStoredUnclassifiedUnlessItIsKnown() {
        SmartArrangeModel model = SmartArrangeModel.getInstance(RuntimeEnvironment.getApplication());
        // One unknown package and one package the seeded data already classifies are added.
        model.onPackageAdded("com.example.notes");
        model.onPackageAdded("com.android.calculator2");

        // the unclassified apps are the ones reported to the server
        assertEquals(Arrays.asList("com.example.notes"), model.getStoredApps());
        // The known package stays classified, under "Tools".
        assertEquals("Tools", model.getCategoryMapForApps(Arrays.asList("com.android.calculator2")).get("1"));
        model.release();
    }
}
