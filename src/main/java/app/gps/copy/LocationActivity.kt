/*
 * Hosts the tabbed main screen and coordinates location access. It checks for or requests the fine
 * location permission, passes the answer to ProxyObserver, asks the shared GpsModel's location
 * manager for one fix and offers the location settings when needed. The toolbar's save and search
 * items act on whichever tab page is showing, found through the MainFragment tagged FragmentMain.
 * Fixes and place ids from the tabs open the place editor, and every return from it posts a
 * PlaceChanged event on the model.
 */
package app.gps.copy

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.activity.BaseCoordinatorActivity
import app.coords.Constants
import app.device.ValueHolder
import app.gps.GpsEvent
import app.gps.GpsModel
import app.location2.ProxyObserver
import app.model.LocationFix
import app.status.GpsStatus
import com.google.android.material.navigation.NavigationView
import com.valvanix.android.lib.kore.uix.AboutV4Activity
import com.valvanix.gpsfinder.R
import com.valvanix.gpsfinder.ui.HelpActivity
import com.valvanix.gpsfinder.ui.SettingsActivity
import com.valvanix.gpsfinder.ui.place.EditPlaceActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import screen.PermissionRequest

/**
 * The main screen: the drawer, the toolbar and the tabs of [MainFragment]. It asks for the location
 * permission and for location to be turned on, and opens the place editor for what its tabs hand it.
 */
open class LocationActivity : BaseCoordinatorActivity(), MainFragment.InteractionListener,
    PasteFragment.LocationListener2, LocationCopyFragment.OnLocationCopyListener,
    PlaceListFragment.OnPlaceSelectedListener {

    override val TAG = "AMainActivity"

    /** Set while the location settings screen, opened from the GPS dialog, is showing. */
    var locationRequired = false

    /** A GPS dialog asked for while the screen could not show it, shown once it is resumed. */
    var pendingDialog = false

    /** Debug-only messages, such as a missing connection, are shown while a debugger is attached. */
    val showDebugError: Boolean
        get() = Constants.debuggerAttached

    /** Between onResumeFragments and onPause (the framework's own isResumed is hidden). */
    @get:JvmName("isScreenResumed")
    val isResumed: Boolean
        get() = resumed

    /**
     * Koin's viewModel delegate resolves the model on first access, and the activity's
     * ViewModelStore keeps it across configuration changes.
     */
    private val gpsModel: GpsModel by viewModel()

    /**
     * Holds only the dialog from the latest showGpsDialog call; it is cleared on dismiss.
     */
    private var gpsDialog: AlertDialog? = null

    /**
     * Registered as a field initializer because Activity Result registrations must happen before
     * the activity is started; the outcome goes to LocationResultCallback.
     */
    private val locationSettings = registerForActivityResult(StartActivityForResult(), LocationResultCallback(this))

    /**
     * Launched only for the settings drawer item, so only that screen's result can recreate this
     * one.
     */
    private val settings = registerForActivityResult(StartActivityForResult()) {
        // The settings screen reports a language change: the screen is built again in the new language.
        if (it.data?.getBooleanExtra("activity_result_was_locale_changed", false) == true) recreate()
    }

    private val placeEditor = registerForActivityResult(StartActivityForResult()) {
        // The editor saves and deletes while it stays open, and back reports RESULT_CANCELED: the
        // places tab reloads on every return.
        (gpsModel.placeChanges as MutableLiveData).postValue(ValueHolder(GpsEvent.PlaceChanged(it.data?.dataString.orEmpty())))
    }

    /**
     * Sets up the toolbar, drawer toggle and navigation listener, then always places a new
     * MainFragment tagged FragmentMain, the tag currentScreen looks up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        actionBar = supportActionBar
        drawerLayout = findViewById(R.id.drawerLayout)
        // The toggle is registered as a drawer listener and synced so its icon matches the
        // drawer's current open or closed state.
        ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close).also {
            drawerLayout.addDrawerListener(it)
            it.syncState()
        }
        findViewById<NavigationView>(R.id.navView).setNavigationItemSelectedListener(this)
        fragmentContainerId = R.id.fragmentContainer
        replaceFragment(MainFragment(), "FragmentMain")
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // The flag is cleared before showing, so a pending dialog is shown once per request.
        if (pendingDialog) {
            pendingDialog = false
            showGpsDialog()
        }
    }

    /** The shared model, whose status the permission handling updates. */
    fun getGpsStatus(): GpsModel = gpsModel

    /** Asks for the location permission; its answer goes to [ProxyObserver.handleGpsState]. */
    fun requestLocationAccess() {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        // Already granted: reports true at once without a system prompt.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            ProxyObserver(this).handleGpsState(true)
            return
        }
        // The handler is stored under REQUEST_LOCATION before the prompt opens, keyed by the same
        // code passed to requestPermissions below.
        pendingPermissionRequests.put(REQUEST_LOCATION, PermissionRequest(arrayOf(permission)) {
            ProxyObserver(this).handleGpsState(it)
        })
        ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_LOCATION)
    }

    /** The permission is granted and GPS is on: the tabs get a fix. */
    fun onGpsEnabled() = onLocationEnabled()

    /** A location provider is on: asks for one fix, which reaches the tabs through the shared model. */
    fun onLocationEnabled() {
        // Cleared whether or not the request below succeeds.
        locationRequired = false
        try {
            // GpsModel is passed as the listener, so the single fix goes to the model, from which
            // the tabs read it.
            gpsModel.locationManager.requestSingleUpdate(GpsModel.criteriaProvider.value, gpsModel)
            // LOCATING is posted only once the request is accepted; if the permission is missing,
            // the SecurityException skips it and PERMISSION_NOT_GRANTED is posted instead.
            gpsModel.postStatus(GpsStatus.LOCATING)
        } catch (e: SecurityException) {
            gpsModel.postStatus(GpsStatus.PERMISSION_NOT_GRANTED)
        }
    }

    /** Offers to open the location settings; the answer comes back to [LocationResultCallback]. */
    fun showGpsDialog() {
        // Each call builds and shows a new dialog; Yes sets locationRequired before leaving for
        // the settings screen, and No only closes it.
        gpsDialog = AlertDialog.Builder(this)
            .setMessage(R.string.info_enable_location)
            .setPositiveButton(R.string.btn_yes) { _, _ ->
                locationRequired = true
                locationSettings.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(R.string.btn_no, null)
            .show()
    }

    fun dismissGpsDialog() {
        // Does nothing when no dialog is held.
        gpsDialog?.dismiss()
        gpsDialog = null
    }

    fun showPermissionDialog(dialog: LocationPermissionDialog) {
        dialog.show()
    }

    /**
     * Menu handling from the base class is forwarded here; onNavigationItemSelected is open, so
     * subclasses may add items.
     */
    override fun handleMenuItem(item: MenuItem, id: Int) = onNavigationItemSelected(item, id)

    /** A drawer item: settings, help and about open their screens. */
    open fun onNavigationItemSelected(item: MenuItem, id: Int) {
        // Ids not listed are ignored; only settings is launched for a result.
        when (id) {
            R.id.nav_settings -> settings.launch(Intent(this, SettingsActivity::class.java))
            R.id.nav_help -> startActivity(Intent(this, HelpActivity::class.java))
            // The app's light theme wants the dark icons; the flavour goes into bug reports.
            R.id.nav_about -> startActivity(Intent(this, AboutV4Activity::class.java)
                .putExtra("about_activity_flavorname", "free")
                .putExtra("about_activity_lightTheme", true))
        }
    }

    /** The page of the tabs that is showing, when it is one of the screens. */
    private fun currentScreen(): ScreenCallbacks? =
        ((supportFragmentManager.findFragmentByTag("FragmentMain") as? MainFragment)?.let {
            // Any exception from currentFragment yields null, as does a page that is not a
            // ScreenCallbacks, so every caller must handle having no screen.
            runCatching { it.currentFragment() }.getOrNull()
        }) as? ScreenCallbacks

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        // Visibility is worked out on each inflation; onFragmentSelected invalidates the menu, so
        // this runs again for the new tab.
        val screen = currentScreen()
        // With no screen, null == true is false, so save and search are hidden.
        menu.findItem(R.id.action_save_place).isVisible = screen?.hasToolbar == true
        val search = menu.findItem(R.id.action_search)
        search.isVisible = screen?.isSearchable() == true
        (search.actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; filtering
            // happens on each change instead.
            override fun onQueryTextSubmit(query: String) = false

            override fun onQueryTextChange(newText: String): Boolean {
                // The screen is looked up on every change, so the text goes to whichever tab is
                // showing now.
                currentScreen()?.onQueryTextChange(newText)
                return true
            }
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Anything but save falls through to the base class.
        if (item.itemId != R.id.action_save_place) return super.onOptionsItemSelected(item)
        // The search tab resolves its typed location first; the my-location tab hands its fix.
        currentScreen()?.apply {
            // Save still returns true when no screen is showing; then nothing is submitted.
            submitLocation()
            notifyLocationSelected()
        }
        return true
    }

    override fun onFragmentSelected(tag: String, fragment: Fragment) {
        (fragment as? ScreenCallbacks)?.onTabChanged()
        // Rebuilds the menu so save and search match the newly selected tab.
        invalidateOptionsMenu()
    }

    /**
     * Both location callbacks send the fix under last_location, while a chosen place goes under
     * placeId; all three open the editor for a result.
     */
    override fun onLocationFound(locationFix: LocationFix) = editPlace { putExtra("last_location", locationFix) }

    override fun onLocation(location: LocationFix) = editPlace { putExtra("last_location", location) }

    override fun onPlaceSelected(id: Int) = editPlace { putExtra("placeId", id) }

    /**
     * Extras are applied to the intent with apply, so each caller adds only its own; the result
     * returns to placeEditor's callback.
     */
    private fun editPlace(extras: Intent.() -> Unit) =
        placeEditor.launch(Intent(this, EditPlaceActivity::class.java).apply(extras))

    companion object {
        // Request code shared by requestPermissions and the handler stored in
        // pendingPermissionRequests.
        const val REQUEST_LOCATION = 1
    }
}

/** Shows this status on every tab. */
fun GpsModel.update(status: GpsStatus) = postStatus(status)
