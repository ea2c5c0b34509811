/*
 * Supplies the hot-themes layout's type label from the theme_hot_type string resource and reports
 * that the title is shown.
 */
package com.obtatec.change.ui.view;

import com.obtatec.change.R;

class HotTypeProvider implements ThemeTypeProvider {
    final ThemeHotLayout layout;

    HotTypeProvider(ThemeHotLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean isTitleVisible() {
        return true;
    }

    @Override
    public String getType() {
        return layout.getResources().getString(R.string.theme_hot_type);
    }
}
