/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.android.launcher2;

class EmptyPlaceholder {
}
