/*
 * Declares a package-private class with no fields or methods.
 */
package com.obtatec.module.theme;

class PaletteHelper {
    
    
}
