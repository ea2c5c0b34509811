/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.obtatec.change.business.download;

class DownloadPlaceholderA {
}
