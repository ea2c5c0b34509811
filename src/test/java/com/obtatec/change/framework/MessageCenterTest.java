/*
 * Checks that MessageCenter delivers a message only to observers registered for that message's
 * code, and stops once the observer is removed. Delivery runs on the main looper, so each send is
 * followed by idling that looper before anything is asserted.
 */
package com.obtatec.change.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCenterTest {

    @Test
    public void deliversToObserversOfTheCodeUntilRemoved() {
        final List<Message> received = new ArrayList<Message>();
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object data) {
                Message msg = (Message) data;
                // Message.obtain(msg) copies the fields into a Message the test owns, so the later
                // assertions never read the delivered object itself.
                received.add(Message.obtain(msg));
            }
        };
        MessageCenter center = MessageCenter.getInstance();
        center.addObserver(131077, observer);

        center.send(MessageHelper.obtainMessage(131077, "item", 1, 2));
        // A message with another code goes to no observer here, so the count of one below also
        // shows the filtering by code.
        center.send(MessageHelper.obtainMessage(65548, "other", 0, 0));
        // Sent messages only queue on the main looper, and idling runs them so update is called
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("item", received.get(0).obj);
        assertEquals(1, received.get(0).arg1);
        assertEquals(2, received.get(0).arg2);

        // After removal the same code is sent again, and the size staying at one shows nothing
        // more arrived.
        center.removeObserver(131077, observer);
        center.send(MessageHelper.obtainMessage(131077, "late", 1, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }
}
