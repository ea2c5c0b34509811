package com.android.launcher2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.launcher2.proxy.WidgetViewHelper;
import com.obtatec.module.statistics.StatisticsUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Vertical A-Z index strip: one child item per label, kept in the same order as labels, so view
 * index i always shows labels.get(i).
 */
public class AppsCustomizeIndex extends LinearLayout implements ItemAddedListener{

    private static final String TAG = "AppsCustomizeIndex";
    private static final int MSG_HIDE = 1;
    private static final int STATE_ADDED = 1;
    private static final int STATE_REMOVED = 2;
    private static final long HIDE_DELAY_MS = 400;

    /**
     * Sorted first-letter labels; every insert and remove must touch this list and the child views
     * together to keep indexes aligned.
     */
    private ArrayList labels = new ArrayList();
    private Context mContext;
    private int pressedIndex = -1;
    /**
     * Index of the highlighted label, or -1 for none; kept in step with inserts and removals by
     * shiftCacheIndex.
     */
    private int cacheIndex = -1;
    private int indexHeight = -1;
    private int itemWidth;
    private int itemHeight;
    private int mWidth = -1;
    private boolean isVisible = false;
    private PopupWindow popup;
    private TextView popupText;
    private Handler mHandler = new AppsCustomizeHandler(this);
    private ArrayList listeners = new ArrayList();
    
    public AppsCustomizeIndex(Context context) {
        super(context);
        init(context);
    }

    public AppsCustomizeIndex(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init(context);
    }

    public AppsCustomizeIndex(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        init(context);
    }

    /**
     * highlightText sets the "current" color and restoreTextColor the normal one, so the old item
     * gets the current color and the new one the normal color.
     */
    private void updateHighlight(int oldIndex, int newIndex) {
        AppsCustomizeIndexItem item = null;
        if (oldIndex != -1) {
            item = getItemAt(oldIndex);
            if (item != null)
                item.highlightText();
        }
        item = getItemAt(newIndex);
        if (item != null) {
            item.restoreTextColor();
        }
    }


    private AppsCustomizeIndexItem createItem(String s) {
        return new AppsCustomizeIndexItem(mContext, s);
    }

    /**
     * Returns the first letter of itemInfo's title only when no item in arraylist already starts
     * with that letter, else null; an empty list always gives the letter.
     */
    public static String findNewTitle(ArrayList arraylist, ItemInfo itemInfo) {
        String s = GnUtils.getFirstLetter(itemInfo.title.toString());
        Iterator iterator = arraylist.iterator();
        while (iterator.hasNext()) {
            String s1 = GnUtils.getFirstLetter(((ItemInfo) iterator.next()).title.toString());
            if (s1.equals(s))
                return null;
        }
        return s;
    }

    /**
     * Marks each letter STATE_ADDED when it is only in the new list and STATE_REMOVED when it is
     * only in the old list; letters found in both are dropped, so the map holds only changes.
     */
    private HashMap diffLabels(ArrayList arraylist, ArrayList arraylist1) {
        HashMap hashmap = new HashMap();
        String s;
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); hashmap.put(s,
                                Integer.valueOf(STATE_ADDED))) {
            s = (String) iterator.next();
            Log.i("AppsCustomizeIndex", "get diffrent from new data and old data, new data --> " + s);
        }

        String s1;
        Object obj;
        for (Iterator iterator1 = arraylist1.iterator(); iterator1.hasNext();) {
            s1 = (String) iterator1.next();
            obj = (Integer) hashmap.get(s1);
            if (obj == null)
                hashmap.put(s1, Integer.valueOf(STATE_REMOVED));
            else
                hashmap.remove(s1);
        }

        return hashmap;
    }

    /**
     * binarySearch needs labels already sorted with the same comparator; a negative result encodes
     * the insertion point as -(point + 1), e.g. -3 means insert at 2.
     */
    private void addLabel(String s) {
        if (!labels.contains(s)) {
            int i = Collections.binarySearch(labels, s, createComparator());
            if (i < 0) {
                int j = -(i + 1);
                // The highlight index is shifted before the insert so it keeps pointing at the
                // same letter.
                shiftCacheIndex(j, true);
                addItemView(s, j);
                insertLabel(s, j);
            } else {
                shiftCacheIndex(i, true);
                addItemView(s, i);
                insertLabel(s, i);
            }
        }
    }

    private void styleText(TextView textview) {
        WidgetViewHelper.changeTextColor(textview);
        WidgetViewHelper.applyViewStyle(textview);
    }

    private void notifyLetterChanged(int i) {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            TextInputListener textinputlistener = (TextInputListener) iterator.next();
            // Only the first char is sent, so multi-char labels report their first character.
            textinputlistener.onCharTyped(((String) labels.get(i)).charAt(0));
        }
    }

    private void insertLabel(String s, int i) {
        if (!labels.contains(s))
            labels.add(i, s);
    }

    /**
     * Adds one view per label at the matching index; it expects no children yet, as setData clears
     * them first.
     */
    private void refreshIndexes() {
        for (int i = 0; i < labels.size(); i++) {
            String s = (String) labels.get(i);
            addItemView(s, i);
        }

    }

    private void cancelHide() {
        if (mHandler.hasMessages(MSG_HIDE))
            mHandler.removeMessages(MSG_HIDE);
    }

    private void scheduleHide() {
        mHandler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
    }

    /**
     * Tells every listener the key is done, then closes the popup.
     */
    final void notifyHidden() {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ((TextInputListener) iterator.next()).onKeyDone());
        dismissPopup();
    }

    private void showLetterAt(int i, boolean flag) {
        cancelHide();
        notifyLetterChanged(i);
        showPopupAt(i, flag);
    }

    private void init(Context context) {
        mContext = context;
        itemWidth = mContext.getResources().getDimensionPixelSize(R.dimen.app_index_overlay_width);
        itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.app_index_overlay_height);
        setupView();
    }

    /**
     * Moves the cached highlight up or down by one when an item is inserted or removed at or
     * before it.
     */
    private void shiftCacheIndex(int i, boolean flag) {
        if (i <= cacheIndex)
            if (flag)
                cacheIndex = 1 + cacheIndex;
            else
                cacheIndex = -1 + cacheIndex;
    }

    /**
     * flag is true when the letter changed, which closes the old popup first. The popup sits to
     * the left of the item and is centred on its label using itemWidth for both width and height.
     */
    private void showPopupAt(int i, boolean flag) {
        if (flag)
            dismissPopup();
        TextView textview = ((AppsCustomizeIndexItem) getChildAt(i)).getLabel();
        Rect rect = new Rect();
        textview.getGlobalVisibleRect(rect);
        showPopup(rect.left - itemWidth,
                    rect.top
                    - (itemWidth - textview.getHeight()) / 2, ((Launcher) mContext).getDragLayer(),
                    String.valueOf(((String) labels.get(i)).charAt(0)));
    }

    /**
     * Returns distinct first letters in the order first met; they are not sorted.
     */
    public static ArrayList extractTitles(ArrayList arraylist) {
        ArrayList arraylist1 = new ArrayList();
        ItemInfo itemInfo;
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext();) {
            itemInfo = (ItemInfo) iterator.next();
            String s = GnUtils.getFirstLetter(itemInfo.title.toString());
            if (!arraylist1.contains(s))
                arraylist1.add(s);
        }

        return arraylist1;
    }

    private void setupView() {
        // A transparent background lets the text background drawable show.
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        float f = mContext.getResources().getInteger(R.integer.letter_font_size_int);
        int i = mContext.getResources().getColor(R.color.app_index_current_text_color);
        popup = new PopupWindow(mContext);
        popup.setWidth(itemWidth);
        popup.setHeight(itemHeight);
        popup.setTouchable(false);
        popup.setFocusable(false);
        popup.setBackgroundDrawable(drawable);
        popupText = new TextView(mContext);
        popupText.setWidth(itemWidth);
        popupText.setHeight(itemHeight);
        popupText.setBackgroundResource(R.drawable.btn_main);
        popupText.setTextSize(f);
        popupText.setTextColor(i);
        styleText(popupText);
        popupText.setGravity(Gravity.CENTER);
        popup.setContentView(popupText);
    }

    public void showPopup(int i, int j, View view, String s) {
        popupText.setText(s);
        popup.showAtLocation(view, Gravity.NO_GRAVITY, i, j);
    }

    public void addListener(TextInputListener textinputlistener) {
        listeners.add(textinputlistener);
    }

    /**
     * Shifts the highlight before removal so it still points at the same letter after later items
     * move down.
     */
    public void removeLabel(String s) {
        int i = labels.indexOf(s);
        if (i >= 0 && i < labels.size()) {
            shiftCacheIndex(i, false);
            removeViewAt(i);
            labels.remove(i);
        }
    }

    /**
     * Highlights the letter of the added item if it is shown and not already highlighted.
     */
    @Override
    public void onItemAdded(ItemInfo itemInfo) {
        String s = GnUtils.getFirstLetter(itemInfo.title.toString());
        int i = labels.indexOf(s);
        if (i >= 0 && i < labels.size() && cacheIndex != i) {
            updateHighlight(cacheIndex, i);
            cacheIndex = i;
        }
    }

    public AppsCustomizeIndexItem getItemAt(int i) {
        return (AppsCustomizeIndexItem) getChildAt(i);
    }

    public void addItemView(String s, int i) {
        addView(createItem(s), i);
    }

    public void hide() {
        cancelHide();
        notifyHidden();
        isVisible = false;
    }

    public void show() {
        isVisible = true;
    }

    /**
     * Labels are ordered with the locale collator, so binary search and sort need this comparator
     * every time.
     */
    public Comparator createComparator() {
        Collator collator = Collator.getInstance();
        return new AppNameComparator(this, collator);
    }

    public void dismissPopup() {
        popup.dismiss();
    }

    /**
     * Sets the highlight to the first item even when no labels are present.
     */
    public void resetCacheIndex() {
        cacheIndex = 0;
    }

    public void addLabels(ArrayList arraylist) {
        Log.i("AppsCustomizeIndex", (new StringBuilder()).append("add new childs in to index, child count = ").append(arraylist.size()).toString());
        String s;
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); addLabel(s)) {
            s = (String) iterator.next();
        }

    }

    public void removeLabels(ArrayList arraylist) {
        Log.i("AppsCustomizeIndex", (new StringBuilder()).append("remove invalid childs from index, child count = ").append(arraylist.size()).toString());
        String s;
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); removeLabel(s)) {
            s = (String) iterator.next();
        }

    }

    /**
     * Applies only the differences, so unchanged letters keep their views and the highlight.
     */
    public void updateLabels(ArrayList arraylist) {
        HashMap hashmap = diffLabels(arraylist, labels);
        Map.Entry entry;
        Integer integer;
        for (Iterator iterator = hashmap.entrySet().iterator(); iterator.hasNext();) {
            entry = (Map.Entry) iterator.next();
            integer = (Integer) entry.getValue();
            if (Integer.valueOf(STATE_ADDED).equals(integer))
                addLabel((String) entry.getKey());
            else if (Integer.valueOf(STATE_REMOVED).equals(integer))
                removeLabel((String) entry.getKey());
        }

    }

    public void sortLabels(ArrayList arraylist) {
        Collections.sort(arraylist, createComparator());
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        int child = 0;
        // Every child gets an equal slice of the height; integer division leaves any remainder
        // unused at the bottom.
        indexHeight = l - j;
        mWidth = k - i;
        int i1 = getChildCount();
        if (i1 != 0) {
            k = mWidth;
            int j1 = indexHeight / i1;
            l = 0;
            while (child < i1)  {
                View view = getChildAt(child);
                if (view != null) {
                    view.layout(0, l, k, l + j1);
                    l += j1;
                }
                child++;
            }
        }
    }

    @Override
    protected void onMeasure(int i, int j) {
        int child = 0;
        int k = getChildCount();
        int width = View.MeasureSpec.getSize(i);
        int height = View.MeasureSpec.getSize(j);
        while (child < k)  {
            View view = getChildAt(child);
            if (view != null)
                view.measure(width, height / k);
            child++;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        boolean flag = true;
        int j = getChildCount();
        // Touches are ignored while hidden or empty, so events pass on to other views.
        if (j == 0 || !isVisible)
            flag = false;
        else
        switch(motionevent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Uses the slice height from onLayout; if the height is below the child count the
                // slice is 0 and this divides by zero. A negative Y or a Y past the last slice is
                // filtered below.
                j = (int) motionevent.getY() / (indexHeight / j);
                if (j >= 0 && j < getChildCount() && pressedIndex != j) {
                    Log.i("AppsCustomizeIndex", (new StringBuilder()).append("onTouchEvent----> mOldPressedIndex = ")
                            .append(pressedIndex).append(", mCacheIndex = ").append(cacheIndex)
                            .append(", new index = ").append(j).toString());
                    updateHighlight(cacheIndex, j);
                    boolean flag1;
                    // The popup is only closed and reopened when the letter really changes.
                    if (cacheIndex != j)
                        flag1 = true;
                    else
                        flag1 = false;
                    pressedIndex = j;
                    cacheIndex = pressedIndex;
                    showLetterAt(j, flag1);
                    StatisticsUtil.recordAZSortClick(mContext, (String) labels.get(j));
                }
                break;

            // The popup hides after HIDE_DELAY_MS, not at once.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedIndex = -1;
                scheduleHide();
                break;
        }

        return flag;
    }

    /**
     * Replaces all labels and views, then re-applies the cached highlight; cacheIndex is not
     * bounded against the new size.
     */
    public void setData(ArrayList arraylist) {
        Log.i("AppsCustomizeIndex", (new StringBuilder()).append("set data for index, data size = ").append(arraylist.size()).toString());
        if (labels.size() != 0) {
            labels.clear();
            removeAllViews();
        }
        labels.addAll(arraylist);
        sortLabels(labels);
        refreshIndexes();
        if (cacheIndex != -1) {
            updateHighlight(-1, cacheIndex);
        }
    }
}
