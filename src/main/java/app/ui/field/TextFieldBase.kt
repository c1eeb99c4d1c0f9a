/*
 * Base for form fields backed by a single EditText inflated from a layout. Subclasses turn the
 * widget text into a typed value with parseValue, and turn a value back into text with
 * formatValue. Styled attributes set the widget's hint, single-line mode and input type when the
 * attributes are read.
 */
package app.ui.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import com.valvanix.gpsfinder.R

/**
 * Inflating with a null parent and attachToParent false returns the layout's root detached; the
 * cast throws if that root is not an EditText.
 */
private fun inflateWidget(ctx: Context): EditText {
    val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view = inflater.inflate(R.layout.field_inflate_widget_textfieldbase, null, false)
    return view as EditText
}

/**
 * A Text-like field base for [EditText] fields
 */
abstract class TextFieldBase<TValue>(ctx: Context, attrs: AttributeSet?, defStyle: Int)
    : FieldBase<EditText, TValue>(ctx, attrs, defStyle, inflateWidget(ctx)) {

    abstract override val TAG: String

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Each read parses the current widget text through parseValue, and each write replaces the
     * text with formatValue's output, so the two should round-trip.
     */
    override var widgetValue: TValue
        get() = parseValue(fieldWidget?.text.toString())
        set(value) {
            fieldWidget?.setText(formatValue(value))
        }

    abstract fun parseValue(value: String): TValue
    abstract fun formatValue(value: TValue): String

    override fun readAttributes(attrs: AttributeSet?) {
        super.readAttributes(attrs)

        val a = context.obtainStyledAttributes(attrs, R.styleable.TextFieldBase)
        val attrCount = a.indexCount
        for (i in 0 until attrCount) {
            // getIndex yields positions within the TextFieldBase styleable array, so 0, 1 and 2
            // select hint, single-line mode and input type; only attributes present are visited,
            // and any other position is ignored.
            when (val attr = a.getIndex(i)) {
                0 -> {
                    fieldWidget?.hint = a.getString(attr)
                }
                1 -> {
                    fieldWidget?.setSingleLine(a.getBoolean(attr, false))
                }
                2 -> {
                    val inputType = a.getInt(attr, 0)
                    fieldWidget?.inputType = inputType
                    // Runs after the widget already has the new type, so subclasses see the
                    // applied value; it fires only when that attribute is present.
                    onInputTypeChanged(inputType)
                }
            }


        }
        // The TypedArray goes back to the framework once recycled and must not be read afterwards.
        a.recycle()
    }

    open fun onInputTypeChanged(inputType: Int) {}

    override fun isEmpty(): Boolean {
        // A missing widget or missing text yields false, because only an exact true counts.
        return fieldWidget?.text?.isEmpty() == true
    }
}
