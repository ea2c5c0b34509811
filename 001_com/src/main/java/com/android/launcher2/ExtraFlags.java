/*
 * Holds one static switch, separate from Flags.featureEnabled, reached through FlagAccessor.
 */
package com.android.launcher2;

class ExtraFlags {
    public static boolean featureEnabled;
}
