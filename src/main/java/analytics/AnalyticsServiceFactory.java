/*
 * Koin factory lambda for the AnalyticsTracker singleton: it ignores its parameters, looks up
 * FirebaseAnalytics in the calling scope, which runs AnalyticsUserPropertiesInitializer on the
 * first lookup, and wraps that instance in a FirebaseAnalyticsRepo.
 */
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function2;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AnalyticsServiceFactory extends Lambda implements Function2 {

    public static final AnalyticsServiceFactory INSTANCE = new AnalyticsServiceFactory();

    public AnalyticsServiceFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        // The parameters holder is only null-checked; a null one throws before anything is built.
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        return new FirebaseAnalyticsRepo((FirebaseAnalytics) scope.get(Reflection.getOrCreateKotlinClass(FirebaseAnalytics.class), null, null));
    }
}
