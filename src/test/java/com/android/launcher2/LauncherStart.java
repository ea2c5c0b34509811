/*
 * Plays the host for the launcher. Host installs fake apps and copies the desktop style into
 * system properties. It also clears the launcher's static caches before its own onCreate, and
 * drains the loader thread when it terminates. start resolves HOME, or a named activity, then
 * builds it, makes it visible and settles it; settle polls until the workspace stops changing. The
 * other tests use the static helpers here (installApps, reset, settle, start), while the start
 * test prints the visible text and writes a PNG of the decor view.
 */
package com.android.launcher2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.deploy.CarefreeConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start (README): plays the host. Installs a few apps, sends the HOME intent (or starts -Dactivity=<class>),
 * lays the activity out at a phone's size, prints what the screen shows and writes target/start-<activity>.png.
 * Not a test: surefire's default patterns leave it out; `mvn test -Dtest=LauncherStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = LauncherStart.Host.class,
        shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LauncherStart {

    /** The apps are on the phone before the launcher's process starts, as on a device. */
    public static class Host extends LauncherApplication {
        @Override
        public void onCreate() {
            // The apps are installed before super.onCreate, so the launcher's first queries
            // already find them.
            installApps(getPackageManager());
            // the device's build gives the desktop style: -Dro.gn.launcher.doubledesktop=no is a single desktop
            if (System.getProperty(DESKTOP_STYLE) != null) {
                SystemProperties.set(DESKTOP_STYLE, System.getProperty(DESKTOP_STYLE));
            }
            // one test process starts many applications: the launcher's per-process caches start anew
            reset(LauncherDbHelper.class, "sInstance");
            reset(ScreenInfoManager.class, "SCREENS");
            reset(com.android.launcher2.iconcache.ThemeManagerHelper.class, "instance");
            reset(com.android.theme.ThemeManager.class, "sInstance");
            reset(com.android.theme.matcher.MatcherFactory.class, "sFactory");
            reset(com.android.theme.matcher.apkMatcher.ApkMatchFactory.class, "sFactory");
            reset(com.android.theme.matcher.apkMatcher.MatcherUtils.class, "sRomAppsList");
            reset(com.android.theme.matcher.apkMatcher.MatcherUtils.class, "sSuperResolveInfoList");
            reset(com.obtatec.module.surpriseapp.SurpriseAppHelper.class, "sSurpriseAppHelper");
            reset(com.android.launcher2.download.StorageUtil.class, "sStoragePath");
            reset(com.obtatec.plugin.PluginManager.class, "sInstance");
            reset(AmisysHelper.class, "instance");
            reset(com.obtatec.module.theme.PaletteManager.class, "instance");
            // Called last, so the application starts with the caches above already cleared.
            super.onCreate();
        }

        /**
         * What the test's launcher left on the loader's thread (it outlives the test) runs out while the test's
         * database is still the one its content resolver reaches: run later, a write reaches a provider made anew
         * on the old database, which the next test's launcher then reads (its page held the earlier test's clock).
         */
        @Override
        public void onTerminate() {
            CountDownLatch drained = new CountDownLatch(1);
            LauncherModel.postToLoader(drained::countDown);
            try {
                // The wait gives up after 10 s without failing, while an interrupt fails the test.
                drained.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            super.onTerminate();
        }
    }

    /** The system property of the device's desktop style, read by BitmapUtils.isDoubleDesktop. */
    public static final String DESKTOP_STYLE = "ro.gn.launcher.doubledesktop";

    // Each row is {package, activity class, label}. The label names both the application and the
    // activity, and the tests find icons by these labels.
    static final String[][] APPS = {
            {"com.android.settings", "com.android.settings.Settings", "Settings"},
            {"com.android.contacts", "com.android.contacts.activities.PeopleActivity", "Contacts"},
            {"com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone"},
            {"com.android.mms", "com.android.mms.ui.ConversationList", "Messaging"},
            {"com.android.calculator2", "com.android.calculator2.Calculator", "Calculator"},
            {"com.android.camera2", "com.android.camera.CameraLauncher", "Camera"},
    };

    // Reads a static field by reflection. If the field holds a Map, the map is cleared in place,
    // so anyone holding that same instance sees it empty. Any other value, null included, is set
    // to null. A missing or unsettable field turns into an AssertionError.
    public static void reset(Class<?> owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            if (field.get(null) instanceof java.util.Map) {
                ((java.util.Map<?, ?>) field.get(null)).clear();
            } else {
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void installApps(PackageManager pm) {
        installApps(pm, APPS);
    }

    /** Installs apps given as {package, activity, label}. */
    public static void installApps(PackageManager pm, String[][] apps) {
        // Each app becomes an installed package plus an exported activity with a MAIN/LAUNCHER
        // filter, so launcher-app queries return it under its label.
        ShadowPackageManager spm = shadowOf(pm);
        for (String[] app : apps) {
            ApplicationInfo ai = new ApplicationInfo();
            ai.packageName = app[0];
            ai.name = app[2];
            ai.nonLocalizedLabel = app[2];
            PackageInfo pi = new PackageInfo();
            pi.packageName = app[0];
            pi.applicationInfo = ai;
            spm.installPackage(pi);
            ComponentName cn = new ComponentName(app[0], app[1]);
            ActivityInfo activity = spm.addActivityIfNotPresent(cn);
            activity.nonLocalizedLabel = app[2];
            activity.exported = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            spm.addIntentFilterForActivity(cn, filter);
        }
    }

    public static Activity start(String className) throws Exception {
        Intent intent;
        // A null or empty name means the HOME intent, and the class comes from whichever activity
        // resolves it. Any other name is started through an explicit intent.
        if (className == null || className.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            ResolveInfo home = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            className = home.activityInfo.name;
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), className);
        }
        // Class.forName(...).asSubclass throws when the name is not an Activity. setup drives the
        // activity through its start-up callbacks, and visible attaches its window before
        // settling.
        Activity activity = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent)
                .setup().visible().get();
        settle(activity);
        return activity;
    }

    /** Waits (5 s at most) for the first run's deploy of the home pack, which runs on the launcher's start thread. */
    public static void awaitFirstDeploy(Context context) throws InterruptedException {
        SharedPreferences sp = CarefreeConfigure.getSharedPreferences(context);
        // Polls up to 100 times every 50 ms, about 5 s, while the deploy flag (read with a default
        // of true) stays true.
        for (int i = 0; i < 100 && CarefreeConfigure.getIsLoadDeployData(sp, true); i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Background loaders (the launcher's model) hand their results to the main thread: waits 3 s, and for the
     * launcher until its pages show bound items and have held the same views for 1 s (15 s at most), as a loaded
     * machine is slower.
     */
    public static void settle(Activity activity) throws Exception {
        // Runs at most 150 rounds of 100 ms, which is 15 s. It returns only from round 29 on, that
        // is after about 3 s. By then the view count must have matched the previous round ten
        // times running, about 1 s. For a launcher, at least one view must also carry an ItemInfo
        // tag. Any other activity always counts 0 views, so it returns at round 29.
        int last = -1;
        int still = 0;
        for (int i = 0; i < 150; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            int now = activity instanceof Launcher ? views(((Launcher) activity).getWorkspace()) : 0;
            // still counts how many rounds running the count has matched the previous one; any
            // change resets it to 0.
            still = now == last ? still + 1 : 0;
            last = now;
            if (i >= 29 && still >= 10
                    && !(activity instanceof Launcher && items(((Launcher) activity).getWorkspace()) == 0)) {
                return;
            }
        }
    }

    // Counts the descendants of view, not the view itself. For example, two pages with three
    // children each count 2 + 6 = 8.
    private static int views(View view) {
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += views(((ViewGroup) view).getChildAt(i)) + 1;
            }
        }
        return count;
    }

    // Unlike views, this counts the root too whenever its tag is an ItemInfo.
    private static int items(View view) {
        int count = view.getTag() instanceof ItemInfo ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += items(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    // A view that is not VISIBLE is skipped together with all its children. A TextView with text
    // prints that text; any other view prints its content description if it has one. Every line
    // gets the same two-space indent.
    static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view.getContentDescription() != null) {
            out.append("  ").append(view.getContentDescription()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        // Without -Dactivity the property is null, so the HOME activity is started.
        Activity activity = start(System.getProperty("activity"));
        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder(activity.getClass().getName() + " shows:\n");
        print(root, out);
        System.out.println(out);
        // Each side is at least 1, since createBitmap rejects a zero width or height.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, so under mvn the file lands in the
        // module's target folder.
        File file = new File("target/start-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream png = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: " + file.getPath());
    }
}
