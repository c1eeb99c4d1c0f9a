/*
 * Base activity that routes navigation-drawer selections to a subclass hook and shows snackbars
 * anchored at the view whose id is held in coordinatorViewId. A selection calls handleMenuItem and
 * then closes the drawer. Both showSnackbar variants build a SnackbarBuilder on that view, and the
 * resource-id variant adds red and white colors. Subclasses must set coordinatorViewId to a
 * positive id present in their layout, or every snackbar request is logged and dropped.
 */
package app.activity;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.valvanix.gpsfinder.R;

import app.location2.AbstractV4Activity;
import logging.Logger;
import h9.MathUtilsKt;

abstract public class BaseCoordinatorActivity extends AbstractV4Activity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Zero until a subclass assigns it. A value that is not above zero, or is not found in the
     * current layout, makes both showSnackbar methods return false.
     */
    public int coordinatorViewId;

    public abstract void handleMenuItem(MenuItem item, int id);

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        final int itemId = item.getItemId();
        handleMenuItem(item, itemId);
        // drawerLayout is inherited and may be null, so the close is skipped instead of failing.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        // Returning true tells NavigationView to show the item as selected.
        return true;
    }

    public boolean showSnackbar(CharSequence message, CharSequence withActionLabel, View.OnClickListener listener) {
        if (coordinatorViewId > 0 && findViewById(coordinatorViewId) != null) {
            SnackbarBuilder builder = new SnackbarBuilder(
                findViewById(coordinatorViewId), message);
            builder.duration = Snackbar.LENGTH_LONG;
            if (MathUtilsKt.isNotNullOrEmpty(withActionLabel) && listener != null) {
                builder.actionText = withActionLabel;
                builder.actionListener = listener;
            }
            builder.show();
            return true;
        } else {Logger.error("AbstractV4Activity", "Empty or wrong coordinatorViewId: " + coordinatorViewId);}
        return false;
    }

    @Override
    public boolean showSnackbar(int messageId) {
        // The string is resolved before the view check, so an invalid messageId fails even when no
        // snackbar could be shown.
        final String message = getString(messageId);
        if (coordinatorViewId > 0 && findViewById(coordinatorViewId) != null) {
            SnackbarBuilder builder = new SnackbarBuilder(
                findViewById(coordinatorViewId), message);
            builder.duration = Snackbar.LENGTH_LONG;
            builder.backgroundColor = ContextCompat.getColor(this, R.color.md_red_600);
            builder.actionTextColor = ContextCompat.getColor(this, R.color.md_white_1000);
            builder.show();
            return true;
        } else {Logger.error("AbstractV4Activity", "Empty or wrong coordinatorViewId: " + coordinatorViewId);}
        return false;
    }

    /**
     * Shows the text of messageId in the error-style snackbar.
     */
    public void showValidationError(int messageId) {
        showSnackbar(messageId);
    }

}
