/*
 * A view model that receives location updates and exposes GPS state as LiveData. It registers
 * itself as a listener with the LocationManager2 when constructed and asks that manager to clear
 * when the model is cleared, so the listener's lifetime follows the view model. Each location
 * update first posts GPS_LOCATION_FOUND to status and then starts a PostLocationJob in
 * viewModelScope; address lookups run the same way through ResolveAddressJob. Coroutines started
 * here are cancelled with viewModelScope when the model is cleared.
 */
package app.gps;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.device.ValueHolder;
import app.geo.Geocoder2;
import app.location.LocationListener2;
import app.location.LocationManager2;
import logging.Logger;
import app.status.GpsStatus;
import app.model.LocationFix;
import settings.PreferenceAccess;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class GpsModel extends ViewModel implements LocationListener2 {
    public static final Companion Companion = new Companion(null);
    public final MutableLiveData<LocationFix> lastFix;
    public final MutableLiveData<LocationFix> lastLocation;
    /**
     * Declared read-only but created as MutableLiveData; postStatus casts it back in order to
     * write.
     */
    public final LiveData<GpsStatus> status;
    public final LiveData<ValueHolder<GpsEvent>> placeChanges;
    /**
     * Built on first access by CriteriaFactory and shared by every instance; Kotlin's default lazy
     * synchronizes that first initialization.
     */
    public static final Lazy<Criteria> criteriaProvider = kotlin.LazyKt.lazy(CriteriaFactory.INSTANCE);
    public final Context context;
    public final Geocoder2 geocoder;
    public final PreferenceAccess storage;
    public final LocationManager2 locationManager;

    public GpsModel(Context context, Geocoder2 geocoder, PreferenceAccess storage, LocationManager2 locationManager) {

        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(geocoder, "geocoder");
        Intrinsics.checkNotNullParameter(storage, "storage");
        Intrinsics.checkNotNullParameter(locationManager, "locationManager");
        this.context = context;
        this.geocoder = geocoder;
        this.storage = storage;
        this.locationManager = locationManager;
        // status starts at GpsStatus.EMPTY, so observers get a value before any update arrives;
        // the other three LiveData fields stay unset until written.
        this.status = new MutableLiveData<>(GpsStatus.EMPTY);
        this.lastLocation = new MutableLiveData<>();
        this.lastFix = new MutableLiveData<>();
        this.placeChanges = new MutableLiveData<>();
        Logger.info("GpsModel", Intrinsics.stringPlus("init, locationManager: ", locationManager));
        // Registration comes last, after every LiveData field exists, so a callback arriving from
        // within addListener can already post to status.
        locationManager.addListener(this);
    }

    public static final class CriteriaFactory extends Lambda implements Function0 {
        public static final CriteriaFactory INSTANCE = new CriteriaFactory();

        public CriteriaFactory() {
            super(0);
        }

        @Override
        public final Criteria invoke() {
            Criteria criteria = new Criteria();
            // 1 is Criteria.ACCURACY_FINE; the 3 passed for horizontal and vertical accuracy is
            // Criteria.ACCURACY_HIGH.
            criteria.setAccuracy(1);
            criteria.setHorizontalAccuracy(3);
            criteria.setVerticalAccuracy(3);
            return criteria;
        }
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }

    @Override
    public void onCleared() {
        Logger.debug("GpsModel", "onCleared");
        try {
            // Any exception from clear is printed and swallowed, so onCleared itself never throws.
            this.locationManager.clear();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * postValue hands the value over to the main thread, so this may be called from background
     * threads; if several posts arrive before that happens, only the last is delivered.
     */
    public final void postStatus(GpsStatus status) {
        Logger.debug("GpsModel", Intrinsics.stringPlus("postStatus: ", status));
        ((MutableLiveData<GpsStatus>) this.status).postValue(status);
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.debug("GpsModel", Intrinsics.stringPlus("onLocationChanged: ", location));
        Logger.debug("GpsModel", Intrinsics.stringPlus("instance: ", this));
        // Status is posted before the job is launched, so observers see GPS_LOCATION_FOUND even if
        // the job is cancelled before it runs.
        postStatus(GpsStatus.GPS_LOCATION_FOUND);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new PostLocationJob(this, location).run(continuation));
    }

    /**
     * Looks up the address of fix in this model's scope; the fix with its address arrives through
     * lastFix.
     */
    public final void resolveAddress(LocationFix fix) {
        // As in onLocationChanged, the job is tied to viewModelScope and is cancelled if the model
        // is cleared before it finishes.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new ResolveAddressJob(this, fix).run(continuation));
    }
}
