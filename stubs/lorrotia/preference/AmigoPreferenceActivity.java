// Stand-in for the vendor UI framework's lorrotia.preference.AmigoPreferenceActivity: an AmigoActivity whose
// preferences are shown by an AmigoPreferenceFragment filling the window.
package lorrotia.preference;

import lorrotia.app.AmigoActivity;

public class AmigoPreferenceActivity extends AmigoActivity {
    private PreferencesFragment mFragment;

    public void addPreferencesFromResource(int preferencesResId) {
        if (mFragment == null) {
            mFragment = new PreferencesFragment();
            getFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commit();
            getFragmentManager().executePendingTransactions();
        }
        mFragment.addPreferencesFromResource(preferencesResId);
    }

    public AmigoPreferenceScreen getPreferenceScreen() {
        return (AmigoPreferenceScreen) AmigoPreference.wrap(mFragment.getPreferenceScreen());
    }

    public AmigoPreference findPreference(String key) {
        return mFragment.findPreference(key);
    }

    public boolean onPreferenceTreeClick(AmigoPreferenceScreen preferenceScreen, AmigoPreference preference) {
        return false;
    }

    /**
     * Passes preference clicks on to the activity.
     */
    public static class PreferencesFragment extends AmigoPreferenceFragment {
        @Override
        public boolean onPreferenceTreeClick(AmigoPreferenceScreen preferenceScreen, AmigoPreference preference) {
            return ((AmigoPreferenceActivity) getActivity()).onPreferenceTreeClick(preferenceScreen, preference);
        }
    }
}
