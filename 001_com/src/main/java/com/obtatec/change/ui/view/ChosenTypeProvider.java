/*
 * Supplies the chosen-themes layout's type label from the theme_super_type string resource and
 * reports that no title is shown.
 */
package com.obtatec.change.ui.view;

import com.obtatec.change.R;

class ChosenTypeProvider implements ThemeTypeProvider {
    final ThemeChosenLayout layout;

    ChosenTypeProvider(ThemeChosenLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean isTitleVisible() {
        return false;
    }

    @Override
    public String getType() {
        return layout.getResources().getString(R.string.theme_super_type);
    }
}
