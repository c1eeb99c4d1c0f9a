// Stand-in, for the Providers of the place editor that nothing calls any more only, for Koin's
// Scope under its shrunk name ca.a_2 (b = get); it hands the lookup on to the real scope.
package ca;

import kotlin.reflect.KClass;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class a_2 {
    public final Scope scope;

    public a_2(Scope scope) {
        this.scope = scope;
    }

    public Object b(KClass<?> type, Qualifier qualifier, y8.a_2<?> parameters) {
        return scope.get(type, qualifier, parameters == null ? null : () -> (ParametersHolder) parameters.b());
    }
}
