/*
 * Drives GpsModel through the platform location service under Robolectric, taking the model,
 * LocationManager2 and the geocoder from the Koin container of the started application. Each test
 * asks for a single update with GpsModel.criteriaProvider and the model as listener, simulates or
 * withholds a location, idles the main looper so the callbacks run, then reads the status and the
 * last fix.
 */
package app.gps

import android.Manifest
import android.app.Application
import android.location.Criteria
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import app.geo.DefaultGeocoder
import app.geo.Geocoder2
import app.location.LocationManager2
import app.model.LocationFix
import app.status.GpsStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class GpsModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(LocationManager::class.java)
    private lateinit var model: GpsModel

    @Before
    fun setUp() {
        val koin = GlobalContext.get()
        // Fine permission and an enabled GPS provider let the fine-accuracy single request be
        // served.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val address = Address(Locale.US).apply { setAddressLine(0, "Champ de Mars"); setAddressLine(1, "Paris") }
        // The platform Geocoder inside DefaultGeocoder's lazy value is stubbed so every reverse
        // lookup returns this two-line address.
        shadowOf((koin.get<Geocoder2>() as DefaultGeocoder).geocoder.value as Geocoder).setFromLocation(listOf(address))
        model = koin.get()
    }

    private fun requestFix() =
        GlobalContext.get().get<LocationManager2>().requestSingleUpdate(GpsModel.criteriaProvider.value, model)

    @Test
    fun singleUpdateBecomesAFixWithItsAddress() {
        requestFix()
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // The fix keeps seven latitude decimals and three altitude decimals: 48.858370123
            // becomes 48.8583701 and 35.12345 becomes 35.123.
            latitude = 48.858370123; longitude = 2.294481; altitude = 35.12345; accuracy = 4.5f
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(GpsStatus.GPS_LOCATION_FOUND, model.status.value)
        val fix = model.lastLocation.value!!
        // The fix time comes from the model itself, so the expected value borrows it.
        assertEquals(LocationFix(48.8583701, 2.294481, 35.123, 4.5f, "gps", "Champ de Mars\nParis", fix.time), fix)
    }

    @Test
    fun resolveAddressAddsTheAddressToTheGivenFix() {
        val typed = LocationFix(48.8583701, 2.294481, 0.0, 0f, "", "", 1L)
        model.resolveAddress(typed)
        shadowOf(Looper.getMainLooper()).idle()

        // The address lands in lastFix as a copy of the given fix, with its other fields
        // unchanged.
        assertEquals(typed.copy(address = "Champ de Mars\nParis"), model.lastFix.value)
    }

    @Test
    fun noLocationInTimeLeavesTheModelAsItWas() {
        requestFix()
        // the platform hands null to the request after its time-out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))

        assertEquals(GpsStatus.EMPTY, model.status.value)
        assertNull(model.lastLocation.value)
    }

    @Test
    fun aRefusedFineRequestLeavesTheCoarseUpdatesToBeRemoved() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val wrapper = GlobalContext.get().get<LocationManager2>()
        wrapper.requestLocationUpdates2(0, 0f, Criteria().apply { accuracy = Criteria.ACCURACY_COARSE })
        // The coarse request succeeds, while the fine-accuracy one throws because only coarse
        // permission is held.
        assertThrows(SecurityException::class.java) { wrapper.requestLocationUpdates2(0, 0f, GpsModel.criteriaProvider.value) }

        wrapper.clear()

        // clear must still remove the listener from the earlier coarse request, leaving the shadow
        // LocationManager with none.
        assertTrue(shadowOf(locationManager).locationUpdateListeners.isEmpty())
    }
}
