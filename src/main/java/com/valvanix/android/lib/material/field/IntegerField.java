/*
 * A number field that holds Integer values, with a numeric keyboard. It parses text with
 * Integer.parseInt and checks values against optional minimum and maximum bounds. It keeps its
 * value in a Bundle under its key and reads its default, maximum and minimum from XML attributes.
 */
package com.valvanix.android.lib.material.field;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvanix.gpsfinder.R;

import fields.NumberFieldBase;

import h9.MathUtilsKt;

public class IntegerField extends NumberFieldBase {
    public IntegerField(final Context ctx, final AttributeSet attrs) {
        super(ctx, attrs, 0);
    }

    @Override
    public void refreshViews() {
        super.refreshViews();

        final EditText txtField = (EditText) getFieldWidget();
        if (null != txtField) {
            txtField.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    public void saveState(@NonNull final Bundle inState) {
        if (!MathUtilsKt.isNullOrBlank(getKey())) {
            // Integer.MIN_VALUE stands for "absent", so a missing key leaves the value unchanged,
            // and a stored value equal to Integer.MIN_VALUE is ignored.
            final int v = inState.getInt(getKey(), Integer.MIN_VALUE);
            if (v != Integer.MIN_VALUE) {
                setValue(v);
            }
        }
    }

    @Override
    public void restoreState(@NonNull final Bundle outState) {
        // Nothing is written for an empty field, so FormPanel does not pass the bundle back to it
        // on restore.
        if (!MathUtilsKt.isNullOrBlank(getKey()) && !isEmpty()) {
            outState.putInt(getKey(), ((Number) getValue()).intValue());
        }
    }

    @Override
    @Nullable
    public Object parseValue(@Nullable final String input) {
        Integer value = null;
        try {
            // Null, non-numeric or out-of-range text such as "3000000000" makes parseInt throw
            // NumberFormatException, so the result is null.
            value = Integer.parseInt(input);
        } catch (final NumberFormatException ignored) {
        }
        return value;
    }

    @Override
    public String getValueError(@Nullable final Object value) {
        final Integer iValue = (Integer) value;

        // A null value fails whenever a bound is set. The minimum is checked first: with min 1 and
        // max 9, null gives the minimum message and 10 gives the maximum message.
        if (getMinValue() != null) {
            if (iValue == null || iValue < getMinValue().intValue()) {
                return getResources().getString(
                        R.string.validation_min_value, formatValue(getMinValue()));
            }
        }
        if (getMaxValue() != null) {
            if (iValue == null || iValue > getMaxValue().intValue()) {
                return getResources().getString(
                        R.string.validation_max_value, formatValue(getMaxValue()));
            }
        }
        return null;
    }

    @Override
    public void readAttributes(@NonNull final AttributeSet attrs) {
        super.readAttributes(attrs);
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.IntegerField);

        for (int i = 0, j = attributes.getIndexCount(); i < j; ++i) {
            final int attr = attributes.getIndex(i);
            // Styleable indexes map 0 to the default, 1 to the maximum and 2 to the minimum.
            if (0 == attr) {
                setDefaultValue(attributes.getInteger(attr, 0));
            } else if (1 == attr) {
                setMaxValue(attributes.getInteger(attr, Integer.MAX_VALUE));
            } else if (2 == attr) {
                setMinValue(attributes.getInteger(attr, Integer.MIN_VALUE));
            }
        }
        attributes.recycle();
    }

    @Override
    public String getTAG() {
        return "IntegerField";
    }
}
