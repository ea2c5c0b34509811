package com.obtatec.module.surpriseapp;

/**
 * Passed to the store's fire-and-forget requests (refresh, download report); no caller reads a
 * status back through it.
 */
public interface StatusCallback {
}
