// Stand-in for the vendor UI framework's lorrotia.preference.AmigoPreferenceCategory: wraps an android.preference.PreferenceCategory.
package lorrotia.preference;

import android.preference.PreferenceCategory;

public class AmigoPreferenceCategory extends AmigoPreference {
    AmigoPreferenceCategory(PreferenceCategory category) {
        super(category);
    }

    public boolean addPreference(AmigoPreference preference) {
        return ((PreferenceCategory) mPreference).addPreference(preference.mPreference);
    }

    public boolean removePreference(AmigoPreference preference) {
        return ((PreferenceCategory) mPreference).removePreference(preference.mPreference);
    }
}
