/*
 * Shows activity_main and forwards the activity lifecycle to the DragWidgetLayer inside it. Resume
 * reaches the layer after super.onResume, while pause and destroy reach it before the superclass
 * calls.
 */
package com.obtatec.amisystem.clockplugin;

import android.app.Activity;
import android.os.Bundle;

import com.obtatec.amisystem.helper.LogHelper;
import com.obtatec.amisystem.plugin3d.DragWidgetLayer;

import java.util.Locale;

public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";
    private DragWidgetLayer dragWidgetLayer;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main );
        // The result is only logged; nothing else in onCreate depends on it.
        boolean isChinese = isChinese();
        LogHelper.d(TAG, LogHelper.getThreadName() + "isChinese-" + isChinese);
        dragWidgetLayer = (DragWidgetLayer)findViewById(R.id.drag_layer);
    }
    @Override
    protected void onDestroy() {
        dragWidgetLayer.onDestroy();
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        dragWidgetLayer.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        dragWidgetLayer.onResume();
    }

    public boolean isChinese() {
        String language = Locale.getDefault().getLanguage();
        LogHelper.d(TAG, LogHelper.getThreadName() + "language-" + language);
        // Matches any language code ending in "zh", which includes plain "zh".
        if (language.endsWith("zh")) {
            return true;
        } else {
            return false;
        }
    }
}
