/*
 * Runs the news card and activities against an HTTP server that listens on localhost on a free
 * port. The server's base URL is published in the news.server system property. The handler answers
 * each /news request with as many headlines as its count parameter asks for. The tests check the
 * card, the launcher path from the card to the list to an article, and the list's retry view when
 * the first page fails shortly after a refresh. waitFor and the loops pump the main looper while
 * network replies come in on other threads.
 */
package com.obtatec.amisystem.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.launcher2.GnUtils;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.PluginItemInfo;
import com.android.launcher2.RealTabHost;
import com.obtatec.plugin.PluginManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The news server is a local stand-in: each request gets headlines 1..count (none for a click). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsViewTest {
    /**
     * Started once for the class and shared by all its tests.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/news", new HttpHandler() {
            public void handle(HttpExchange exchange) {
                try {
                    String query = exchange.getRequestURI().getQuery();
                    // The greedy pattern keeps the digits after the last count=; for example
                    // count=8 gives eight items. A query without count= gets an empty list.
                    int count = query.contains("count=") ? Integer.parseInt(query.replaceAll(".*count=(\\d+).*", "$1")) : 0;
                    StringBuilder json = new StringBuilder("{\"news\":[");
                    for (int i = 1; i <= count; i++) {
                        // Item i has id i, title Headline i, type 1, and article and image URLs
                        // ending in i. With count=2 that gives two objects separated by one comma.
                        json.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"title\":\"Headline ")
                                .append(i).append("\",\"type\":1,\"openUrl\":\"http://localhost/a").append(i)
                                .append("\",\"img\":\"http://localhost/i?n=").append(i).append("\"}");
                    }
                    byte[] body = json.append("]}").toString().getBytes("utf-8");
                    // Sends the exact byte length before the body, so the client knows where the
                    // reply ends.
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closes the exchange even after an error, so the client never waits on a
                // half-open request.
                exchange.close();
            }
        });
        server.start();
        // The URL carries the port the server actually got.
        System.setProperty("news.server", "http://localhost:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * Polls for up to 100 rounds of 50 ms, returning as soon as the text is non-empty. On timeout
     * it returns silently and the caller's assertion reports the failure.
     */
    private static void waitFor(TextView text) throws InterruptedException {
        for (int i = 0; i < 100 && text.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cardShowsHeadlinesAndOpensTheArticle() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Inflated with no parent and outside any lifecycle, so onResume is called by hand to
        // start the load.
        NewsView view = (NewsView) LayoutInflater.from(activity).inflate(R.layout.news_view, null);
        view.onResume();
        TextView first = (TextView) view.findViewById(R.id.first_title);
        waitFor(first);
        assertEquals("Headline 1", first.getText().toString());
        // The third title is filled in as well, so the card asks for at least three headlines.
        assertEquals("Headline 3", ((TextView) view.findViewById(R.id.third_title)).getText().toString());

        // Clicking the first headline opens the details activity with its article URL in the
        // "data" bundle.
        view.findViewById(R.id.first_item).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://localhost/a1", article.getBundleExtra("data").getString("url"));
    }

    /** From the started launcher: the card's "more" opens the list of the server's news, a headline its article. */
    @Test
    @Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void moreOpensTheListAndAHeadlineItsArticle() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // The loader binds a saved row of the news card onto the first page.
        PluginItemInfo item = new PluginItemInfo(PluginManager.getInstance().getPluginConfig(PluginView.class.getName()));
        int[] cell = new int[2];
        assertTrue(launcher.getWorkspace().getCellLayoutAt(0).findVacantCell(cell, item.spanX, item.spanY));
        item.screen = 0;
        item.cellX = cell[0];
        item.cellY = cell[1];
        ArrayList<Object> items = new ArrayList<Object>();
        items.add(item);
        launcher.bindPageItems(items, 0, 1);
        // Searches the whole workspace for the widget.
        View frame = PluginManager.getInstance().findPluginView(launcher.getWorkspace(), PluginView.class.getName());
        NewsView card = (NewsView) ((ViewGroup) ((ViewGroup) frame).getChildAt(0)).getChildAt(0);
        TextView first = (TextView) card.findViewById(R.id.first_title);
        waitFor(first);
        assertEquals("Headline 1", first.getText().toString());

        card.findViewById(R.id.news_more).performClick();
        Intent more = shadowOf(launcher).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), more.getComponent().getClassName());
        // Made visible so the ListView lays out children that getChildAt can return.
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, more).setup().visible().get();
        ListView listView = (ListView) list.findViewById(R.id.news_list);
        // The first page (8) comes in; with no refresh time stored yet it is stale, so a fresh
        // list of 6 replaces it.
        for (int i = 0; i < 100 && listView.getAdapter().getCount() != 6; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, listView.getAdapter().getCount());
        // Child 1 is the second row, Headline 2.
        View second = listView.getChildAt(1);
        assertEquals("Headline 2", ((TextView) second.findViewById(R.id.news_item_title)).getText().toString());

        // Clicking position 1 opens that headline's article, so the details web view loads the URL
        // ending in 2.
        listView.performItemClick(second, 1, listView.getItemIdAtPosition(1));
        Intent open = shadowOf(list).getNextStartedActivity();
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, open).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) details.findViewById(R.id.web_view));
        assertEquals("http://localhost/a2", web.getLastLoadedUrl());
    }

    /** Offline, with the list refreshed a moment ago: no refresh follows, so the loading view goes. */
    @Test
    public void listLoadedLatelyStopsLoadingWhenItsFirstPageFails() throws Exception {
        // Storing the current time as the last refresh means no refresh follows when the first
        // page fails.
        GnUtils.putLongPref(RuntimeEnvironment.getApplication(), "refresh_time", System.currentTimeMillis());
        String online = System.getProperty("news.server");
        // The base URL is swapped only for this test; the finally block puts back the local
        // server's URL for the other tests in the class.
        System.setProperty("news.server", "http://localhost:1");
        try {
            NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
            View loading = list.findViewById(R.id.page_loading_view);
            // Waits up to 100 rounds of 50 ms for the loading view to stop being visible, then
            // expects it gone and the retry view shown.
            for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.GONE, loading.getVisibility());
            assertEquals(View.VISIBLE, list.findViewById(R.id.retry_view).getVisibility());
        } finally {
            System.setProperty("news.server", online);
        }
    }
}
