/*
 * Describes one of two fixed entries in the edit-mode apps list, an "other widgets" entry or an
 * "other shortcuts" entry, chosen by the show type given at construction. That type decides the
 * localized title, the drawable returned by getIconResId and the two type tests. writeToValues
 * stores nothing.
 */
package com.android.launcher2;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

import com.renrilin.launcher.R;

public class EditModeOtherWidgetShortcutInfo extends ItemInfo {
    
    /**
     * Any other show type leaves the title unset and makes getIconResId return 0.
     */
    public static final int SHOW_TYPE_OTHER_WIDGETS = 1;
    public static final int SHOW_TYPE_OTHER_SHORTCUTS = 2;
    
    public int mShowType;
    
    public boolean mIsFixedIcon = false;
    public Bitmap mFixedIcon;
    
    EditModeOtherWidgetShortcutInfo(Context context, int showtype) {
        super();
        mShowType = showtype;
        if (showtype == SHOW_TYPE_OTHER_WIDGETS) {
            setTitle (context.getResources()
                    .getString(R.string.edit_mode_allapps_other_widgets_title));
        } else if (showtype == SHOW_TYPE_OTHER_SHORTCUTS) {
            setTitle (context.getResources()
                    .getString(R.string.edit_mode_allapps_other_shortcuts_title));
        }
    }

    public void setTitle (CharSequence title) {
        this.title = title;
    }
    
    /**
     * Adds no columns, so nothing of this entry is written when it is saved.
     */
    @Override
    void writeToValues(ContentValues values) {
        
    }
    
    public int getIconResId() {
        int resId = 0;
        if (mShowType == SHOW_TYPE_OTHER_WIDGETS) {
            resId = R.drawable.edit_mode_allapps_other_widgets;
        } else if (mShowType == SHOW_TYPE_OTHER_SHORTCUTS) {
            resId = R.drawable.edit_mode_allapps_other_shortcuts;
        }
        return resId;
    }
    
    public boolean isShowTypeOtherWidgets() {
        return mShowType == SHOW_TYPE_OTHER_WIDGETS;
    }
    
    public boolean isShowTypeOtherShortcuts() {
        return mShowType == SHOW_TYPE_OTHER_SHORTCUTS;
    }
    
}
