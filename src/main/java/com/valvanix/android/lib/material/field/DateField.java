/*
 * A form field whose value is a Calendar, chosen with a DatePickerDialog rather than typed. The
 * text widget takes no keyboard input, and a click or gained focus on it opens the picker. The
 * picker starts at the current value, or at the field's shared calendar when there is none. A
 * picked date is written into that shared calendar, which then becomes the value. Text shown to
 * the user uses the default-locale date format. State kept in a Bundle uses the fixed SAVE_FORMAT
 * pattern under the field's key.
 */
package com.valvanix.android.lib.material.field;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvanix.gpsfinder.R;

import app.ui.field.TextFieldBase;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;


import h9.MathUtilsKt;

public class DateField extends TextFieldBase implements DatePickerDialog.OnDateSetListener, View.OnFocusChangeListener {
    /**
     * A fixed pattern with Locale.US, so saved strings stay the same, and parse back, whatever the
     * device locale or display format is.
     */
    public static final SimpleDateFormat SAVE_FORMAT;

    public DateField(final Context ctx, final AttributeSet attrs) {
        super(ctx, attrs, 0);
    }

    @Override
    @Nullable
    public Object parseValue(@Nullable final String input) {
        // Null is returned for null or empty input and for text the display format cannot parse.
        Object o = null;

        if (!MathUtilsKt.isNullOrEmpty(input)) {
            try {
                final Date date = format.parse(input);
                if (date == null) {
                    throw new IllegalStateException("value " + input + " doesn't match current format: " + format);
                }
                calendar.setTime(date);

                // The value returned is the field's shared calendar itself, not a copy, so a later
                // parse or date pick changes it as well.
                o = calendar;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return o;
    }

    @Override
    @NonNull
    public String formatValue(@Nullable final Object value) {
        // A null value shows as an empty string; any other value must be a Calendar or the cast
        // throws ClassCastException.
        return null == value ? "" : format.format(((Calendar) value).getTime());
    }

    @Override
    public void onInputTypeChanged(final int inputType) {
        // Every call throws, because the input type is fixed to TYPE_NULL in refreshViews.
        throw new IllegalStateException("InputType of DateField must be TYPE_CLASS_NULL only");
    }

    @Override
    public void initViews() {
        // Starts the shared calendar at today with the time cleared to midnight. parseValue,
        // onDateSet and showDatePicker depend on this and on format being set here.
        final Calendar calendar = Calendar.getInstance();
        if (null != calendar) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        this.calendar = calendar;

        // Default date style in the default locale, so displayed text can change with the device
        // locale while saved state does not.
        format = DateFormat.getDateInstance();
    }

    @Override
    public void restoreState(@NonNull final Bundle outState) {
        // Despite its name, this writes the value into the bundle; fields without a key are
        // skipped.
        if (!MathUtilsKt.isNullOrBlank(getKey())) {
            String date = "";
            final Calendar calendar = (Calendar) getValue();
            if (null != calendar) {
                // With no value, an empty string is stored under the key, which saveState reads
                // back as a null value.
                date = SAVE_FORMAT.format(calendar.getTime());
            }
            outState.putString(getKey(), date);
        }
    }

    @Override
    public void saveState(@NonNull final Bundle inState) {
        if (!MathUtilsKt.isNullOrBlank(getKey())) {
            String date;
            Object o = null;
            date = inState.getString(getKey());

            // A missing, empty or unparsable string ends with setValue(null), so reading state can
            // clear the current value.
            if (!MathUtilsKt.isNullOrEmpty(date)) {
                try {
                    if (date == null) {
                        date = "";
                    }
                    final Date d = SAVE_FORMAT.parse(date);
                    calendar.setTime(d);

                    o = calendar;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // On a successful parse the value is the shared calendar, set to the saved day.
            setValue(o);
        }
    }


    // UI ====

    @Override
    public void refreshViews() {
        super.refreshViews();

        final EditText txtField = (EditText) getFieldWidget();
        if (null != txtField) {
            // TYPE_NULL keeps the soft keyboard from opening, so the picker is the only way to
            // enter a date.
            txtField.setInputType(InputType.TYPE_NULL);
            txtField.setOnFocusChangeListener(this);
            txtField.setOnClickListener(this);

            // Each refresh sets the value to the shared calendar, which holds today at midnight
            // until a date is parsed, picked or read from state.
            if (defaultToCurrent) {
                setValue(calendar);
            }
        }
    }

    @Override
    public void readAttributes(@NonNull final AttributeSet attrs) {
        super.readAttributes(attrs);

        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.DateField);

        for (int i = 0, j = attributes.getIndexCount(); i < j; ++i) {
            final int attr = attributes.getIndex(i);

            // Index 0 of the DateField styleable is read as the defaultToCurrent flag, defaulting
            // to false.
            if (0 == attr) {
                defaultToCurrent = attributes.getBoolean(attr, false);
            }
        }
        attributes.recycle();
    }

    @Override
    // android.view.View.OnClickListener
    public void onClick(final View v) {
        // Only clicks on the field widget open the picker; other views go to the base class
        // handler.
        if (null != v && v == getFieldWidget()) {
            showDatePicker();
        } else {
            super.onClick(v);
        }
    }

    @Override
    // android.app.DatePickerDialog.OnDateSetListener
    public void onDateSet(@NonNull final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear passes straight
        // through; the time of day in the calendar is kept.
        calendar.set(year, monthOfYear, dayOfMonth);
        setValue(calendar);
    }

    public final void showDatePicker() {
        // Each of year, month and day comes from the current value when there is one, and from the
        // shared calendar otherwise.
        final Calendar calendar = (Calendar) getValue();
        new DatePickerDialog(
                getContext(),
                this,
                null != calendar ? calendar.get(Calendar.YEAR) : this.calendar.get(Calendar.YEAR),
                null != calendar ? calendar.get(Calendar.MONTH) : this.calendar.get(Calendar.MONTH),
                null != calendar ? calendar.get(Calendar.DAY_OF_MONTH) : this.calendar.get(Calendar.DAY_OF_MONTH)
        ).show();
    }

    @Override
    // android.view.View.OnFocusChangeListener
    public void onFocusChange(final View v, final boolean hasFocus) {
        Log.d("DateField", "onFocusChange, hasFocus:" + hasFocus);
        // Gaining focus on the widget also opens the picker; losing focus does nothing.
        if (hasFocus && null != v && v == getFieldWidget()) {
            showDatePicker();
        }
    }

    @Override
    public String getTAG() {
        return "DateField";
    }

    /**
     * When true, refreshViews sets the shared calendar as the value.
     */
    public boolean defaultToCurrent;
    public Calendar calendar;
    public DateFormat format;

    static {
        SAVE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }
}
