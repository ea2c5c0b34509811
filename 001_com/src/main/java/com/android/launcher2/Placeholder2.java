/*
 * An empty class with no fields or methods.
 */
package com.android.launcher2;

class Placeholder2 {
}
