// Stand-in for the vendor UI framework's lorrotia.preference.AmigoSwitchPreference: wraps an android.preference.SwitchPreference.
package lorrotia.preference;

import android.preference.SwitchPreference;

public class AmigoSwitchPreference extends AmigoPreference {
    AmigoSwitchPreference(SwitchPreference preference) {
        super(preference);
    }

    public void setChecked(boolean checked) {
        ((SwitchPreference) mPreference).setChecked(checked);
    }
}
