/*
 * Coroutine body that applies one Crashlytics collection flag. FirebaseApplication launches it on
 * the io dispatcher with the value of isCrashlyticsEnabled, and invokeSuspend passes that flag to
 * FirebaseCrashlytics. create copies the flag into a new instance bound to the given continuation,
 * and invoke runs create and then invokeSuspend with Unit, so each run works on its own copy of
 * the flag.
 */
package app.crashlytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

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
    // The arity of 2 matches the two parameters of Function2: the coroutine scope and the
    // continuation.
    super(2, (Continuation) continuation);
    this.enabled = z;
  }

  @Override
  public final Continuation<Unit> create(Object value,
      Continuation<?> continuation) {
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
    // Rethrows when the resumed value carries a failure, so Crashlytics is not touched after an
    // error.
    ResultKt.throwOnFailure(obj);
    // The flag is stored by Crashlytics, so the setting persists across starts.
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(this.enabled);

    return Unit.INSTANCE;
  }
}
