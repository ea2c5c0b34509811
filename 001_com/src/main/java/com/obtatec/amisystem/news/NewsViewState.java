/*
 * Load states of NewsView; LOADING blocks duplicate news requests.
 */
package com.obtatec.amisystem.news;

enum NewsViewState {
    NONE, LOADING, FAILED, LOADED
}
