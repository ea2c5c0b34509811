/*
 * Shows a swipeable group of theme images named by the intent's key_theme_array, starting at
 * key_position, and hands the position the user ends on back to the caller when back is pressed.
 * key_is_local is passed through to the group view together with the fragment manager.
 */
package com.obtatec.change.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.change.ui.view.OnItemClickListener;
import com.obtatec.change.ui.view.ThemeGroupView;

public class ThemePreviewActivity extends Activity {

    ThemeGroupView themeGroupView;

    int selectedPosition = 0;

    private OnItemClickListener selectionListener = new ThemePreviewFinishListener(this);

    @Override
    public void onBackPressed() {
        selectedPosition = themeGroupView.getCurrentPosition();
        // The position is sent as the result code itself, so position 0 has the same value as
        // RESULT_CANCELED.
        setResult(selectedPosition);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.theme_preview);
        themeGroupView = (ThemeGroupView)findViewById(R.id.theme_group);
        Intent intent = getIntent();
        String[] themeArray = intent.getStringArrayExtra("key_theme_array");
        selectedPosition = intent.getIntExtra("key_position", 0);
        boolean isLocal = intent.getBooleanExtra("key_is_local", false);
        themeGroupView.setImageUrls(isLocal, themeArray, getFragmentManager());
        themeGroupView.setCurrentPosition(selectedPosition);
        themeGroupView.setOnTapListener(selectionListener);
    }
}
