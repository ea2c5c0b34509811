/*
 * A plain mutable holder; of its fields, PreviewLoadTask reads only url, width and height.
 */
package com.obtatec.module.surpriseapp;

/**
 * An image of an app to fetch for the detail view, and the size to scale it to.
 */
class PreviewRequest {
    int category;
    String pkg;
    String url;
    int width;
    int height;
    int type;
}
