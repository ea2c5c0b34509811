// Stand-in for the vendor UI framework's lorrotia.widget.AmigoButton: an android.widget.Button.
package lorrotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AmigoButton extends Button {
    public AmigoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
