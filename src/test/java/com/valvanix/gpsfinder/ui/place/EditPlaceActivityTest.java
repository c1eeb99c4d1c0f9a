/*
 * Robolectric tests that open the place editor with an intent and work against the repository and
 * preferences the running app gets from Koin. koin fetches those objects, await blocks on their
 * suspend calls, and idleUntil alternates main-looper idling with short sleeps until an
 * asynchronous load or save shows up. The tests cover a stored place shown and saved in feet, and
 * the maps menu with and without Maps installed. They also cover a new place built from a
 * LocationFix through validation, insert and delete, and a tags hint whose dismissal outlives its
 * screen.
 */
package com.valvanix.gpsfinder.ui.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.model.LocationFix;
import app.persistence.PlaceRepo;

import com.google.android.gms.ads.AdView;
import com.valvanix.gpsfinder.R;

import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import place.room.Place;

import settings.PreferenceAccess;

/** The place edit screen as the started app runs it, over the real database. */
@RunWith(RobolectricTestRunner.class)
public class EditPlaceActivityTest {
    private static final String MAPS = "com.google.android.apps.maps";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Converts the Java class to a KClass and asks Koin's global container for it with no
     * qualifier or parameters; GlobalContext.get throws IllegalStateException when Koin was not
     * started.
     */
    private static <T> T koin(Class<T> type) {
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    /**
     * From Java, a Kotlin suspend function is a method taking a Continuation last; the lambda
     * forwards runBlocking's continuation to it, so the call completes on this thread and its
     * result is returned.
     */
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
        } catch (InterruptedException e) {
            // runBlocking declares InterruptedException for Java callers; it is rethrown unchecked
            // so the helpers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Blocks until the repository returns every stored place.
     */
    private static List<Place> places() {
        PlaceRepo repo = koin(PlaceRepo.class);
        return await((s, c) -> repo.getAll(c));
    }

    /** The repository works on the IO dispatcher and reports on the main looper. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of idling plus a 10 ms sleep, about 3 s of waiting; the sleep lets the
        // IO thread finish and post its result, which the next idle delivers. A result posted
        // after 25 ms is seen on about the fourth round.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test when the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private EditPlaceActivity open(String extra, java.io.Serializable value) {
        Intent intent = new Intent(app, EditPlaceActivity.class);
        // An Integer goes through the int overload so the screen reads an int extra; place ids
        // take this path, and a LocationFix takes the Serializable one.
        if (value instanceof Integer) {
            intent.putExtra(extra, (int) (Integer) value);
        } else {
            intent.putExtra(extra, value);
        }
        return Robolectric.buildActivity(EditPlaceActivity.class, intent).setup().get();
    }

    @Before
    public void forgetEarlierSnackbars() throws ReflectiveOperationException {
        com.google.android.material.snackbar.SnackbarQueue.forgetEarlierSnackbars();
    }

    private static String snackbar(EditPlaceActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // Null when no snackbar is attached to the coordinator layout.
        TextView text = activity.binding.coordinatorLayout.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void storedPlaceOpensInTheChosenUnitIsSavedAndShownOnMaps() throws InterruptedException {
        // Sets distance to the value "2" before the screen opens; with it, the stored 100 m
        // altitude shows as 100 / 0.3048 = 328.08399 ft, asserted below as "328.084".
        koin(PreferenceAccess.class).putString(app.getString(R.string.pref_key_distance_unit), "2");
        PlaceRepo repo = koin(PlaceRepo.class);
        Place stored = Place.create(48.1, 11.5, 100.0, "Munich", "Marienplatz");
        // Java cannot infer T from the lambda, so Place is given explicitly; insert returns the
        // place with its new id.
        int id = this.<Place>await((s, c) -> repo.insert(stored, c)).id;

        EditPlaceActivity activity = open("placeId", id);
        // The place loads asynchronously, so the test waits for its title before reading the
        // fields.
        idleUntil(() -> "Munich".equals(activity.binding.txtTitle.getValue()));
        assertEquals("328.084", activity.binding.txtAltitude.getValue());
        // The delete action shows for a stored place; for a new one it stays hidden.
        assertTrue(activity.menu.findItem(R.id.action_delete).isVisible());
        // The copy is unpaid, so the banner was attached.
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).getAdListener());

        activity.binding.txtTitle.setValue("Munich centre");
        // Entered in feet: 1000 ft × 0.3048 = 304.8 m is what the save is expected to store.
        activity.binding.txtAltitude.setValue("1000");
        activity.binding.fab.performClick();
        // Saving a place that already exists reports with the updated toast text.
        idleUntil(() -> app.getString(R.string.updated).equals(ShadowToast.getTextOfLatestToast()));
        Place saved = places().get(0);
        assertEquals("Munich centre", saved.title);
        // The tolerance absorbs floating-point rounding of the feet conversion.
        assertEquals(304.8, saved.altitude, 1e-9);

        // Maps missing: the download offer; Maps present: the place's geo URI in Maps.
        shadowOf(activity).clickMenuItem(R.id.action_map);
        // With no Maps activity resolvable, the first click yields this snackbar.
        assertEquals(app.getString(R.string.info_no_activity_to_handle_intent), snackbar(activity));
        // The resolve info is registered for this intent only, so the URI must match the one the
        // screen builds: each coordinate with seven decimals (48.1 as 48.1000000) and zoom 18.
        Intent maps = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:48.1000000,11.5000000?z=18&q=48.1000000,11.5000000")).setPackage(MAPS);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = MAPS;
        info.activityInfo.name = MAPS + ".MapsActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(maps, info);
        shadowOf(activity).clickMenuItem(R.id.action_map);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Only the data and package are compared, not the action or flags.
        assertEquals(maps.getData(), started.getData());
        assertEquals(MAPS, started.getPackage());
    }

    @Test
    public void newPlaceFromTheLastLocationIsValidatedInsertedAndDeleted() throws InterruptedException {
        LocationFix fix = new LocationFix(47.05, 8.3, 436.0, 5f, "gps", "Lucerne", 0L);
        // The fix travels as a Serializable extra, so the screen needs no repository read and one
        // idle suffices.
        EditPlaceActivity activity = open("last_location", fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("47.05", activity.binding.txtLatitude.getValue());
        assertFalse(activity.menu.findItem(R.id.action_delete).isVisible());

        // 95 exceeds the largest possible latitude of 90, so the save is refused and nothing is
        // written.
        activity.binding.txtLatitude.setValue("95");
        activity.binding.fab.performClick();
        assertEquals(app.getString(R.string.validation_invalid_value), snackbar(activity));
        assertTrue(places().isEmpty());

        activity.binding.txtLatitude.setValue("47.05");
        activity.binding.fab.performClick();
        // The insert gives the place an id above 0 once the repository reports back.
        idleUntil(() -> activity.place.id > 0);
        // The saved place's address comes from the fix.
        assertEquals("Lucerne", places().get(0).address);

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // Polls the repository itself, each round a blocking query, until the delete has gone
        // through.
        idleUntil(() -> places().isEmpty());
    }

    @Test
    public void dismissedTagsHintStaysHidden() {
        EditPlaceActivity first = open("placeId", -1);
        assertEquals(View.VISIBLE, first.binding.cardUseTagsHint.getVisibility());
        first.binding.btnUseTagsHintOk.performClick();
        assertEquals(View.GONE, first.binding.cardUseTagsHint.getVisibility());
        // A second screen opens with the card hidden, so the dismissal is kept beyond the first
        // instance.
        assertEquals(View.GONE, open("placeId", -1).binding.cardUseTagsHint.getVisibility());
    }
}
