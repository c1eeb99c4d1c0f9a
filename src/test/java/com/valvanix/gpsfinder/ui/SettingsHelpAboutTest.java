/*
 * Robolectric tests that build the settings, help and about activities from intents and drive them
 * through taps on preferences, dialogs and the main looper. The settings test seeds one stored
 * preference and checks the summaries. It then switches night mode, which recreates the screen,
 * changes the language, and expects the result intent to report that change. The about test first
 * registers a primary storage volume and fake mail and browser activities so that the device
 * report, bug mail and privacy policy intents can resolve, then checks each entry. Night mode and
 * AppCompat's list of live activity delegates are process-wide, so setup clears the list and
 * teardown restores the default mode.
 */
package com.valvanix.gpsfinder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.valvanix.android.lib.kore.uix.AboutV4Activity;
import com.valvanix.gpsfinder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.time.Duration;

/** Settings, help and about, each started the way the drawer starts it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHelpAboutTest {
    /**
     * The Robolectric application of the current test; default preferences, string resources and
     * the package manager registrations below all go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Screens that earlier tests in this sandbox left open would be recreated by a night-mode change. */
    @Before
    public void forgetScreensOfEarlierTests() throws Exception {
        // The field is private and static, hence the reflection and get(null); if AppCompat
        // renames it, getDeclaredField throws and every test here fails in setup.
        java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
    }

    /**
     * setDefaultNightMode is static and the settings test leaves it at MODE_NIGHT_YES, so without
     * this reset later tests in the same process would start in night mode.
     */
    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Runs every task already queued on the main looper, so work that a click posts has happened
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks up the fragment in the given container and casts it; a container holding another
     * fragment type throws ClassCastException, and an empty one gives null.
     */
    private static PreferenceFragmentCompat prefs(Activity activity, int frame) {
        Fragment fragment = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(frame);
        return (PreferenceFragmentCompat) fragment;
    }

    /** Taps the list preference and the entry with this value in the dialog it opens. */
    private static void choose(ListPreference preference, String value) {
        preference.performClick();
        idle();
        // ListPreference shows its entries in an AlertDialog, the latest dialog shown, so its
        // ListView is where the entry gets tapped.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // findIndexOfValue maps the value to its row: with entry values "1", "2", "3", the value
        // "2" gives row 1, and a value not listed gives -1.
        int index = preference.findIndexOfValue(value);
        list.performItemClick(null, index, index);
        // Idles again so the preference change and its listeners have run before the caller
        // asserts.
        idle();
    }

    @Test
    public void settingsShowSummariesApplyNightModeAndReturnTheLanguageChange() {
        // commit writes synchronously before the activity is built, so the distance entry starts
        // at "2", which the summary check below expects to read as imperial.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_distance_unit), "2").commit();
        // setup takes the activity through create, start, postCreate, resume and visible, so the
        // preference fragment exists and its list has an adapter.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup();
        PreferenceFragmentCompat fragment = prefs(controller.get(), R.id.settings_content_frame);
        // The count matches the five preferences whose summaries follow; adding an entry or a
        // category row changes it.
        assertEquals(5, fragment.getListView().getAdapter().getItemCount());
        // Nothing was stored for the language, so its summary is the system-default entry.
        assertEquals(app.getString(R.string.pref_lang_system), fragment.findPreference(app.getString(R.string.pref_key_lang)).getSummary());
        // Nothing was stored for the refresh interval, so this is the summary of its default
        // value.
        assertEquals("5", fragment.findPreference(app.getString(R.string.pref_key_refresh_interval)).getSummary());
        assertEquals(app.getString(R.string.pref_gps_format_decimal), fragment.findPreference(app.getString(R.string.pref_key_gps_format)).getSummary());
        assertEquals(app.getString(R.string.pref_distance_unit_imperial), fragment.findPreference(app.getString(R.string.pref_key_distance_unit)).getSummary());
        assertEquals(app.getString(R.string.pref_nightmode_system), fragment.findPreference(app.getString(R.string.pref_key_nightmode)).getSummary());

        // The night mode value "2" is expected to map to MODE_NIGHT_YES; the change recreates the
        // activity.
        choose(fragment.findPreference(app.getString(R.string.pref_key_nightmode)), "2");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // the new night mode recreates the screen
        Activity activity = controller.get();
        // Looked up again after the recreation, since the fragment found earlier belonged to the
        // instance that was torn down.
        fragment = prefs(activity, R.id.settings_content_frame);
        choose(fragment.findPreference(app.getString(R.string.pref_key_lang)), "de");
        // The back press finishes the screen; after a language change it is expected to leave
        // RESULT_OK and a result intent carrying the locale flag.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default false makes a missing extra fail just like an extra set to false.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("activity_result_was_locale_changed", false));
    }

    @Test
    public void helpShowsItsText() {
        Activity activity = Robolectric.buildActivity(HelpActivity.class, new Intent(app, HelpActivity.class)).setup().get();
        // getText returns a CharSequence that may carry spans, so the text is compared as a plain
        // String.
        assertEquals(app.getString(R.string.help_text), ((TextView) activity.findViewById(R.id.txtHelp)).getText().toString());
    }

    @Test
    public void aboutShowsVersionDeviceReportBugMailAndPrivacyPolicy() {
        // the device report reads the primary volume, which a device always has (internal: no fs uuid)
        StorageManager storage = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        // The volume is added to this test's StorageManager shadow and is rooted at the app's
        // files dir, so the report can read a mounted primary volume.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", app.getFilesDir(), "Internal storage",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setFsUuid(null).build());
        // Two fake apps, one that composes mail and one that views https pages, so the intents the
        // about screen starts resolve to an activity.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.View");
        IntentFilter mailFilter = new IntentFilter(Intent.ACTION_SENDTO);
        mailFilter.addDataScheme("mailto");
        // Robolectric resolves the SEND intent itself rather than its mailto selector
        IntentFilter sendFilter = new IntentFilter(Intent.ACTION_SEND);
        IntentFilter webFilter = new IntentFilter(Intent.ACTION_VIEW);
        webFilter.addDataScheme("https");
        // Implicit activity resolution only matches filters in CATEGORY_DEFAULT, so each filter
        // gets it.
        for (IntentFilter filter : new IntentFilter[] {mailFilter, sendFilter, webFilter}) filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Each activity is registered before its filters so the filters have a component to attach
        // to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, mailFilter);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, sendFilter);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, webFilter);

        // The flavor extra "free" is what later appears in the bug mail as "(free)".
        Intent intent = new Intent(app, AboutV4Activity.class)
                .putExtra("about_activity_flavorname", "free")
                .putExtra("about_activity_lightTheme", true)
                .putExtra("about_activity_show_privacy_policy", true)
                .putExtra("about_activity_store", 1);
        AboutV4Activity activity = Robolectric.buildActivity(AboutV4Activity.class, intent).setup().get();
        PreferenceFragmentCompat fragment = prefs(activity, R.id.about_content_frame);
        assertEquals("GPS Finder", fragment.findPreference("pref_about_app_name").getTitle());
        Preference version = fragment.findPreference("pref_about_version");
        // The same version string reappears in the bug mail followed by the flavor: "1.0#1" plus
        // "(free)" gives "1.0#1(free)".
        assertEquals("1.0#1", version.getSummary());
        // no pro version id: its entry is taken off the screen
        assertNull(fragment.findPreference("pref_about_get_pro_version"));

        // Five taps on the version entry, each followed by 100 ms of looper time, so the taps are
        // spaced on Robolectric's virtual clock rather than in wall time.
        for (int i = 0; i < 5; i++) {
            version.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A further 600 ms runs any work the taps scheduled within that time before the dialog is
        // looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        DialogFragment report = null;
        // Keeps the last DialogFragment among the attached fragments; if none was added, report
        // stays null and the next assertion fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) report = (DialogFragment) f;
        }
        assertNotNull(report);
        // requireArguments throws if the dialog has no arguments; the message under bundle_key_msg
        // is expected to include the Api Level line of the device report.
        assertTrue(report.requireArguments().getString("bundle_key_msg").contains("Api Level"));

        fragment.findPreference("pref_about_report_bug").performClick();
        // getNextStartedActivity removes the oldest recorded start; the report dialog is a
        // fragment, not an activity, so this start is the bug report chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual mail intent in EXTRA_INTENT.
        Intent mailIntent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mailIntent.getAction());
        assertTrue(mailIntent.getStringExtra(Intent.EXTRA_TEXT).contains("App version: 1.0#1(free)"));

        fragment.findPreference("pref_privacy_policy").performClick();
        // The previous call consumed the chooser, so this is the privacy policy start.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The page address comes from the privacy_policy_url string resource and is compared with
        // the intent's data string.
        assertEquals(app.getString(R.string.privacy_policy_url), view.getDataString());
    }
}
