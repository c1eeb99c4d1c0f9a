/*
 * Adapts a Kotlin function with no arguments to a click listener; the function's result is
 * dropped, and the clicked view is not passed to it.
 */
package listener;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** A click listener that runs the given action on each click. */
public final class ActionClickListener implements View.OnClickListener {
    public final Function0<?> action;

    public ActionClickListener(Function0<?> action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.invoke();
    }
}
