/*
 * Declares an empty, non-extendable class with no members in this package.
 */
package com.tencent.assistant;

public final class AppConstants {
}
