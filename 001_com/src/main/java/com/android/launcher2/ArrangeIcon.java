/*
 * Shows an app in an edit-mode grid as a title with its icon drawn above it; bind fills both from
 * an AppInfo and tags the view with it. titleView is found in onFinishInflate, so bind, setIcon,
 * setTitle, getTitle and getIcon need the layout to be inflated first.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ArrangeIcon extends RelativeLayout{

    private static final String TAG = "ArrangeIcon";
    public AppInfo itemInfo;
    private Bitmap iconBitmap;
    private int iconWidth = 0;
    private int iconHeight = 0;

    public ArrangeIcon(Context context) {
        super(context);
        init(context);
    }
    
    public ArrangeIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init(context);
    }

    public ArrangeIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        init(context);
    }

    private void init(Context context) {
        Resources resources = getResources();
        // getDimension returns pixels as a float, and the cast drops the fraction.
        iconWidth = (int)resources.getDimension(R.dimen.edit_mode_icon_width);
        iconHeight = (int)resources.getDimension(R.dimen.edit_mode_icon_height);
    }

    public TextView titleView;

    /**
     * pagedView draws the icon into a bitmap of the edit-mode size, which is set as the top
     * compound drawable; the tag set last also sets itemInfo.
     */
    public void bind(AppInfo appInfo, EditModeAppsPagedView pagedView) {
         Drawable drawable = getResources().getDrawable(appInfo.getImageId());
         iconBitmap = pagedView.createDragBitmap(drawable, iconWidth, iconHeight);
         setIcon(new IconDrawable(iconBitmap));
         setTitle(appInfo.getTitle());
         setTag(appInfo);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public Drawable getIcon() {
        Drawable adrawable[] = titleView.getCompoundDrawables();
        // Index 1 holds the top drawable, which is where setIcon puts the icon.
        return adrawable[1];
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.edit_mode_icon_title);
    }

    public void setIcon(Drawable drawable) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * Every tag is cast to AppInfo, so a tag of another type throws ClassCastException; a null tag
     * is stored as null.
     */
    @Override
    public void setTag(Object obj) {
        super.setTag(obj);
        itemInfo = (AppInfo) obj;
    }

    public void setTitle(CharSequence charsequence) {
        titleView.setText(charsequence);
    }

}
