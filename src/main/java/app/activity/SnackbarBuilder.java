/*
 * Collects snackbar settings in public fields and, on show, builds a Material Snackbar on a parent
 * found by walking up from the given view. Colors use Integer.MIN_VALUE as an unset marker, and
 * the action is attached only when both its text and its listener are present.
 */
package app.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.valvanix.gpsfinder.R;

import h9.MathUtilsKt;

public final class SnackbarBuilder {

    public final View view;
    public final CharSequence message;
    /**
     * Left at 0 unless set, which Snackbar reads as LENGTH_LONG.
     */
    public int duration;
    public int backgroundColor;
    public int actionTextColor;
    public CharSequence actionText;
    public View.OnClickListener actionListener;

    public SnackbarBuilder(@NonNull View view, @NonNull CharSequence message) {
        this.view = view;
        this.message = message;
        // MIN_VALUE marks a color as unset, so a color equal to exactly Integer.MIN_VALUE can
        // never be applied.
        backgroundColor = Integer.MIN_VALUE;
        actionTextColor = Integer.MIN_VALUE;
    }

    public final void show() {
        Snackbar snackbar;
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            // Thrown when no CoordinatorLayout or FrameLayout lies on the path from view to the
            // root, and also when view is null.
            throw new IllegalArgumentException("No suitable parent found from the given view. " +
                    "Please provide a valid view.");
        }
        snackbar = Snackbar.make(parent, this.message, this.duration);
        // The action is wired only with non-empty text and a listener. A click on it runs the
        // listener and dismisses the snackbar.
        if (MathUtilsKt.isNotNullOrEmpty(actionText) && actionListener != null) {
            snackbar.setAction(this.actionText, this.actionListener);
        }
        if (backgroundColor != Integer.MIN_VALUE) {
            snackbar.getView().setBackgroundColor(this.backgroundColor);
        }
        if (actionTextColor != Integer.MIN_VALUE) {
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            if (textView != null) {
                textView.setTextColor(this.actionTextColor);
            }
        }
        snackbar.show();
    }

    /**
     * Going up from view, the first CoordinatorLayout or content FrameLayout reached is returned
     * at once. Otherwise fallback is overwritten at each other FrameLayout, so the outermost one
     * wins: for a view inside FrameLayout A inside FrameLayout B, with neither being the content
     * frame, A and then B are recorded and B is returned.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                } else {
                    fallback = (ViewGroup) view;
                }
            }
            if (view != null) {
                final ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);
        return fallback;
    }
}
