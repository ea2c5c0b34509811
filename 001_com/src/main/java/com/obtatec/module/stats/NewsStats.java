/*
 * Forwards each news and detail-card event to the statistics server with a count of one, and every
 * public method goes through send. Some events use StatKeys constants and others literal event
 * names. Only the two detail events carry a label, the title or the folder id; the rest pass null.
 */
package com.obtatec.module.stats;

import android.content.Context;

import com.obtatec.module.statistics.StatKeys;
import com.obtatec.module.statistics.StatisticsFactory;

/**
 * News and detail-card events, each sent once to the statistics channels.
 */
public class NewsStats {

    /**
     * The server is looked up from StatisticsFactory on every call rather than held, so each event
     * goes to whatever server the factory returns at that moment.
     */
    private static void send(Context context, String event, String label) {
        StatisticsFactory.getStatisticsServer().onEventForStatistics(context, event, label, 1);
    }

    public static void onDetailsOpened(Context context) {
        send(context, StatKeys.CLICK_NEWS_DETAILS_COUNT, null);
    }

    public static void onListOpened(Context context) {
        send(context, StatKeys.CLICK_NEWS_MORE_BUTTON_COUNT, null);
    }

    public static void onPluginRefreshClicked(Context context) {
        send(context, StatKeys.CLICK_NEWS_CHANGE_BUTTON_COUNT, null);
    }

    public static void onListPullDown(Context context) {
        send(context, "news_list_pull_down", null);
    }

    public static void onListPullUp(Context context) {
        send(context, "news_list_pull_up", null);
    }

    public static void onDetailShow(Context context, String title) {
        send(context, "detail_show", title);
    }

    public static void onDetailClose(Context context, String folderId) {
        send(context, "detail_close", folderId);
    }
}
