/*
 * Runnable that applies one horizontal offset to an ActionMenuView: on run, it sets translationX
 * to what BottomAppBar.D returns for that view, gravity and animateMenu flag.
 */
package app.bottombar;

import androidx.appcompat.widget.ActionMenuView;


public class MenuTranslator implements Runnable {
    public final BottomAppBar bottomBar;
    public final ActionMenuView menuView;
    public final int gravity;
    public final boolean animateMenu;

    public MenuTranslator(BottomAppBar bottomBar, ActionMenuView menuView, int gravity, boolean animateMenu) {
        this.bottomBar = bottomBar;
        this.menuView = menuView;
        this.gravity = gravity;
        this.animateMenu = animateMenu;
    }

    @Override
    public void run() {
        menuView.setTranslationX(bottomBar.D(menuView, gravity, animateMenu));
    }
}
