/*
 * Koin singleton factory for DeviceInfo: it fetches the Android Context bound in the calling scope
 * and wraps it in an AndroidDeviceInfo. CoreModule registers it as a root-scope singleton, so the
 * Context is looked up once, when DeviceInfo is first resolved, and a Context binding must be
 * present by then.
 */
package app.di;

import android.content.Context;
import app.device.AndroidDeviceInfo;
import app.device.DeviceInfo;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ContextServiceDefinition extends Lambda implements Function2 {
    public static final ContextServiceDefinition instance = new ContextServiceDefinition();

    public ContextServiceDefinition() {
        super(2);
    }

    public final DeviceInfo invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new AndroidDeviceInfo((Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return invoke((Scope) o, (ParametersHolder) o1);
    }
}
