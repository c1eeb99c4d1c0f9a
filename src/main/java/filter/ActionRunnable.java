/*
 * Adapts a Kotlin Function0 to Runnable: run invokes the stored action and drops its result.
 */
package filter;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {

    public final Function0 action;

    @Override
    public final void run() {
        action.invoke();
    }

    public ActionRunnable(Function0 function0) {
        action = function0;
    }

}
