/*
 * Hosts a preference screen for language, refresh interval, GPS format, distance unit and night
 * mode inside SettingsFragment, and reports back whether the locale changed. The fragment attaches
 * one SettingsChangeListener to each preference, pushes each stored value through it once on
 * creation, and detaches it when its view is destroyed. localeWasChanged survives recreation
 * through the saved bundle and is returned in the result Intent on leaving. Screen views go to a
 * lazily resolved AnalyticsTracker.
 */
package com.valvanix.gpsfinder.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import analytics.AnalyticsTracker;

import app.location2.AbstractV4Activity;

import com.valvanix.gpsfinder.R;

import settings.SettingsChangeListener;

import logging.Logger;

import logging.LogLevel;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsActivity extends AbstractV4Activity {
    /**
     * Static, so it is readable without an instance; it is false while onCreatePreferences binds
     * values and true once all five preferences are bound.
     */
    public static boolean preferencesLoaded;
    /**
     * Restored in onCreate, saved in onSaveInstanceState, and returned to the caller under
     * activity_result_was_locale_changed.
     */
    public boolean localeWasChanged;
    public final kotlin.Lazy tracker = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new SettingsTrackerProvider(this, null, null));

    public static final class SettingsFragment extends PreferenceFragmentCompat {
        public static final int defaultValue = 0;
        /**
         * One listener, built with this fragment, is shared by all five preferences.
         */
        public final Preference.OnPreferenceChangeListener changeListener = new SettingsChangeListener(this);

        /**
         * Attaches the shared listener, then calls it once with the stored string, or the second
         * argument when nothing is stored. The listener therefore handles the current value when
         * the screen opens as well as on later edits.
         */
        public final void bindPreference(Preference this_bindPreference, String preferenceSummary) {
            this_bindPreference.setOnPreferenceChangeListener(this.changeListener);
            String string = PreferenceManager.getDefaultSharedPreferences(this_bindPreference.getContext()).getString(this_bindPreference.getKey(), preferenceSummary);
            this.changeListener.onPreferenceChange(this_bindPreference, string);
        }

        @Override
        public void onDestroyView() {
            Logger.log("SettingsActivity", "onDestroyView");
            Preference preference = findPreference(getString(R.string.pref_key_lang));
            preference.setOnPreferenceChangeListener(null);
            Preference preference2 = findPreference(getString(R.string.pref_key_refresh_interval));
            preference2.setOnPreferenceChangeListener(null);
            Preference preference3 = findPreference(getString(R.string.pref_key_gps_format));
            preference3.setOnPreferenceChangeListener(null);
            Preference preference4 = findPreference(getString(R.string.pref_key_distance_unit));
            preference4.setOnPreferenceChangeListener(null);
            Preference preference5 = findPreference(getString(R.string.pref_key_nightmode));
            preference5.setOnPreferenceChangeListener(null);
            super.onDestroyView();
        }

        @Override
        public void onCreatePreferences(Bundle bundle, String str) {
            Logger.log("SettingsActivity", "onCreatePreferences");
            SettingsActivity.preferencesLoaded = false;
            addPreferencesFromResource(R.xml.pref_general);
            Preference preference = findPreference(getString(R.string.pref_key_lang));
            Intrinsics.checkNotNullExpressionValue(preference, "findPreference(getString(R.string.pref_key_lang))");
            bindPreference(preference, "");
            // The refresh interval is stored as an int, so it is bound by hand with getInt and
            // default 0. bindPreference's getString would throw ClassCastException on an int
            // value.
            Preference preference2 = findPreference(getString(R.string.pref_key_refresh_interval));
            Intrinsics.checkNotNullExpressionValue(preference2, "findPreference(getString…ef_key_refresh_interval))");
            preference2.setOnPreferenceChangeListener(this.changeListener);
            int interval = PreferenceManager.getDefaultSharedPreferences(preference2.getContext()).getInt(preference2.getKey(), 0);
            this.changeListener.onPreferenceChange(preference2, Integer.valueOf(interval));
            Preference preference3 = findPreference(getString(R.string.pref_key_gps_format));
            Intrinsics.checkNotNullExpressionValue(preference3, "findPreference(getString…ing.pref_key_gps_format))");
            bindPreference(preference3, "");
            Preference preference4 = findPreference(getString(R.string.pref_key_distance_unit));
            Intrinsics.checkNotNullExpressionValue(preference4, "findPreference(getString….pref_key_distance_unit))");
            bindPreference(preference4, "");
            Preference preference5 = findPreference(getString(R.string.pref_key_nightmode));
            Intrinsics.checkNotNullExpressionValue(preference5, "findPreference(getString…ring.pref_key_nightmode))");
            bindPreference(preference5, "");
            SettingsActivity.preferencesLoaded = true;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.activity_settings);
            // Only a fresh start adds the fragment; on recreation the FragmentManager restores the
            // existing one, and adding again would stack a second copy.
            if (bundle == null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.settings_content_frame, new SettingsFragment());
                transaction.commit();
            }
            if (bundle != null) {
                this.localeWasChanged = bundle.getBoolean("activity_result_was_locale_changed", false);
            }
        } catch (Exception e) {
            // A failure while building the screen is logged at WARN and shown through
            // showErrorMessage instead of propagating.
            Logger.log(LogLevel.WARN, "SettingsActivity", "Unknown error during SettingsActivity.create", e);
            showErrorMessage(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AnalyticsTracker) this.tracker.getValue()).trackScreen("settings", "SettingsActivity");
    }

    @Override
    public String getTAG() {
        return "SettingsActivity";
    }

    @Override
    public void onBackPressed() {
        // Always sets result -1 (Activity.RESULT_OK) with the locale flag, so the caller gets the
        // flag however the user leaves.
        Intent intent = new Intent();
        intent.putExtra("activity_result_was_locale_changed", this.localeWasChanged);
        setResult(-1, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // This one item id is handled like back, so the result is set the same way; any other item
        // goes to the superclass.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        // Saved under the same key that onCreate reads back, so the flag survives rotation and
        // process recreation.
        outState.putBoolean("activity_result_was_locale_changed", this.localeWasChanged);
        super.onSaveInstanceState(outState);
    }
}
