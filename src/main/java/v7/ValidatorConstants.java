/*
 * Holds, as a static lambda, the validator text fields attach on their own; the private
 * constructor leaves the class with no instances, so it is reached only through that field.
 */
package v7;

import app.validation.FieldValidator;

import com.valvanix.gpsfinder.R;

/**
 * Validators the text fields add by themselves.
 */
public final class ValidatorConstants {
    /**
     * Added by TextField and TextInputLayoutField for input type flag 0x10: rejects text with
     * leading or trailing whitespace, e.g. " a"; null and "a b" pass.
     */
    public static final FieldValidator<String> DEFAULT = (context, value) ->
            value != null && !value.equals(value.trim())
                    ? context.getString(R.string.validation_invalid_value) : null;

    private ValidatorConstants() {
    }
}
