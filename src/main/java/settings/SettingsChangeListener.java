/*
 * Sets each preference's summary first, before anything else happens. The other effects run only
 * after SettingsActivity.preferencesLoaded is true, and they depend on the preference key, which
 * is compared with string resources rather than literals.
 */
package settings;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import app.device.ModeParser;

import com.valvanix.gpsfinder.R;
import com.valvanix.gpsfinder.ui.SettingsActivity;

/**
 * The change listener SettingsActivity.SettingsFragment binds to its five preferences. Every value
 * becomes the preference's summary (a list shows the title of the chosen entry). While the
 * fragment feeds in the stored values (SettingsActivity.preferencesLoaded false) nothing else
 * happens; after that, a new language marks the activity's localeWasChanged and a new night mode
 * is applied at once.
 */
public final class SettingsChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity.SettingsFragment fragment;

    public SettingsChangeListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // String.valueOf turns any value into text, so a switch's Boolean true gives the summary
        // "true" and a null value gives "null".
        String value = String.valueOf(newValue);
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            // findIndexOfValue returns -1 when no entry value matches.
            int index = listPreference.findIndexOfValue(value);
            // A value the list doesn't hold (e.g. an unset distance unit) shows no summary.
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        } else {
            preference.setSummary(value);
        }
        if (!SettingsActivity.preferencesLoaded) {
            return true;
        }
        // Both keys come from string resources, so this check stays correct if a key's text
        // changes in the resources.
        Context context = preference.getContext();
        String key = preference.getKey();
        if (context.getString(R.string.pref_key_lang).equals(key)) {
            // Called before the new value is stored, so the stored one is the old language.
            String oldValue = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
            // getActivity is null once the fragment is detached, and instanceof is false for null,
            // so the cast below only runs with a live SettingsActivity.
            if (!value.equals(oldValue) && fragment.getActivity() instanceof SettingsActivity) {
                ((SettingsActivity) fragment.getActivity()).localeWasChanged = true;
            }
        } else if (context.getString(R.string.pref_key_nightmode).equals(key)) {
            // setDefaultNightMode applies to the whole app at once, so open activities are
            // recreated without waiting for this screen to close.
            AppCompatDelegate.setDefaultNightMode(ModeParser.INSTANCE.parseMode(value));
        }
        // Returning true lets the preference store the new value; false would discard it.
        return true;
    }
}
