/*
 * Displays text with a suffix taken from XML attributes, optionally parsed as HTML.
 */
package com.valvanix.android.lib.kore.uix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.Unit;

import com.valvanix.gpsfinder.R;

/**
 * Text view with an optional suffix appended to its text and an optional flag which enables
 * text formatting (HTML tags will be interpreted).
 */
public final class DSTextView extends AppCompatTextView {

    public String suffix;
    public boolean useHtml;

    public DSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DSTextView);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            // attr is a position in the R.styleable.DSTextView array; position 1 supplies the
            // suffix and position 0 the HTML flag.
            if (attr == 1) {
                suffix = a.getString(attr);
            } else if (attr == 0) {
                useHtml = a.getBoolean(attr, false);
            }
        }
        a.recycle();
        // The superclass constructor already set the XML text through the overridden setText while
        // suffix was still null, so setting it again applies the suffix and HTML handling.
        setText(getText());
    }
    
    @SuppressLint(value = {"SetTextI18n"})
    @Override
    public void setText(CharSequence text, BufferType type) {
        Unit unit = null;
        if (text != null) {
            if (!TextUtils.isEmpty(text)) {
                String suffixText = suffix != null ? suffix : "";
                // Concatenation turns the text into a plain string and drops any spans. Text "5"
                // with suffix " km" shows "5 km". HTML parsing is skipped in the layout editor.
                text = useHtml && !isInEditMode()? Build.VERSION.SDK_INT >= 24?
                        Html.fromHtml(text + "" + suffixText, Html.FROM_HTML_MODE_LEGACY):
                        Html.fromHtml(text + "" + suffixText):
                        text + "" + suffixText;
                super.setText(text, type);
                unit = Unit.INSTANCE;
            }
        }
        // Null or empty text skips the suffix and clears the view.
        if (unit == null) {
            super.setText(null, type);
        }
    }
    
}
