package com.alnedex.se.model.multimedia;

/* Stand-in for the alnedex news SDK's picture of a news item (the SDK can't be had): its address. */
public class Imgs {
    private final String url;

    public Imgs(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
