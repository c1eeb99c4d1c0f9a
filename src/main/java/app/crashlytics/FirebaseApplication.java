package app.crashlytics;

import app.throttle.BaseApplication;

import app.dispatch.Dispatchers;

import logging.Logger;

import logging.LogLevel;

import com.google.firebase.FirebaseApp;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Application subclass that provides additional initialization of Firebase SDK.
 */
public abstract class FirebaseApplication extends BaseApplication {
  /**
   * Instance of this application.
   */
  public static FirebaseApplication instance;

  /**
   * Indicates if Firebase should be initialized or not.
   */
  public boolean shouldInitFirebase() {
    // Defaults to false. Subclasses override this to run Firebase initialization in onCreate.
    return false;
  }

  /**
   * Indicates if Crashlytics is enabled or not.
   */
  public abstract boolean isCrashlyticsEnabled();

  @Override
  public void onCreate() {
    super.onCreate();
    // Set before Crashlytics setup so CrashlyticsLogger can read the setting through this field.
    instance = this;

    if (shouldInitFirebase()) {
      // A failure here is logged and ignored, so Crashlytics setup still runs.
      try {
        FirebaseApp.initializeApp(this);
      } catch (Throwable error) {
        Logger.log(LogLevel.WARN, "FirebaseApplication", "Error while initializing Firebase", error);
      }
    }

    setupFirebaseCrashlytics();
  }

  /**
   * Applies the Crashlytics collection setting in the background and, if enabled, adds a new
   * {@link CrashlyticsLogger}.
   */
  private void setupFirebaseCrashlytics() {
    boolean crashlyticsEnabled = isCrashlyticsEnabled();
    Logger.debug("FirebaseApplication", "Firebase Crashlytics enabled: " + crashlyticsEnabled);

    // Runs on the IO dispatcher. The handler below is added at once, without waiting for this job.
    BuildersKt.launch(scope, ((Dispatchers) dispatchers.getValue()).io, CoroutineStart.DEFAULT,
        new CrashlyticsSetupAction(crashlyticsEnabled, null));

    if (crashlyticsEnabled) {
      Logger.INSTANCE.handlers.add(new CrashlyticsLogger());
    }
  }
}
