/*
 * Holds the encoder registries and starts encoding a top-level object. Each encode call builds a
 * fresh ProtobufDataEncoder over the given stream with these maps, then passes the object to the
 * encoder registered for its exact class. The nested Builder collects registrations, and its
 * fallback starts as UnsupportedEncoder.
 */
package app.protobuf;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import p6.b_2;

public class ProtobufEncoder {
    public final Map<Class<?>, o6.e_2<?>> objectEncoders;
    public final Map<Class<?>, o6.g_2<?>> valueEncoders;
    public final o6.e_2<Object> fallbackEncoder;

    public ProtobufEncoder(Map<Class<?>, o6.e_2<?>> objectEncoders,
                           Map<Class<?>, o6.g_2<?>> valueEncoders,
                           o6.e_2<Object> fallbackEncoder) {

        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public void encode( Object obj,  OutputStream outputStream) throws IOException {
        ProtobufDataEncoder encoder = new ProtobufDataEncoder(
                outputStream,
                objectEncoders,
                valueEncoders,
                fallbackEncoder);
        // A null object writes nothing. An unregistered top-level class throws here even though a
        // fallback exists, because the fallback is reached only for nested values.
        if (obj != null) {
            o6.e_2 objectEncoder = objectEncoders.get(obj.getClass());
            if (objectEncoder != null) {
                objectEncoder.a(obj, encoder);
                return;
            }
            throw new o6.c_2("No encoder for " + obj.getClass());
        }
    }

    public static final class Builder implements b_2 {
        public final Map<Class<?>, o6.e_2<?>> objectEncoders = new HashMap<>();
        public final Map<Class<?>, o6.g_2<?>> valueEncoders = new HashMap<>();
        public o6.e_2<Object> fallbackEncoder = UnsupportedEncoder.INSTANCE;

        @Override
        public b_2 a( Class cls,  o6.e_2 encoder) {
            objectEncoders.put(cls, encoder);
            // Registering an object encoder removes any value encoder for the same class, so the
            // two maps never both hold that class.
            valueEncoders.remove(cls);
            return this;
        }
    }
}
