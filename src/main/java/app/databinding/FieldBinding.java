/*
 * Plain holder of eight view references supplied by its caller. Unlike FragmentCopyBinding, it
 * does no inflation or lookup and does not implement ViewBinding, so whoever builds it must find
 * each view itself and pass non-null ones.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The views of layout view_field, bound by hand in FieldBase (bindField).
 */
public final class FieldBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final LinearLayout fieldAadditionalViewContainer;
    @NonNull public final LinearLayout fieldContainer;
    @NonNull public final TextView fieldErrorLabel;
    @NonNull public final ImageButton fieldHelpButton;
    @NonNull public final TextView fieldLabel;
    @NonNull public final TextView fieldUnit;
    @NonNull public final FrameLayout fieldWidgetContainer;

    public FieldBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fieldAadditionalViewContainer,
                        @NonNull LinearLayout fieldContainer, @NonNull TextView fieldErrorLabel,
                        @NonNull ImageButton fieldHelpButton, @NonNull TextView fieldLabel,
                        @NonNull TextView fieldUnit, @NonNull FrameLayout fieldWidgetContainer) {
        this.rootView = rootView;
        this.fieldAadditionalViewContainer = fieldAadditionalViewContainer;
        this.fieldContainer = fieldContainer;
        this.fieldErrorLabel = fieldErrorLabel;
        this.fieldHelpButton = fieldHelpButton;
        this.fieldLabel = fieldLabel;
        this.fieldUnit = fieldUnit;
        this.fieldWidgetContainer = fieldWidgetContainer;
    }
}
