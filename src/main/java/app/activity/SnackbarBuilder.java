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
import com.google.android.material.snackbar.SnackbarManager;
import com.valvanix.gpsfinder.R;

import app.snackbar.ActionClickListener;
import h9.MathUtilsKt;

/**
 * Builds and shows a Snackbar. Integer.MIN_VALUE in a color field means keep the themed color, so
 * that exact color cannot be set.
 */
public final class SnackbarBuilder {

    public final View view;
    public final CharSequence message;
    public int duration;
    public int backgroundColor;
    public int actionTextColor;
    public CharSequence actionText;
    public View.OnClickListener actionListener;

    public SnackbarBuilder(@NonNull View view, @NonNull CharSequence message) {
        this.view = view;
        this.message = message;
        backgroundColor = Integer.MIN_VALUE;
        actionTextColor = Integer.MIN_VALUE;
    }

    public final void show() {
        Snackbar snackbar;
        // Throws when no CoordinatorLayout or FrameLayout is among the view and its ancestors.
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. " +
                    "Please provide a valid view.");
        }
        final Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray a = context.obtainStyledAttributes(Snackbar.s);
        // -1 marks a missing attribute. The material layout is chosen only when both attributes
        // are present.
        int snackbarButtonStyleResId = a.getResourceId(0, -1);
        int snackbarTextViewStyleResId = a.getResourceId(1, -1);
        a.recycle();
        final boolean hasCustomStyle = snackbarButtonStyleResId != -1 && snackbarTextViewStyleResId != -1;
        final int layoutId = hasCustomStyle ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include;
        SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(layoutId, parent,
                false);
        snackbar = new Snackbar(context, parent, content, content);
        TextView message = ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getMessageView();
        message.setText(this.message);
        snackbar.e = this.duration;
        // The action is wired only with non-empty text and a listener. ActionClickListener wraps
        // the listener together with the snackbar.
        if (MathUtilsKt.isNotNullOrEmpty(actionText) && actionListener != null) {
            TextView actionView = ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView();
            if (!TextUtils.isEmpty(this.actionText)) {
                snackbar.r = true;
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(this.actionText);
                actionView.setOnClickListener(new ActionClickListener(snackbar, this.actionListener));
            } else {
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
                snackbar.r = false;
            }
        }
        if (backgroundColor != Integer.MIN_VALUE) {
            snackbar.c.setBackgroundColor(this.backgroundColor);
        }
        // actionTextColor is applied to the snackbar_text view; nothing changes if that view is
        // absent.
        if (actionTextColor != Integer.MIN_VALUE) {
            TextView textView = snackbar.c.findViewById(R.id.snackbar_text);
            if (textView != null) {
                textView.setTextColor(this.actionTextColor);
            }
        }
        // Hand the snackbar to the manager: refresh the current or queued record, or queue a new one
        SnackbarManager manager = SnackbarManager.b();
        int snackbarDuration = snackbar.i();
        SnackbarManager.Callback callback = snackbar.m;
        // All record changes happen while holding manager.a.
        synchronized (manager.a) {
            // When manager.c(callback) matches, the current record takes the new duration and its
            // pending handler messages are removed before it is passed to g.
            if (manager.c(callback)) {
                SnackbarManager.SnackbarRecord current = manager.c;
                current.b = snackbarDuration;
                manager.b.removeCallbacksAndMessages(current);
                manager.g(manager.c);
            } else {
                // A matching queued record only gets the new duration; otherwise a new record
                // replaces whatever was queued.
                if (manager.d(callback)) {
                    manager.d.b = snackbarDuration;
                } else {
                    manager.d = new SnackbarManager.SnackbarRecord(snackbarDuration, callback);
                }
                SnackbarManager.SnackbarRecord current = manager.c;
                // h runs only when there is no current record or a(current, 4) returns false.
                if (current == null || !manager.a(current, 4)) {
                    manager.c = null;
                    manager.h();
                }
            }
        }
    }

    /**
     * Returns the first CoordinatorLayout, or the FrameLayout with id android.R.id.content, found
     * walking up from view. Otherwise returns the outermost other FrameLayout seen, or null.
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
