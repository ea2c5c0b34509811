package com.android.launcher2.missmessage;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.renrilin.launcher.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * Unread (missed call, message) counts of the components listed in R.xml.miss_unread_mapping. Each
 * entry names the system setting that holds the count; a change of a setting is passed on to the
 * callback.
 */
public class MissMessageManager {
    private static final HashMap<ComponentName, Integer> sCounts = new HashMap<ComponentName, Integer>();
    private final HashMap<String, ComponentName> mKeys = new HashMap<String, ComponentName>();
    private final Context mContext;
    private MissMessageCallbacks mCallback;
    private ContentObserver mObserver;

    public MissMessageManager(Context context) {
        mContext = context;
    }

    public void setCallback(MissMessageCallbacks callback) {
        mCallback = callback;
    }

    public static int getUnreadCount(ComponentName component) {
        Integer count = component == null ? null : sCounts.get(component);
        return count == null ? 0 : count;
    }

    public void initialize() {
        loadMapping();
        mObserver = new UnreadObserver(this);
        for (String key : mKeys.keySet()) {
            mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor(key), false, mObserver);
        }
        readCounts();
    }

    public void release() {
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    void readCounts() {
        for (String key : mKeys.keySet()) {
            ComponentName component = mKeys.get(key);
            int count = Settings.System.getInt(mContext.getContentResolver(), key, 0);
            if (count != getUnreadCount(component)) {
                sCounts.put(component, count);
                if (mCallback != null) {
                    mCallback.onUnreadChanged(component, count);
                }
            }
        }
    }

    private void loadMapping() {
        XmlResourceParser parser = mContext.getResources().getXml(R.xml.miss_unread_mapping);
        try {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG || !"unread".equals(parser.getName())) {
                    continue;
                }
                HashMap<String, String> attrs = new HashMap<String, String>();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                mKeys.put(attrs.get("unreadKey"),
                        new ComponentName(attrs.get("unreadPackageName"), attrs.get("unreadClassName")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }
}

class UnreadObserver extends ContentObserver {
    private final MissMessageManager mManager;

    UnreadObserver(MissMessageManager manager) {
        super(new Handler());
        mManager = manager;
    }

    @Override
    public void onChange(boolean selfChange) {
        mManager.readCounts();
    }
}
