/*
 * Shared base for the settings screens: applies the Amigo theme, enables the up/back control on
 * the action bar, then lets ActivityThemeHelper style the activity.
 */
package com.android.launcher2.settings;

import lorrotia.app.AmigoActionBar;
import lorrotia.app.AmigoActivity;

import android.os.Bundle;
import android.view.View;

import com.android.launcher2.ActivityThemeHelper;
import com.android.launcher2.R;

public class BaseSetting extends AmigoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the activity is created with it.
        setTheme(R.style.Theme_Amigo);
        super.onCreate(savedInstanceState);
        AmigoActionBar ab = getAmigoActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);

        ab.setOnBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        new ActivityThemeHelper(
                true).applyStyle(this);
    }
}
