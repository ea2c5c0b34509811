/*
 * Online-only theme adapter that takes its entries from the themeList of a SubItemDetailInfo and
 * uses the owning ThemeBannerDetailGridView's keyword as its youju type. getCount and getItemInfo
 * both read the same items list, which setData replaces.
 */
package com.obtatec.change.ui.view;

import android.content.Context;

import com.obtatec.change.R;
import com.obtatec.change.business.theme.model.SubItemDetailInfo;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

class ThemeAdAdapter extends BaseThemeAdapter {
    private List items = new ArrayList();

    final ThemeBannerDetailGridView owner;

    @Override
    public boolean isLocal() {
        return false;
    }

    @Override
    protected String getYoujuType() {
        return owner.keyword;
    }

    ThemeAdAdapter(ThemeBannerDetailGridView owner, Context context) {
        super(context);
        this.owner = owner;
        LogUtil2.logDebug(owner.TAG, "ThemeAdAdapter create");

        setBiType(owner.getResources().getString(R.string.bi_type_sub));
    }

    @Override
    public void setData(Object data) {
        // A null argument keeps the current list but still triggers a redraw.
        if (data != null) {
            items = ((SubItemDetailInfo) data).themeList;
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItemInfo(int index) {
        // A null list gives null; an index past the end throws from List.get.
        return items != null ? items.get(index) : null;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    void reportBannerClick(int index) {
        DataManager.getInstance().requestThemeTypes(index);
    }
}
