package filter;

import y8.a_2;

/**
 * Adapts the action to Runnable so a Handler can run it.
 */
public final class ActionRunnable implements Runnable {

    public final a_2 action;

    @Override
    public final void run() {
        action.b();
    }

    public ActionRunnable(a_2 function0) {
        action = function0;
    }

}
