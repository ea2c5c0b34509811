/*
 * Wraps one index letter in a TextView that is centred as a square inside the item's slice; the
 * square's side is the font height plus padding. The label gets the current colour while it is
 * built, and restoreTextColor and highlightText switch it between the normal and current colours
 * the strip uses for highlighting.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.launcher2.proxy.WidgetViewHelper;

public class AppsCustomizeIndexItem extends RelativeLayout{

    private Context mContext;
    private Resources mResources;
    private TextView label;
    private int labelHeight;
    private static final int TEXT_SIZE_SP = 12;
    private static final int TEXT_PADDING = 2;
    /**
     * The normal colour, read once in the letter constructor after initLabel.
     */
    private int normalTextColor= 0;
    
    public AppsCustomizeIndexItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppsCustomizeIndexItem(Context context, String letter) {
        super(context);
        mContext = context;
        mResources = mContext.getResources();
        initLabel(letter);
        normalTextColor = WidgetViewHelper.passThroughInt(mResources.getColor(R.color.app_index_normal_text_color));
    }

    /**
     * Font metrics are read after setTextSize, so labelHeight reflects the 12 sp size and not the
     * default. Example: ascent -11.1 and descent 2.9 give ceil(14.0) + 2 = 16.
     */
    public void initLabel(String letter) {
        label = new TextView(mContext);
        highlightText();
        label.setGravity(Gravity.CENTER);
        label.setText(letter);
        label.setTextSize(TEXT_SIZE_SP);
        Paint.FontMetrics fontMetrics = label.getPaint().getFontMetrics();
        labelHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) + TEXT_PADDING;
        addView(label);
    }

    public void restoreTextColor() {
        label.setTextColor(normalTextColor);
    }

    public void highlightText() {
        // The current colour is fetched from resources on each call, not cached.
        label.setTextColor(mResources.getColor(R.color.app_index_current_text_color));
    }

    public TextView getLabel() {
        return label;
    }

    /**
     * Each child gets a labelHeight square centred in the item. Example: a 40 by 30 item and
     * labelHeight 16 give left 12 and top 7.
     */
    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        int childCount = getChildCount();
        k -= i;
        l -= j;
        int index = 0;
        while (index < childCount)  {
            TextView labelView = (TextView) getChildAt(index);
            // Gravity is reset around layout and then set back to CENTER.
            labelView.setGravity(Gravity.NO_GRAVITY);
            int size = labelHeight;
            i = (k - size) / 2;
            j = (l - size) / 2;
            labelView.layout(i, j, i + size, size + j);
            labelView.setGravity(Gravity.CENTER);
            index++;
        }
    }

    /**
     * Each child is measured with the full width and height / childCount; an item holds one label,
     * so that child gets the full height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int child = 0;
        int childCount = getChildCount();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        while (child < childCount)  {
            getChildAt(child).measure(width, height / childCount);
            child++;
        }
        setMeasuredDimension(width, height);
    }
}
