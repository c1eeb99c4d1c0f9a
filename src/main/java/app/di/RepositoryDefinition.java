/*
 * Koin singleton factory that builds a CommonsApiImpl from the container's CommonsProperties and
 * PreferenceAccess. CoreModule binds it under AppSettings, so a request for AppSettings receives
 * this CommonsApiImpl, and both dependencies are resolved, and created if needed, on that first
 * request. The generic invoke only casts its arguments and forwards them to the typed one.
 */
package app.di;

import app.commons.CommonsProperties;
import settings.PreferenceAccess;
import app.throttle.CommonsApiImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class RepositoryDefinition extends Lambda implements Function2 {
    public static final RepositoryDefinition instance = new RepositoryDefinition();

    public RepositoryDefinition() {
        super(2);
    }

    public final CommonsApiImpl invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CommonsApiImpl((CommonsProperties) $this$single.get(Reflection.getOrCreateKotlinClass(CommonsProperties.class), null, null), (PreferenceAccess) $this$single.get(Reflection.getOrCreateKotlinClass(PreferenceAccess.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return invoke((Scope) o, (ParametersHolder) o1);
    }
}
