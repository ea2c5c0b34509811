// Stand-in for the vendor UI framework's lorrotia.app.AmigoActivity: an android.app.Activity with the vendor action bar.
package lorrotia.app;

import android.app.Activity;
import android.view.MenuItem;

public class AmigoActivity extends Activity {
    private AmigoActionBar mAmigoActionBar;

    public AmigoActionBar getAmigoActionBar() {
        if (mAmigoActionBar == null) {
            mAmigoActionBar = new AmigoActionBar(this);
        }
        return mAmigoActionBar;
    }

    /**
     * The action bar's back (home) button runs the listener set on the bar, else acts as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        if (mAmigoActionBar != null && mAmigoActionBar.mBackListener != null) {
            mAmigoActionBar.mBackListener.onClick(null);
        } else {
            onBackPressed();
        }
        return true;
    }
}
