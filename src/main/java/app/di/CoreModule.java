package app.di;

import commons.AppSettings;
import app.commons.CommonsProperties;
import app.device.DeviceInfo;
import app.dispatch.Dispatchers;
import app.http.HttpEngine;
import app.log.ApiClient;
import settings.PreferenceAccess;
import b4.oy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Each type is registered the same way: build a definition with the default qualifier, derive its
 * key, register a factory under it, and queue it for creation at start when the module's setting
 * asks.
 */
public final class CoreModule extends Lambda implements Function1 {
    public final CommonsProperties commonsProperties;

    public CoreModule(CommonsProperties commonsProperties) {
        super(1);
        this.commonsProperties = commonsProperties;
    }

    public final Unit invoke(y9.a_2 $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        // The constructor's properties object is the exact instance every later CommonsProperties
        // lookup returns.
        CommonsPropertiesDefinition commonsPropertiesDefinition = new CommonsPropertiesDefinition(this.commonsProperties);
        ba.a_2 scopeRegistry = ba.a_2.e;
        aa.b_2 defaultQualifier = ba.a_2.f;
        q8.j_2 typeSets = q8.j_2.q;
        u9.a_2 beanDefinition = new u9.a_2<>(defaultQualifier, Reflection.getOrCreateKotlinClass(CommonsProperties.class), null, commonsPropertiesDefinition, 1, typeSets);
        // The key comes from the registered type and qualifier, so a second registration for the
        // same type and qualifier produces the same key.
        String key = oy.g(beanDefinition.b, null, defaultQualifier);
        w9.e_2 factory = new w9.e_2<>(beanDefinition);
        $this$module.a(key, factory, false);
        // Only when the module's setting is on is the factory queued for creation at start.
        if ($this$module.a) {
            $this$module.b.add(factory);
        }
        LogSettingsDefinition logSettingsDefinition = LogSettingsDefinition.instance;
        u9.a_2 beanDefinition2 = new u9.a_2<>(defaultQualifier, Reflection.getOrCreateKotlinClass(HttpEngine.class), null, logSettingsDefinition, 1, typeSets);
        String key2 = oy.g(beanDefinition2.b, null, defaultQualifier);
        w9.e_2 factory2 = new w9.e_2<>(beanDefinition2);
        $this$module.a(key2, factory2, false);
        if ($this$module.a) {
            $this$module.b.add(factory2);
        }
        ClientDefinition clientDefinition = ClientDefinition.instance;
        u9.a_2 beanDefinition3 = new u9.a_2<>(defaultQualifier, Reflection.getOrCreateKotlinClass(ApiClient.class), null, clientDefinition, 1, typeSets);
        String key3 = oy.g(beanDefinition3.b, null, defaultQualifier);
        w9.e_2 factory3 = new w9.e_2<>(beanDefinition3);
        $this$module.a(key3, factory3, false);
        // always created at start, whatever the module's setting
        $this$module.b.add(factory3);
        ContextStorageDefinition contextStorageDefinition = ContextStorageDefinition.instance;
        // The PreferenceAccess lookups made by RepositoryDefinition and LocationServiceDefinition
        // are served by this entry.
        u9.a_2 beanDefinition4 = new u9.a_2<>(defaultQualifier, Reflection.getOrCreateKotlinClass(PreferenceAccess.class), null, contextStorageDefinition, 1, typeSets);
        String key4 = oy.g(beanDefinition4.b, null, defaultQualifier);
        w9.e_2 factory4 = new w9.e_2<>(beanDefinition4);
        $this$module.a(key4, factory4, false);
        if ($this$module.a) {
            $this$module.b.add(factory4);
        }
        RepositoryDefinition repositoryDefinition = RepositoryDefinition.instance;
        // Lookups of AppSettings receive the CommonsApiImpl that RepositoryDefinition builds.
        u9.a_2 beanDefinition5 = new u9.a_2<>(defaultQualifier, Reflection.getOrCreateKotlinClass(AppSettings.class), null, repositoryDefinition, 1, typeSets);
        String key5 = oy.g(beanDefinition5.b, null, defaultQualifier);
        w9.e_2 factory5 = new w9.e_2<>(beanDefinition5);
        $this$module.a(key5, factory5, false);
        if ($this$module.a) {
            $this$module.b.add(factory5);
        }
        DefaultLocationDefinition defaultLocationDefinition = DefaultLocationDefinition.instance;
        // Which Dispatchers a lookup gets depends on the debug flag read when the definition runs.
        u9.a_2 beanDefinition6 = new u9.a_2<>(defaultQualifier, Reflection.getOrCreateKotlinClass(Dispatchers.class), null, defaultLocationDefinition, 1, typeSets);
        String key6 = oy.g(beanDefinition6.b, null, defaultQualifier);
        w9.e_2 factory6 = new w9.e_2<>(beanDefinition6);
        $this$module.a(key6, factory6, false);
        if ($this$module.a) {
            $this$module.b.add(factory6);
        }
        ContextServiceDefinition contextServiceDefinition = ContextServiceDefinition.instance;
        u9.a_2 beanDefinition7 = new u9.a_2<>(defaultQualifier, Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, contextServiceDefinition, 1, typeSets);
        String key7 = oy.g(beanDefinition7.b, null, defaultQualifier);
        w9.e_2 factory7 = new w9.e_2<>(beanDefinition7);
        $this$module.a(key7, factory7, false);
        if ($this$module.a) {
            $this$module.b.add(factory7);
        }
        // Nothing is resolved while registering; dependencies are looked up only when a definition
        // runs, so the order above imposes no constraint.
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((y9.a_2) o);
    }
}
