/*
 * Shows one selectable effect entry: an icon drawn above a title text, plus an indicator that is
 * visible only while the bound ChangeEffectItemInfo reports itself selected. The layout must be
 * inflated first, because onFinishInflate looks up the title and indicator views that the other
 * methods use. bindItem then loads the icon, sets the title and tag, and registers this view for
 * selection callbacks, after which syncSelected keeps the indicator in step with the item.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChangeEffect extends RelativeLayout implements
        ChangeEffectItemInfo.ISyncSelected {

    /**
     * Assigned only in setTag, and updateSelection reads it, so it stays null until an item is
     * bound.
     */
    public ChangeEffectItemInfo item;

    public TextView selectedIndicator;

    public TextView titleView;

    private Bitmap sourceIcon;
    private Bitmap scaledIcon;
    private int iconWidth = 0;
    private int iconHeight = 0;

    private static final String TAG = "ChangeEffect";

    public ChangeEffect(Context context) {
        super(context);
        init(context);
    }

    public ChangeEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChangeEffect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        Resources res = getResources();
        // getDimension returns pixels as a float, so these casts truncate; for example, 47.5
        // becomes 47.
        iconWidth = (int) res.getDimension(R.dimen.edit_mode_change_effect_icon_width);
        iconHeight = (int) res
                .getDimension(R.dimen.edit_mode_change_effect_icon_height);

    }

    public void bindItem(final ChangeEffectItemInfo it) {
        sourceIcon = BitmapFactory.decodeResource(getResources(),
                it.getImgId());
        // Scaled to the fixed size read in init with filtering off, while sourceIcon keeps the
        // decoded full-size bitmap.
        scaledIcon = Bitmap.createScaledBitmap(sourceIcon, iconWidth, iconHeight, false);
        setIcon(new IconDrawable(scaledIcon));
        setTitle(it.getTitle());
        // Must run before updateSelection, because setTag is what assigns item.
        setTag(it);
        updateSelection();
    }

    @Override
    public void syncSelected(boolean selected) {
        updateSelection();
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public Drawable getIcon() {
        // Index 1 of the compound drawables is the top slot, which is where setIcon places the
        // icon.
        return ((TextView) titleView).getCompoundDrawables()[1];
    }

    public void updateSelection() {
        if (item.isSelected()) {
            selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            selectedIndicator.setVisibility(View.GONE);
        }
        // Switching the indicator between VISIBLE and GONE changes the space it takes, hence the
        // relayout.
        this.requestLayout();
    }

    public int getIndicatorVisibility() {
        if (null == selectedIndicator) {
            return View.GONE;
        }
        return selectedIndicator.getVisibility();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = (TextView) findViewById(R.id.title);
        selectedIndicator = (TextView) findViewById(R.id.indicator);
    }

    public void setIcon(Drawable icon) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null,
                null);
    }

    /**
     * Makes this view the item's one selection listener.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        selectedIndicator.setTag(tag);
        // A tag that is not a ChangeEffectItemInfo fails this cast with a ClassCastException.
        this.item = (ChangeEffectItemInfo) tag;
        item.setISyncSelected(this);
    }

    public void setTitle(CharSequence title) {
        ((TextView) titleView).setText(title);
    }
}
