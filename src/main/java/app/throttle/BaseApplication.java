package app.throttle;

import android.app.Application;
import android.os.StrictMode;

import collections.EmptyListHolder;

import commons.AppSettings;
import commons.CommonsConfig;

import contexts.CoroutineContext;

import di.DiApplication;
import di.DiContainer;

import dierrors.AlreadyStartedException;

import dispatch.MainDispatcherHolder;
import dispatch.ScopeImpl;

import functions.Function0;

import helpers.DependencyHelper;
import helpers.ViewFinder;

import internal.Intrinsics;
import internal.Reflection;

import launch.CoroutineLauncher;

import basics.Lazy;

import lazyinit.LazyFactory;

import modules.DiModule;

import services.SecondaryApi;

import tasks.CompletableTask;
import tasks.ContextElement;
import tasks.CoroutineJob;
import tasks.DispatcherRegistry;
import tasks.MainTaskDispatcher;
import tasks.TaskDispatcher;
import tasks.TaskScope;

import java.util.List;

/**
 * Application base that starts the DI container once per process in onCreate and closes it in
 * onTerminate. Subclasses add modules through getModules and change settings through configure.
 */
public abstract class BaseApplication extends Application {
    public final Lazy commonsApi;
    public final ActivityLifecycleLogger lifecycleCallbacks;
    public final Lazy secondaryApi;
    public final TaskScope scope;

    public List<DiModule> getModules() {
        return EmptyListHolder.INSTANCE;
    }

    public BaseApplication() {
        CompletableTask job = ViewFinder.newJob(null, 1);
        TaskDispatcher main = DispatcherRegistry.primary;
        MainTaskDispatcher mainImmediate = MainDispatcherHolder.dispatcher;
        // The scope pairs a new job with the main immediate dispatcher. onTerminate cancels
        // through that job.
        CoroutineContext context = CoroutineContext.Element.DefaultImpls.plus((ContextElement) job, mainImmediate);
        this.scope = new ScopeImpl(context);
        this.lifecycleCallbacks = new ActivityLifecycleLogger();
        // Resolved from the container on first access, so this must not be read before onCreate
        // has started the container.
        this.commonsApi = LazyFactory.create(1, new Function0() {
            @Override
            public Object invoke() {
                return DependencyHelper.getContainer(BaseApplication.this).get(Reflection.getOrCreateKotlinClass(AppSettings.class), null, null);
            }
        });
        this.secondaryApi = LazyFactory.create(1, new Function0() {
            @Override
            public Object invoke() {
                return DependencyHelper.getContainer(BaseApplication.this).get(Reflection.getOrCreateKotlinClass(SecondaryApi.class), null, null);
            }
        });
    }

    public void configure(CommonsConfig.Builder builder) {
    }

    public final AppSettings getCommonsApi() {
        return (AppSettings) this.commonsApi.getValue();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CommonsConfig.Builder commonsPropertiesBuilder = new CommonsConfig.Builder(null);
        // Defaults are written before configure so a subclass can replace them.
        commonsPropertiesBuilder.config.values.put("is_debug", Boolean.FALSE);
        CommonsConfig config = commonsPropertiesBuilder.config;
        config.values.put("is_test_mode", Boolean.FALSE);
        CommonsConfig config2 = commonsPropertiesBuilder.config;
        config2.values.put("log_level", 4);
        configure(commonsPropertiesBuilder);

        StartKoinAction startKoinAction = new StartKoinAction(this, commonsPropertiesBuilder);
        // The lock and the null check make a second start throw. The global is set before modules
        // load, so code run during loading already sees the container.
        synchronized (CoroutineLauncher.KOIN_LOCK) {
            DiApplication koinApplication = new DiApplication(null);
            if (CoroutineLauncher.koin != null) {
                throw new AlreadyStartedException("A Koin Application has already been started");
            }
            CoroutineLauncher.koin = koinApplication.container;
            startKoinAction.invoke(koinApplication);
            koinApplication.initialize();
        }
        // Read only after the container is started, because the lazy value is resolved from it.
        AppSettings commonsApi2 = getCommonsApi();
        commonsApi2.start();
        registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        // StrictMode is turned on only for debug properties, and it only logs violations.
        if (getCommonsApi().getProperties().isDebug()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().detectCustomSlowCalls().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectActivityLeaks().detectLeakedClosableObjects().detectLeakedRegistrationObjects().detectLeakedSqlLiteObjects().penaltyLog().build());
        }
    }

    @Override
    public void onTerminate() {
        // Teardown runs roughly in reverse of onCreate.
        unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        AppSettings commonsApi2 = getCommonsApi();
        commonsApi2.destroy();
        synchronized (CoroutineLauncher.KOIN_LOCK) {
            DiContainer container = CoroutineLauncher.koin;
            if (container != null) {
                container.close();
            }
            // Cleared even when it was already null, so a later start can pass the check.
            CoroutineLauncher.koin = null;
        }
        TaskScope scope = this.scope;
        CoroutineContext context = scope.getCoroutineContext();
        int jobId = CoroutineJob.JOB_ID;
        CoroutineJob job = context.get(CoroutineJob.Key.INSTANCE);
        // A scope without a job cannot be cancelled, and this throws instead of returning
        // silently.
        if (job == null) {
            throw new IllegalStateException(Intrinsics.stringPlus("Scope cannot be cancelled because it does not have a job: ", scope).toString());
        }
        job.cancel(null);
        super.onTerminate();
    }
}
