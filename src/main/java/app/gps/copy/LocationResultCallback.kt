/*
 * Rechecks location providers when a launched activity returns, but only while the owning activity
 * still requires location. GPS is checked first and the network provider only when GPS is off;
 * either being enabled continues through onLocationEnabled, otherwise a message dialog is shown
 * instead.
 */
package app.gps.copy

import android.content.Context
import android.location.LocationManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.dialog.MessageDialogFragment
import com.valvanix.gpsfinder.R

internal class LocationResultCallback(private val activity: LocationActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (activity.locationRequired) {
            var gpsEnabled = false
            var networkEnabled = false
            // Any exception from the service lookup or provider check leaves gpsEnabled false, so
            // a failure counts as disabled.
            try {
                val locationManager =
                    activity.baseContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                gpsEnabled =
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (ex: Exception) {
            }
            if (!gpsEnabled) {
                try {
                    val locationManager =
                        activity.baseContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    networkEnabled =
                        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                } catch (ex: Exception) {
                }
                // Reached only when both checks failed or threw; returning here means
                // onLocationEnabled is never called alongside the dialog.
                if (!networkEnabled) {
                    MessageDialogFragment.showCallbackDialog(
                        activity.supportFragmentManager,
                        activity.getString(R.string.info_location_not_enabled_by_user)
                    )
                    return
                }
            }
            activity.onLocationEnabled()
        }
    }
}
