/*
 * Form-field base whose widget is a Material TextInputLayout wrapping an EditText. Values are
 * parsed from and formatted into the inner edit text, while the hint and validation errors go on
 * the layout itself. clearError, showError and isShownValid all work through the layout's error
 * property, so the shown validity follows whatever error was last set. Styled attributes are
 * applied in readAttributes after the parent class reads its own.
 */
package app.ui.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import h9.isNullOrBlank as isBlankText
import com.google.android.material.textfield.TextInputLayout
import com.valvanix.gpsfinder.R

/**
 * Detached inflation, as in the EditText variant; the cast throws if the layout's root is not a
 * TextInputLayout.
 */
private fun inflateWidget(ctx: Context): TextInputLayout {
    val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view = inflater.inflate(R.layout.field_inflate_widget_textinputlayoutfieldbase, null, false)
    return view as TextInputLayout
}

/**
 * A Text-like field base for [EditText] of [TextInputLayout] fields
 */
abstract class TextInputFieldBase<TValue>(ctx: Context, attrs: AttributeSet?, defStyle: Int)
    : FieldBase<TextInputLayout, TValue>(ctx, attrs, defStyle, inflateWidget(ctx)) {

    abstract override val TAG: String

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Unlike the hint and error paths, these accessors assert that both the layout and its edit
     * text exist, so they throw if the layout holds no edit text.
     */
    override var widgetValue: TValue
        get() = parseValue(fieldWidget!!.editText!!.text.toString())
        set(value1) {
            fieldWidget!!.editText!!.setText(formatValue(value1))
        }

    abstract fun parseValue(value: String): TValue
    abstract fun formatValue(value: TValue): String

    /**
     * Setting error to null removes the message from the layout, which makes isShownValid true
     * again.
     */
    override fun clearError() {
        fieldWidget?.error = null
    }

    override fun showError(message: CharSequence) {
        fieldWidget?.error = message
    }

    override fun readAttributes(attrs: AttributeSet?) {
        super.readAttributes(attrs)

        val a = context.obtainStyledAttributes(attrs, R.styleable.TextInputLayoutFieldBase)
        val attrCount = a.indexCount
        for (i in 0 until attrCount) {
            // Positions 0 to 2 of the TextInputLayoutFieldBase styleable array map to hint,
            // single-line mode and input type; the hint goes on the layout, the other two on its
            // edit text.
            when (val attr = a.getIndex(i)) {
                0 -> {
                    fieldWidget?.hint = a.getString(attr)
                }
                1 -> {
                    fieldWidget?.editText?.setSingleLine(a.getBoolean(attr, false))
                }
                2 -> {
                    val inputType = a.getInt(attr, 0)
                    fieldWidget?.editText?.let {
                        it.inputType = inputType
                    }

                    // Subclasses are told the requested type even when the layout has no edit text
                    // to apply it to.
                    onInputTypeChanged(inputType)
                }
            }


        }
        a.recycle()
    }

    open fun onInputTypeChanged(inputType: Int) {}

    override fun isEmpty(): Boolean {
        // Null text counts as empty; otherwise the result is whatever isBlankText reports for the
        // text's string.
        val text = fieldWidget!!.editText!!.text
        return text == null || text.toString().isBlankText()
    }

    /**
     * A field that is invisible or gone counts as valid even with an error set; only a visible
     * field showing an error is invalid.
     */
    override val isShownValid: Boolean
        get() = !(visibility == View.VISIBLE && fieldWidget!!.error != null)
}
