package com.obtatec.change.business.wallpaper.request;

/**
 * Runnable that sets the owner's request URL to baseUrl followed by urlBuilder's search-info
 * parameters, then issues a GET through the owner's httpTask.
 */
class SearchInfoRequestTask implements Runnable {
    final WallpaperSearchInfoEntity owner;

    SearchInfoRequestTask(WallpaperSearchInfoEntity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        String url = BaseWallpaperRequest.baseUrl + owner.urlBuilder.getSearchInfoParams();
        owner.request.mUrl = url;
        owner.httpTask.execGet();
    }
}
