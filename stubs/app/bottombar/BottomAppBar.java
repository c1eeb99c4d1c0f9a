// Stands in for the private members of Material 1.2.1's BottomAppBar that app/bottombar reaches under R8 names (q0 animatingModeChangeCounter, m0_3 modeAnimator, x dispatchAnimationEnd, D getActionMenuViewTranslationX, n inflateMenu; r0 pendingMenuResId of Material 1.3+).
package app.bottombar;

import android.animation.Animator;
import android.content.Context;

import androidx.appcompat.widget.ActionMenuView;

public class BottomAppBar extends com.google.android.material.bottomappbar.BottomAppBar {
    public int q0;
    public Animator m0_3;
    public int r0;

    public BottomAppBar(Context context) {
        super(context);
    }

    /**
     * Only lowers q0 here; Material's dispatchAnimationEnd also notifies its animation listeners
     * once the counter falls to zero.
     */
    public static void x(BottomAppBar bottomBar) {
        bottomBar.q0--;
    }

    // D: the protected library getActionMenuViewTranslationX, opened to the listeners of this package.
    public int D(ActionMenuView actionMenuView, int fabAlignmentMode, boolean fabAttached) {
        return getActionMenuViewTranslationX(actionMenuView, fabAlignmentMode, fabAttached);
    }

    // n: Toolbar.inflateMenu.
    public void n(int resId) {
        inflateMenu(resId);
    }
}
