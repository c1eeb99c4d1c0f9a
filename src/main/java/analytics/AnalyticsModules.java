/*
 * Builds a Koin module that registers two root-scope singletons: the FirebaseAnalytics instance
 * produced by AnalyticsUserPropertiesInitializer, and the AnalyticsTracker produced by
 * AnalyticsServiceFactory, which itself resolves FirebaseAnalytics from the scope. Each
 * registration takes the same steps: make a bean definition, derive its index key, wrap it in a
 * single-instance factory, save the mapping, and add the factory to the eager list only if the
 * module is created at start. Because the module is built with createdAtStart false, both
 * singletons are made on their first lookup.
 */
package analytics;

import org.koin.core.qualifier.StringQualifier;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;

import kotlin.collections.CollectionsKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;

import org.koin.dsl.ModuleKt;

import org.koin.core.instance.SingleInstanceFactory;

import kotlin.jvm.functions.Function1;

import org.koin.core.module.Module;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.registry.ScopeRegistry;

import java.util.List;

public final class AnalyticsModules {

    public static final Module analyticsModule = ModuleKt.module(false, AnalyticsModuleDefinition.INSTANCE);

    public static final class AnalyticsModuleDefinition extends Lambda implements Function1 {

        public static final AnalyticsModuleDefinition INSTANCE = new AnalyticsModuleDefinition();

        public AnalyticsModuleDefinition() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            Module module = (Module) obj;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            AnalyticsUserPropertiesInitializer analyticsUserPropertiesInitializer = AnalyticsUserPropertiesInitializer.INSTANCE;
            StringQualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
            // An empty secondary-type list means each bean is found only under its primary class.
            List secondaryTypes = CollectionsKt.emptyList();
            // singleton FirebaseAnalytics, created eagerly when the module asks for it
            BeanDefinition analyticsDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(FirebaseAnalytics.class), null, analyticsUserPropertiesInitializer, Kind.Singleton, secondaryTypes);
            // The key combines the primary class, a null qualifier and the root scope, so a second
            // unqualified definition of the same class in the root scope would map to the same
            // key.
            String analyticsKey = BeanDefinitionKt.indexKey(analyticsDefinition.getPrimaryType(), null, rootQualifier);
            SingleInstanceFactory analyticsFactory = new SingleInstanceFactory(analyticsDefinition);
            // Passing false forbids overriding, so Koin rejects a mapping already saved under this
            // key.
            module.saveMapping(analyticsKey, analyticsFactory, false);
            if (module.getCreatedAtStart()) {
                module.getEagerInstances().add(analyticsFactory);
            }
            AnalyticsServiceFactory analyticsServiceFactory = AnalyticsServiceFactory.INSTANCE;
            BeanDefinition trackerDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, analyticsServiceFactory, Kind.Singleton, secondaryTypes);
            String trackerKey = BeanDefinitionKt.indexKey(trackerDefinition.getPrimaryType(), null, rootQualifier);
            SingleInstanceFactory trackerFactory = new SingleInstanceFactory(trackerDefinition);
            module.saveMapping(trackerKey, trackerFactory, false);
            if (module.getCreatedAtStart()) {
                module.getEagerInstances().add(trackerFactory);
            }
            return Unit.INSTANCE;
        }
    }
}
