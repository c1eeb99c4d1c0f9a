/*
 * Drives the search tab of MainActivity: typed locations in several formats open Google Maps
 * views, bad text shows a field error, a missing Maps app leads to the store, and the save-place
 * action hands the parsed location, with its reverse-geocoded address, to the place editor.
 * Installed apps are registered with the shadow PackageManager so the intents resolve, and each
 * step idles the main looper before reading the next started activity. The last test checks that
 * the tab keeps working after its view is recreated and that saving state with no view throws
 * nothing.
 */
package app.gps.copy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputLayout;
import com.valvanix.gpsfinder.R;
import com.valvanix.gpsfinder.ui.MainActivity;

import app.geo.DefaultGeocoder;
import app.geo.Geocoder2;
import app.model.LocationFix;
import app.ui.field.FieldBase;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The search tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchLocationTest {
    private static final String MAPS = "com.google.android.apps.maps";
    /**
     * 48.8584, 2.2945 as the map URIs write it, with seven decimals.
     */
    private static final String EIFFEL = "48.8584000,2.2945000";
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An installed app whose activity views the given URI schemes. */
    private void install(String pkg, String... schemes) throws Exception {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        // The activity is registered first; the intent filter is then attached to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit activity intents carry CATEGORY_DEFAULT, so a filter without it would not match
        // them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static Activity searchTab() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        idle();
        return activity;
    }

    private static FieldBase<?, ?> field(Activity activity) {
        return activity.findViewById(R.id.txtLocation);
    }

    /** Types the text and taps the button; returns the intent it started, if any. */
    private static Intent tap(Activity activity, String text, int button) {
        ((TextInputLayout) field(activity).getFieldWidget()).getEditText().setText(text);
        activity.findViewById(button).performClick();
        idle();
        // Returns null when the tap started nothing, which the error cases rely on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void typedLocationsOpenGoogleMapsAndASubmittedOneReachesTheHostWithItsAddress() throws Exception {
        install(MAPS, "geo", "google.navigation", "google.streetview");
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "Champ de Mars");
        address.setAddressLine(1, "Paris");
        DefaultGeocoder geocoder = (DefaultGeocoder) KoinJavaComponent.get(Geocoder2.class);
        // DefaultGeocoder's lazy platform Geocoder is stubbed to return this address for any
        // reverse lookup.
        shadowOf((Geocoder) geocoder.geocoder.getValue()).setFromLocation(Collections.singletonList(address));
        Activity activity = searchTab();

        // The decimal, degree-minute-second and geo: forms must all yield one URI; 48°51'30.24" is
        // 48 + 51/60 + 30.24/3600 = 48.8584.
        for (String typed : new String[]{"48.8584,2.2945", "48°51'30.24\"N 2°17'40.2\"E", "geo:48.8584,2.2945"}) {
            Intent map = tap(activity, typed, R.id.btnShowOnMap);
            // The intent names the Maps package instead of letting the system pick a viewer.
            assertEquals(MAPS, map.getPackage());
            assertEquals("geo:" + EIFFEL + "?z=18&q=" + EIFFEL, map.getDataString());
        }
        assertEquals("google.navigation:q=" + EIFFEL, tap(activity, "48.8584,2.2945", R.id.btnGetDirections).getDataString());
        assertEquals("google.streetview:cbll=" + EIFFEL, tap(activity, "48.8584,2.2945", R.id.btnStreetView).getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_save_place);
        idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valvanix.gpsfinder.ui.place.EditPlaceActivity", edit.getComponent().getClassName());
        LocationFix fix = (LocationFix) edit.getSerializableExtra("last_location");
        // Altitude, accuracy and provider stay empty for a typed location, while the address comes
        // from the stubbed geocoder.
        assertEquals(new LocationFix(48.8584, 2.2945, 0.0, 0f, "", "Champ de Mars\nParis", fix.getTime()), fix);
    }

    @Test
    public void noLocationShowsTheFieldErrorAndMissingMapsOffersTheStore() throws Exception {
        install("com.android.vending", "market");
        Activity activity = searchTab();

        // Text in no known format starts nothing and puts its message on the TextInputLayout.
        assertNull(tap(activity, "Eiffel tower", R.id.btnShowOnMap));
        assertEquals(app.getString(R.string.validation_unknown_location_format),
                String.valueOf(((TextInputLayout) field(activity).getFieldWidget()).getError()));

        assertNull(tap(activity, "48.8584,2.2945", R.id.btnShowOnMap));
        // With only the store app installed, a valid location opens a dialog whose positive button
        // links to the Maps listing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + MAPS, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aViewMadeAgainWhileAttachedStillHandsOnTheLocationAndStateIsSavedWithoutAView() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        idle();
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("FragmentMain")
                .getChildFragmentManager().findFragmentByTag("f1");
        FragmentManager fm = tab.getParentFragmentManager();
        fm.beginTransaction().detach(tab).commitNow();
        // Detach then attach recreates the tab's view; the text below goes into that new view.
        fm.beginTransaction().attach(tab).commitNow();

        ((TextInputLayout) ((FieldBase<?, ?>) tab.requireView().findViewById(R.id.txtLocation)).getFieldWidget())
                .getEditText().setText("48.8584,2.2945");
        shadowOf(activity).clickMenuItem(R.id.action_save_place);
        idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // The save action reads the location from the recreated view.
        assertEquals(48.8584, ((LocationFix) edit.getSerializableExtra("last_location")).getLatitude(), 0.0);

        fm.beginTransaction().detach(tab).commitNow();
        // The view is gone again here, so the test passes only if saving state needs no view.
        controller.saveInstanceState(new Bundle());
    }
}
