/*
 * Callbacks that NewsLoader makes to every registered listener; onLoadMoreEmpty also covers a page
 * that failed to load.
 */
package com.obtatec.amisystem.news;

import java.util.List;

/**
 * Results of NewsLoader, delivered on the main thread: a fresh list, a failure, or a further page
 * with the index the next page starts at.
 */
interface NewsLoadListener {

    void onLoadSuccess(List newsInfos);

    void onLoadFailed(String error);

    void onLoadMoreSuccess(List newsInfos, int index);

    void onLoadMoreEmpty();
}
