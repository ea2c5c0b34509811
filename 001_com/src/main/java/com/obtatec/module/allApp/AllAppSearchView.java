/*
 * Builds a search field for the all-apps list in code: a single-line, transparent EditText filling
 * the view, with a clear button inset at its right edge. A SearchTextWatcher and a
 * SearchClearClickListener, both built with this view, receive text changes and clear clicks.
 * onSearchTextChanged posts message 1010 carrying the text, and onClearClicked posts 1012, both
 * through ContentView.
 */
package com.obtatec.module.allApp;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class AllAppSearchView extends ContentView {

    private EditText mSearchInput;

    private ImageView mClearButton;

    private List mSearchResults;

    public AllAppSearchView(Context context) {
        super(context);
    }

    public AllAppSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void onClearClicked() {
        sendMessageWhat(1012);
    }

    final void onSearchTextChanged(String text) {
        sendMessageWithObject(1010, text);
    }

    @Override
    protected void initContext(Context ctx) {
        super.initContext(ctx);
        // Raw pixel padding, not scaled by density.
        setPadding(10, 10, 10, 10);
        mSearchInput = new EditText(getContext());
        mSearchInput.setTextColor(Color.WHITE);
        mSearchInput.setTextSize(16f);
        mSearchInput.setHint(R.string.search_no_result);
        mSearchInput.setHintTextColor(Color.WHITE);
        mSearchInput.setSingleLine(true);
        int searchPadding = getResources().getDimensionPixelSize(
                R.dimen.wallpaper_chooser_grid_height);
        int searchPaddingVertical = getResources().getDimensionPixelSize(
                R.dimen.workspace_divider_width);
        mSearchInput.setPadding(searchPadding, searchPaddingVertical, 0,
                searchPaddingVertical);
        int size = getResources().getDimensionPixelSize(
                R.dimen.qsb_voice_proxy_padding_right);
        // -1 is MATCH_PARENT for both sides, so the field fills the view apart from its margin.
        FrameLayout.LayoutParams edittextLP = new FrameLayout.LayoutParams(-1, -1);
        // The field's right margin equals the button's width plus the button's own right margin,
        // so typed text never runs under the button. For example, size 48 and searchPadding 20 end
        // the field 68 px from the right edge, with the button between 20 and 68.
        edittextLP.setMargins(0, 0, size + searchPadding, 0);
        addView(mSearchInput, edittextLP);

        mClearButton = new ImageView(mContext);
        mClearButton.setImageResource(R.drawable.shade);
        mClearButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mClearButton.setOnClickListener(mClearClickListener);
        FrameLayout.LayoutParams clearLP = new FrameLayout.LayoutParams(size, size);
        clearLP.setMargins(0, 0, searchPadding, 0);
        // Pinned to the right edge and centred vertically over the field.
        clearLP.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(mClearButton, clearLP);
        mSearchInput.setBackgroundColor(Color.TRANSPARENT);
        setBackgroundResource(R.drawable.smart_arrange_button_color);

        mSearchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    private View.OnClickListener mClearClickListener = new SearchClearClickListener(this);

    /**
     * Turns focusability back on for both keys and touch before asking for focus, so the request
     * can succeed even if focus was disabled earlier.
     */
    public void focusSearchInput() {
        mSearchInput.setEnabled(true);
        mSearchInput.setFocusable(true);
        mSearchInput.setFocusableInTouchMode(true);
        mSearchInput.requestFocus();
    }

    /**
     * Setting empty text notifies the text watcher like any other edit, and the field then gives
     * up focus.
     */
    public void reset() {
        mSearchInput.setText("");
        mSearchInput.clearFocus();
    }

}
