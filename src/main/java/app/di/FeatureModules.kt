/*
 * Declares a Koin module wiring location access, geocoding, the shared GpsModel and a per-screen
 * edit presenter. Every dependency is resolved from the graph by get(), so Context and the other
 * types GpsModel takes must be registered in a module loaded with this one.
 */
package app.di

import android.content.Context
import app.geo.DefaultGeocoder
import app.geo.Geocoder2
import app.gps.GpsModel
import app.location.LocationManager2
import app.location.LocationManagerWrapper
import com.valvanix.gpsfinder.ui.place.EditPlaceActivity
import editplace.EditPlacePresenter
import errors.ErrorResolver
import org.koin.core.module.Module
import org.koin.dsl.module
import ui.place.PlaceEditPresenter

/** The location features: the location service, the geocoder and the view model the tabs share. */
object FeatureModules {
    @JvmField
    val featureModule: Module = module {
        // single makes one wrapper per Koin application, shared by every request for
        // LocationManager2.
        single<LocationManager2> { LocationManagerWrapper(get<Context>()) }
        single<Geocoder2> { DefaultGeocoder(get<Context>(), ErrorResolver()) }
        // What koin-android's viewModel { } declares in Koin 3.1: a factory that
        // sharedViewModel<GpsModel>() asks for once per activity.
        factory { GpsModel(get<Context>(), get(), get(), get()) }
        // One presenter per edit screen, in the screen's own scope; the screen is its parameter.
        scope<EditPlaceActivity> {
            // The screen arrives as a lookup parameter, so the presenter must be requested with
            // parametersOf(view) inside that activity's scope; its other two arguments come from
            // the graph.
            scoped<EditPlacePresenter> { (view: EditPlaceActivity) -> PlaceEditPresenter(view, get(), get()) }
        }
    }
}
