/*
 * Bridges observed values to a target object. onChanged treats the target as a one-argument
 * function and forwards each non-null value, dropping nulls. handleGpsState instead requires the
 * target to be a LocationActivity and turns a location-permission result into a GPS-enabled
 * callback, a GPS prompt or a permission dialog.
 */
package app.location2

import android.content.Context
import android.location.LocationManager
import androidx.lifecycle.Observer
import app.gps.copy.LocationActivity
import app.gps.copy.update
import app.gps.copy.LocationPermissionDialog
import logging.Logger
import app.status.GpsStatus

class ProxyObserver(val target: Any) : Observer<Any?> {
    override fun onChanged(param: Any?) {
        if (param != null) {
            (target as Function1<Any, Unit>).invoke(param)
        }
    }

    /**
     * true means the permission was granted; false marks the status PERMISSION_NOT_GRANTED and
     * shows the permission dialog.
     */
    fun handleGpsState(param: Boolean) {
        val target = target as LocationActivity
        if (target.isStarted) {
            if (param) {
                // checking gps status
                val isLocationEnabled = try {
                    (target.baseContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager).run {
                        isProviderEnabled(LocationManager.GPS_PROVIDER)
                    }
                } catch (e: Exception) {
                    val b = false
                    b
                }
                if (isLocationEnabled) {
                    target.onGpsEnabled()
                } else {
                    // Closes any GPS dialog that is already open before deciding whether to show a
                    // new one.
                    target.dismissGpsDialog()
                    Logger.debug("AMainActivity", "maybe start to show dialog")
                    // When the activity is not resumed, the dialog is deferred by setting
                    // pendingDialog instead of being shown now.
                    if (target.isResumed) {
                        target.showGpsDialog()
                    } else {
                        Logger.debug("AMainActivity", "state already saved, requesting show dialog onResume")
                        target.pendingDialog = true
                    }
                }
            } else {
                target.getGpsStatus().update(GpsStatus.PERMISSION_NOT_GRANTED)
                Logger.error("AMainActivity", "Permission to ACCESS_FINE_LOCATION was NOT granted!")
                target.showPermissionDialog(LocationPermissionDialog(target))
            }
        } else {
            Logger.error("AMainActivity", "Activity is in stop state, but dialog was requested")
        }
    }
}
