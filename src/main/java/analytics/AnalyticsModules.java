package analytics;

import app.identity.StringKey;

import beans.BeanDefinition;

import collections.EmptyList;

import com.google.firebase.analytics.FirebaseAnalytics;

import core.Unit;

import definitions.DefinitionKeys;
import definitions.ModuleFactory;

import factories.SingleInstanceFactory;

import functions.Function1;

import modules.Module;

import runtime.Intrinsics;
import runtime.Lambda;
import runtime.Reflection;

import scopes.ScopeRegistry;

import tracking.AnalyticsTracker;

public final class AnalyticsModules {

    /**
     * Built once when the class loads. Every user shares this single Module.
     */
    public static final Module analyticsModule = ModuleFactory.module(false, AnalyticsModuleDefinition.INSTANCE, 1);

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
            ScopeRegistry scopeRegistry = ScopeRegistry.INSTANCE;
            StringKey rootQualifier = ScopeRegistry.ROOT_SCOPE_QUALIFIER;
            EmptyList secondaryTypes = EmptyList.INSTANCE;
            // singleton FirebaseAnalytics, created eagerly when the module asks for it
            BeanDefinition analyticsDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(FirebaseAnalytics.class), null, analyticsUserPropertiesInitializer, 1, secondaryTypes);
            // The key is built from the primary type and the root qualifier, so lookups by
            // FirebaseAnalytics.class reach this factory.
            String analyticsKey = DefinitionKeys.indexKey(analyticsDefinition.primaryType, null, rootQualifier);
            SingleInstanceFactory analyticsFactory = new SingleInstanceFactory(analyticsDefinition);
            module.saveMapping(analyticsKey, analyticsFactory, false);
            // Eager instances are added only when the module is created at start. Otherwise the
            // instance is built on first get.
            if (module.createdAtStart) {
                module.eagerInstances.add(analyticsFactory);
            }
            AnalyticsServiceFactory analyticsServiceFactory = AnalyticsServiceFactory.INSTANCE;
            // The tracker's factory resolves FirebaseAnalytics, so that mapping must be present
            // whenever the tracker is requested.
            BeanDefinition trackerDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, analyticsServiceFactory, 1, secondaryTypes);
            String trackerKey = DefinitionKeys.indexKey(trackerDefinition.primaryType, null, rootQualifier);
            SingleInstanceFactory trackerFactory = new SingleInstanceFactory(trackerDefinition);
            module.saveMapping(trackerKey, trackerFactory, false);
            // Same rule as the FirebaseAnalytics factory: eager only when the module is created at
            // start.
            if (module.createdAtStart) {
                module.eagerInstances.add(trackerFactory);
            }
            // Unit only marks the builder as finished. It carries no value.
            return Unit.INSTANCE;
        }
    }
}
