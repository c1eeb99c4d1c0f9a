/*
 * Runs the main screen's first tab through a full refresh under Robolectric: permission checks, a
 * simulated GPS fix, the reverse-geocoded address, and the copy, share and save actions that hand
 * the fix on. The geocoder and stored preferences are set before the activity starts, because the
 * tab reads them when it renders, and every click is followed by idling the main looper so posted
 * work and location callbacks finish before the assertions.
 */
package app.gps.copy

import android.Manifest
import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import app.geo.DefaultGeocoder
import app.geo.Geocoder2
import app.model.LocationFix
import app.prefs.PreferenceStore
import com.valvanix.android.lib.material.field.LabelField
import com.valvanix.gpsfinder.R
import com.valvanix.gpsfinder.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The "my location" tab, the first of the main screen. */
@RunWith(RobolectricTestRunner::class)
class LocationCopyFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(LocationManager::class.java)

    @Before
    fun setUp() {
        val koin = GlobalContext.get()
        val address = Address(Locale.US).apply { setAddressLine(0, "Champ de Mars"); setAddressLine(1, "Paris") }
        shadowOf((koin.get<Geocoder2>() as DefaultGeocoder).geocoder.value as Geocoder).setFromLocation(listOf(address))
        // Stored before the screen starts; under these values the assertions below expect
        // degree-minute-second text and altitude in "[m]".
        PreferenceStore(app).putString(app.getString(R.string.pref_key_gps_format), "2")
        PreferenceStore(app).putString(app.getString(R.string.pref_key_distance_unit), "1")
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** The main screen, whose first tab is this fragment. */
    private fun startScreen(): LocationActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    private fun LocationActivity.click(id: Int) {
        findViewById<View>(id)!!.performClick()
        // Idling after the click lets the work the click posts run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun LocationActivity.text(id: Int) = findViewById<LabelField>(id)!!.value

    private fun LocationActivity.sharedText(): String? {
        // nextStartedActivity removes the intent it returns, so each share click is read exactly
        // once, in order.
        val chooser = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text sits in the intent the chooser wraps, not on the chooser itself.
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
    }

    @Test
    fun refreshShowsTheFixInTheChosenFormatAndUnitAndCopiesAndSharesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = startScreen()

        activity.click(R.id.btnRefresh)
        // The status switches to locating as soon as the request is made, before any location
        // arrives.
        assertEquals(app.getString(R.string.gps_status_locating), activity.text(R.id.txtGPSStatus))
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8583701; longitude = 2.294481; altitude = 35.12345; accuracy = 4.5f
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.gps_status_location_found), activity.text(R.id.txtGPSStatus))
        // 48.8583701 gives 48°, then 0.8583701 × 60 = 51.502', then 0.502 × 60 = 30.13" rounded to
        // 30.1; the longitude follows the same steps to 2°17'40.1".
        assertEquals("48°51'30.1\"N", activity.text(R.id.txtLatitude))
        assertEquals("2°17'40.1\"E", activity.text(R.id.txtLongitude))
        assertEquals("35.123", activity.text(R.id.txtAltitude))
        assertEquals("[m]", activity.findViewById<LabelField>(R.id.txtAltitude)!!.unit)
        assertEquals("4.5", activity.text(R.id.txtAccuracy))
        assertEquals("gps", activity.text(R.id.txtProvider))
        assertEquals("Champ de Mars\nParis", activity.text(R.id.txtDetails))

        activity.click(R.id.btnCopy)
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        // Copy and both shares use the same formatted pair, joined by a space.
        assertEquals("48°51'30.1\"N 2°17'40.1\"E", clipboard.primaryClip!!.getItemAt(0).text)
        activity.click(R.id.btnShare)
        assertEquals("48°51'30.1\"N 2°17'40.1\"E", activity.sharedText())
        activity.click(R.id.btnShareMapsUrl)
        // The maps link keeps decimal degrees with seven places, whatever display format is
        // stored.
        assertEquals("https://maps.google.com/?q=48.8583701,2.2944810", activity.sharedText())
    }

    @Test
    fun refreshWithoutThePermissionAsksTheHostForLocationAccess() {
        val activity = startScreen()

        activity.click(R.id.btnRefresh)

        // Without a granted permission the click requests location access, fine location first.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.take(1))
    }

    @Test
    fun aViewMadeAgainWhileAttachedStillHandsTheFixToTheHost() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = startScreen()
        activity.click(R.id.btnRefresh)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8583701; longitude = 2.294481; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        shadowOf(Looper.getMainLooper()).idle()
        // "f0" is the tag ViewPager2's adapter gives the fragment at position 0 inside the main
        // fragment.
        val tab = activity.supportFragmentManager.findFragmentByTag("FragmentMain")!!
            .childFragmentManager.findFragmentByTag("f0")!!
        tab.parentFragmentManager.beginTransaction().detach(tab).commitNow()
        // Detaching and attaching again destroys and recreates the tab's view while the fragment
        // itself stays.
        tab.parentFragmentManager.beginTransaction().attach(tab).commitNow()

        shadowOf(activity).clickMenuItem(R.id.action_save_place)
        shadowOf(Looper.getMainLooper()).idle()

        // The save-place action must still pass on the fix taken before the view was recreated.
        val fix = shadowOf(activity).nextStartedActivity.getSerializableExtra("last_location") as LocationFix
        assertEquals(48.8583701, fix.latitude, 0.0)
    }
}
