/*
 * Runs each request on its own new thread, parses the JSON answer into FlowNewsinfo items and
 * posts the outcome to the main thread. There every registered listener receives it, not just the
 * caller. A fresh request reports failure on its own, while a further page reports failure and
 * emptiness alike through onLoadMoreEmpty. Requests are never cancelled, so answers can arrive out
 * of order. createPlaceholder is a separate helper for image placeholders.
 */
package com.obtatec.amisystem.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.android.launcher2.DebugLog;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.multimedia.Imgs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches news from the feed server on a worker thread and hands the results to the registered
 * listeners on the main thread. Shared by the news card and the news list.
 */
public class NewsLoader {
    private static final String TAG = "NewsLoader";
    private static final int PAGE_SIZE = 8;
    private static NewsLoader sInstance;
    /**
     * Changed by addListener and removeListener on the caller's thread and read on the main
     * thread. The contains check keeps a listener from being added twice.
     */
    private final List<NewsLoadListener> mListeners = new ArrayList<NewsLoadListener>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private NewsLoader() {
    }

    /**
     * The context is not used; one loader serves the whole process.
     */
    public static synchronized NewsLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NewsLoader();
        }
        return sInstance;
    }

    public void addListener(NewsLoadListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(NewsLoadListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Asks for count items from index; the listeners get onLoadSuccess or onLoadFailed.
     */
    public void requestNews(Context context, final int count, final int index, final boolean fromList) {
        new Thread(TAG) {
            public void run() {
                final List news = fetch("/news?count=" + count + "&index=" + index + "&list=" + fromList);
                mHandler.post(new Runnable() {
                    public void run() {
                        // Iterating over a copy lets a listener remove itself in its callback
                        // without a ConcurrentModificationException.
                        for (NewsLoadListener listener : new ArrayList<NewsLoadListener>(mListeners)) {
                            // An empty list still counts as success; only a failed request or bad
                            // data gives onLoadFailed.
                            if (news == null) {
                                listener.onLoadFailed("news request failed");
                            } else {
                                listener.onLoadSuccess(news);
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Asks for the page that starts at index; the listeners get the page with the index after it,
     * or onLoadMoreEmpty when there is none.
     */
    public void loadMore(Context context, final int index) {
        new Thread(TAG) {
            public void run() {
                final List news = fetch("/news?count=" + PAGE_SIZE + "&index=" + index + "&list=true");
                mHandler.post(new Runnable() {
                    public void run() {
                        for (NewsLoadListener listener : new ArrayList<NewsLoadListener>(mListeners)) {
                            if (news == null || news.isEmpty()) {
                                listener.onLoadMoreEmpty();
                            } else {
                                // The next index is where this page ended; for example, index 8
                                // with 8 items gives 16, and index 8 with 3 items gives 11.
                                listener.onLoadMoreSuccess(news, index + news.size());
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Tells the server an item was opened.
     */
    public void recordClick(final NewsItemTag tag) {
        new Thread(TAG) {
            public void run() {
                // Fire and forget: the answer is read and discarded, and a failure is only logged.
                read("/news/click?id=" + tag.id + "&type=" + tag.type);
            }
        }.start();
    }

    private static String read(String path) {
        try {
            // The news feed server: system property news.server (this machine by default).
            String server = System.getProperty("news.server", "http://localhost:8089");
            HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
            // Allows ten seconds each for connecting and for reading.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            connection.disconnect();
            // The whole body is buffered in memory and decoded as UTF-8. Any exception, including
            // one from an HTTP error status, yields null.
            return out.toString("utf-8");
        } catch (Exception e) {
            DebugLog.d(TAG, "request " + path + " failed: " + e);
            return null;
        }
    }

    /**
     * The server answers {"news":[{"id","title","type","openUrl","img"}...]}; null on any failure.
     */
    private static List fetch(String path) {
        String text = read(path);
        if (text == null) {
            return null;
        }
        try {
            // A missing "news" key or malformed text throws, and is treated like a network
            // failure.
            JSONArray array = new JSONObject(text).getJSONArray("news");
            List<FlowNewsinfo> news = new ArrayList<FlowNewsinfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing id or title becomes an empty string, a missing type becomes 0, and a
                // missing openUrl or img becomes null.
                news.add(new FlowNewsinfo(item.optString("id"), item.optString("title"), item.optInt("type"),
                        item.optString("openUrl", null), new Imgs(item.optString("img", null))));
            }
            return news;
        } catch (Exception e) {
            DebugLog.d(TAG, "bad news data: " + e);
            return null;
        }
    }

    /**
     * A width x height picture with the resource drawn in its middle, shown until an image loads.
     */
    public static Drawable createPlaceholder(Context context, int width, int height, int resId) {
        // createBitmap throws for a width or height of 0 or less.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), resId);
        // decodeResource gives null for a resource that is not a bitmap, which leaves a fully
        // transparent picture.
        if (icon != null) {
            // Centres the icon: for example, a 48-pixel icon in a 200-pixel width starts at 76. An
            // icon larger than the bitmap is cropped evenly on both sides.
            new Canvas(bitmap).drawBitmap(icon, (width - icon.getWidth()) / 2f, (height - icon.getHeight()) / 2f, null);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
