/*
 * Routes Messages to observers grouped by msg.what. send and sendDelayed post to a Handler bound
 * to the main looper, whose handleMessage calls dispatch, so observers are notified on the main
 * thread. Calling dispatch directly notifies them on the caller's thread instead.
 */
package com.obtatec.change.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

public class MessageCenter {

	private Handler handler = new MessageHandler(this, Looper.getMainLooper());
	private Hashtable<Integer, MessageObservable> observersByWhat = new Hashtable<Integer, MessageObservable>();

	/**
	 * Protected; MessageCenterHolder creates the instance that getInstance returns.
	 */
	protected MessageCenter() {

	}

	public static MessageCenter getInstance() {
		return MessageCenterHolder.getInstance();
	}

	/**
	 * A what with no registered group is silently dropped; otherwise the group's notifyObservers
	 * receives the message.
	 */
	public void dispatch(Message msg) {
		int what = msg.what;
		MessageObservable obs = observersByWhat.get(what);

		if (obs != null) {
			obs.notifyObservers(msg);
		}
	}

	public void sendDelayed(Message msg, long delayMillis) {
		handler.sendMessageDelayed(msg, delayMillis);
	}

	/**
	 * The first observer for a what creates its group, and the put then stores the same group
	 * object again for later observers.
	 */
	public void addObserver(Integer what, Observer o) {
		MessageObservable obs;
		if (observersByWhat.containsKey(what)) {
			obs = observersByWhat.get(what);
		} else {
			obs = new MessageObservable();
		}
		obs.addObserver(o);
		observersByWhat.put(what, obs);
	}

	public void send(Message msg) {
		handler.sendMessage(msg);
	}

	/**
	 * An emptied group stays in the map, and an unknown what is ignored.
	 */
	public void removeObserver(Integer what, Observer o) {
		if (observersByWhat.containsKey(what)) {
			Observable obs = observersByWhat.get(what);
			obs.deleteObserver(o);
		}
	}

	public Handler getHandler() {
		return handler;
	}
}
