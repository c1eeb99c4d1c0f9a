package app.crashlytics;

import android.content.SharedPreferences;

import androidx.appcompat.widget.o_2;

import app.crash.c0_2;
import app.crash.x_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import u5.c_2;

import z5.h_2;

/**
 * Coroutine body that applies the Crashlytics collection flag. FirebaseApplication launches it on
 * the IO dispatcher.
 */
@DebugMetadata(
    c = "com.example.android.lib.firebase.FirebaseApplication$setupFirebaseCrashlytics$1",
    f = "FirebaseApplication.kt",
    l = {},
    m = "invokeSuspend")
public final class CrashlyticsSetupAction extends SuspendLambda implements Function2<CoroutineScope,
    Continuation<? super Unit>, Object> {
  public final boolean enabled;

  public CrashlyticsSetupAction(
      boolean z, Continuation<? super CrashlyticsSetupAction> continuation) {
    super(2, (Continuation) continuation);
    this.enabled = z;
  }

  @Override
  public final Continuation<Unit> create(Object value,
      Continuation<?> continuation) {
    // Each create call builds a new instance carrying the same flag, and invoke runs that new
    // instance.
    return (Continuation<Unit>) (Continuation) new CrashlyticsSetupAction(enabled,
        (Continuation<? super CrashlyticsSetupAction>) continuation);
  }

  @Override
  public final Object invoke(CoroutineScope coroutineScope,
      Continuation<? super Unit> continuation) {
    return ((CrashlyticsSetupAction) (Continuation) create(coroutineScope,
        continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    o_2.j(obj);
    h_2 crashlytics = h_2.a();
    boolean enabled = this.enabled;
    x_2 core = crashlytics.a;
    // Boxed from a primitive, so this value is never null and the else branches below are not
    // taken from this class.
    Boolean crashlyticsEnabled =
        enabled;
    c0_2 preferenceManager = core.b;
    // The flag, its cached copy and the stored preference all change under one lock.
    synchronized (preferenceManager) {
      if (crashlyticsEnabled != null) {
        preferenceManager.f = false;
      }
      Boolean bool;
      if (crashlyticsEnabled != null) {
        bool = crashlyticsEnabled;
      } else {
        c_2 firebaseApp = preferenceManager.b;
        firebaseApp.a();
        bool = preferenceManager.a(firebaseApp.a);
      }
      preferenceManager.g = bool;
      SharedPreferences.Editor edit = preferenceManager.a.edit();
      if (crashlyticsEnabled != null) {
        // Stored so the setting persists. Removing the key instead makes the value fall back to
        // the one read from firebaseApp.
        edit.putBoolean("firebase_crashlytics_collection_enabled", crashlyticsEnabled);
      } else {
        edit.remove("firebase_crashlytics_collection_enabled");
      }

      edit.apply();
      // Flag e records whether d has been completed. d is completed at most once while collection
      // is on, and it is replaced when collection turns off.
      synchronized (preferenceManager.c) {
        if (preferenceManager.b()) {
          if (!preferenceManager.e) {
            preferenceManager.d.b(null);
            preferenceManager.e = true;
          }
        } else if (preferenceManager.e) {
          preferenceManager.d = new n4.j_2<>();
          preferenceManager.e = false;
        }
      }
    }

    return Unit.INSTANCE;
  }
}
