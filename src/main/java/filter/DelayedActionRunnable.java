package filter;

import y8.a_2;

/**
 * Adapts the action to Runnable for delayed posting on a Handler.
 */
public final class DelayedActionRunnable implements Runnable {

    public final a_2 action;

    @Override
    public final void run() {
        action.b();
    }

    public DelayedActionRunnable(a_2 function0) {
        action = function0;
    }

}
