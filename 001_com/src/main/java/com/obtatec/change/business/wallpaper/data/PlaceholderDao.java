/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obtatec.change.business.wallpaper.data;

class PlaceholderDao {}
