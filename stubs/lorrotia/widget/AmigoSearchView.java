// Stand-in for the vendor UI framework's lorrotia.widget.AmigoSearchView: an android.widget.SearchView.
package lorrotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SearchView;

public class AmigoSearchView extends SearchView {
    public AmigoSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnQueryTextListener extends SearchView.OnQueryTextListener {
    }
}
