/*
 * Starts the launcher through its home intent and drives the plugin widgets in it: the 3D clock
 * that the set-clock intent places, its snapshot during thumbnails and drags, its tick across
 * pause and resume, skin swaps and resizes, the edit mode's widget tab, and the acceleration
 * widget. Each test builds its own launcher with start(), and forgetClockSkin afterwards resets
 * the clock client package and the cached skin sizes. Skins come from useBlackWhiteSkin, which
 * writes a skin folder and preferences and then broadcasts the change. Touches are dispatched to
 * the drag layer after the touched view's attach info is forced into touch mode, and
 * performLongClick follows a DOWN so that the drag has a start point.
 */
package com.obtatec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.launcher2.CellLayout;
import com.android.launcher2.EditModeAppsPagedView;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.PluginItemInfo;
import com.android.launcher2.RealTabHost;
import com.android.launcher2.Workspace;
import com.mediatek.ngin3d.Actor;
import com.mediatek.ngin3d.Container;
import com.mediatek.ngin3d.Image;
import com.mediatek.ngin3d.Rotation;
import com.obtatec.amisystem.clock3d.Clock3dDragWidgetLayer;
import com.obtatec.amisystem.clock3d.blackwhite.BlackWhite;
import com.obtatec.amisystem.clock3d.utils.ClockUtils;
import com.obtatec.amisystem.clock3d.utils.Configs;
import com.obtatec.module.acceleration.AccelerBubbleTextView;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PluginManagerTest {
    // The date/time widget's class name, matched against PluginItemInfo.className in the widget
    // tab and passed to findPluginView after the drop.
    private static final String DATETIME_VIEW_CLASS = "com.obtatec.amisystem.datetime.PluginView";

    // Builds the activity up to visible, then lets LauncherStart.settle finish startup before
    // tests look for views. It returns the controller rather than the activity, so tests can send
    // new intents and drive pause and resume.
    private static ActivityController<Launcher> start() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().visible();
        LauncherStart.settle(controller.get());
        return controller;
    }

    /** The clock client's choice and the skin size it read stay with the process; other tests start without them. */
    @After
    public void forgetClockSkin() throws Exception {
        // useBlackWhiteSkin names the launcher's own package as clock client, so the default from
        // Configs is put back.
        ClockUtils.setClockClientPackageName(Configs.CLOCK_CLIENT_PACKAGE_NAME);
        // Clearing sInstance makes the next Clock3DSizeHelper use start afresh, dropping sizes
        // read from a config.gntxt that a test wrote.
        java.lang.reflect.Field sizes = Clock3DSizeHelper.class.getDeclaredField("sInstance");
        sizes.setAccessible(true);
        sizes.set(null, null);
    }

    @Test
    public void setClockPlacesTheListedClockInItsFrameAndThumbnailsAndDragReachIt() throws Exception {
        ActivityController<Launcher> controller = start();
        PluginManager manager = PluginManager.getInstance();
        // The clock is listed; the weather cards are offered only with the feature flag, which is off.
        assertNotNull(manager.getPluginConfig(PluginPackageHelper.CLOCK_VIEW_CLASS));
        assertNull(manager.getPluginConfig(PluginPackageHelper.WEATHER_VIEW_CLASS));

        // newIntent delivers the set-clock action to the running activity, which puts the clock on
        // the workspace before it is searched for.
        controller.newIntent(new Intent(PluginChangeReceiver.ACTION_SET_CLOCK));
        Workspace workspace = controller.get().getWorkspace();
        // findPluginView looks through the workspace for the frame holding the plugin of that
        // class name.
        View frame = manager.findPluginView(workspace, PluginPackageHelper.CLOCK_VIEW_CLASS);
        assertTrue(frame instanceof PluginContainerView);

        // In thumbnails the 3D layer shows its snapshot instead of the stage, and its stage again after.
        CellLayout layout = workspace.getCellLayoutAt(((ItemInfo) frame.getTag()).screen);
        // Thumbnails open only on the clock's own page, the one that ItemInfo.screen names.
        manager.openThumbnails(layout);
        // The frame's first child holds the clock layer as its own first child, the same path that
        // clockLayer() takes.
        ViewGroup layer = (ViewGroup) ((ViewGroup) ((ViewGroup) frame).getChildAt(0)).getChildAt(0);
        ImageView snapshot = null;
        // The snapshot is found by type; if the layer held several ImageViews, the last one would
        // be kept.
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof ImageView) {
                snapshot = (ImageView) layer.getChildAt(i);
            }
        }
        assertNotNull(snapshot);
        assertEquals(View.VISIBLE, snapshot.getVisibility());

        manager.closeThumbnails(layout);
        // Closing leaves the snapshot INVISIBLE rather than GONE, and the test pins that exact
        // value.
        assertEquals(View.INVISIBLE, snapshot.getVisibility());

        // A long press drags the clock: it freezes on its snapshot.
        shadowOf(Looper.getMainLooper()).idle();
        // The looper was idled just before, so layout has run; at receives the frame's top-left
        // corner in drag layer coordinates.
        int[] at = new int[2];
        controller.get().getDragLayer().getLocationInDragLayer(frame, at);
        // Touch mode is forced on the frame's attach info so the dispatched touches and the long
        // click see the hierarchy as a finger on a device would leave it.
        inTouchMode(frame);
        // A DOWN at the frame's centre gives the drag its start point before performLongClick
        // begins the drag.
        touch(controller.get().getDragLayer(), MotionEvent.ACTION_DOWN,
                new int[] {at[0] + frame.getWidth() / 2, at[1] + frame.getHeight() / 2});
        frame.performLongClick();
        assertTrue(controller.get().getDragController().isDragging());
        assertEquals(View.VISIBLE, snapshot.getVisibility());

        // Dropped back on its page, it shows its stage again.
        int[] to = {at[0] + frame.getWidth() / 2, at[1] + frame.getHeight() / 2 + 40};
        // A move and then an up, both 40 px below the starting centre, end the drag with a drop.
        touch(controller.get().getDragLayer(), MotionEvent.ACTION_MOVE, to);
        touch(controller.get().getDragLayer(), MotionEvent.ACTION_UP, to);
        // Idling lets the drop's posted work finish before the test checks that dragging stopped
        // and the snapshot is hidden again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().getDragController().isDragging());
        assertEquals(View.INVISIBLE, snapshot.getVisibility());
    }

    @Test
    public void pauseStopsThePlacedClocksTickAndResumeStartsItAgain() throws Exception {
        ActivityController<Launcher> controller = start();
        controller.newIntent(new Intent(PluginChangeReceiver.ACTION_SET_CLOCK));
        View frame = PluginManager.getInstance().findPluginView(controller.get().getWorkspace(),
                PluginPackageHelper.CLOCK_VIEW_CLASS);
        // The black/white skin goes in after the clock is placed; its stage then holds the
        // second-hand image searched for below.
        useBlackWhiteSkin(controller.get());
        Actor hand = findAsset(clockLayer(frame).getStage(), "bw_black_second.png");
        // Rotations are compared by identity: a tick is expected to set a new Rotation object, so
        // assertNotSame sees a tick and assertSame sees none.
        Rotation unset = hand.getRotation();

        // Back in front, the skin's tick sets its hands.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Rotation ticked = hand.getRotation();
        assertNotSame(unset, ticked);

        // Paused, the hands stand.
        controller.pause();
        Rotation paused = hand.getRotation();
        // Three seconds of looper time pass while paused; a tick posted on the main looper would
        // replace the rotation within them.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertSame(paused, hand.getRotation());
    }

    // The qualifiers fix the screen size and density, so the cell and page geometry used for the
    // touches below stay the same from run to run.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void editModesWidgetTabOffersTheListedPluginsAndDraggingOnePutsItOnThePage() throws Exception {
        Launcher launcher = start().get();
        // A long press on empty space opens edit mode.
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        int[] at = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(page, at);
        int[] cell = new int[2];
        // cellToPoint gives the bottom-right cell's top-left in page coordinates; adding the
        // page's offset and half a cell aims the DOWN at that cell's centre, where the long press
        // expects empty space.
        page.cellToPoint(page.getCountX() - 1, page.getCountY() - 1, cell);
        inTouchMode(page);
        touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN, new int[] {at[0] + cell[0] + page.getCellWidth() / 2,
                at[1] + cell[1] + page.getCellHeight() / 2});
        page.performLongClick();
        // Two seconds of looper time let edit mode open and its animations finish before its list
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The widgets' pages, as the "Widgets" tab shows them.
        EditModeAppsPagedView list = launcher.getEditController().getAppsPagedView();
        list.scrollToContentType(EditModeAppsPagedView.ContentType.Widgets_Shortcuts);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        List<String> offered = new ArrayList<String>();
        View calendar = null;
        // Only the page the scroll landed on is read, so the plugins checked below must be listed
        // on it.
        ViewGroup tab = (ViewGroup) list.getChildAt(list.getCurrentPage());
        for (int i = 0; i < tab.getChildCount(); i++) {
            if (tab.getChildAt(i).getTag() instanceof PluginItemInfo) {
                offered.add(((PluginItemInfo) tab.getChildAt(i).getTag()).className);
                // The class name just added is compared, so calendar ends up holding the date/time
                // entry's view.
                if (DATETIME_VIEW_CLASS.equals(offered.get(offered.size() - 1))) {
                    calendar = tab.getChildAt(i);
                }
            }
        }
        // offered.toString() is the failure message, so a failing check prints the whole list of
        // offered classes.
        assertTrue(offered.toString(), offered.contains(PluginPackageHelper.CLOCK_VIEW_CLASS));
        assertTrue(offered.toString(), offered.contains("com.obtatec.amisystem.acceleration.PluginView"));
        assertNotNull(offered.toString(), calendar);

        // Dragging the date/time widget onto the page places it there in its frame, saved.
        launcher.getDragLayer().getLocationInDragLayer(calendar, at);
        int[] from = {at[0] + calendar.getWidth() / 2, at[1] + calendar.getHeight() / 2};
        inTouchMode(calendar);
        touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN, from);
        calendar.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // The returned scale is the page's scale in the drag layer; multiplying the page size by
        // it puts the drop point half across and three quarters down the page as drawn.
        float scale = launcher.getDragLayer().getLocationInDragLayer(page, at);
        int[] to = {at[0] + (int) (page.getWidth() * scale / 2), at[1] + (int) (page.getHeight() * scale * 3 / 4)};
        // A small move 40 px up from the start comes before the jump to the target, so the drag
        // first sees motion away from the list.
        touch(launcher.getDragLayer(), MotionEvent.ACTION_MOVE, new int[] {from[0], from[1] - 40});
        touch(launcher.getDragLayer(), MotionEvent.ACTION_MOVE, to);
        touch(launcher.getDragLayer(), MotionEvent.ACTION_UP, to);
        // Two seconds of looper time let the drop finish adding and saving the item before the
        // page is searched.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        View frame = PluginManager.getInstance().findPluginView(page, DATETIME_VIEW_CLASS);
        assertTrue(frame instanceof PluginContainerView);
        assertTrue(((ViewGroup) frame).getChildAt(0) instanceof com.obtatec.amisystem.datetime.PluginView);
        assertTrue(((ItemInfo) frame.getTag()).id > 0);
    }

    @Test
    public void theAccelerationWidgetHostsTheMemoryButton() throws Exception {
        Launcher launcher = start().get();
        PluginConfig config = PluginManager.getInstance()
                .getPluginConfig("com.obtatec.amisystem.acceleration.PluginView");
        // The frame is built straight from the config, without placing it on a page, so the test
        // reads the view tree that PluginItemInfo creates.
        ViewGroup frame = (ViewGroup) new PluginItemInfo(config).getPluginView(launcher);
        View button = ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
        assertTrue(button instanceof AccelerBubbleTextView);
        // The button's tag is expected to be set by the time the widget's view exists.
        assertNotNull(((AccelerBubbleTextView) button).getTag());
    }

    @Test
    public void clockClientSwapsTheSkinToBlackWhiteAndSetClockResizesTheClock() throws Exception {
        ActivityController<Launcher> controller = start();
        Launcher launcher = controller.get();
        Workspace workspace = launcher.getWorkspace();
        controller.newIntent(new Intent(PluginChangeReceiver.ACTION_SET_CLOCK));
        View frame = PluginManager.getInstance().findPluginView(workspace, PluginPackageHelper.CLOCK_VIEW_CLASS);
        // Before the skin changes, no image in the clock's stage uses bw_black_pan.png.
        assertFalse(showsAsset(clockLayer(frame).getStage(), "bw_black_pan.png"));

        useBlackWhiteSkin(launcher);
        // useBlackWhiteSkin idles the looper after its broadcast, so the new skin is already in
        // the stage here.
        assertTrue(showsAsset(clockLayer(frame).getStage(), "bw_black_pan.png"));

        // "Set clock" then gives the clock the skin's span.
        controller.newIntent(new Intent(PluginChangeReceiver.ACTION_SET_CLOCK));
        // The frame is looked up again because set-clock may rebuild it; the spans are read from
        // the fresh frame.
        frame = PluginManager.getInstance().findPluginView(workspace, PluginPackageHelper.CLOCK_VIEW_CLASS);
        // 4 and 2 are the SpanX and SpanY from the config.gntxt that useBlackWhiteSkin writes.
        assertEquals(4, ((ItemInfo) frame.getTag()).spanX);
        assertEquals(2, ((ItemInfo) frame.getTag()).spanY);
        assertTrue(showsAsset(clockLayer(frame).getStage(), "bw_black_pan.png"));
    }

    @Test
    public void setClockKeepsTheClockInPlaceWhenItsNewSpanFitsNowhereOnItsPage() throws Exception {
        ActivityController<Launcher> controller = start();
        Launcher launcher = controller.get();
        controller.newIntent(new Intent(PluginChangeReceiver.ACTION_SET_CLOCK));
        View frame = PluginManager.getInstance().findPluginView(launcher.getWorkspace(),
                PluginPackageHelper.CLOCK_VIEW_CLASS);
        CellLayout page = (CellLayout) frame.getParent();

        // A skin wider than the page: "Set clock" finds no room for it.
        useBlackWhiteSkin(launcher);
        // This overwrites the config that useBlackWhiteSkin just wrote, changing only SpanX from 4
        // to 9.
        FileWriter config = new FileWriter(new File(launcher.getFilesDir(), "clocks/blackwhite/config.gntxt"));
        config.write("Width=300\nHeight=150\nSpanX=9\nSpanY=2\n");
        config.close();
        // The cached sizes are cleared so the next set-clock reads SpanX=9 rather than the 4x2
        // already loaded.
        java.lang.reflect.Field sizes = Clock3DSizeHelper.class.getDeclaredField("sInstance");
        sizes.setAccessible(true);
        sizes.set(null, null);
        controller.newIntent(new Intent(PluginChangeReceiver.ACTION_SET_CLOCK));

        // The frame found before the resize is checked: it keeps its page, stays visible, and its
        // cell stays occupied.
        ItemInfo info = (ItemInfo) frame.getTag();
        assertSame(page, frame.getParent());
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertTrue(page.isOccupied(info.cellX, info.cellY));
    }

    /**
     * The clock client (here the launcher's own package) picks the black/white skin: its folder holds the skin's jar
     * and size, and its preferences name them.
     */
    private static void useBlackWhiteSkin(Launcher launcher) throws Exception {
        // The skin folder sits under the launcher's files directory, and its path is stored in the
        // preferences as clock_path.
        File skin = new File(launcher.getFilesDir(), "clocks/blackwhite");
        skin.mkdirs();
        FileWriter config = new FileWriter(new File(skin, "config.gntxt"));
        config.write("Width=300\nHeight=150\nSpanX=4\nSpanY=2\n");
        config.close();
        // commit() writes synchronously, so the preferences hold the skin before the broadcast is
        // handled.
        launcher.getSharedPreferences("clock_data", Context.MODE_PRIVATE).edit()
                .putString("clock_path", skin.getPath()).putString("clock_id", "blackwhite")
                .putString("key_jar", "BlackWhite.jar").putString("key_class_name", BlackWhite.class.getName()).commit();
        // The extra names the launcher's own package as clock client, which matches the folder
        // written in its files.
        launcher.sendBroadcast(new Intent(Configs.ACTION_CLOCK3D_CHANGE_VIEW)
                .putExtra(Configs.EXTRA_KEY_CLOCK_CLIENT_PACKAGE_NAME, launcher.getPackageName()));
        // Idling delivers the broadcast and its work, so callers see the new skin when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean showsAsset(Actor actor, String asset) {
        // Returns true when any image in the actor tree uses the asset.
        return findAsset(actor, asset) != null;
    }

    // Searches the ngin3d actor tree depth first: an Image matches on its asset name, a Container
    // is searched child by child and returns the first match, and any other actor gives null.
    private static Actor findAsset(Actor actor, String asset) {
        if (actor instanceof Image) {
            return asset.equals(((Image) actor).getAsset()) ? actor : null;
        }
        if (actor instanceof Container) {
            for (Actor child : ((Container) actor).getChildren()) {
                Actor found = findAsset(child, asset);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Clock3dDragWidgetLayer clockLayer(View frame) {
        // Takes the same two-level path from the frame as the thumbnail test, cast to the clock's
        // drag widget layer.
        return (Clock3dDragWidgetLayer) ((ViewGroup) ((ViewGroup) frame).getChildAt(0)).getChildAt(0);
    }

    // Sets mInTouchMode on View.mAttachInfo by reflection. The view must be attached, or info is
    // null and the getClass call throws NullPointerException.
    private static void inTouchMode(View view) throws ReflectiveOperationException {
        java.lang.reflect.Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(view);
        java.lang.reflect.Field touchMode = info.getClass().getDeclaredField("mInTouchMode");
        touchMode.setAccessible(true);
        touchMode.setBoolean(info, true);
    }

    private static void touch(View layer, int action, int[] xy) {
        // Down time and event time are both now and meta state is 0, so each call is a single
        // touch at xy in the layer's coordinates.
        long now = android.os.SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xy[0], xy[1], 0));
    }
}
