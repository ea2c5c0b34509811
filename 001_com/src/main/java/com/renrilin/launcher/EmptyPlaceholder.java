/*
 * Declares an empty final class with no fields, methods or declared constructor.
 */
package com.renrilin.launcher;

public final class EmptyPlaceholder {
}
