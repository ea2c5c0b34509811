// Stand-in for the vendor UI framework's lorrotia.preference.AmigoListPreference: wraps an android.preference.ListPreference.
package lorrotia.preference;

import android.app.Dialog;
import android.preference.ListPreference;

public class AmigoListPreference extends AmigoPreference {
    AmigoListPreference(ListPreference preference) {
        super(preference);
    }

    public void setValue(String value) {
        ((ListPreference) mPreference).setValue(value);
    }

    public Dialog getDialog() {
        return ((ListPreference) mPreference).getDialog();
    }
}
