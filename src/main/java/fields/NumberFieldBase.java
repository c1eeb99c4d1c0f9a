/*
 * Shares the bounds and text conversion of the number fields. minValue and maxValue are plain
 * nullable fields, where null means that side has no bound, and they can be set from layout
 * attributes or later through the setters.
 */
package fields;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.ui.field.TextFieldBase;

/**
 * Base of IntegerField and FloatField: a text field holding a Number, with optional bounds that
 * the subclasses check in getValueError.
 */
public abstract class NumberFieldBase extends TextFieldBase {
    // No initializers: readAttributes sets the bounds from the super constructor, before field
    // initializers would run.
    @Nullable private Number minValue;
    @Nullable private Number maxValue;

    public NumberFieldBase(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    @Nullable public Number getMinValue() {
        return minValue;
    }

    public void setMinValue(@Nullable Number minValue) {
        this.minValue = minValue;
    }

    @Nullable public Number getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(@Nullable Number maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Null (no value) shows as empty text, e.g. 5 gives "5" and 2.5f gives "2.5".
     */
    @Override
    public String formatValue(@Nullable Object value) {
        // Relies on toString, so a Double of 1.0E7 shows as "1.0E7" and 5.0 shows as "5.0".
        return value == null ? "" : value.toString();
    }
}
