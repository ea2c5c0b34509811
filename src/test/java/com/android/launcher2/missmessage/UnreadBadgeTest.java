package com.android.launcher2.missmessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.BubbleTextView;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.RealTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An unread count shows as a badge on the icon R.xml.miss_unread_mapping maps it to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class UnreadBadgeTest {

    static BubbleTextView icon(ViewGroup group, String title) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof BubbleTextView && title.equals(String.valueOf(((BubbleTextView) child).getText()))) {
                return (BubbleTextView) child;
            }
            if (child instanceof ViewGroup && icon((ViewGroup) child, title) != null) {
                return icon((ViewGroup) child, title);
            }
        }
        return null;
    }

    static int unread(BubbleTextView view) throws ReflectiveOperationException {
        java.lang.reflect.Field field = BubbleTextView.class.getDeclaredField("mUnreadCount");
        field.setAccessible(true);
        return field.getInt(view);
    }

    @Test
    public void missedCallsShowOnThePhoneIconInTheDockAndTheDrawer() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        BubbleTextView phone = icon(launcher.getHotseat(), "Phone");
        BubbleTextView drawerPhone = icon(launcher.getAppsCustomizePane(), "Phone");
        assertEquals(0, unread(phone));

        ContentResolver resolver = launcher.getContentResolver();
        Settings.System.putInt(resolver, "miss_call_count", 3);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(3, unread(phone));
        assertEquals(3, unread(drawerPhone));
        assertEquals(0, unread(icon(launcher.getHotseat(), "Messaging")));
    }

    /** A count known when the launcher starts is on the icon once it is bound. */
    @Test
    public void messagesUnreadAtTheStartShowOnTheMessagingIcon() throws Exception {
        Settings.System.putInt(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                "miss_message_count", 2);
        Launcher launcher = (Launcher) LauncherStart.start(null);

        assertEquals(2, unread(icon(launcher.getHotseat(), "Messaging")));
        assertEquals(0, unread(icon(launcher.getHotseat(), "Phone")));
    }
}
