/*
 * Handles a click on a local theme by reading its LocalThemeItemInfo from the view's tag and
 * reporting an event when the adapter is local. It then either asks the adapter to show a
 * confirmation dialog or applies the theme directly.
 */
package com.obtatec.change.ui.view;

import android.view.View;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;

/**
 * 
 * 本地列表条目点击时，使用的点击侦听器
 */
class LocalItemClickListener implements View.OnClickListener {

    final BaseThemeAdapter adapter;
    
    LocalItemClickListener(BaseThemeAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        LocalThemeItemInfo localItem = (LocalThemeItemInfo) v.getTag();
        // Items whose tag field is 1 are ignored entirely, with no event, dialog or apply.
        if (localItem.tag != 1) {
            if (adapter.isLocal()) {
                YouJuManager.onEvent(adapter.mContext, 
                        "local_list_apply_theme");
            }
            
            if (adapter.shouldConfirm(localItem)) {
                int titleResId = 0;
                // The dialog title depends on whether the adapter classes the item as V1 or V2;
                // every other item gets the V3 title.
                if (adapter.isV1OrV2(localItem)) {
                    titleResId = R.string.dialog_title_gioneev1_confirm; 
                } else {
                    titleResId = R.string.dialog_title_gioneev3_confirm;
                }
                adapter.showConfirmDialog(titleResId, localItem);
            } else {
                adapter.applyLocalTheme(localItem);
            }
        }
    }
}
