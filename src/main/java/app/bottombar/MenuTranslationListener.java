/*
 * Finishes a menu animation on a BottomAppBar. Unless the animation was cancelled, it swaps in any
 * menu resource held in r0 and then sets the menu view's offset through MenuTranslator.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;


public class MenuTranslationListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomBar;
    public final ActionMenuView menuView;
    public final int menuGravity;
    public final boolean animateMenu;
    /**
     * Set on cancel and never reset, so every later end callback on this instance does nothing.
     */
    public boolean cancelled;

    public MenuTranslationListener(BottomAppBar bottomBar, ActionMenuView menuView, int menuGravity, boolean animateMenu) {
        this.bottomBar = bottomBar;
        this.menuView = menuView;
        this.menuGravity = menuGravity;
        this.animateMenu = animateMenu;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            int pendingMenuResId = bottomBar.r0;
            boolean translateMenu = pendingMenuResId != 0;
            if (pendingMenuResId != 0) {
                // r0 is cleared before n rebuilds the menu, so the same resource is applied only
                // once.
                bottomBar.r0 = 0;
                bottomBar.getMenu().clear();
                bottomBar.n(pendingMenuResId);
            }

            MenuTranslator menuTranslator =
                    new MenuTranslator(bottomBar, menuView, menuGravity, animateMenu);
            if (translateMenu) {
                // After a menu swap, the translation is posted to menuView's queue and runs after
                // this callback returns. With no swap, it runs at once.
                menuView.post(menuTranslator);
            } else {
                menuTranslator.run();
            }
        }
    }
}
