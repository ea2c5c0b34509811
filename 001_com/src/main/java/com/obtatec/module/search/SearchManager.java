/*
 * Opens the search screen from the launcher with a fade transition and records a search-click
 * statistic. Any exception during these steps is logged, not thrown.
 */
package com.obtatec.module.search;

import android.content.Intent;
import android.util.Log;

import com.renrilin.launcher.R;
import com.android.launcher2.Launcher;
import com.android.launcher2.Utilities;
import com.obtatec.module.ModuleInterface;

public class SearchManager implements ModuleInterface {

    private static final String TAG = "SearchManager: ";

    private static String AMIGO_SEARCH_ENTER_TYPE = "EnterType";
    // The following are constant value for amigo search
    private static String AMIGO_SEARCH_PACKAGE = "com.amigo.search";
    private static String AMIGO_SEARCH_CLASS = "com.amigo.search.MainActivity";

    @Override
    public boolean isModuleTurnedOn() {
        return true;
    }

    public void startAmigoSearchActivity(Launcher launcher, int enterType) {
        try {
            launcher.startActivity(new Intent(launcher, SearchActivity.class));
            // Must come right after startActivity to replace the default animation for this
            // transition.
            launcher.overridePendingTransition(R.anim.search_alpha_enter, R.anim.search_alpha_exit);
            Utilities.searchClickStatistics(launcher);
        } catch (Exception e) {
            Log.e(TAG, "e = " + e);
        }
    }
}
