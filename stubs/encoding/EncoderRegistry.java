// Stands in for firebase-encoders-json's JsonDataEncoderBuilder (not served): the class whose static default encoder UnsupportedTypeEncoder reads.
package encoding;

public final class EncoderRegistry {
    public static final DefaultEncoder DEFAULT_ENCODER = new DefaultEncoder();

    public static final class DefaultEncoder {
    }
}
