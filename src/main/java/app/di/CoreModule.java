/*
 * Fills a Koin module with the app's core root-scope singletons: the given CommonsProperties, then
 * HttpEngine, ApiClient, PreferenceAccess, AppSettings, Dispatchers and DeviceInfo, each paired
 * with one of the definition factories in this package. Every registration takes the same steps:
 * wrap the factory in a BeanDefinition for the bound class, build its index key, save a
 * SingleInstanceFactory under that key, and add it to the eager instances when required. Each
 * factory calls get only when it runs, so a binding may depend on one that is saved later in this
 * method.
 */
package app.di;

import commons.AppSettings;
import app.commons.CommonsProperties;
import app.device.DeviceInfo;
import app.dispatch.Dispatchers;
import app.http.HttpEngine;
import app.log.ApiClient;
import settings.PreferenceAccess;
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
import java.util.List;

public final class CoreModule extends Lambda implements Function1 {
    /**
     * Object supplied by the creator of this module; it is handed to CommonsPropertiesDefinition,
     * so the container returns this exact instance for CommonsProperties.
     */
    public final CommonsProperties commonsProperties;

    public CoreModule(CommonsProperties commonsProperties) {
        super(1);
        this.commonsProperties = commonsProperties;
    }

    public final Unit invoke(Module $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        CommonsPropertiesDefinition commonsPropertiesDefinition = new CommonsPropertiesDefinition(this.commonsProperties);
        // One root-scope qualifier and one empty list of extra types are shared by all seven
        // definitions, so each binding is found only under its primary class, not under any
        // supertype or interface.
        Qualifier defaultQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        List typeSets = CollectionsKt.emptyList();
        BeanDefinition beanDefinition = new BeanDefinition<>(defaultQualifier, Reflection.getOrCreateKotlinClass(CommonsProperties.class), null, commonsPropertiesDefinition, Kind.Singleton, typeSets);
        // With no name qualifier, the key depends only on the class and the root scope;
        // registering the same class twice here would yield the same key, and false is passed as
        // the override flag.
        String key = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, defaultQualifier);
        SingleInstanceFactory factory = new SingleInstanceFactory<>(beanDefinition);
        $this$module.saveMapping(key, factory, false);
        // The flag comes from whoever built this Module: when false the singleton is created on
        // its first get, when true Koin creates it as the module loads.
        if ($this$module.getCreatedAtStart()) {
            $this$module.getEagerInstances().add(factory);
        }
        LogSettingsDefinition logSettingsDefinition = LogSettingsDefinition.instance;
        BeanDefinition beanDefinition2 = new BeanDefinition<>(defaultQualifier, Reflection.getOrCreateKotlinClass(HttpEngine.class), null, logSettingsDefinition, Kind.Singleton, typeSets);
        String key2 = BeanDefinitionKt.indexKey(beanDefinition2.getPrimaryType(), null, defaultQualifier);
        SingleInstanceFactory factory2 = new SingleInstanceFactory<>(beanDefinition2);
        $this$module.saveMapping(key2, factory2, false);
        if ($this$module.getCreatedAtStart()) {
            $this$module.getEagerInstances().add(factory2);
        }
        // ApiClient is the only binding here added to the eager instances regardless of the flag;
        // its factory gets HttpEngine, so creating it at load also builds the HttpEngine
        // singleton, whose factory in turn reads CommonsProperties.
        ClientDefinition clientDefinition = ClientDefinition.instance;
        BeanDefinition beanDefinition3 = new BeanDefinition<>(defaultQualifier, Reflection.getOrCreateKotlinClass(ApiClient.class), null, clientDefinition, Kind.Singleton, typeSets);
        String key3 = BeanDefinitionKt.indexKey(beanDefinition3.getPrimaryType(), null, defaultQualifier);
        SingleInstanceFactory factory3 = new SingleInstanceFactory<>(beanDefinition3);
        $this$module.saveMapping(key3, factory3, false);
        // always created at start, whatever the module's setting
        $this$module.getEagerInstances().add(factory3);
        ContextStorageDefinition contextStorageDefinition = ContextStorageDefinition.instance;
        // PreferenceAccess is served by a PreferenceStore; the LocaleManager binding in AppModules
        // and the AppSettings binding below both resolve it.
        BeanDefinition beanDefinition4 = new BeanDefinition<>(defaultQualifier, Reflection.getOrCreateKotlinClass(PreferenceAccess.class), null, contextStorageDefinition, Kind.Singleton, typeSets);
        String key4 = BeanDefinitionKt.indexKey(beanDefinition4.getPrimaryType(), null, defaultQualifier);
        SingleInstanceFactory factory4 = new SingleInstanceFactory<>(beanDefinition4);
        $this$module.saveMapping(key4, factory4, false);
        if ($this$module.getCreatedAtStart()) {
            $this$module.getEagerInstances().add(factory4);
        }
        RepositoryDefinition repositoryDefinition = RepositoryDefinition.instance;
        // AppSettings is bound to RepositoryDefinition, which builds a CommonsApiImpl from
        // CommonsProperties and PreferenceAccess, both registered above.
        BeanDefinition beanDefinition5 = new BeanDefinition<>(defaultQualifier, Reflection.getOrCreateKotlinClass(AppSettings.class), null, repositoryDefinition, Kind.Singleton, typeSets);
        String key5 = BeanDefinitionKt.indexKey(beanDefinition5.getPrimaryType(), null, defaultQualifier);
        SingleInstanceFactory factory5 = new SingleInstanceFactory<>(beanDefinition5);
        $this$module.saveMapping(key5, factory5, false);
        if ($this$module.getCreatedAtStart()) {
            $this$module.getEagerInstances().add(factory5);
        }
        DefaultLocationDefinition defaultLocationDefinition = DefaultLocationDefinition.instance;
        // Which Dispatchers object is returned depends on the debug flag of CommonsProperties; see
        // DefaultLocationDefinition.
        BeanDefinition beanDefinition6 = new BeanDefinition<>(defaultQualifier, Reflection.getOrCreateKotlinClass(Dispatchers.class), null, defaultLocationDefinition, Kind.Singleton, typeSets);
        String key6 = BeanDefinitionKt.indexKey(beanDefinition6.getPrimaryType(), null, defaultQualifier);
        SingleInstanceFactory factory6 = new SingleInstanceFactory<>(beanDefinition6);
        $this$module.saveMapping(key6, factory6, false);
        if ($this$module.getCreatedAtStart()) {
            $this$module.getEagerInstances().add(factory6);
        }
        ContextServiceDefinition contextServiceDefinition = ContextServiceDefinition.instance;
        BeanDefinition beanDefinition7 = new BeanDefinition<>(defaultQualifier, Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, contextServiceDefinition, Kind.Singleton, typeSets);
        String key7 = BeanDefinitionKt.indexKey(beanDefinition7.getPrimaryType(), null, defaultQualifier);
        SingleInstanceFactory factory7 = new SingleInstanceFactory<>(beanDefinition7);
        $this$module.saveMapping(key7, factory7, false);
        if ($this$module.getCreatedAtStart()) {
            $this$module.getEagerInstances().add(factory7);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Module) o);
    }
}
