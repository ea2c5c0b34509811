// Stand-in for the vendor UI framework's lorrotia.app.AmigoActionBar: forwards to the activity's android.app.ActionBar.
package lorrotia.app;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;

public class AmigoActionBar {
    private final Activity mActivity;
    View.OnClickListener mBackListener;

    AmigoActionBar(Activity activity) {
        mActivity = activity;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        ActionBar bar = mActivity.getActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    public void setDisplayShowCustomEnabled(boolean showCustom) {
        ActionBar bar = mActivity.getActionBar();
        if (bar != null) {
            bar.setDisplayShowCustomEnabled(showCustom);
        }
    }

    public void setTitle(CharSequence title) {
        mActivity.setTitle(title);
    }

    public void setTitle(int resId) {
        mActivity.setTitle(resId);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        mBackListener = listener;
    }
}
