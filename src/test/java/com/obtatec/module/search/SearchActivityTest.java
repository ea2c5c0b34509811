/*
 * Registers one launcher app with the shadow package manager, opens the search activity, types
 * "not" and checks that the list shows a single row titled "Notes". Tapping that row must start
 * exactly that app's activity. The app must be registered before the activity is built, so that
 * the activity finds it when it reads the installed apps.
 */
package com.obtatec.module.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.android.launcher2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

// The search screen: typing finds an installed app, and a tap on the row starts it.
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void typingFindsAnInstalledAppAndTapStartsIt() {
        // A ResolveInfo with a non-localized label, a package, a class name and applicationInfo.
        // loadLabel then gives "Notes", and the activity has a component to launch.
        ResolveInfo ri = new ResolveInfo();
        ri.nonLocalizedLabel = "Notes";
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.example.notes";
        ri.activityInfo.name = "com.example.notes.Main";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = "com.example.notes";
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The info is returned only for queries with a matching intent: ACTION_MAIN with the
        // LAUNCHER category.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(main, ri);

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // 400 ms of looper time runs the work posted during setup before the query is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Passing false sets the text without submitting it, so only the change listener runs.
        activity.mSearchView.setQuery("not", false);
        // idle() runs the filtering posted by the query change, so the adapter is updated before
        // it is counted.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // Robolectric lays nothing out on its own. Measuring and laying out the list at 480×800
        // makes it create its first row, which getChildAt(0) reads.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.title);
        assertEquals("Notes", title.getText().toString());

        // Clicks position 0 with id 0 on the row view, the same call path a real tap on the row
        // takes.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Package and class must both match the registered ResolveInfo, so the activity built the
        // intent from that entry.
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), started.getComponent());
    }
}
