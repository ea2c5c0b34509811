package com.obtatec.change.ui.view;

/**
 * Type provider for the sort detail layout; its title stays hidden.
 */
class ThemeSortDetailSource implements ThemeTypeProvider{
    final ThemeSortDetailLayout layout;
    
    ThemeSortDetailSource(ThemeSortDetailLayout owner){
        layout = owner;
    }
    
    @Override
    public boolean isTitleVisible() {
        return false;
    }

    @Override
    public String getType() {
        // Read on every call, so a later change to the layout's value is picked up.
        return layout.mCategoryName;
    }
}
