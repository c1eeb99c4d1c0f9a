/*
 * A fallback encoder that rejects every value, throwing with the value's class name.
 */
package app.protobuf;

public final class UnsupportedEncoder implements o6.e_2 {
    public static final UnsupportedEncoder INSTANCE = new UnsupportedEncoder();

    @Override
    public final void a(Object obj, Object context) {
        throw new o6.c_2("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
