/*
 * Shows the latest location fix from an activity-shared GpsModel and lets the user copy or share
 * it as coordinates, as a map link or as its address, or ask for a fresh fix. onAttach and
 * onViewCreated store the host activity as the listener, wire every button to the single onClick
 * handler and observe the model's status and location. onStart reads the coordinate format and
 * distance unit from stored settings and then re-renders the model's current values, so labels and
 * numbers follow the stored choices. updateLocation caches each rendered fix in lastLocation,
 * which every copy, share and info action reads afterwards.
 */
package app.gps.copy

import android.Manifest
import android.annotation.TargetApi
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.coords.ActionType
import app.coords.Constants
import app.gps.GpsModel
import app.location2.AbstractV4Fragment
import com.valvanix.gpsfinder.R
import com.valvanix.gpsfinder.databinding.FragmentCopyBinding
import coordformat.CoordFormat
import h9.hasText as hasContent
import h9.hasText as hasValue
import h9.roundTo
import app.status.GpsStatus
import app.model.LocationFix
import helpers.LocationExtractor
import com.valvanix.android.lib.kore.util.viewBinding
import com.valvanix.android.lib.kore.lifecycle.observe
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import commons.AppSettings
import analytics.AnalyticsTracker
import units.DistanceUnit
import java.util.Date
import java.util.Locale

/**
 * Acts as the click listener for every button, telling them apart by view id in onClick, and
 * implements ScreenCallbacks for the host screen.
 */
class LocationCopyFragment : AbstractV4Fragment(), View.OnClickListener, ScreenCallbacks {

    override val TAG: String
        get() = "FragmentCopy"

    /**
     * Settings and analytics come from Koin injection; the GpsModel comes from sharedViewModel, so
     * it is scoped to the host activity and shared with anything else using it there.
     */
    private val preferences: AppSettings by inject()
    private val gpsViewModel: GpsModel by sharedViewModel()
    private val analytics: AnalyticsTracker  by inject()

    /**
     * Bound lazily to the view returned by onCreateView, so it is only usable between
     * onViewCreated and onDestroyView.
     */
    private val binding by viewBinding(FragmentCopyBinding::bind)

    override val hasToolbar: Boolean = true
    override fun hasSearchMenu(): Boolean = false

    /**
     * Delegates to retainState, which is always true, so lifecycle logging is always on.
     */
    override fun shouldLogLifecycle() = retainState

    private val retainState: Boolean = true

    /**
     * Holds the "unable to obtain address" message set in onViewCreated; isAddressUnavailable
     * compares the fix's address against it to spot that placeholder text.
     */
    private var address: String? = null

    /**
     * The fix last passed to updateLocation; click handlers dereference it with !! only after
     * hasLocation or isAddressUnavailable has confirmed it is set.
     */
    private var lastLocation: LocationFix? = null

    private var listener: OnLocationCopyListener? = null

    /**
     * Starts as the first format and is replaced in onStart from the stored setting.
     */
    private var coordFormat: CoordFormat = CoordFormat.values()[0]

    /**
     * Initial guess that picks the second unit for a US default locale and the first otherwise;
     * onStart replaces it with the stored value.
     */
    private var distanceUnit: DistanceUnit = if (Locale.getDefault() == Locale.US)
        DistanceUnit.values()[1]
    else
        DistanceUnit.values()[0]

    override fun onReset() {
    }

    /**
     * Reports whether a fix has been rendered, and shows a long toast as a side effect when it has
     * not, so callers only need to check the result.
     */
    private fun hasLocation(): Boolean {
        val hasLocation = lastLocation != null
        if (!hasLocation) {
            context?.let {
                Toast.makeText(it, getString(R.string.location_not_ready), Toast.LENGTH_LONG).show()
            }
        }
        return hasLocation
    }

    /**
     * Location actions and address actions are tracked under two separate item categories, with
     * the action in item_name.
     */
    private fun trackMyLocationEvent(name: String) {
        analytics.trackEvent(
            ActionType.ACTION,
            Pair("item_category", "my_location"),
            Pair("item_name", name)
        )
    }

    private fun trackDetailsEvent(name: String) {
        analytics.trackEvent(
            ActionType.ACTION,
            Pair("item_category", "my_location_details"),
            Pair("item_name", name)
        )
    }

    /**
     * A null status leaves the current text as it is, instead of clearing it.
     */
    private fun updateGpsStatus(gpsStatus: GpsStatus?) {
        Logger.debug(TAG, "updateGpsStatus: $gpsStatus")
        with(binding) {
            if (txtGPSStatus != null && gpsStatus != null) {
                txtGPSStatus.value = getString(gpsStatus.textResId)
            }
        }
    }

    /**
     * Formats latitude and longitude with the current coordFormat; the boolean tells
     * formatCoordinate which axis the value belongs to.
     */
    private fun updateLocation(location: LocationFix?) {
        Logger.debug(TAG, "updateLocation, location: $location")
        lastLocation = location

        with(binding) {
            if (location != null) {
                txtLatitude.value = CoordFormat.formatCoordinate(
                    coordFormat, location.latitude, true
                )
                txtLongitude.value =  CoordFormat.formatCoordinate(
                    coordFormat, location.longitude, false
                )

                // Only positive altitudes are converted and rounded to three decimals, so an
                // altitude of 0.0 or below is shown as "-".
                if (location.altitude > 0.0) {
                    txtAltitude.value =
                        DistanceUnit.convert(distanceUnit, location.altitude)
                            .roundTo(3)
                            .toString()
                } else {
                    txtAltitude.value = "-"
                }

                // Accuracy follows the same rule: 0.0 shows "-", while a positive value is
                // converted to distanceUnit and rounded to three decimals.
                if (location.accuracy > 0.0) {
                    txtAccuracy.value =
                        DistanceUnit.convert(distanceUnit, location.accuracy)
                            .roundTo(3)
                            .toString()
                } else {
                    txtAccuracy.value = "-"
                }

                // An address or provider without text clears the field to null, so a previous
                // fix's value does not remain on screen.
                if (hasContent(location.address)) {
                    txtDetails.value = location.address
                } else {
                    txtDetails.value = null
                }

                if (hasValue(location.provider)) {
                    txtProvider.value = location.provider
                } else {
                    txtProvider.value = null
                }

            } else {
                // With no fix, every value widget is reset.
                txtLatitude.resetWidget()
                txtLongitude.resetWidget()
                txtAccuracy.resetWidget()
                txtAltitude.resetWidget()
                txtDetails.resetWidget()
                txtProvider.resetWidget()
            }
        }
    }

    /**
     * Reads the model's current fix rather than lastLocation, so a stub shown by the debug button
     * is not passed to the listener.
     */
    override fun notifyLocationSelected() {
        gpsViewModel.lastLocation.value?.let { location ->
            listener?.onLocation(location) // Notify activity
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Logger.debug(TAG, "onCreateView, savedInstanceState: $savedInstanceState")
        // Inflated without attaching to the container; the view binding binds to this view later.
        return inflater.inflate(R.layout.fragment_copy, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener stays null until onViewCreated, so notifyLocationSelected does nothing
        // in between.
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, including returns from the share chooser.
        analytics.trackScreen("my_location", this::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        val sharedPrefs = this.preferences.storage
        Logger.debug(TAG, "loading data from localStorage: $sharedPrefs")

        // getString returns the default when the key is absent, so with a non-null default the !!
        // only covers the platform type.
        val storedFormat = sharedPrefs.getString(
            getString(R.string.pref_key_gps_format), Constants.oneText)!!
        // Maps the stored text to the format whose prefValue matches; text that is not a number,
        // or a number that matches no format, falls back to the first format.
        coordFormat = try {
            val formatValue = storedFormat.toInt()
            CoordFormat.values()
                .firstOrNull { format ->
                    CoordFormat.prefValue(format) == formatValue
                } ?: CoordFormat.values()[0]
        } catch (e: NumberFormatException) {
            CoordFormat.values()[0]
        }

        // The default is the locale-based unit's prefValue turned into text, so with no stored
        // setting, parsing it in the next step gives that same unit back.
        val storedUnit = sharedPrefs.getString(
            getString(R.string.pref_key_distance_unit),
            DistanceUnit.prefValue(if (Locale.getDefault() == Locale.US)
                DistanceUnit.values()[1]
            else
                DistanceUnit.values()[0]
            )
                .toString()
        )!!
        // A number that matches no unit, or text that is not a number, falls back to the
        // locale-based unit, the same way the field was first set.
        distanceUnit = try {
            val unitValue = storedUnit.toInt()
            DistanceUnit.values()
                .firstOrNull { unit ->
                    DistanceUnit.prefValue(unit) == unitValue
                }?:
                    if (Locale.getDefault() == Locale.US)
                        DistanceUnit.values()[1]
                    else
                        DistanceUnit.values()[0]
        } catch (e: NumberFormatException) {
            if (Locale.getDefault() == Locale.US)
                DistanceUnit.values()[1]
            else
                DistanceUnit.values()[0]
        }

        with(binding) {
            // Unit labels are refreshed here because distanceUnit may have just changed.
            txtAltitude.unit = "[${DistanceUnit.symbol(distanceUnit)}]"
            txtAccuracy.unit = "[${DistanceUnit.symbol(distanceUnit)}]"
        }

        // Update ui with shared vm data
        with (gpsViewModel) {
            // Re-renders after the settings have loaded, so values already in the model are shown
            // in the current format and unit.
            updateGpsStatus(status.value)
            updateLocation(lastLocation.value)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set again for a view made anew while attached, as onDestroyView cleared it.
        listener = context as? OnLocationCopyListener
        with(binding) {
            btnRefresh.setOnClickListener(this@LocationCopyFragment)
            btnCopy.setOnClickListener(this@LocationCopyFragment)
            btnShare.setOnClickListener(this@LocationCopyFragment)
            btnCopyDetails.setOnClickListener(this@LocationCopyFragment)
            btnShareDetails.setOnClickListener(this@LocationCopyFragment)
            btnShareMapsUrl.setOnClickListener(this@LocationCopyFragment)
            btnInfo.setOnClickListener(this@LocationCopyFragment)

            // The debug panel and its stub-location button are shown only while a debugger is
            // attached; otherwise the button gets no click listener.
            if (Constants.debuggerAttached) {
                DEVPanel.visibility = View.VISIBLE
                btnDEVStubLocation.setOnClickListener(this@LocationCopyFragment)
            } else {
                DEVPanel.visibility = View.GONE
            }

            // Observe shared view model data
            observe(gpsViewModel.status) { updateGpsStatus(it) }
            observe(gpsViewModel.lastLocation) { updateLocation(it) }


            // The address section is hidden on devices that have no Geocoder.
            view.findViewById<View>(R.id.containerDetails).visibility =
                if (Geocoder.isPresent())
                    View.VISIBLE
                else
                    View.GONE

            Logger.debug(TAG,"Geocoder is present: ${Geocoder.isPresent()}")
            // Sets the placeholder that isAddressUnavailable compares against.
            this@LocationCopyFragment.address = getString(R.string.info_unable_to_obtain_address_no_internet)
        }
    }

    /**
     * The annotation only silences API-level lint; the only code that needs Android O checks
     * SDK_INT at runtime.
     */
    @TargetApi(Build.VERSION_CODES.O)
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnCopy -> {
                if (hasLocation()) {
                    Logger.debug(TAG,"lastLocation: $lastLocation")
                    val textToCopy = CoordFormat.formatLocation(
                        coordFormat,
                        lastLocation!!.latitude,
                        lastLocation!!.longitude)

                    val clipBoard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The formatted coordinates serve as both the clip's label and its text.
                    val clip = ClipData.newPlainText(textToCopy, textToCopy)
                    clipBoard.setPrimaryClip(clip)

                    Toast.makeText(requireContext(), getString(R.string.info_location_copied), Toast.LENGTH_LONG).show()
                    trackMyLocationEvent("copy_to_clipboard")
                }
            }

            R.id.btnShare -> {
                if (hasLocation()) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"

                    val sharedData = CoordFormat.formatLocation(
                        coordFormat,
                        lastLocation!!.latitude,
                        lastLocation!!.longitude
                    )
                    shareIntent.putExtra(Intent.EXTRA_TEXT, sharedData)

                    // Content annotations exist only from Android O, so older versions share the
                    // text without them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val annotations = 
                            ArrayList<String>().apply { 
                                add("location") 
                            }
                        shareIntent.putStringArrayListExtra(
                            Intent.EXTRA_CONTENT_ANNOTATIONS, annotations
                        )
                    }
                    startActivity(
                        Intent.createChooser(
                            shareIntent, getString(R.string.intent_share_title)
                        )
                    )

                    trackMyLocationEvent("share")
                }
            }

            R.id.btnShareMapsUrl -> {
                if (hasLocation()) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"

                    // Locale.US makes sure a decimal point is used whatever the device locale, and
                    // %.7f keeps seven decimals, so a latitude of 48.8584 becomes 48.8584000 in
                    // the link.
                    val sharedData = String.format(
                        Locale.US,
                        "https://maps.google.com/?q=%.7f,%.7f", lastLocation!!.latitude,
                        lastLocation!!.longitude
                    )

                    shareIntent.putExtra(Intent.EXTRA_TEXT, sharedData)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val annotations = ArrayList<String>().apply { add("location") }
                        shareIntent.putStringArrayListExtra(
                            Intent.EXTRA_CONTENT_ANNOTATIONS,
                            annotations
                        )
                    }
                    startActivity(
                        Intent.createChooser(
                            shareIntent, getString(R.string.intent_share_title)
                        )
                    )

                    trackMyLocationEvent("share_map_url")
                }
            }

            R.id.btnCopyDetails -> {
                // When this check passes, lastLocation has a non-blank address, so lastLocation is
                // non-null and the !! below cannot fail.
                if (isAddressUnavailable().not()) {
                    val textToCopy = lastLocation!!.address

                    val clipBoard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(textToCopy, textToCopy)
                    clipBoard.setPrimaryClip(clip)

                    Toast.makeText(
                        requireContext(),
                        getString(R.string.text_copied_to_clipboard),
                        Toast.LENGTH_LONG
                    ).show()

                    trackDetailsEvent("copy_to_clipboard")
                }
            }

            R.id.btnShareDetails -> {
                if (isAddressUnavailable().not()) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, lastLocation!!.address)
                    startActivity(
                        Intent.createChooser(
                            shareIntent, getString(R.string.intent_share_title)
                        )
                    )

                    trackDetailsEvent("share")
                }
            }

            R.id.btnInfo -> {
                Logger.info(TAG, "onBtnInfoClicked")
                // Requires a positive fix time; the toast shows how long ago the fix was made,
                // measured from now at one-second resolution.
                if (hasLocation() && lastLocation!!.time > 0) {
                    Toast.makeText(requireContext(),
                        resources.getString(
                            R.string.last_update_date,
                            DateUtils.getRelativeTimeSpanString(
                                lastLocation!!.time, Date().time, DateUtils.SECOND_IN_MILLIS
                            )),
                        Toast.LENGTH_LONG
                    ).show()

                    trackMyLocationEvent("show_info")
                }
            }

            R.id.btnDEVStubLocation -> {
                // Renders a stub fix directly without going through the model, so it only replaces
                // what this screen shows.
                updateLocation(LocationExtractor.createStubLocation(requireContext()))
            }

            R.id.btnRefresh -> {
                // Requests one update only when fine location permission is granted and the GPS
                // provider is enabled; in any other case, requested stays false.
                context?.let { context ->
                    var requested = false

                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                        //Check whether GPS tracking is enabled//
                        val gpsEnabled = try {
                            (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                                .isProviderEnabled(LocationManager.GPS_PROVIDER)
                        } catch (ex: Exception) {
                            // An error while querying the provider counts as GPS being off, which
                            // leads to the access request below.
                            false
                        }

                        if (gpsEnabled) {
                            requested = true
                            with (gpsViewModel) {
                                //Register the listener with the Location Manager to receive location updates
                                try {
                                    // Inside the with block, this is the GpsModel, so the single
                                    // update is delivered to the model, which then updates the
                                    // observed data.
                                    locationManager.requestSingleUpdate(GpsModel.criteriaProvider.value, this)

                                    // Keeps an already found status instead of switching back to
                                    // locating.
                                    if (status.value != GpsStatus.GPS_LOCATION_FOUND)
                                        postStatus(GpsStatus.LOCATING)

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    // Without a request, the host activity is asked to obtain location access, if
                    // it is a LocationActivity.
                    if (!requested) {
                        (requireActivity() as? LocationActivity)?.requestLocationAccess()
                    }
                    // Tracked whenever a context is present, whether or not an update was
                    // requested.
                    trackMyLocationEvent("refresh")
                }
            }
        }
    }

    override fun onQueryTextChange(query: String) {
    }


    /**
     * Returns false only when the fix has a non-blank address that differs from the placeholder
     * message; a missing fix, a blank address or the placeholder text shows a toast and returns
     * true.
     */
    private fun isAddressUnavailable(): Boolean {
        if (lastLocation?.address.isNullOrBlank().not()
            && address != lastLocation?.address
        ) {
            return false
        }

        context?.let {
            Toast.makeText(it, getString(R.string.address_not_ready), Toast.LENGTH_LONG).show()
        }
        return true
    }

    /**
     * Interface callback for UI invoke
     */
    interface OnLocationCopyListener {
        /**
         * Receives the model's current fix when notifyLocationSelected is called.
         */
        fun onLocation(location: LocationFix)
    }

    /**
     * A host that does not implement the listener is only logged, so the listener stays null and
     * notifyLocationSelected does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        when (context) {
            is OnLocationCopyListener -> listener = context
            else -> Logger.error(TAG, "Context is not instanceOf InteractionListener!")
        }
    }
}
