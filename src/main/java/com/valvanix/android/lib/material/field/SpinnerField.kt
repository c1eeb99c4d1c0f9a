/*
 * Presents an Int? field as the selected position of a Spinner inflated from a layout.
 * readAttributes loads the entry list from attribute index 0 and the default position from index
 * 1. Assigning entries installs a new ArrayAdapter on the spinner, and widgetValue reads and sets
 * the selected position. The bundle methods store and read value under key with -1 standing for no
 * value, and they do not check the key first.
 */
package com.valvanix.android.lib.material.field

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.valvanix.gpsfinder.R
import app.ui.field.FieldBase
import logging.Logger
import logging.LogLevel

class SpinnerField(ctx: Context, set: AttributeSet?) : FieldBase<Spinner, Int?>(
        ctx, set, 0,
        (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.field_inflate_widget_spinnerfield, null, false) as Spinner
) {
    override fun readAttributes(set: AttributeSet?) {
        super.readAttributes(set)
        val a = context.obtainStyledAttributes(set, R.styleable.SpinnerField)
        for (i in 0 until a.indexCount) {
            // Attribute indices within R.styleable.SpinnerField
            when (val attr = a.getIndex(i)) {
                0 -> {
                    try {
                        // The CharSequence items become Strings. If this throws, entries keeps its
                        // previous contents, and the warning is logged only outside the layout
                        // editor.
                        entries = a.getTextArray(attr).map { it.toString() }.toTypedArray()
                    } catch (e: Exception) {
                        if (!isInEditMode) {
                            Logger.log(LogLevel.WARN, "SpinnerField", "Exception during setting spinner adapter", e)
                        }
                    }
                }
                1 -> {
                    defaultValue = a.getInt(attr, 0)
                }
            }
        }
        a.recycle()
    }

    /**
     * Each assignment replaces the spinner's adapter with a new one over value, using the
     * platform's simple item and dropdown layouts. Nothing changes on screen when fieldWidget is
     * null.
     */
    var entries = emptyArray<String>()
        set(value) {
            field = value
            fieldWidget?.apply {
                // Apply the adapter to the spinner
                val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, value)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                setAdapter(adapter)
            }
        }

    override fun restoreState(bundle: Bundle) {
        Log.d("SpinnerField", "saveToBundleImpl, key: $key, value: $value")
        // A null value is stored as -1.
        bundle.putInt(key, value ?: -1)
    }

    override fun saveState(bundle: Bundle) {
        // A missing key reads back as -1.
        value = bundle.getInt(key, -1)
        Log.d("SpinnerField", "loadFromBundleImpl, key: $key, value: $value")
    }

    override val TAG: String
        get() = "SpinnerField"

    override var widgetValue: Int? get() {
        return fieldWidget?.selectedItemPosition
    }

    set(value) {
        fieldWidget?.apply {
            // An empty adapter clears the selection with -1. Otherwise a null value selects
            // position 0.
            if (adapter?.isEmpty == true) {
                setSelection(-1)
            } else {
                setSelection(value ?: 0)
            }
        }
    }
}
