/*
 * Follows an animation on a BottomAppBar: each start increments its q0 field, and each end calls
 * BottomAppBar.x on it and then sets m0_3 to null.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;


public class FabAnimationListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomBar;

    public FabAnimationListener(BottomAppBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bottomBar.q0++;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.x(bottomBar);
        bottomBar.m0_3 = null;
    }
}
