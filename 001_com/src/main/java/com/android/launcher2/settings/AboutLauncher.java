/*
 * Fills the about screen: after BaseSetting sets up the theme and action bar, onCreate inflates
 * the about layout and updateUI writes a version label, an about line ending with the same version
 * text, and an install-location message, passing each text view to WidgetViewHelper for its
 * colour.
 */
package com.android.launcher2.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.TextView;

import com.android.launcher2.GnUtils;
import com.android.launcher2.R;
import com.android.launcher2.proxy.WidgetViewHelper;

public class AboutLauncher extends BaseSetting {

    private void changeTextColor(TextView tv) {
        WidgetViewHelper.changeTextColor(tv);
    }

    /**
     * Reads versionName of this app's own package with no flags; if the lookup throws
     * NameNotFoundException the trace is printed and null is returned.
     */
    private String getVersionName() {
        PackageManager manager = this.getPackageManager();
        String version = null;
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private void updateUI() {
        // The same "V"-prefixed string is reused below, so both labels show identical version
        // text.
        String version = "V" + getVersionName();
        TextView tv = (TextView) findViewById(R.id.version_name);
        tv.setText(version);

        changeTextColor(tv);

        String about = this.getResources().getString(R.string.about);

        tv = (TextView) findViewById(R.id.do_not_collect_remind);
        tv.setText(about + " " + version);
        changeTextColor(tv);

        tv = (TextView) findViewById(R.id.bounty_program_url);
        changeTextColor(tv);

        tv = (TextView) findViewById(R.id.occupy_memory);
        // Picks the inside or outside memory message from GnUtils.isInstalledInternally.
        if (GnUtils.isInstalledInternally()) {
            tv.setText(R.string.occupy_memory_inside);
        } else {
            tv.setText(R.string.occupy_memory_outside);
        }
        changeTextColor(tv);

        tv = (TextView) findViewById(R.id.customer_feedback_remind);
        changeTextColor(tv);

        tv = (TextView) findViewById(R.id.customer_feedback);
        changeTextColor(tv);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        updateUI();
    }

}
