/*
 * A plain field holder; NewsLoader.recordClick sends its id and type.
 */
package com.obtatec.amisystem.news;

/**
 * What a news item's view carries for its click: the article to open and the item to record.
 */
class NewsItemTag {
    String id;
    int type;
    String openUrl;
    String title;
}
