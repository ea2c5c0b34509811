/*
 * LinearLayout that, after its normal layout, moves each SurpriseBadge child onto the folder's
 * surprise shortcut so the badge follows that icon. It expects its grandparent to be a Folder.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obtatec.module.surpriseapp.SurpriseBadge;
import com.obtatec.module.surpriseapp.SurpriseShortcut;

public class FolderContentPanel extends LinearLayout{
    
    private int badgeWidth;
    private int badgeHeight;
    
    public FolderContentPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBadgeSize();
    }

    public FolderContentPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBadgeSize();
    }

    public FolderContentPanel(Context context) {
        super(context);
        initBadgeSize();
    }
    
    private void initBadgeSize(){
        badgeWidth = getResources().getDimensionPixelSize(R.dimen.surprisewidgets_badge_size);
        badgeHeight = getResources().getDimensionPixelSize(R.dimen.surprisewidgets_badge_size);
    }
    
    /**
     * The badge's center sits one fifth of the shortcut's width in from its right edge and two
     * thirds down its height, raised by the content layout's Y translation. Example: x 100, width
     * 200, badge 40 gives left 100+200-20-40 = 240.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        super.onLayout(changed, l, t, r, b);
        for (int s = 0; s < count; s++) {
            View child = getChildAt(s);
            if (child instanceof SurpriseBadge) {
                Folder folder = (Folder) getParent().getParent();
                int height = (int) folder.getContentLayout().getTranslationY();
                SurpriseShortcut shortcut = folder.getSurpriseView();
                CellLayout.LayoutParams par = (CellLayout.LayoutParams) shortcut.getLayoutParams();
                int offsetX = par.width / 5;
                int offsetY = shortcut.getHeight() * 2 / 3;
                int deltaX = par.x + par.width - badgeWidth / 2 - offsetX;
                int deltaY = par.y + offsetY - badgeHeight / 2 - height;
                child.layout(deltaX, deltaY, 
                        (deltaX + badgeWidth), (deltaY + badgeHeight));
            }
        }
    }
}
