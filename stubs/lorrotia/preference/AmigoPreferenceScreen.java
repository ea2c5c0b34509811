// Stand-in for the vendor UI framework's lorrotia.preference.AmigoPreferenceScreen: wraps an android.preference.PreferenceScreen.
package lorrotia.preference;

import android.preference.PreferenceScreen;

public class AmigoPreferenceScreen extends AmigoPreference {
    AmigoPreferenceScreen(PreferenceScreen screen) {
        super(screen);
    }

    public AmigoPreference getPreference(int index) {
        return wrap(((PreferenceScreen) mPreference).getPreference(index));
    }

    public AmigoPreference findPreference(String key) {
        return wrap(((PreferenceScreen) mPreference).findPreference(key));
    }

    public boolean removePreference(AmigoPreference preference) {
        return ((PreferenceScreen) mPreference).removePreference(preference.mPreference);
    }
}
