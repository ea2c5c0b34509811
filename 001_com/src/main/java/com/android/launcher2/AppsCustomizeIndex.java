/*
 * Builds a vertical strip of letter items, one AppsCustomizeIndexItem child for each entry in
 * labels. The strip is kept sorted with a collator-based comparator and stays aligned with its
 * children by index. A touch maps the finger's y to a slice, highlights that item, sends the
 * letter's first character to each registered TextInputListener, and shows a popup with that
 * character beside the strip. Lifting the finger posts a delayed hide message. Labels arrive
 * through setData for a full rebuild, or through addLabels, removeLabels and updateLabels for
 * incremental changes, and cacheIndex is kept on the highlighted letter. show must be called
 * before touches are handled, and the context must be a Launcher because the popup is anchored to
 * its drag layer.
 */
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

public class AppsCustomizeIndex extends LinearLayout implements ItemAddedListener{

    private static final String TAG = "AppsCustomizeIndex";
    private static final int MSG_HIDE = 1;
    private static final int STATE_ADDED = 1;
    private static final int STATE_REMOVED = 2;
    private static final long HIDE_DELAY_MS = 400;

    /**
     * Sorted letters; entry i is the text of child view i, so every insert or removal changes both
     * at the same position.
     */
    private ArrayList labels = new ArrayList();
    private Context mContext;
    /**
     * Slice under the finger during the current gesture, or -1 when no finger is down; ACTION_UP
     * and ACTION_CANCEL reset it.
     */
    private int pressedIndex = -1;
    /**
     * Index of the highlighted item, or -1 for none; it survives lifting the finger, and
     * shiftCacheIndex moves it when items are inserted or removed at or before it.
     */
    private int cacheIndex = -1;
    /**
     * Strip height from the last onLayout, or -1 before the first layout; onTouchEvent divides by
     * it to find slices.
     */
    private int indexHeight = -1;
    private int itemWidth;
    private int itemHeight;
    private int mWidth = -1;
    /**
     * Set by show and cleared by hide; onTouchEvent ignores touches while it is false.
     */
    private boolean isVisible = false;
    private PopupWindow popup;
    private TextView popupText;
    private Handler mHandler = new AppsCustomizeHandler(this);
    private ArrayList listeners = new ArrayList();
    
    public AppsCustomizeIndex(Context context) {
        super(context);
        init(context);
    }

    public AppsCustomizeIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppsCustomizeIndex(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * highlightText sets the "current" color and restoreTextColor the normal one, so the old item
     * gets the normal color and the new one the current color.
     */
    private void updateHighlight(int oldIndex, int newIndex) {
        AppsCustomizeIndexItem item = null;
        if (oldIndex != -1) {
            item = getItemAt(oldIndex);
            if (item != null)
                item.restoreTextColor();
        }
        item = getItemAt(newIndex);
        if (item != null) {
            item.highlightText();
        }
    }


    /**
     * An item starts in the current color; it is shown in the normal one until highlighted.
     */
    private AppsCustomizeIndexItem createItem(String label) {
        AppsCustomizeIndexItem item = new AppsCustomizeIndexItem(mContext, label);
        item.restoreTextColor();
        return item;
    }

    /**
     * Returns the first letter of itemInfo's title only when no item in items already starts
     * with that letter, else null; an empty list always gives the letter.
     */
    public static String findNewTitle(ArrayList items, ItemInfo itemInfo) {
        String letter = GnUtils.getFirstLetter(itemInfo.title.toString());
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            String itemLetter = GnUtils.getFirstLetter(((ItemInfo) iterator.next()).title.toString());
            if (itemLetter.equals(letter))
                return null;
        }
        return letter;
    }

    /**
     * Marks each letter STATE_ADDED when it is only in the new list and STATE_REMOVED when it is
     * only in the old list; letters found in both are dropped, so the map holds only changes.
     */
    private HashMap diffLabels(ArrayList newLabels, ArrayList oldLabels) {
        // Example: new [A, B] and old [B, C] give {A: STATE_ADDED, C: STATE_REMOVED}, because B is
        // put and then removed. Duplicate letters in newLabels collapse to one key.
        HashMap changes = new HashMap();
        String label;
        // The put sits in the loop's update clause, so it runs after the body has read label.
        for (Iterator iterator = newLabels.iterator(); iterator.hasNext(); changes.put(label,
                                Integer.valueOf(STATE_ADDED))) {
            label = (String) iterator.next();
            Log.i("AppsCustomizeIndex", "get diffrent from new data and old data, new data --> " + label);
        }

        String oldLabel;
        Object state;
        for (Iterator oldIterator = oldLabels.iterator(); oldIterator.hasNext();) {
            oldLabel = (String) oldIterator.next();
            state = (Integer) changes.get(oldLabel);
            if (state == null)
                changes.put(oldLabel, Integer.valueOf(STATE_REMOVED));
            else
                changes.remove(oldLabel);
        }

        return changes;
    }

    /**
     * Keeps labels sorted and aligned with the children: the highlighted index is shifted first,
     * then the view and the label go in at the same position. binarySearch needs labels already
     * sorted by the same comparator, which setData and each earlier addLabel ensure.
     */
    private void addLabel(String label) {
        if (!labels.contains(label)) {
            int index = Collections.binarySearch(labels, label, createComparator());
            // A negative result encodes the insertion point as -(point + 1); for labels [A, C, D]
            // and label B it returns -2, which gives insertAt 1.
            if (index < 0) {
                int insertAt = -(index + 1);
                shiftCacheIndex(insertAt, true);
                addItemView(label, insertAt);
                insertLabel(label, insertAt);
            } else {
                shiftCacheIndex(index, true);
                addItemView(label, index);
                insertLabel(label, index);
            }
        }
    }

    private void styleText(TextView textView) {
        WidgetViewHelper.changeTextColor(textView);
        WidgetViewHelper.applyViewStyle(textView);
    }

    /**
     * Only the first character of the label at index reaches each listener, through onCharTyped.
     */
    private void notifyLetterChanged(int index) {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            TextInputListener listener = (TextInputListener) iterator.next();
            listener.onCharTyped(((String) labels.get(index)).charAt(0));
        }
    }

    private void insertLabel(String label, int index) {
        if (!labels.contains(label))
            labels.add(index, label);
    }

    /**
     * Appends one view per label at position i; setData calls it once labels is sorted, so child i
     * shows label i when the strip started with no children.
     */
    private void refreshIndexes() {
        for (int i = 0; i < labels.size(); i++) {
            String label = (String) labels.get(i);
            addItemView(label, i);
        }

    }

    /**
     * Drops a pending MSG_HIDE so that a new touch or an explicit hide is not followed by a stale
     * delayed hide.
     */
    private void cancelHide() {
        if (mHandler.hasMessages(MSG_HIDE))
            mHandler.removeMessages(MSG_HIDE);
    }

    private void scheduleHide() {
        mHandler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
    }

    /**
     * Each listener is told the key input is over through onKeyDone, and then the popup closes.
     */
    final void notifyHidden() {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ((TextInputListener) iterator.next()).onKeyDone());
        dismissPopup();
    }

    /**
     * The pending hide is cancelled before the popup shows, so a finger that returns within
     * HIDE_DELAY_MS keeps the popup up.
     */
    private void showLetterAt(int index, boolean letterChanged) {
        cancelHide();
        notifyLetterChanged(index);
        showPopupAt(index, letterChanged);
    }

    /**
     * Both popup sizes are read before setupView, which sizes the popup and its text from them.
     */
    private void init(Context context) {
        mContext = context;
        itemWidth = mContext.getResources().getDimensionPixelSize(R.dimen.app_index_overlay_width);
        itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.app_index_overlay_height);
        setupView();
    }

    /**
     * Keeps cacheIndex on the same letter when an item is inserted or removed at or before it.
     * Example: with cacheIndex 3, an insert at 1 gives 4 and a removal at 3 gives 2, the item
     * above. A cacheIndex of -1 never changes, because no index is at or below it.
     */
    private void shiftCacheIndex(int index, boolean inserted) {
        if (index <= cacheIndex)
            if (inserted)
                cacheIndex = 1 + cacheIndex;
            else
                cacheIndex = -1 + cacheIndex;
    }

    /**
     * letterChanged is true when the letter changed, which closes the old popup first. The popup
     * sits to the left of the item and is centred on its label using itemWidth for both width and
     * height.
     */
    private void showPopupAt(int index, boolean letterChanged) {
        // A PopupWindow that is already showing is not moved by showAtLocation, so it is dismissed
        // to reopen beside the new item; for the same letter only its text is set again.
        if (letterChanged)
            dismissPopup();
        TextView labelView = ((AppsCustomizeIndexItem) getChildAt(index)).getLabel();
        Rect rect = new Rect();
        labelView.getGlobalVisibleRect(rect);
        // Example: a label rect with left 700, top 300 and height 20, and itemWidth 60, give x 640
        // and y 300 - (60 - 20) / 2 = 280.
        showPopup(rect.left - itemWidth,
                    rect.top
                    - (itemWidth - labelView.getHeight()) / 2, ((Launcher) mContext).getDragLayer(),
                    String.valueOf(((String) labels.get(index)).charAt(0)));
    }

    /**
     * Collects the distinct first letters of the items' titles in the order first seen, unsorted;
     * setData sorts them. Example: titles whose first letters are A, B, A give [A, B].
     */
    public static ArrayList extractTitles(ArrayList items) {
        ArrayList letters = new ArrayList();
        ItemInfo itemInfo;
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            itemInfo = (ItemInfo) iterator.next();
            String letter = GnUtils.getFirstLetter(itemInfo.title.toString());
            if (!letters.contains(letter))
                letters.add(letter);
        }

        return letters;
    }

    /**
     * The popup is neither touchable nor focusable, so touches keep reaching the strip while it
     * shows; its transparent background leaves only the text view's btn_main backdrop visible.
     */
    private void setupView() {
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        float textSize = mContext.getResources().getInteger(R.integer.letter_font_size_int);
        int textColor = mContext.getResources().getColor(R.color.app_index_current_text_color);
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
        popupText.setTextSize(textSize);
        popupText.setTextColor(textColor);
        styleText(popupText);
        popupText.setGravity(Gravity.CENTER);
        popup.setContentView(popupText);
    }

    /**
     * x and y are window coordinates with NO_GRAVITY; parent only supplies the window the popup
     * attaches to.
     */
    public void showPopup(int x, int y, View parent, String text) {
        popupText.setText(text);
        popup.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }

    public void addListener(TextInputListener listener) {
        listeners.add(listener);
    }

    /**
     * An unknown label gives index -1 and is ignored. cacheIndex is shifted before the view and
     * label at the same position are removed, which keeps both lists aligned.
     */
    public void removeLabel(String label) {
        int index = labels.indexOf(label);
        if (index >= 0 && index < labels.size()) {
            shiftCacheIndex(index, false);
            removeViewAt(index);
            labels.remove(index);
        }
    }

    /**
     * Moves the highlight to the letter of itemInfo's title without showing the popup or notifying
     * listeners; nothing happens if that letter has no item or is already highlighted.
     */
    @Override
    public void onItemAdded(ItemInfo itemInfo) {
        String letter = GnUtils.getFirstLetter(itemInfo.title.toString());
        int index = labels.indexOf(letter);
        if (index >= 0 && index < labels.size() && cacheIndex != index) {
            updateHighlight(cacheIndex, index);
            cacheIndex = index;
        }
    }

    /**
     * getChildAt returns null for an index outside the children, and updateHighlight relies on
     * that to skip missing items.
     */
    public AppsCustomizeIndexItem getItemAt(int index) {
        return (AppsCustomizeIndexItem) getChildAt(index);
    }

    public void addItemView(String label, int index) {
        addView(createItem(label), index);
    }

    /**
     * Unlike the delayed hide after a touch, this closes the popup and notifies listeners at once,
     * and it blocks touches until show is called.
     */
    public void hide() {
        cancelHide();
        notifyHidden();
        isVisible = false;
    }

    public void show() {
        isVisible = true;
    }

    /**
     * A new Collator for the default locale is made on each call, so addLabel and sortLabels order
     * letters the same way.
     */
    public Comparator createComparator() {
        Collator collator = Collator.getInstance();
        return new AppNameComparator(this, collator);
    }

    public void dismissPopup() {
        popup.dismiss();
    }

    /**
     * Sets 0, not -1, so the next setData highlights the first item.
     */
    public void resetCacheIndex() {
        cacheIndex = 0;
    }

    public void addLabels(ArrayList newLabels) {
        Log.i("AppsCustomizeIndex", (new StringBuilder()).append("add new childs in to index, child count = ").append(newLabels.size()).toString());
        String label;
        for (Iterator iterator = newLabels.iterator(); iterator.hasNext(); addLabel(label)) {
            label = (String) iterator.next();
        }

    }

    public void removeLabels(ArrayList oldLabels) {
        Log.i("AppsCustomizeIndex", (new StringBuilder()).append("remove invalid childs from index, child count = ").append(oldLabels.size()).toString());
        String label;
        for (Iterator iterator = oldLabels.iterator(); iterator.hasNext(); removeLabel(label)) {
            label = (String) iterator.next();
        }

    }

    /**
     * HashMap order is arbitrary, but addLabel finds each position by binary search and
     * removeLabel by lookup, so the result does not depend on that order. Letters present both
     * before and after keep their views and highlight.
     */
    public void updateLabels(ArrayList newLabels) {
        HashMap changes = diffLabels(newLabels, labels);
        Map.Entry entry;
        Integer state;
        for (Iterator iterator = changes.entrySet().iterator(); iterator.hasNext();) {
            entry = (Map.Entry) iterator.next();
            state = (Integer) entry.getValue();
            if (Integer.valueOf(STATE_ADDED).equals(state))
                addLabel((String) entry.getKey());
            else if (Integer.valueOf(STATE_REMOVED).equals(state))
                removeLabel((String) entry.getKey());
        }

    }

    public void sortLabels(ArrayList list) {
        Collections.sort(list, createComparator());
    }

    /**
     * The parameters are left, top, right and bottom. Children are stacked top to bottom at full
     * width in equal slices of indexHeight / childCount, and the remainder stays empty at the
     * bottom. Example: 265 px and 26 children give 10 px slices that end at 260.
     */
    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        int child = 0;
        indexHeight = l - j;
        mWidth = k - i;
        int childCount = getChildCount();
        if (childCount != 0) {
            k = mWidth;
            int sliceHeight = indexHeight / childCount;
            l = 0;
            while (child < childCount)  {
                View view = getChildAt(child);
                if (view != null) {
                    view.layout(0, l, k, l + sliceHeight);
                    l += sliceHeight;
                }
                child++;
            }
        }
    }

    /**
     * Each child gets the full width and height / childCount; with no children the loop never
     * runs, so the division is never reached.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int child = 0;
        int childCount = getChildCount();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        while (child < childCount)  {
            View view = getChildAt(child);
            if (view != null)
                view.measure(width, height / childCount);
            child++;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Returns false when there are no items or while the strip is hidden, so the touch is not
     * consumed; otherwise every event is consumed, even one that changes nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        int j = getChildCount();
        if (j == 0 || !isVisible)
            handled = false;
        else
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The slice height matches onLayout's. Example: indexHeight 260 with 26 items
                // gives 10 px slices, so y 57 selects 5; with 265 px, y 262 gives 26, which the
                // range check drops.
                j = (int) event.getY() / (indexHeight / j);
                // Acting only when the slice differs from pressedIndex stops a finger moving
                // inside one slice from notifying listeners or logging again.
                if (j >= 0 && j < getChildCount() && pressedIndex != j) {
                    Log.i("AppsCustomizeIndex", (new StringBuilder()).append("onTouchEvent----> mOldPressedIndex = ")
                            .append(pressedIndex).append(", mCacheIndex = ").append(cacheIndex)
                            .append(", new index = ").append(j).toString());
                    // Uses the old cacheIndex before it is overwritten below, so the previous item
                    // returns to the normal color.
                    updateHighlight(cacheIndex, j);
                    boolean letterChanged;
                    // Compared with cacheIndex rather than pressedIndex: after lifting and
                    // touching the same letter again, pressedIndex is -1 but the letter is
                    // unchanged, so the popup is not dismissed first.
                    if (cacheIndex != j)
                        letterChanged = true;
                    else
                        letterChanged = false;
                    pressedIndex = j;
                    cacheIndex = pressedIndex;
                    showLetterAt(j, letterChanged);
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

        return handled;
    }

    /**
     * Rebuilds labels and children from newLabels in sorted order, then highlights cacheIndex
     * again if it was set; an index past the new item count finds no child and is skipped.
     */
    public void setData(ArrayList newLabels) {
        Log.i("AppsCustomizeIndex", (new StringBuilder()).append("set data for index, data size = ").append(newLabels.size()).toString());
        if (labels.size() != 0) {
            labels.clear();
            removeAllViews();
        }
        // labels gets its own copy, so sorting it leaves newLabels in its given order.
        labels.addAll(newLabels);
        sortLabels(labels);
        refreshIndexes();
        if (cacheIndex != -1) {
            updateHighlight(-1, cacheIndex);
        }
    }
}
