/*
 * Wraps the system LocationManager as a LocationManager2 and listens to it itself. Continuous
 * updates come into onLocationChanged, are stored in lastLocation and are passed on to every added
 * LocationListener2. Single updates go only to the caller's listener. Each call checks permission
 * for the criteria's accuracy and logs and throws a SecurityException when that permission is
 * missing.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.PermissionChecker
import logging.LogLevel
import logging.Logger
import java.util.function.Consumer

class LocationManagerWrapper(val context: Context) :  LocationListener, LocationManager2 {
    /**
     * Holds the criteria of the continuous request. They are stored before the permission check
     * and restored on failure, so they are non-null whenever updatesRequested is true.
     */
    var criteria : Criteria? = null
    var lastLocation : Location? = null
    /**
     * Becomes true after the first successful requestLocationUpdates2, and nothing in this class
     * sets it back to false.
     */
    var updatesRequested = false

    override fun removeLocationUpdates() {
        Logger.debug("MyLocationManager", "removeLocationUpdates")

        if (!updatesRequested) return
        // The !! holds because of the criteria invariant. Removal is skipped when the permission
        // for the stored accuracy is no longer granted.
        if (!hasPermission(criteria!!)) return

        Logger.debug("MyLocationManager", "removeLocationUpdates2")

        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            Logger.debug("MyLocationManager", "removing location updates listener")
            // A SecurityException here is only logged, unlike in the request methods, which
            // rethrow it.
            locationManager.removeUpdates(this)
        } catch (ex: SecurityException) {
            Logger.log(LogLevel.WARN,"MyLocationManager", "Error during removing location updates listener", ex)
        }
    }

    override fun requestLocationUpdates2(minTime : Long, minDistance : Float, criteria : Criteria) {
        Logger.debug("MyLocationManager", "requestLocationUpdates, minTime: "+minTime+", minDistance: "+minDistance+", criteria: "+criteria)

        val criteriaInForce = this.criteria
        try {
            // Criteria are stored before the permission check, so a later removal checks against
            // the most recent criteria; a failed request puts back those of the updates in force.
            this.criteria = criteria

            val hasLocationPermission = hasPermission(criteria)
            if (!hasLocationPermission) throw SecurityException("Permission for location not granted")

            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // A null Looper makes the platform deliver callbacks on the calling thread's Looper.
            locationManager.requestLocationUpdates(minTime, minDistance, criteria, this, null)
            // Set only after the system call returns, so a request that throws leaves it
            // unchanged.
            updatesRequested = true

        } catch (t: SecurityException) {
            this.criteria = criteriaInForce
            Logger.log(LogLevel.WARN, "MyLocationManager", "Permission for location not granted", t)
            throw t
        }
    }

    override fun requestSingleUpdate(criteria: Criteria, locationListener: LocationListener2) {
        Logger.debug("MyLocationManager", "requestSingleUpdate, criteria: "+criteria)

        try {
            val hasLocationPermission = hasPermission(criteria)
            if (!hasLocationPermission) throw SecurityException("Permission for location not granted")

            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.R){
                // On API 30 and up, ACCURACY_FINE picks the GPS provider and any other accuracy,
                // ACCURACY_COARSE for example, picks the network provider.
                val provider = when (criteria.accuracy) {
                    Criteria.ACCURACY_FINE ->LocationManager.GPS_PROVIDER
                    else ->LocationManager.NETWORK_PROVIDER
                }
                // No cancellation signal is given. The consumer runs on the main executor and
                // receives one location or null.
                locationManager.getCurrentLocation(provider, null, context.mainExecutor, Consumer<Location?> { location ->
                    Logger.debug("MyLocationManager", "singleUpdate, onLocationChanged, location:" + location)
                    // null when no location could be had in time: nothing to hand on
                    lastLocation = location ?: return@Consumer
                    locationListener.onLocationChanged(lastLocation!!)
                })
            }else {
                // Below API 30 the criteria-based one-shot request is used, also with a null
                // Looper.
                locationManager.requestSingleUpdate(criteria, object: LocationListener {
                    override fun onProviderDisabled(provider: String) {}
                    override fun onProviderEnabled(provider: String) {}
                    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
                    override fun onLocationChanged(location: Location) {
                        Logger.debug("MyLocationManager", "singleUpdate, onLocationChanged, location:" + location)
                        lastLocation = location
                        // A single update reaches only this caller's listener, not the listeners
                        // list.
                        locationListener.onLocationChanged(lastLocation!!)
                    }
                }, null)
            }

        } catch (t: SecurityException) {
            Logger.log(LogLevel.WARN, "MyLocationManager", "Permission for location not granted", t)
            throw t
        }
    }

    fun hasPermission(criteria: Criteria): Boolean {
        // Any accuracy other than ACCURACY_FINE needs only the coarse permission.
        val permission = if (criteria.accuracy == Criteria.ACCURACY_FINE)
            Manifest.permission.ACCESS_FINE_LOCATION else Manifest.permission.ACCESS_COARSE_LOCATION
        val permissionStatus = PermissionChecker.checkSelfPermission(context, permission)
        // Only PERMISSION_GRANTED counts, so any denied status returned by PermissionChecker reads
        // as false.
        val hasLocationPermission = permissionStatus == PackageManager.PERMISSION_GRANTED
        return hasLocationPermission
    }

    override fun onLocationChanged(location: Location) {
        Logger.debug("MyLocationManager", "onLocationChanged, location:" + location)
        lastLocation = location

        // This does nothing until addListener has run once. Listeners are called in the order they
        // were added.
        listeners?.let {
            for (locationListener in it) {
                locationListener.onLocationChanged(lastLocation!!)
            }
        }
    }

    /**
     * The list is created on the first add. Duplicates are kept, so a listener added twice is
     * called twice.
     */
    var listeners : MutableList<LocationListener2>? = null
    override fun addListener(locationListener: LocationListener2) {
        if (listeners == null) {
            listeners = ArrayList(1)
        }
        listeners?.add(locationListener)
    }

    override fun clear() {
        // The list object stays, so later addListener calls reuse it. Updates are then
        // unregistered only if a request ever succeeded.
        listeners?.clear()

        removeLocationUpdates()
    }

    /**
     * Provider and status changes are only logged, and nothing here acts on them.
     */
    override fun onProviderDisabled(provider: String) {
        Logger.debug("MyLocationManager", "onProviderDisabled, provider:" + provider)
    }

    override fun onProviderEnabled(provider: String) {
        Logger.debug("MyLocationManager", "onProviderEnabled, provider:" + provider)
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        Logger.debug("MyLocationManager", "onStatusChanged, provider:" + provider+", status:"+status)
    }
}
