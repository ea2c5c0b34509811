/*
 * Empty package-private class that declares no fields or methods at all.
 */
package com.android.launcher2;

class Placeholder
{
}
