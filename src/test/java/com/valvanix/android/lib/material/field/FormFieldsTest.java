/*
 * Builds form fields in code with the app theme and with attributes given as id and value pairs,
 * adds them to a FormPanel, and checks validation messages, number parsing, and the panel's save
 * and restore of values under prefixed keys. type writes straight into a field's EditText, while
 * setValue goes through the field; validation follows both. Text fields show their errors on a
 * TextInputLayout, while IntegerField shows its error in its own error label.
 */
package com.valvanix.android.lib.material.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui.field.FieldBase;

import com.google.android.material.textfield.TextInputLayout;
import com.valvanix.gpsfinder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Fields built in code with the app's theme, their attributes read through the app's styleables. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormFieldsTest {
    /**
     * Material widgets such as TextInputLayout take their styling from the theme, so every field
     * is built on this wrapper.
     */
    private final ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /** Pairs of attr id and value. */
    private static AttributeSet attrs(Object... pairs) {
        org.robolectric.android.AttributeSetBuilder b = Robolectric.buildAttributeSet();
        // Even positions hold attribute ids and odd positions their values as strings, numbers and
        // booleans included; for example attrs(R.attr.fieldMinLength, "2") yields one attribute.
        for (int i = 0; i < pairs.length; i += 2) b.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        return b.build();
    }

    private static void type(FieldBase<?, ?> field, String text) {
        ((EditText) field.getFieldWidget()).setText(text);
    }

    /**
     * The error is set on the TextInputLayout wrapper, not on its EditText.
     */
    private static CharSequence layoutError(TextInputLayoutField field) {
        return ((TextInputLayout) field.getFieldWidget()).getError();
    }

    @Test
    public void rulesShowTheirMessagesAndNumbersParse() {
        FormPanel panel = new FormPanel(ctx, null);
        TextInputLayoutField name = new TextInputLayoutField(ctx, attrs(R.attr.fieldRequired, "true",
                R.attr.fieldMinLength, "2", R.attr.fieldMaxLength, "4"));
        IntegerField count = new IntegerField(ctx, attrs(R.attr.fieldMinValue, "1", R.attr.fieldMaxValue, "10"));
        FloatField ratio = new FloatField(ctx, null);
        panel.addView(name);
        panel.addView(count);
        panel.addView(ratio);
        type(count, "5");
        type(ratio, "2.5");

        // name is required and still empty, so the panel is invalid after validation.
        panel.validateFields();
        assertFalse(panel.allFieldsValid());
        // Only the first line is compared; the required message comes first.
        assertEquals(ctx.getString(R.string.error_required_value), layoutError(name).toString().split("\n")[0]);

        name.setValue("abc");
        // setValue with a valid value clears the error at once, without another validate call.
        assertNull(layoutError(name));
        assertTrue(panel.allFieldsValid());
        assertEquals(5, count.getValue());
        assertEquals(2.5f, ratio.getValue());
        // A null text parses to null, not to zero.
        assertNull(ratio.parseValue(null));

        name.setValue("abcdef");
        // "abcdef" has 6 characters, over the maximum of 4, so the max-length message is formatted
        // with "4".
        assertEquals(ctx.getString(R.string.validation_max_length, "4"), layoutError(name));
        // 11 is over the maximum of 10, and the field's own validate shows it.
        type(count, "11");
        count.validate();
        assertFalse(count.isValid());
        // IntegerField shows its error in the fieldErrorLabel text view inside it.
        assertEquals(ctx.getString(R.string.validation_max_value, "10"),
                ((TextView) count.findViewById(R.id.fieldErrorLabel)).getText().toString());

        TextField code = new TextField(ctx, attrs(R.attr.fieldMinLength, "2"));
        // With the maximum cleared only the minimum of 2 applies: "abc" passes and "a" fails.
        code.setMaxLength(null);
        assertNull(code.getValueError("abc"));
        assertEquals(ctx.getString(R.string.validation_min_length, "2"), code.getValueError("a"));
    }

    @Test
    public void panelStateSurvivesSaveAndRestore() {
        FormPanel panel = new FormPanel(ctx, null);
        TextField title = new TextField(ctx, attrs(R.attr.fieldKey, "title"));
        IntegerField count = new IntegerField(ctx, attrs(R.attr.fieldKey, "count"));
        CheckField done = new CheckField(ctx, attrs(R.attr.fieldKey, "done", R.attr.fieldDefault, "true"));
        LabelField note = new LabelField(ctx, attrs(R.attr.fieldKey, "note", R.attr.fieldDefault, "Hello"));
        SpinnerField pick = new SpinnerField(ctx, attrs(R.attr.fieldKey, "pick"));
        for (FieldBase<?, ?> f : new FieldBase<?, ?>[]{title, count, done, note, pick}) panel.addView(f);
        // Set after the fields are added; every saved key becomes "p." plus the field key, for
        // example "p.title".
        panel.setKeyPrefix("p.");
        // The entries must exist before index 2, "c", can be selected.
        pick.setEntries(new String[]{"a", "b", "c"});
        pick.setValue(2);
        title.setValue("Home");
        type(count, "7");

        // The fieldDefault values are applied at construction: "true" checks the box and "Hello"
        // fills the label.
        assertTrue(((CheckBox) done.getFieldWidget()).isChecked());
        assertEquals(true, done.getValue());
        assertEquals("Hello", ((TextView) note.getFieldWidget()).getText().toString());
        assertEquals(2, ((Spinner) pick.getFieldWidget()).getSelectedItemPosition());

        // The state is a Bundle keyed by the prefixed field keys.
        android.os.Parcelable state = panel.onSaveInstanceState();
        assertEquals("Home", ((android.os.Bundle) state).getString("p.title"));
        title.setValue("Work");
        count.setValue(1);
        done.setValue(false);
        note.setValue("Bye");
        pick.setValue(0);
        // Restoring puts back every saved value over the later changes, defaults and the spinner
        // index included.
        panel.onRestoreInstanceState(state);

        assertEquals("Home", title.getValue());
        assertEquals(7, count.getValue());
        assertEquals(true, done.getValue());
        assertEquals("Hello", note.getValue());
        assertEquals(2, (int) pick.getValue());
    }
}
