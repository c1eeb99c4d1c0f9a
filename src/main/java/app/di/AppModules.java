package app.di;

import app.device.LocaleManager;
import b4.mk;
import b4.oy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AppModules {
    /**
     * Built once, when AppModules is first loaded, from the registrations in LocationModule.
     */
    public static final y9.a_2 module = mk.b(false, LocationModule.INSTANCE, 1);

    public static final class LocationModule extends Lambda implements Function1 {
        public static final LocationModule INSTANCE = new LocationModule();

        public LocationModule() {
            super(1);
        }

        /**
         * Registers only LocaleManager, the same way CoreModule registers its types; its
         * definition needs Context and PreferenceAccess, and neither is registered here.
         */
        public final Unit invoke(y9.a_2 $this$module) {
            Intrinsics.checkNotNullParameter($this$module, "$this$module");
            LocationServiceDefinition locationServiceDefinition = LocationServiceDefinition.instance;
            ba.a_2 scopeRegistry = ba.a_2.e;
            aa.b_2 defaultQualifier = ba.a_2.f;
            q8.j_2 typeSets = q8.j_2.q;
            u9.a_2 beanDefinition = new u9.a_2<>(defaultQualifier, Reflection.getOrCreateKotlinClass(LocaleManager.class), null, locationServiceDefinition, 1, typeSets);
            String key = oy.g(beanDefinition.b, null, defaultQualifier);
            w9.e_2 factory = new w9.e_2<>(beanDefinition);
            $this$module.a(key, factory, false);
            if ($this$module.a) {
                $this$module.b.add(factory);
            }
            return Unit.INSTANCE;
        }

        @Override
        public Object invoke(Object o) {
            return invoke((y9.a_2) o);
        }
    }
}
