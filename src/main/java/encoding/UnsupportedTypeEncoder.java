package encoding;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Every call fails with EncoderException. The message names the canonical type of data, and data
 * must be non-null.
 */
public final class UnsupportedTypeEncoder implements ObjectEncoder {

    public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

    @Override
    public final void encode(Object data, Object objectContext) {
        // Fails with ClassCastException unless objectContext is an EncodingContext.
        ObjectEncoderContext context = (ObjectEncoderContext)objectContext;
        // reading the field triggers the static initialisation of EncoderRegistry
        EncoderRegistry.DefaultEncoder defaultEncoder = EncoderRegistry.DEFAULT_ENCODER;
        throw new EncodingException((new StringBuilder()).append("Couldn't find encoder for type ").append(data.getClass().getCanonicalName()).toString());
    }

}
