/*
 * Empty package-private class that declares no fields or methods.
 */
package com.obtatec.change.ui.bitmap;

class BitmapPlaceholder {
}
