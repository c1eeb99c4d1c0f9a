/*
 * Turns a latitude and longitude into one address string built from the first result of the
 * platform Geocoder, with its address lines joined by newlines. Every path returns that string,
 * and it stays empty when no geocoder is present, no address comes back, or the lookup fails. The
 * Geocoder is created on first use and then reused. Exceptions from the lookup are caught and not
 * rethrown. Expected failures are logged at debug or info level and all others as warnings. An
 * IOException counts as expected when the device is offline or the message matches a known service
 * error.
 */
package app.geo;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import errors.ErrorResolver;

import kotlin.text.StringsKt;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import logging.Logger;

import logging.LogLevel;

import kotlin.Unit;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultGeocoder implements Geocoder2 {
    public final Context context;
    public final ErrorResolver errorResolver;
    /**
     * Built by GeocoderFactory on the first getValue call inside reverseGeocode, then reused by
     * later calls; Kotlin's default lazy mode synchronizes that first creation.
     */
    public final kotlin.Lazy geocoder = LazyKt.lazy(new GeocoderFactory());

    /**
     * Zero-argument initializer for the lazy field; it uses the outer context and the locale that
     * is the default at the moment of first use.
     */
    private final class GeocoderFactory extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return new Geocoder(context, Locale.getDefault());
        }

        public GeocoderFactory() {
            // Arity 0 matches Function0.
            super(0);
        }
    }

    public DefaultGeocoder(Context context, ErrorResolver errorResolver) {
        // A null argument fails here, before any field is set.
        Intrinsics.checkNotNullParameter(context, "ctx");
        Intrinsics.checkNotNullParameter(errorResolver, "errorResolver");
        this.context = context;
        this.errorResolver = errorResolver;
    }

    @Override
    public Object reverseGeocode(double latitude, double longitude, kotlin.coroutines.Continuation<? super String> continuation) {
        // Only a successful lookup appends to this; every other path returns it unchanged.
        String str = "";
        // Without a geocoder backend the method logs at debug and returns the empty string.
        if (!Geocoder.isPresent()) {
            Logger.debug("DefaultGeocoder", "Geocoder not present");
        } else {
            // Used only by the final fallback log, reached when neither catch branch judged the
            // error expected.
            LogLevel level = LogLevel.WARN;
            Exception error;
            try {
                // Requests at most one result; the call blocks the calling thread while the lookup
                // runs.
                List<Address> fromLocation = ((Geocoder) this.geocoder.getValue()).getFromLocation(latitude, longitude, 1);
                // Stays null unless an address object is found, so the warning below fires for a
                // null list, an empty list or a null first entry.
                Unit result = null;
                if (fromLocation != null) {
                    // Empty list or null first element collapse to null so the next check skips
                    // them.
                    if (fromLocation.isEmpty() || fromLocation.get(0) == null) {
                        fromLocation = null;
                    }
                    if (fromLocation != null) {
                        Address address = fromLocation.get(0);
                        if (address != null) {
                            Logger.debug("DefaultGeocoder", Intrinsics.stringPlus("Geocoder address: ", address));
                            // This is -1 when the address has no lines; the loop is then skipped,
                            // the empty string is returned and no warning is logged.
                            int maxAddressLineIndex = address.getMaxAddressLineIndex();
                            if (maxAddressLineIndex >= 0) {
                                int i = 0;
                                // With max index 2 the result is "line0\nline1\nline2"; a null
                                // line is appended as the text "null" by stringPlus.
                                while (true) {
                                    int i2 = i + 1;
                                    if (i != 0) {
                                        str = Intrinsics.stringPlus(str, "\n");
                                    }
                                    str = Intrinsics.stringPlus(str, address.getAddressLine(i));
                                    if (i == maxAddressLineIndex) {
                                        break;
                                    }
                                    i = i2;
                                }
                            }
                            result = Unit.INSTANCE;
                        }
                    }
                }
                if (result == null) {
                    Logger.warn("DefaultGeocoder", "Geocoder returned empty address");
                }
                return str;
            } catch (IOException e2) {
                error = e2;
                ConnectivityManager manager = null;
                // Connectivity state decides whether an IOException is just the device being
                // offline.
                Object systemService = this.context.getSystemService("connectivity");
                if (systemService instanceof ConnectivityManager) {
                    manager = (ConnectivityManager) systemService;
                }
                boolean connected;
                if (manager == null) {
                    connected = false;
                } else if (Build.VERSION.SDK_INT < 29) {
                    NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                    connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                } else {
                    NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                    connected = networkCapabilities != null
                            && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                            && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
                // Being offline or a transient geocoder service failure is expected and logged quietly
                boolean expected;
                // While online, only these case-sensitive message fragments are treated as
                // expected, for example a message containing "Timed out waiting".
                if (connected) {
                    String message = e2.getMessage();
                    expected = message != null
                            && (StringsKt.contains(message, "Service not Available", false)
                            || StringsKt.contains(message, "Timed out waiting", false)
                            || StringsKt.contains(message, "grpc failed", false));
                } else {
                    expected = true;
                }
                // The resolver is asked only when the connectivity and message checks did not
                // already mark the error expected.
                if (expected || this.errorResolver.resolve(error).expected) {
                    Logger.debug("DefaultGeocoder", Intrinsics.stringPlus("Error during getting location address: ", error));
                    return str;
                }
            } catch (Exception e3) {
                error = e3;
                // Non-IO failures the resolver marks expected are logged at INFO; others fall
                // through to the warning.
                if (this.errorResolver.resolve(error).expected) {
                    Logger.log(LogLevel.INFO, "DefaultGeocoder", "Unknown error during getting geocoder response", error);
                    return str;
                }
            }
            // Reached only after a catch branch did not return, so error is always assigned here.
            Logger.log(level, "DefaultGeocoder", "Unknown error during getting geocoder response", error);
        }
        return str;
    }
}
