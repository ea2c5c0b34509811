// Stand-in for the vendor UI framework's lorrotia.preference.AmigoPreferenceFragment: an android.preference.PreferenceFragment
// that hands its preferences out as AmigoPreferences.
package lorrotia.preference;

import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

public class AmigoPreferenceFragment extends PreferenceFragment {

    public AmigoPreference findPreference(String key) {
        return AmigoPreference.wrap(super.findPreference(key));
    }

    public boolean onPreferenceTreeClick(AmigoPreferenceScreen preferenceScreen, AmigoPreference preference) {
        return super.onPreferenceTreeClick((PreferenceScreen) preferenceScreen.mPreference, preference.mPreference);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        return onPreferenceTreeClick((AmigoPreferenceScreen) AmigoPreference.wrap(preferenceScreen),
                AmigoPreference.wrap(preference));
    }
}
