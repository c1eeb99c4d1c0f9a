/*
 * Wraps a CheckBox inflated from a layout as a Boolean field on FieldBase. The base class receives
 * the inflated widget. readAttributes fills defaultValue and stateDependiencesIds from XML, and
 * widgetValue maps the Boolean onto the checkbox's checked state. The bundle methods copy value
 * under key and do nothing when key is null or blank.
 */
package com.valvanix.android.lib.material.field

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import com.valvanix.gpsfinder.R
import app.ui.field.FieldBase

class CheckField(ctx: Context, set: AttributeSet?) : FieldBase<CheckBox, Boolean?>(
        ctx, set, 0,
        (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.field_inflate_widget_checkfield, null, false) as CheckBox
) {
    /**
     * Holds the resource IDs from the typed array named by attribute index 1. It stays null when
     * that attribute is absent or resolves to 0.
     */
    var stateDependiencesIds: IntArray? = null
        private set

    override fun readAttributes(set: AttributeSet?) {
        super.readAttributes(set)
        val a = context.obtainStyledAttributes(set, R.styleable.CheckField)
        for (i in 0 until a.indexCount) {
            // Attribute indices within R.styleable.CheckField
            when (val attr = a.getIndex(i)) {
                1 -> {
                    try {
                        val arrayId = a.getResourceId(attr, 0)
                        if (arrayId != 0) {
                            val tmpArray = context.resources.obtainTypedArray(arrayId)
                            stateDependiencesIds = IntArray(tmpArray.length())
                            // Each slot takes getResourceId with a default of 0, so an entry that
                            // is not a resource becomes 0; a three-item array gives an IntArray of
                            // size 3.
                            for (j in 0 until tmpArray.length()) {
                                stateDependiencesIds!![j] = tmpArray.getResourceId(j, 0)
                            }
                            tmpArray.recycle()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                0 -> {
                    defaultValue = a.getBoolean(attr, false)
                }
            }
        }
        // Makes the default non-null when attribute index 0 is absent from the XML.
        if (defaultValue == null) {
            defaultValue = false
        }
        a.recycle()
    }

    override fun restoreState(bundle: Bundle) {
        if (!key.isNullOrBlank()) {
            // A null value falls back to defaultValue and then to false, because putBoolean needs
            // a non-null Boolean.
            bundle.putBoolean(key, value ?: defaultValue ?: false)
        }
    }

    override fun saveState(bundle: Bundle) {
        if (!key.isNullOrBlank()) {
            // getBoolean returns false when the key is missing from the bundle.
            value = bundle.getBoolean(key)
        }
    }

    override val TAG: String
        get() = "CheckField"

    override var widgetValue: Boolean? get() {
        return fieldWidget?.isChecked
    }

    set(value) {
        // A null value unchecks the box, since only true compares equal to true.
        fieldWidget?.isChecked = value == true
    }
}
