// Stand-in for the vendor UI framework's lorrotia.app.AmigoProgressDialog: an android.app.ProgressDialog.
package lorrotia.app;

import android.app.ProgressDialog;
import android.content.Context;

public class AmigoProgressDialog extends ProgressDialog {
    public AmigoProgressDialog(Context context) {
        super(context);
    }
}
