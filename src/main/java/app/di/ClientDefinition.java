/*
 * Koin singleton factory that builds an ApiClient around the HttpEngine it looks up, with no
 * qualifier, from the scope it runs in. The generic invoke only casts its two arguments and
 * forwards them to the typed one. Koin's get throws here if no HttpEngine binding is reachable
 * from that scope.
 */
package app.di;

import app.http.HttpEngine;
import app.log.ApiClient;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ClientDefinition extends Lambda implements Function2 {
    public static final ClientDefinition instance = new ClientDefinition();

    public ClientDefinition() {
        super(2);
    }

    public final ApiClient invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ApiClient((HttpEngine) $this$single.get(Reflection.getOrCreateKotlinClass(HttpEngine.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return invoke((Scope) o, (ParametersHolder) o1);
    }
}
