/*
 * Base Application that starts dependency injection and the commons API in a fixed order and tears
 * them down in reverse. onCreate fills a properties builder with defaults, lets subclasses adjust
 * it through configure, hands it to StartKoinAction for startKoin, and then starts the AppSettings
 * instance, which is looked up lazily from the container. onTerminate unregisters the lifecycle
 * logger, destroys the API, stops the container and cancels the coroutine scope. Subclasses extend
 * the setup by overriding getModules and configure.
 */
package app.throttle;

import android.app.Application;
import android.os.StrictMode;

import kotlin.collections.CollectionsKt;

import commons.AppSettings;
import app.commons.CommonsProperties;

import kotlin.coroutines.CoroutineContext;

import app.dispatch.Dispatchers;

import org.koin.core.context.DefaultContextExtKt;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.jvm.functions.Function0;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import kotlinx.coroutines.JobKt;

import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.module.Module;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public abstract class BaseApplication extends Application {
    /**
     * Resolved from the Koin container on first read, so it must not be read before startKoin runs
     * in onCreate; SYNCHRONIZED makes concurrent first reads share one lookup.
     */
    public final Lazy commonsApi;
    public final ActivityLifecycleLogger lifecycleCallbacks;
    public final Lazy dispatchers;
    public final CoroutineScope scope;

    /**
     * Extra modules loaded after the core module; the default adds none.
     */
    public List<Module> getModules() {
        return CollectionsKt.emptyList();
    }

    public BaseApplication() {
        CompletableJob job = JobKt.Job(null);
        // The scope pairs a new job with the main dispatcher. onTerminate cancels through that
        // job.
        CoroutineContext context = job.plus(kotlinx.coroutines.Dispatchers.getMain());
        this.scope = CoroutineScopeKt.CoroutineScope(context);
        this.lifecycleCallbacks = new ActivityLifecycleLogger();
        this.commonsApi = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0() {
            @Override
            public Object invoke() {
                return ComponentCallbackExtKt.getKoin(BaseApplication.this).get(Reflection.getOrCreateKotlinClass(AppSettings.class), null, null);
            }
        });
        this.dispatchers = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0() {
            @Override
            public Object invoke() {
                return ComponentCallbackExtKt.getKoin(BaseApplication.this).get(Reflection.getOrCreateKotlinClass(Dispatchers.class), null, null);
            }
        });
    }

    /**
     * Hook run after the defaults are put and before startKoin, so values put here replace
     * is_debug, is_test_mode or log_level.
     */
    public void configure(CommonsProperties.Builder builder) {
    }

    public final AppSettings getCommonsApi() {
        return (AppSettings) this.commonsApi.getValue();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CommonsProperties.Builder commonsPropertiesBuilder = new CommonsProperties.Builder(null);
        commonsPropertiesBuilder.config.values.put("is_debug", Boolean.FALSE);
        CommonsProperties config = commonsPropertiesBuilder.config;
        config.values.put("is_test_mode", Boolean.FALSE);
        CommonsProperties config2 = commonsPropertiesBuilder.config;
        config2.values.put("log_level", 4);
        configure(commonsPropertiesBuilder);

        StartKoinAction startKoinAction = new StartKoinAction(this, commonsPropertiesBuilder);
        // A second start throws. The global is set before modules load, so code run during
        // loading already sees the container.
        DefaultContextExtKt.startKoin(startKoinAction);
        AppSettings commonsApi2 = getCommonsApi();
        // start runs after startKoin because getCommonsApi resolves the instance from the
        // container.
        commonsApi2.start();
        registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        // In debug mode StrictMode only logs (penaltyLog) disk, network and custom slow calls on
        // the main thread, and leaked activities, closables, registrations and SQLite objects.
        if (getCommonsApi().getProperties().isDebug()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().detectCustomSlowCalls().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectActivityLeaks().detectLeakedClosableObjects().detectLeakedRegistrationObjects().detectLeakedSqlLiteObjects().penaltyLog().build());
        }
    }

    @Override
    public void onTerminate() {
        unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        // The API is read and destroyed before stopKoin, while the container can still resolve it.
        AppSettings commonsApi2 = getCommonsApi();
        commonsApi2.destroy();
        // Cleared even when no container runs, so a later start can pass the check.
        DefaultContextExtKt.stopKoin();
        // Cancelling the scope cancels the job made in the constructor and every coroutine
        // launched in that scope.
        CoroutineScopeKt.cancel(this.scope, null);
        super.onTerminate();
    }
}
