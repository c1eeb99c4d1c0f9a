/*
 * Encoder that rejects every value: encode casts the context, reads
 * EncoderRegistry.DEFAULT_ENCODER, then always throws an EncoderException naming the value's
 * canonical class.
 */
package encoding;

import descriptor.Encoder;
import descriptor.EncoderException;
import descriptor.EncodingContext;

public final class UnsupportedTypeEncoder implements Encoder {

    public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

    @Override
    public final void encode(Object data, Object objectContext) {
        EncodingContext context = (EncodingContext)objectContext;
        // reading the field triggers the static initialisation of EncoderRegistry
        EncoderRegistry.DefaultEncoder defaultEncoder = EncoderRegistry.DEFAULT_ENCODER;
        // A null data value throws NullPointerException here instead.
        throw new EncoderException((new StringBuilder()).append("Couldn't find encoder for type ").append(data.getClass().getCanonicalName()).toString());
    }

}
