/*
 * Declares an empty utility class with no fields or methods.
 */
package com.obtatec.change.framework.util;

public class XmlUtils {
}
