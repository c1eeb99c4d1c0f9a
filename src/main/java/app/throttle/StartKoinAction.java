/*
 * Configuration lambda passed to startKoin by BaseApplication.onCreate. It receives the
 * KoinApplication, sets Android logging at ERROR, binds the application as the Android context,
 * then loads the core module built from the properties collected in onCreate together with the
 * application's own modules.
 */
package app.throttle;

import org.koin.android.ext.koin.KoinExtKt;

import app.di.AppModules;
import app.di.CoreModule;

import kotlin.Unit;

import app.commons.CommonsProperties;

import org.koin.core.KoinApplication;

import kotlin.jvm.functions.Function1;

import org.koin.dsl.ModuleKt;

import org.koin.core.logger.Level;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

import org.koin.core.module.Module;

import java.util.ArrayList;
import java.util.Collection;

public final class StartKoinAction extends Lambda implements Function1 {
    public final BaseApplication application;
    public final CommonsProperties.Builder commonsPropertiesBuilder;

    public StartKoinAction(BaseApplication application, CommonsProperties.Builder commonsPropertiesBuilder) {
        super(1);
        this.application = application;
        this.commonsPropertiesBuilder = commonsPropertiesBuilder;
    }

    @Override
    public Object invoke(Object obj) {
        KoinApplication diApplication = (KoinApplication) obj;
        Intrinsics.checkNotNullParameter(diApplication, "$this$startKoin");
        // The logger is set before any log call, so only errors are logged.
        KoinExtKt.androidLogger(diApplication, Level.ERROR);
        BaseApplication baseApplication = this.application;
        KoinExtKt.androidContext(diApplication, baseApplication);
        // The builder's config is read here, after configure has run in onCreate, so subclass
        // changes reach CoreModule.
        CommonsProperties config = this.commonsPropertiesBuilder.config;
        Intrinsics.checkNotNullExpressionValue(config, "commonsPropertyBuilder.build()");
        Module appModule = AppModules.module;
        // ModuleKt.module gets false as its createdAtStart flag.
        Collection coreModules = CollectionsKt.listOf(ModuleKt.module(false, new CoreModule(config)));
        Collection modules = this.application.getModules();
        Intrinsics.checkNotNullParameter(modules, "elements");
        // The core module comes first and the application's modules follow in getModules order;
        // the list is sized for both up front.
        ArrayList arrayList = new ArrayList(coreModules.size() + modules.size());
        arrayList.addAll(coreModules);
        arrayList.addAll(modules);
        // Only at INFO level is the load timed and the definition count logged.
        diApplication.modules(arrayList);
        return Unit.INSTANCE;
    }
}
