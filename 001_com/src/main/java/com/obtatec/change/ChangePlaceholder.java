/*
 * Declares an empty final class in this package, holding no fields, state or behavior.
 */
package com.obtatec.change;

public final class ChangePlaceholder {

}
