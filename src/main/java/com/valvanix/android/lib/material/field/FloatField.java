/*
 * A number field that holds Float values, with a decimal keyboard. It parses text with
 * Float.parseFloat and checks values against optional minimum and maximum bounds. It keeps its
 * value in a Bundle under its key and reads its default, maximum and minimum from XML attributes.
 * Float.MIN_VALUE, the smallest positive float, stands for "no value" in saved state.
 */
package com.valvanix.android.lib.material.field;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvanix.gpsfinder.R;

import fields.NumberFieldBase;

import h9.MathUtilsKt;

public class FloatField extends NumberFieldBase {
    public FloatField(final Context ctx, final AttributeSet attrs) {
        super(ctx, attrs, 0);
    }

    @Override
    public void refreshViews() {
        super.refreshViews();

        final EditText txtField = (EditText) getFieldWidget();
        if (null != txtField) {
            // Allows digits and a decimal point; there is no signed flag, so the keyboard may not
            // offer a minus sign.
            txtField.setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    @Override
    public void saveState(@NonNull final Bundle inState) {
        if (!MathUtilsKt.isNullOrBlank(getKey())) {
            // A missing key and a stored "empty" marker both give Float.MIN_VALUE, and then the
            // current value is left unchanged.
            final float f = inState.getFloat(getKey(), Float.MIN_VALUE);
            if (f != Float.MIN_VALUE) {
                setValue(f);
            }
        }
    }

    @Override
    public void restoreState(@NonNull final Bundle outState) {
        if (!MathUtilsKt.isNullOrBlank(getKey())) {
            if (!isEmpty()) {
                final Float f = (Float) getValue();
                if (f != null) {
                    outState.putFloat(getKey(), f);
                }
            } else {
                // An empty field stores the marker, so reading it back skips setValue.
                outState.putFloat(getKey(), Float.MIN_VALUE);
            }
        }
    }

    @Override
    @Nullable
    public Object parseValue(@Nullable final String input) {
        Float value = null;
        // Null input gives null; text Float.parseFloat rejects also gives null, since the
        // exception is swallowed.
        if (input == null) {
            return value;
        }
        try {
            value = Float.parseFloat(input);
        } catch (final NumberFormatException ignored) {
        }
        return value;
    }

    @Override
    public String getValueError(@Nullable final Object value) {
        final Float fValue = (Float) value;

        // A null value fails whenever a bound is set. The minimum is checked first: with min 0 and
        // max 10, null gives the minimum message, 12 gives the maximum message, and 5 gives null.
        if (getMinValue() != null) {
            if (fValue == null || fValue < getMinValue().floatValue()) {
                return getResources().getString(R.string.validation_min_value, formatValue(getMinValue()));
            }
        }
        if (getMaxValue() != null) {
            if (fValue == null || fValue > getMaxValue().floatValue()) {
                return getResources().getString(R.string.validation_max_value, formatValue(getMaxValue()));
            }
        }
        return null;
    }

    @Override
    public void readAttributes(@NonNull final AttributeSet attrs) {
        super.readAttributes(attrs);
        Log.d("FloatField", "onAttrload");
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.FloatField);

        for (int i = 0, j = attributes.getIndexCount(); i < j; ++i) {
            final int attr = attributes.getIndex(i);
            if (0 == attr) {
                setDefaultValue(attributes.getFloat(attr, 0f));
            } else if (1 == attr) {
                final TypedValue val = new TypedValue();
                // The raw TypedValue is read, and getFloat reads its data as a float.
                if (attributes.getValue(attr, val)) {
                    setDefaultValue(val.getFloat());
                }
            } else if (2 == attr) {
                setMaxValue(attributes.getFloat(attr, Float.MAX_VALUE));
            } else if (3 == attr) {
                // An absent minimum would default to Float.MIN_VALUE, which is positive, not the
                // most negative float.
                setMinValue(attributes.getFloat(attr, Float.MIN_VALUE));
            }
        }
        attributes.recycle();
    }

    @Override
    public String getTAG() {
        return "FloatField";
    }
}
