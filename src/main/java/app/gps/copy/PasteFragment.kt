/*
 * Reads a typed coordinate string, checks it through the form panel's validators, then either
 * opens it in the maps app as a map, directions or street view link, or submits it to the shared
 * GpsModel to resolve an address. Each button path runs the same sequence: validate fields, parse
 * the text into a latitude/longitude pair, build a URI and launch it, then log an analytics event.
 * Submitted fixes come back through the model's lastFix observer and go to the host activity
 * through LocationListener2, but only after canHandleAddressChange has been set by submitLocation.
 * The tag of the "no maps app" dialog is saved with the instance state so a recreated view can
 * dismiss that dialog.
 */
package app.gps.copy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import app.coords.ActionType
import app.coords.Constants
import app.coords.CoordinateParser.INSTANCE as CoordinateParser
import app.coords.LocationValidator
import helpers.LocationExtractor
import app.device.AndroidUtil
import app.device.MapIntents
import app.dialog.MessageDialogFragment
import callbacks.DialogCallback
import app.gps.GpsModel
import com.valvanix.android.lib.kore.lifecycle.observe
import logging.Logger
import logging.LogLevel
import app.model.LocationFix
import app.validation.FieldValidator
import h9.hasText
import h9.isNullOrBlank
import h9.roundTo as round
import app.location2.AbstractV4Activity
import app.location2.AbstractV4Fragment
import com.valvanix.android.lib.kore.util.viewBinding as fragmentViewBinding
import com.valvanix.gpsfinder.R
import com.valvanix.gpsfinder.databinding.FragmentPasteBinding
import java.util.Date
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Fragment that acts as the click listener for its own buttons and serves the screen callbacks
 * (submit, query change, reset), of which only submit does any work.
 */
class PasteFragment : AbstractV4Fragment(),
    View.OnClickListener, ScreenCallbacks {

    override val backEnabled: Boolean = true

    /**
     * Host activity that receives resolved fixes; it is null while there is no view or when the
     * context does not implement LocationListener2.
     */
    private var listener: LocationListener2? = null

    /**
     * Tag of the last message dialog shown by launchIntent, or empty when the dialog gave no tag;
     * it is written to the saved state and read back in onViewCreated.
     */
    private var lastShowedDialogTag: String? = null

    /**
     * Stays false until the first successful submitLocation, so model values seen before that are
     * logged but not forwarded; it is not saved, so a recreated fragment starts at false again.
     */
    var canHandleAddressChange = false

    /** View model shared with the host activity */
    private val viewModel by sharedViewModel<GpsModel>()

    override val TAG: String = "FragmentPaste"

    override val hasToolbar: Boolean = true

    override val isLoading: Boolean = false

    private val analytics: AnalyticsTracker by inject()

    private val b by fragmentViewBinding(FragmentPasteBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Logger.debug(TAG, "onCreateView, savedInstanceState: $savedInstanceState")
        val v = inflater.inflate(R.layout.fragment_paste, container, false)
        return v
    }

    override fun onDestroyView() {
        listener = null
        super.onDestroyView()
    }

    override fun onResume() {
        analytics.trackScreen("location_search", PasteFragment::class.java.simpleName)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set again for a view made anew while attached, as onDestroyView dropped it.
        listener = context as? LocationListener2

        // The validator is one shared instance, made on first use and reused by every later view,
        // so each new view binding adds that same object to its field.
        if (LocationValidator.instance == null) {
            LocationValidator.instance = LocationValidator(false, null)
        }
        @Suppress("UNCHECKED_CAST")
        b.txtLocation.validators.add(LocationValidator.instance as FieldValidator<String>)
        // The developer panel and its two paste buttons are wired only while a debugger is
        // attached; otherwise the panel is hidden and those buttons get no listener.
        if (Constants.debuggerAttached) {
            b.DEVPanel.visibility = View.VISIBLE
            b.btnDEVPasteDebugLocation.setOnClickListener(this)
            b.btnDEVPasteDebugLocation2.setOnClickListener(this)
        } else {
            b.DEVPanel.visibility = View.GONE
        }
        b.btnShowOnMap.setOnClickListener(this)
        b.btnGetDirections.setOnClickListener(this)
        b.btnStreetView.setOnClickListener(this)

        // On recreation the typed text comes back from the bundle, and a blank saved value leaves
        // the field untouched.
        if (savedInstanceState != null) {
            val prev = savedInstanceState.getString(KEY_LOCATION_STRING, null)
            if (!prev.isNullOrBlank()) {
                b.txtLocation.value = prev
            }
            lastShowedDialogTag = savedInstanceState.getString(KEY_LAST_SHOWED_DIALOG_TAG)
            Logger.debug(TAG, "onViewCreated, _lastShowedDialogTag: $lastShowedDialogTag")
            // For example, if the no-maps-app dialog was open at rotation, its saved tag finds the
            // restored dialog and it is dismissed rather than carried into the new instance.
            if (hasText(lastShowedDialogTag)) {
                val existingDialog =
                    parentFragmentManager.findFragmentByTag(lastShowedDialogTag) as? DialogCallback
                if (existingDialog != null) {
                    Logger.debug(TAG, "onViewCreated, destroying dialog: $lastShowedDialogTag")
                    existingDialog.dismissDialog()
                }
            }
        }

        // Forwards each fix the model publishes, including those produced by resolveAddress after
        // a submit, to the host activity.
        observe(viewModel.lastFix) {
            Logger.info(TAG, "onAddressFound, locationWithAddress: $it, mCanHandleViewModelAddressChange: $canHandleAddressChange")
            if (canHandleAddressChange) listener?.onLocationFound(locationFix = it)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        Logger.info(TAG, "onViewStateRestored, bundle: $savedInstanceState")
        Logger.info(TAG, "state: ${savedInstanceState?.get("android:view_state")}")
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // Each branch sets errorMsg before its work, so the generic Exception handler below
            // logs a message naming the action that failed.
            var errorMsg = ""
            try {
                when (v.id) {
                    R.id.btnDEVPasteDebugLocation -> {
                        errorMsg = "Unknown error during pasteDebugLocation action"
                        // Debug actions report every failure as an unknown error
                        try {
                            val lf = LocationExtractor.createStubLocation(requireContext())
                            // Fills the field with a stub location written as decimal coordinates,
                            // which then goes through the same validation as typed text.
                            b.txtLocation.value = CoordinateParser.formatDecimal(lf.latitude, lf.longitude, false)
                        } catch (e: Exception) {
                            Logger.log(LogLevel.WARN, TAG, errorMsg, e)
                            (activity as AbstractV4Activity).showErrorMessage(e)
                        }
                    }
                    R.id.btnDEVPasteDebugLocation2 -> {
                        errorMsg = "Unknown error during pasteDebugLocation2 action"
                        try {
                            b.txtLocation.value = "53°42'45.1\"N 16°41'45.3\"E"
                        } catch (e: Exception) {
                            Logger.log(LogLevel.WARN, TAG, errorMsg, e)
                            (activity as AbstractV4Activity).showErrorMessage(e)
                        }
                    }
                    R.id.btnGetDirections -> {
                        errorMsg = "Unknown error during getDirections action"
                        // validateFields runs first so allFieldsValid reflects the current text;
                        // with invalid input nothing is launched and no event is logged.
                        b.formPanel.validateFields()
                        if (b.formPanel.allFieldsValid()) {
                            val parsedLocation =
                                CoordinateParser.parseCoordinates(requireContext(), b.txtLocation.value ?: "")
                            // navigationUri, geoUri and streetViewUri each turn the same parsed
                            // pair into a different URI, which all go through launchIntent.
                            val uriStr: String = MapIntents.navigationUri(parsedLocation)
                            Logger.debug(
                                TAG,
                                "maybe throw intent: $uriStr"
                            )
                            val gmmIntentUri = Uri.parse(uriStr)
                            launchIntent(gmmIntentUri)
                            logItemAction("directions")
                        }
                    }
                    R.id.btnShowOnMap -> {
                        errorMsg = "Unknown error during showOnMap action"
                        b.formPanel.validateFields()
                        if (b.formPanel.allFieldsValid()) {
                            val parsedLocation =
                                CoordinateParser.parseCoordinates(requireContext(), b.txtLocation.value ?: "")
                            val uriStr: String = MapIntents.geoUri(parsedLocation)
                            Logger.debug(
                                TAG,
                                "maybe throw intent: $uriStr"
                            )
                            val gmmIntentUri = uriStr.toUri()
                            launchIntent(gmmIntentUri)
                            logItemAction("map")
                        }
                    }
                    R.id.btnStreetView -> {
                        errorMsg = "Unknown error during streetView action"
                        b.formPanel.validateFields()
                        if (b.formPanel.allFieldsValid()) {
                            val parsedLocation =
                                CoordinateParser.parseCoordinates(requireContext(), b.txtLocation.value ?: "")
                            val uriStr = MapIntents.streetViewUri(parsedLocation)
                            Logger.debug(
                                TAG,
                                "maybe throw intent: $uriStr"
                            )
                            val gmmIntentUri = uriStr.toUri()
                            launchIntent(gmmIntentUri)
                            logItemAction("street_view")
                        }
                    }
                }
            } catch (e: RuntimeException) {
                (activity as AbstractV4Activity).createDialog(
                    e.localizedMessage ?: "Error"
                )
            } catch (e: Exception) {
                Logger.log(LogLevel.WARN, TAG, errorMsg, e)
                (activity as AbstractV4Activity).showErrorMessage(e)
            }
        }
    }


    /**
     * Parses the entered location and starts resolving its address.
     */
    override fun submitLocation() {
        try {
            Logger.debug(TAG, "activity: $activity")
            b.formPanel.validateFields()
            if (b.formPanel.allFieldsValid()) {
                val parsedLocation =
                    CoordinateParser.parseCoordinates(requireContext(), b.txtLocation.value ?: "")
                val lf = LocationFix(
                    parsedLocation[0].round(7), parsedLocation[1].round(7), 0.0, 0.0f, "", "", Date().time
                )
                // Set before the launch so the lastFix observer already forwards the result that
                // resolveAddress publishes.
                canHandleAddressChange = true
                // Runs in the view model's scope, so the resolve call is tied to the model's
                // lifetime rather than to this fragment's view.
                viewModel.viewModelScope.launch {
                    viewModel.resolveAddress(lf)
                }
            }
        } catch (e: RuntimeException) {
            (activity as AbstractV4Activity).createDialog(
                e.localizedMessage ?: "Error"
            )
        } catch (e: Exception) {
            Logger.log(LogLevel.WARN, TAG, "Unknown error during showOnMap action", e)
            (activity as AbstractV4Activity).showErrorMessage(e)
        }
    }

    override fun onQueryTextChange(query: String) {
        /*no-op*/
    }

    override fun onReset() {
        /*no-op*/
    }

    /**
     * Opens the URI only in the maps app package; if no activity there can handle it, a message
     * dialog is offered instead.
     */
    private fun launchIntent(uri: Uri) {
        val mapIntent = Intent(Intent.ACTION_VIEW, uri)
        mapIntent.setPackage("com.google.android.apps.maps")
        // Try to invoke the intent.
        if (mapIntent.resolveActivity(requireActivity().packageManager!!) != null) {
            startActivity(mapIntent)
        } else {
            // The dialog is shown only while resumed; when paused nothing happens and the click
            // has no visible effect.
            if (isResumed) {
                val df = MessageDialogFragment.createDialog(
                    parentFragmentManager,
                    2,
                    null,
                    getString(R.string.info_no_activity_to_handle_intent),
                    object : ResultReceiver(null) {
                        override fun onReceiveResult(
                            resultCode: Int,
                            resultData: Bundle?
                        ) {
                            // Only RESULT_OK opens the store page for the maps package; every
                            // other result code just closes the dialog.
                            when (resultCode) {
                                Activity.RESULT_OK -> AndroidUtil.openStorePage(
                                    activity!!,
                                    "com.google.android.apps.maps"
                                )
                            }
                        }
                    }
                )
                // The tag is read back from the dialog's arguments so onSaveInstanceState can
                // store it and a later onViewCreated can find the dialog by it.
                lastShowedDialogTag = df.requireArguments().getString("bundle_key_tag") ?: ""
            }
        }
    }

    /**
     * Implemented by the host activity to take each LocationFix the model resolves after a submit.
     */
    interface LocationListener2 {
        fun onLocationFound(locationFix: LocationFix)
    }

    /**
     * Sends one analytics event per successful launch, with a fixed category and the action name,
     * such as "map", as the item.
     */
    fun logItemAction(item: String) {
        analytics.trackEvent(
            ActionType.ACTION,
            Pair("item_category", "location_search"),
            Pair("item_name", item)
        )
    }

    override fun onAttach(ctx: Context) {
        super.onAttach(ctx)
        // A host that does not implement the interface is only logged; the fragment keeps working
        // and fixes are simply not forwarded.
        if (ctx is LocationListener2) {
            listener = ctx
        } else {
            Logger.error(TAG, "Context is not instanceOf InteractionListener!")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The text is stored only while a view exists, because the binding reads from the view;
        // the dialog tag is stored either way and may be null.
        view?.let { outState.putString(KEY_LOCATION_STRING, b.txtLocation.value) }
        outState.putString(KEY_LAST_SHOWED_DIALOG_TAG, lastShowedDialogTag)
    }

    companion object {
        private const val KEY_LOCATION_STRING = "location_string"
        private const val KEY_LAST_SHOWED_DIALOG_TAG = "last_showed_dialog_tag"
    }
}
