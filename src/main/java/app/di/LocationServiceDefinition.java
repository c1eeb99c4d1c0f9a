/*
 * Koin singleton factory for LocaleManager, registered by AppModules: it resolves Context and
 * PreferenceAccess from the calling scope and passes both to the LocaleManager constructor.
 */
package app.di;

import android.content.Context;
import app.device.LocaleManager;
import settings.PreferenceAccess;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class LocationServiceDefinition extends Lambda implements Function2 {
    public static final LocationServiceDefinition instance = new LocationServiceDefinition();

    public LocationServiceDefinition() {
        super(2);
    }

    public final LocaleManager invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // PreferenceAccess is bound in CoreModule's module, so LocaleManager can only be built in
        // a container that also has CoreModule's module or another PreferenceAccess binding; a
        // missing binding shows up when LocaleManager is first resolved, not at registration.
        return new LocaleManager((Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (PreferenceAccess) $this$single.get(Reflection.getOrCreateKotlinClass(PreferenceAccess.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return invoke((Scope) o, (ParametersHolder) o1);
    }
}
