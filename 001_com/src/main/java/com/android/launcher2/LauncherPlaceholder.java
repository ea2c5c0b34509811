/*
 * Empty public class that declares no fields and no methods.
 */
package com.android.launcher2;

public class LauncherPlaceholder {
}
