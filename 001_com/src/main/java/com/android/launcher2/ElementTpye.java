/*
 * Marks an edit-mode element as resolved against app widget providers or plugins.
 */
package com.android.launcher2;

enum ElementTpye {
    WIDGET,
    PLUGIN
}
