// Stand-in for the vendor UI framework's lorrotia.preference.AmigoPreference. In the vendor framework switches,
// lists and groups are all AmigoPreferences; here each stand-in wraps the matching android.preference class,
// which the screen's XML declares (Preference, PreferenceCategory, SwitchPreference, ListPreference) and
// android inflates and shows.
package lorrotia.preference;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

public class AmigoPreference {
    final Preference mPreference;

    AmigoPreference(Preference preference) {
        mPreference = preference;
    }

    /**
     * The stand-in of the kind that matches the android preference; null for null.
     */
    static AmigoPreference wrap(Preference p) {
        if (p instanceof PreferenceScreen) {
            return new AmigoPreferenceScreen((PreferenceScreen) p);
        } else if (p instanceof PreferenceCategory) {
            return new AmigoPreferenceCategory((PreferenceCategory) p);
        } else if (p instanceof SwitchPreference) {
            return new AmigoSwitchPreference((SwitchPreference) p);
        } else if (p instanceof ListPreference) {
            return new AmigoListPreference((ListPreference) p);
        }
        return p == null ? null : new AmigoPreference(p);
    }

    public String getKey() {
        return mPreference.getKey();
    }

    public CharSequence getTitle() {
        return mPreference.getTitle();
    }

    public void setTitle(CharSequence title) {
        mPreference.setTitle(title);
    }

    public CharSequence getSummary() {
        return mPreference.getSummary();
    }

    public void setSummary(CharSequence summary) {
        mPreference.setSummary(summary);
    }

    public void setOnPreferenceClickListener(final OnPreferenceClickListener listener) {
        mPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return listener.onPreferenceClick(AmigoPreference.this);
            }
        });
    }

    public void setOnPreferenceChangeListener(final OnPreferenceChangeListener listener) {
        mPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                return listener.onPreferenceChange(AmigoPreference.this, newValue);
            }
        });
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(AmigoPreference preference);
    }

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(AmigoPreference preference, Object newValue);
    }
}
