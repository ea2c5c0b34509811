/*
 * Implementations must check the list for null before reading it.
 */
package com.obtatec.module.surpriseapp;

import com.obtatec.module.surpriseapp.data.AppCategoryList;

/**
 * Receives a loaded category list, or null when the request failed.
 */
public interface ResultListener {
    void onResult(AppCategoryList list);
}
