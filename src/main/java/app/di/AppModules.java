/*
 * Builds a Koin module that registers one root-scope singleton, a LocaleManager made by
 * LocationServiceDefinition. The static field hands ModuleKt.module the LocationModule lambda, and
 * Koin runs its invoke on the new Module to save the mapping. LocaleManager itself is built on
 * first lookup from the container's Context and PreferenceAccess.
 */
package app.di;

import app.device.LocaleManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.dsl.ModuleKt;
import java.util.List;

public final class AppModules {
    /**
     * The false argument is the module's created-at-start flag, so getCreatedAtStart in
     * LocationModule returns false and the LocaleManager factory is never added to the eager
     * instances.
     */
    public static final Module module = ModuleKt.module(false, LocationModule.INSTANCE);

    public static final class LocationModule extends Lambda implements Function1 {
        public static final LocationModule INSTANCE = new LocationModule();

        public LocationModule() {
            super(1);
        }

        public final Unit invoke(Module $this$module) {
            Intrinsics.checkNotNullParameter($this$module, "$this$module");
            LocationServiceDefinition locationServiceDefinition = LocationServiceDefinition.instance;
            Qualifier defaultQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
            List typeSets = CollectionsKt.emptyList();
            BeanDefinition beanDefinition = new BeanDefinition<>(defaultQualifier, Reflection.getOrCreateKotlinClass(LocaleManager.class), null, locationServiceDefinition, Kind.Singleton, typeSets);
            // The key is built from LocaleManager's class, no name qualifier and the root scope
            // qualifier, so a second unnamed LocaleManager singleton in the root scope would get
            // the same key; false is passed as the override flag.
            String key = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, defaultQualifier);
            SingleInstanceFactory factory = new SingleInstanceFactory<>(beanDefinition);
            $this$module.saveMapping(key, factory, false);
            if ($this$module.getCreatedAtStart()) {
                $this$module.getEagerInstances().add(factory);
            }
            return Unit.INSTANCE;
        }

        @Override
        public Object invoke(Object o) {
            return invoke((Module) o);
        }
    }
}
