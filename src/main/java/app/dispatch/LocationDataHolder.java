/*
 * Holds one lazily built Dispatchers using the default main, IO and default dispatchers, created
 * on first read of its value.
 */
package app.dispatch;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The one Dispatchers instance shared in debug mode. */
public final class LocationDataHolder {
    public static final Lazy<Dispatchers> dispatchers = LazyKt.lazy(Dispatchers::new);

    private LocationDataHolder() {
    }
}
