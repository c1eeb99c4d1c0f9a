// Stand-in, for the Providers of the place editor that nothing calls any more only, for Koin's
// ComponentCallbacks.getKoin() under its shrunk name b4.hk.f: the root scope of that Koin.
package b4;

import android.content.ComponentCallbacks;

import org.koin.android.ext.android.ComponentCallbackExtKt;

public final class hk {
    private hk() {
    }

    public static ca.a_2 f(ComponentCallbacks callbacks) {
        return new ca.a_2(ComponentCallbackExtKt.getKoin(callbacks).getScopeRegistry().getRootScope());
    }
}
