package com.alnedex.se.model;

import com.alnedex.se.model.multimedia.Imgs;

/*
 * Stand-in for the alnedex news SDK's news item (the SDK can't be had). Only what the news plugin
 * reads: id, title, type, article address and picture.
 */
public class FlowNewsinfo {
    private final String id;
    private final String title;
    private final int type;
    private final String openUrl;
    private final Imgs imgs;

    public FlowNewsinfo(String id, String title, int type, String openUrl, Imgs imgs) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.openUrl = openUrl;
        this.imgs = imgs;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public Imgs getImgs() {
        return imgs;
    }
}
