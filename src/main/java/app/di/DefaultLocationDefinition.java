/*
 * Koin singleton factory for Dispatchers that branches on the debug flag of the container's
 * CommonsProperties.
 */
package app.di;

import app.commons.CommonsProperties;
import app.dispatch.Dispatchers;
import app.dispatch.LocationDataHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DefaultLocationDefinition extends Lambda implements Function2 {
    public static final DefaultLocationDefinition instance = new DefaultLocationDefinition();

    public DefaultLocationDefinition() {
        super(2);
    }

    public final Dispatchers invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // When isDebug is true the value held by LocationDataHolder.dispatchers is returned; when
        // false a new Dispatchers is made. Because CoreModule registers this as a singleton, the
        // choice is made once per container, on the first request for Dispatchers.
        return ((CommonsProperties) $this$single.get(Reflection.getOrCreateKotlinClass(CommonsProperties.class), null, null)).isDebug() ? LocationDataHolder.dispatchers.getValue() : new Dispatchers();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return invoke((Scope) o, (ParametersHolder) o1);
    }
}
