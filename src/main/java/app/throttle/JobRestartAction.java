package app.throttle;

import basics.Unit;

import functions.Function0;

import internal.Lambda;
import internal.ObjectHolder;

import launch.CoroutineLauncher;

import tasks.CoroutineJob;
import tasks.TaskScope;

/**
 * Each call cancels the job from the previous call before launching a new delayed one. So rapid
 * calls leave only the latest job pending.
 */
public final class JobRestartAction extends Lambda implements Function0 {
    public final Function0<Unit> action;
    public final long delayMillis;
    public final ObjectHolder<CoroutineJob> jobRef;
    public final TaskScope scope;

    public JobRestartAction(ObjectHolder<CoroutineJob> jobRef, TaskScope scope, long delayMillis, Function0<Unit> action) {
        super(0);
        this.jobRef = jobRef;
        this.scope = scope;
        this.delayMillis = delayMillis;
        this.action = action;
    }

    // Cancels the pending job and launches a new delayed one
    @Override
    public Object invoke() {
        CoroutineJob previousJob = this.jobRef.value;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        // The new job goes back into the shared holder so the next call can cancel it.
        this.jobRef.value = CoroutineLauncher.launch(this.scope, null, 0, new DebounceAction(this.delayMillis, this.action, null), 3, null);
        return Unit.INSTANCE;
    }
}
