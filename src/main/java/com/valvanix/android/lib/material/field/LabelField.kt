/*
 * Shows a String field in a TextView inflated from a layout, built on FieldBase in the same way as
 * the other fields. readAttributes takes the default text from attribute index 0. widgetValue maps
 * between the field and the TextView's text, and the bundle methods copy value under key, skipping
 * a null or blank key.
 */
package com.valvanix.android.lib.material.field

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.valvanix.gpsfinder.R
import app.ui.field.FieldBase

class LabelField(ctx: Context, set: AttributeSet?) : FieldBase<TextView, String?>(
        ctx, set, 0,
        (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.field_inflate_widget_labelfield, null, false) as TextView
) {
    override fun readAttributes(set: AttributeSet?) {
        super.readAttributes(set)
        val a = context.obtainStyledAttributes(set, R.styleable.LabelField)
        for (i in 0 until a.indexCount) {
            // Attribute index within R.styleable.LabelField
            when (val attr = a.getIndex(i)) {
                0 -> {
                    defaultValue = a.getString(attr)
                }
            }
        }
        a.recycle()
    }

    override fun restoreState(bundle: Bundle) {
        if (!key.isNullOrBlank()) {
            // putString accepts a null value as well.
            bundle.putString(key, value)
        }
    }

    override fun saveState(bundle: Bundle) {
        if (!key.isNullOrBlank()) {
            // getString yields null when the key is absent, which the String? field can hold.
            value = bundle.getString(key)
        }
    }

    override val TAG: String
        get() = "LabelField"

    override var widgetValue: String? get() {
        return fieldWidget?.text.toString()
    }

    set(value) {
        fieldWidget?.text = value
    }
}
