package app.throttle;

import androidlog.AndroidLogPrinter;

import app.di.AppModules;
import app.di.CoreModule;

import basics.Unit;

import commons.CommonsConfig;

import contextdecl.ContextDeclaration;

import di.DiApplication;
import di.DiContainer;
import di.LoadModulesAction;

import functions.Function1;

import helpers.DependencyHelper;
import helpers.ModuleFactory;

import injectionlog.LogLevel;

import internal.Intrinsics;
import internal.Lambda;

import lists.ListHelpers;

import modules.DiModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Setup run on the DI application while the start lock is held. It installs the logger, declares
 * the application as the context, then loads the core module followed by the application's own
 * modules.
 */
public final class StartKoinAction extends Lambda implements Function1 {
    public final BaseApplication application;
    public final CommonsConfig.Builder commonsPropertiesBuilder;

    public StartKoinAction(BaseApplication application, CommonsConfig.Builder commonsPropertiesBuilder) {
        super(1);
        this.application = application;
        this.commonsPropertiesBuilder = commonsPropertiesBuilder;
    }

    @Override
    public Object invoke(Object obj) {
        DiApplication diApplication = (DiApplication) obj;
        Intrinsics.checkNotNullParameter(diApplication, "$this$startKoin");
        DiContainer container = diApplication.container;
        // The logger is set before any log call, so the INFO checks below go through it.
        container.logger = new AndroidLogPrinter(LogLevel.ERROR);
        BaseApplication baseApplication = this.application;
        Intrinsics.checkNotNullParameter(baseApplication, "androidContext");
        if (diApplication.container.logger.isAt(LogLevel.INFO)) {
            diApplication.container.logger.info("[init] declare Android Context");
        }
        // The context module is always loaded with override allowed, while the later modules
        // follow overrideAllowed.
        diApplication.container.loadModules(ListHelpers.listOf(ModuleFactory.module(false, new ContextDeclaration(baseApplication), 1)), true);
        CommonsConfig config = this.commonsPropertiesBuilder.config;
        Intrinsics.checkNotNullExpressionValue(config, "commonsPropertyBuilder.build()");
        DiModule appModule = AppModules.module;
        Collection coreModules = ListHelpers.listOf(ModuleFactory.module(false, new CoreModule(config), 1));
        Collection modules = this.application.getModules();
        Intrinsics.checkNotNullParameter(modules, "elements");
        // The core module comes first so application modules load after it. With the default empty
        // getModules() the list holds only the core module.
        ArrayList arrayList = new ArrayList(coreModules.size() + modules.size());
        arrayList.addAll(coreModules);
        arrayList.addAll(modules);
        if (diApplication.container.logger.isAt(LogLevel.INFO)) {
            // Only at INFO level is the load timed and the definition count logged. Otherwise the
            // modules are loaded directly.
            double duration = DependencyHelper.measureMillis(new LoadModulesAction(diApplication, arrayList));
            int size = ((Map) diApplication.container.registry.definitions).size();
            diApplication.container.logger.info("loaded " + size + " definitions - " + duration + " ms");
        } else {
            diApplication.container.loadModules(arrayList, diApplication.overrideAllowed);
        }
        return Unit.INSTANCE;
    }
}
