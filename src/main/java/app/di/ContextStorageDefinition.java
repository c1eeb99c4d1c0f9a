/*
 * Koin singleton factory that builds a PreferenceStore from the Context bound in the calling
 * scope. CoreModule binds it under PreferenceAccess, and both LocationServiceDefinition and
 * RepositoryDefinition resolve PreferenceAccess, so within one container they share the single
 * PreferenceStore created on first use.
 */
package app.di;

import android.content.Context;
import app.prefs.PreferenceStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ContextStorageDefinition extends Lambda implements Function2 {
    public static final ContextStorageDefinition instance = new ContextStorageDefinition();

    public ContextStorageDefinition() {
        super(2);
    }

    public final PreferenceStore invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new PreferenceStore((Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return invoke((Scope) o, (ParametersHolder) o1);
    }
}
