/*
 * Wraps a Function0 as a Runnable; FilterableAdapter posts one with pendingAction 500 ms after
 * list updates.
 */
package filter;

import kotlin.jvm.functions.Function0;

public final class DelayedActionRunnable implements Runnable {

    public final Function0 action;

    @Override
    public final void run() {
        action.invoke();
    }

    public DelayedActionRunnable(Function0 function0) {
        action = function0;
    }

}
