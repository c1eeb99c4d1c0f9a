/*
 * Holds the same length-bounded string field as TextField, built on TextInputFieldBase with the
 * bounds as plain ints. readAttributes takes the default value and bounds from the
 * TextInputLayoutField styleable, and initViews resets the bounds to -1. getValueError checks a
 * string against the bounds. parseValue returns the string unchanged, and formatValue maps null to
 * an empty string.
 */
package com.valvanix.android.lib.material.field;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;

import com.valvanix.gpsfinder.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.field.TextInputFieldBase;

import v7.ValidatorConstants;

import kotlin.jvm.internal.Intrinsics;

public class TextInputLayoutField extends TextInputFieldBase {

	/**
	 * Character bounds. Any negative value disables a bound, because the checks test for greater
	 * than -1.
	 */
	public int maxLength;
	public int minLength;

	public TextInputLayoutField(Context ctx, AttributeSet attrs) {
		super(ctx, attrs, 0);
		Intrinsics.checkNotNullParameter(ctx, "ctx");
	}

	/**
	 * A null argument fails the Kotlin intrinsic check; any other string is returned as it is.
	 */
	@Nullable @Override public Object parseValue(@NotNull String valStr) {
		Intrinsics.checkNotNullParameter(valStr, "value");
		return valStr;
	}

	/**
	 * The bounds are primitive ints, so == compares the numbers directly. Example: with min 5 and
	 * max 5, "abc" gets the exactly-5 message. With min 5 and max -1 it gets the min message. With
	 * min -1 and max 2 it gets the max message.
	 */
	@Nullable @Override public String getValueError(@Nullable Object data) {
		String textData = (String) data;
		if (textData != null) {
			int dataLen = textData.length();

			if (minLength > -1 && maxLength > -1 && minLength == maxLength) {
				if (dataLen != minLength) {
					return getResources().getString(R.string.validation_text_length_exactly, String.valueOf(minLength));
				}
			}

			if (minLength > -1 && dataLen < minLength) {
				return getResources().getString(R.string.validation_min_length, String.valueOf(minLength));
			} else if (maxLength > -1 && dataLen > maxLength) {
				return getResources().getString(R.string.validation_max_length, String.valueOf(maxLength));
			}

		}
		return null;
	}

	/**
	 * Other bits of type are ignored, and a clear bit removes nothing.
	 */
	@Override public void onInputTypeChanged(int type) {
		// flag 0x10 of the type adds the default validator
		boolean checkStrip = ((type & 0x10) != 0);
		if (checkStrip)
			addValidator(ValidatorConstants.DEFAULT);
	}

	@Override public String formatValue(@Nullable Object value) {
		String stringVal = (String) value;
		return stringVal == null ? "" : stringVal;
	}

	@Override public void saveState(@NotNull Bundle bundle) {
		setValue(bundle.getString(getKey()));
	}

	public final int getMaxLength() {
		return maxLength;
	}

	public final void setMaxLength(int value) {
		maxLength = value;
	}

	public final int getMinLength() {
		return minLength;
	}

	public final void setMinLength(int value) {
		minLength = value;
	}


	@Override public String getTAG() {
		return "TextInputLayoutFieldBase";
	}

	/**
	 * Uses the same index mapping as TextField: 0 is the default value, 2 the minimum and 1 the
	 * maximum. Only attributes present in the XML are read, after the base class reads its own.
	 */
	@Override public void readAttributes(AttributeSet attrs) {
		super.readAttributes(attrs);

		TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.TextInputLayoutField);
		Intrinsics.checkNotNullExpressionValue(arr, "context.obtainStyledAttr\u2026ble.TextInputLayoutField)");
		int count = arr.getIndexCount();
		for (int i = 0; i < count; i++) {
			int resItem = arr.getIndex(i);

			if (resItem == 0) {
				setDefaultValue(arr.getString(resItem));
			} else if (resItem == 2) {
				minLength = arr.getInteger(resItem, Integer.MIN_VALUE);
			} else if (resItem == 1) {
				maxLength = arr.getInteger(resItem, Integer.MAX_VALUE);
			}
		}
		// The TypedArray is recycled once the loop ends, so it must not be used afterwards.
		arr.recycle();
	}

	/**
	 * Sets both bounds to -1, so no length check applies until attributes or setters change them.
	 */
	@Override public void initViews() {
		minLength = -1;
		maxLength = -1;
	}

	@Override public void restoreState(@NotNull Bundle bundle) {
		bundle.putString(getKey(), (String) getValue());
	}

}
