/*
 * Debounces an action: each invocation cancels the job held in the shared jobRef, if any, and
 * launches a new coroutine in scope that runs DebounceActionKt.DebounceAction with delayMillis and
 * the action, storing the new job back into jobRef.
 */
package app.throttle;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

public final class JobRestartAction extends Lambda implements Function0 {
    public final Function0<Unit> action;
    public final long delayMillis;
    /**
     * Shared between invocations; it holds the most recently launched job, so a call made while
     * that job is still active cancels it.
     */
    public final Ref.ObjectRef<Job> jobRef;
    public final CoroutineScope scope;

    public JobRestartAction(Ref.ObjectRef<Job> jobRef, CoroutineScope scope, long delayMillis, Function0<Unit> action) {
        super(0);
        this.jobRef = jobRef;
        this.scope = scope;
        this.delayMillis = delayMillis;
        this.action = action;
    }

    // Cancels the pending job and launches a new delayed one
    @Override
    public Object invoke() {
        Job previousJob = this.jobRef.element;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        this.jobRef.element = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launchScope, continuation) -> DebounceActionKt.DebounceAction(this.delayMillis, this.action, continuation));
        return Unit.INSTANCE;
    }
}
