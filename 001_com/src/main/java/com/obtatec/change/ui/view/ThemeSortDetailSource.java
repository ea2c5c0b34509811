package com.obtatec.change.ui.view;

/**
 * Data source for the sort detail layout; results are never cached.
 */
class ThemeSortDetailSource implements DataSource{
    final ThemeSortDetailLayout layout;
    
    ThemeSortDetailSource(ThemeSortDetailLayout owner){
        layout = owner;
    }
    
    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public String getType() {
        // Read on every call, so a later change to the layout's value is picked up.
        return layout.mYoujuType;
    }
}
