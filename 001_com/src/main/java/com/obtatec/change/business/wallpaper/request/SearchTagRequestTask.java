package com.obtatec.change.business.wallpaper.request;

/**
 * Runnable that sets the owner's request URL to baseUrl followed by urlBuilder's search-tag
 * parameters, then issues a GET through the owner's httpTask.
 */
class SearchTagRequestTask implements Runnable {
    final WallpaperSearchTagEntity owner;

    SearchTagRequestTask(WallpaperSearchTagEntity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        String url = BaseWallpaperRequest.baseUrl + owner.urlBuilder.getSearchTagParams();
        owner.request.mUrl = url;
        owner.httpTask.execGet();
    }
}
