/*
 * A vertical LinearLayout that keeps a list of the FieldBase views added to it and applies
 * form-wide operations to them. The addView and remove overrides keep the list in step with the
 * children. It also picks up fields one level down inside LinearLayout children. The list drives
 * label width and colon settings, key prefixes, validation, and state saving. Saving puts every
 * keyed field's state into one Bundle, with the layout's own state under "superState". Restoring
 * hands that Bundle back to fields whose key it contains.
 */
package com.valvanix.android.lib.material.field;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valvanix.gpsfinder.R;

import app.ui.field.FieldBase;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import h9.MathUtilsKt;

import tagging.FieldTagged;

public class FormPanel extends LinearLayout implements FieldTagged {
    public FormPanel(final Context ctx, final AttributeSet attrs) {
        super(ctx, attrs, 0);
        // The fields list is already created by its initializer, so this loops over an empty list
        // and only stores the width.
        setNameLblWidth(0);
        showColon = true;
        setOrientation(LinearLayout.VERTICAL);

        TypedArray arr = null;
        try {
            arr = getContext().obtainStyledAttributes(attrs, R.styleable.FormPanel);

            for (int i = 0, j = arr.getIndexCount(); i < j; ++i) {
                final int attr = arr.getIndex(i);
                if (0 == attr) {
                    // The attribute's int is matched to LinearLayout.HORIZONTAL or VERTICAL; -1
                    // means absent, and any other value keeps the vertical default.
                    final int orient = arr.getInt(attr, -1);
                    if (orient >= 0) {
                        switch (orient) {
                            case LinearLayout.HORIZONTAL:
                                setOrientation(HORIZONTAL);
                                break;
                            case LinearLayout.VERTICAL:
                                setOrientation(VERTICAL);
                                break;
                        }
                    }
                    continue;
                }

                if (2 == attr) {
                    // Index 2 is the label width and index 1 the colon flag.
                    setNameLblWidth(arr.getInt(attr, 0));
                    continue;
                }
                if (1 == attr) {
                    showColon = arr.getBoolean(attr, true);
                    continue;
                }
            }
        } finally {
            if (arr != null) {
                arr.recycle();
            }
        }
    }

    /**
     * ViewGroup's other addView overloads, which inflation uses, lead to this three-argument form,
     * so this is where fields get recorded.
     */
    @Override
    public void addView(@NonNull final View child, final int index, @NonNull final ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof FieldBase<?, ?>) {
            addField((FieldBase<?, ?>) child);
        } else if (child instanceof LinearLayout) {
            final LinearLayout linear = (LinearLayout) child;
            // Only direct FieldBase children of the LinearLayout at this moment are recorded;
            // views added to it later are not.
            for (int i = 0, j = linear.getChildCount(); i < j; ++i) {
                final View view = linear.getChildAt(i);
                if (view instanceof FieldBase<?, ?>) {
                    addField((FieldBase<?, ?>) view);
                }
            }
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        fields.clear();
    }

    @Override
    public void removeAllViewsInLayout() {
        super.removeAllViewsInLayout();
        fields.clear();
    }

    @Override
    public void removeView(final View view) {
        super.removeView(view);
        removeField(view);
    }

    @Override
    public void removeViewAt(final int index) {
        // The child is taken before removal, since afterwards the index points at another view or
        // nothing.
        final View view = getChildAt(index);
        super.removeViewAt(index);
        removeField(view);
    }

    @Override
    public void removeViewInLayout(final View view) {
        super.removeViewInLayout(view);
        removeField(view);
    }

    @Override
    public void removeViews(final int start, final int count) {
        // Children are copied before super removes them, because the indexes no longer hold once
        // they are gone.
        final View[] views = new View[count];
        for (int i = start, j = start + count; i < j; ++i) {
            views[i - start] = getChildAt(i);
        }
        super.removeViews(start, count);
        for (final View v : views) {
            removeField(v);
        }
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        Log.v("FormPanel", "onSaveInstanceState, state: " + state);
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            for (final FieldBase<?, ?> f : fields) {
                // Fields whose key is missing from the bundle are skipped, so saveState only sees
                // keys that were written.
                if (!MathUtilsKt.isNullOrBlank(f.getKey()) && bundle.containsKey(f.getKey())) {
                    f.saveState(bundle);
                }
            }

            // The layout's own state is stored under "superState" by onSaveInstanceState.
            super.onRestoreInstanceState(bundle.getParcelable("superState"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Log.v("FormPanel", "onSaveInstanceState");
        final Bundle out = new Bundle();
        // Stored first; a field whose key is "superState" would overwrite it.
        out.putParcelable("superState", super.onSaveInstanceState());
        for (final FieldBase<?, ?> f : fields) {
            if (!MathUtilsKt.isNullOrBlank(f.getKey())) {
                // Fields write their own state here, through their restoreState methods.
                f.restoreState(out);
            }
        }
        return out;
    }

    /**
     * Add specified field to internal list.
     *
     * @param field FieldBase<?>
     */
    public final void addField(@NonNull final FieldBase<?, ?> field) {
        fields.add(field);
        // The width and colon are applied to new fields only when the width is above zero, so with
        // width 0 a field keeps its own settings.
        if (nameLblWidth > 0) {
            field.setNameLblMinWidth(nameLblWidth);
            field.setShowColon(showColon);
        }

        if (!isInEditMode()) {
            Logger.debug(getTAG(), "Adding field to FormPanel: " + field);
        }
    }

    /**
     * Removes specified field from internal list.
     *
     * @param view View
     */
    public final void removeField(final View view) {
        // Only a view that is itself a FieldBase leaves the list; fields picked up from inside a
        // LinearLayout child stay.
        if (null != view && view instanceof FieldBase<?, ?>) {
            fields.remove(view);
        }
    }

    /**
     * Returns true when every field container is valid.
     *
     * @return boolean
     */
    public final boolean allFieldsValid() {
        // Stops at the first field that is not shown valid; an empty list gives true.
        for (final FieldBase field : fields) {
            if (!field.isShownValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets key prefix for this FormPanel and all child containers.
     *
     * @param keyPrefix String
     */
    public final void setKeyPrefix(@NonNull final String keyPrefix) {
        for (final FieldBase<?, ?> f : fields) {
            f.setKeyPrefix(keyPrefix);
        }
    }

    /**
     * Runs validation on all fields.
     */
    public final void validateFields() {
        if (!isInEditMode()) {
            Logger.debug("FormPanel", "validateComponents");
        }
        // Every field is validated, even after one fails.
        for (final FieldBase<?, ?> f : fields) {
            f.validate();
        }
    }

    public final void setNameLblWidth(final int nameLblWidth) {
        this.nameLblWidth = nameLblWidth;
        // Any width of zero or more, including 0, is pushed to all current fields; the colon flag
        // is not applied here.
        if (this.nameLblWidth >= 0) {
            for (final FieldBase fb : fields) {
                fb.setNameLblMinWidth(getNameLblWidth());
            }
        }
    }

    public final int getNameLblWidth() {
        return nameLblWidth;
    }

    @Override
    public String getTAG() {
        return "FormPanel";
    }

    public int nameLblWidth;
    public boolean showColon;
    /**
     * Only fields recorded through addView or addField; bulk operations see no other field.
     */
    public List<FieldBase<?, ?>> fields = new ArrayList<>();
}
