/*
 * Koin singleton factory that constructs nothing: it returns the CommonsProperties object captured
 * when CoreModule created it, ignoring the scope and parameters. This lets an object built before
 * the container exists be resolved by type like any other binding.
 */
package app.di;

import app.commons.CommonsProperties;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CommonsPropertiesDefinition extends Lambda implements Function2 {
    public final CommonsProperties commonsProperties;

    public CommonsPropertiesDefinition(CommonsProperties commonsProperties) {
        super(2);
        this.commonsProperties = commonsProperties;
    }

    public final CommonsProperties invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return this.commonsProperties;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return invoke((Scope) o, (ParametersHolder) o1);
    }
}
