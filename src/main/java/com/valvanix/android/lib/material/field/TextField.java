/*
 * Holds a plain string value that can be held to an optional minimum and maximum length.
 * readAttributes fills the default value and both bounds from the TextField styleable. initViews
 * resets both bounds to -1. getValueError compares the string length with the bounds and returns a
 * localized message, or null when the string passes. parseValue passes strings through unchanged,
 * formatValue shows null as an empty string, and an input type with bit 0x10 set adds the default
 * validator.
 */
package com.valvanix.android.lib.material.field;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;

import com.valvanix.gpsfinder.R;

import java.util.Objects;

import logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.field.TextFieldBase;

import v7.ValidatorConstants;

import kotlin.jvm.internal.Intrinsics;

public class TextField extends TextFieldBase {

	/**
	 * Bounds in characters. Both null and -1 mean no bound. The fields are public, so they can be
	 * set directly as well as through the setters.
	 */
	@Nullable public Integer maxLength;
	@Nullable public Integer minLength;


	public TextField(Context ctx, AttributeSet attrs) {
		super(ctx, attrs, 0);
		Intrinsics.checkNotNullParameter(ctx, "ctx");
	}

	/**
	 * Checks run in order: the exact-length rule when both bounds are set and equal, then the
	 * minimum, then the maximum, and the first failure gives the message. Example: with min 3 and
	 * max 3, "ab" gets the exactly-3 message. With min 3 and max 10, "ab" gets the min-length
	 * message and an 11-character string gets the max-length message. A null value never has an
	 * error.
	 */
	@Nullable @Override public String getValueError(@Nullable Object data) {
		// The cast throws ClassCastException if data is anything other than a String or null.
		String textData = (String) data;
		if (textData != null) {
			int dataLen = textData.length();
			// A bound cleared to null is unset, as -1 is.
			Integer minLength = this.minLength == null ? -1 : this.minLength;
			Integer maxLength = this.maxLength == null ? -1 : this.maxLength;

			// Objects.equals compares the boxed values. Using == on two Integer objects compares
			// references, which can differ for equal numbers outside the small cached range.
			if (minLength > -1 && maxLength > -1 && Objects.equals(minLength, maxLength)) {
				if (minLength == null || dataLen != minLength) {
					return getResources().getString(R.string.validation_text_length_exactly, String.valueOf(minLength));
				}
			}

			// With equal bounds this is only reached when the length matched, so neither branch
			// fires in that case.
			if (minLength > -1 && dataLen < minLength) {
				return getResources().getString(R.string.validation_min_length, String.valueOf(minLength));
			} else if (maxLength > -1 && dataLen > maxLength) {
				return getResources().getString(R.string.validation_max_length, String.valueOf(maxLength));
			}


		}
		return null;
	}

	@Nullable @Override public Object parseValue(@Nullable String valStr) {
		return valStr;
	}

	/**
	 * Other bits of type are ignored, and nothing here removes the validator when a later type
	 * clears the bit.
	 */
	@Override public void onInputTypeChanged(int type) {
		// flag 0x10 of the type adds the default validator
		boolean checkStrip = ((type & 0x10) != 0);
		if (checkStrip)
			addValidator(ValidatorConstants.DEFAULT);
	}

	/**
	 * Reverses parseValue for display. A null value shows as an empty string.
	 */
	@Nullable @Override public String formatValue(@Nullable Object value) {
		String stringVal = (String) value;
		return stringVal == null ? "" : stringVal;
	}

	@Override public void saveState(@NotNull Bundle bundle) {
		setValue(bundle.getString(getKey()));
	}

	@Nullable public final Integer getMaxLength() {
		return maxLength;
	}

	public final void setMaxLength(@Nullable Integer value) {
		maxLength = value;
	}

	@Nullable public final Integer getMinLength() {
		return minLength;
	}

	public final void setMinLength(@Nullable Integer value) {
		minLength = value;
	}


	@Override public String getTAG() {
		return "TextField";
	}

	/**
	 * The base class reads its attributes first. The loop then visits only the attributes set in
	 * the XML: index 0 gives the default value, 2 the minimum length and 1 the maximum. Logging is
	 * skipped in the layout editor, where isInEditMode is true.
	 */
	@Override public void readAttributes(AttributeSet attrs) {
		if (!isInEditMode()) Logger.log("TextField", "onAttrLoad");


		super.readAttributes(attrs);

		TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.TextField);
		Intrinsics.checkNotNullExpressionValue(arr, "context.obtainStyledAttr\u2026s, R.styleable.TextField)");
		int count = arr.getIndexCount();
		for (int i = 0; i < count; ++i) {
			int resItem = arr.getIndex(i);
			if (resItem == 0) {
				setDefaultValue(arr.getString(resItem));
			} else if (resItem == 2) {
				minLength = arr.getInteger(resItem, Integer.MIN_VALUE);
			} else if (resItem == 1) {
				maxLength = arr.getInteger(resItem, Integer.MAX_VALUE);
			}
		}

		// The TypedArray must not be read after recycle().
		arr.recycle();
	}

	/**
	 * Puts both bounds back to -1, the unset value that getValueError skips.
	 */
	@Override public void initViews() {
		maxLength = (minLength = -1);
	}

	@Override public void restoreState(@NotNull Bundle bundle) {
		bundle.putString(getKey(), (String) getValue());
	}
}
