/*
 * Writes objects in protobuf wire format to an output stream. encodeValue dispatches on runtime
 * type. Strings and byte arrays become length-delimited fields, doubles and floats become
 * little-endian fixed 64- and 32-bit fields, and other numbers and booleans become varints.
 * Collections repeat the field once per element, and maps become one nested entry per pair. Other
 * objects go, in order, to a registered object encoder, a registered value encoder, an integer or
 * enum-ordinal form, or the fallback encoder. Nested messages run their encoder twice, first into
 * a ByteCountingStream to learn the length prefix and then into the real stream, so output is
 * swapped and restored around the first pass. When the flag z is true, zero and empty values are
 * skipped.
 */
package app.protobuf;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ProtobufDataEncoder implements o6.f_2 {
    public static final Charset utf8;
    public static final o6.d_2 keyDescriptor;
    public static final o6.d_2 valueDescriptor;
    public static final o6.e_2<Map.Entry<Object, Object>> mapEntryEncoder;

    static {
        r6.d_2.a_2 protobuf = r6.d_2.a_2.DEFAULT;
        utf8 = Charset.forName("UTF-8");
        // The key and value descriptors carry field numbers 1 and 2, the layout protobuf uses for
        // map entries.
        Annotation keyAnnotation = new r6.a_2(1, protobuf);
        Map keyProperties = new HashMap<>();
        keyProperties.put(keyAnnotation.annotationType(), keyAnnotation);
        keyDescriptor = new o6.d_2("key", Collections.unmodifiableMap(new HashMap<>(keyProperties)), null);
        Annotation valueAnnotation = new r6.a_2(2, protobuf);
        Map valueProperties = new HashMap<>();
        valueProperties.put(valueAnnotation.annotationType(), valueAnnotation);
        valueDescriptor = new o6.d_2("value", Collections.unmodifiableMap(new HashMap<>(valueProperties)), null);
        mapEntryEncoder = r6.e_2.a;
    }

    public static r6.d_2 getProtobufConfig(o6.d_2 field) {
        // The config is looked up in the descriptor's property map; a field without one makes
        // encoding fail with an exception.
        r6.d_2 config = (r6.d_2) field.b.get(r6.d_2.class);
        if (config == null) {
            throw new o6.c_2("Field has no @Protobuf config");
        }
        return config;
    }

    public static int getFieldNumber(o6.d_2 field) {
        // Callers build the tag as fieldNumber << 3 | wireType; for example, field 2
        // length-delimited gives (2 << 3) | 2 = 18.
        return ((r6.a_2) getProtobufConfig(field)).a;
    }

    /**
     * Not final, because encodeNested points it at a counting stream during its first pass.
     */
    public OutputStream output;
    /**
     * A single context is reused for every value-encoder call; its a, b and c fields are
     * overwritten before each use.
     */
    public final r6.i_2 context;

    public final Map<Class<?>, o6.e_2<?>> objectEncoders;
    public final Map<Class<?>, o6.g_2<?>> valueEncoders;
    public final o6.e_2<Object> fallbackEncoder;

    public ProtobufDataEncoder(
            OutputStream output,
            Map<Class<?>, o6.e_2<?>> objectEncoders,
            Map<Class<?>, o6.g_2<?>> valueEncoders,
            o6.e_2<Object> fallbackEncoder) {
        context = new r6.i_2(this);
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    @Override
    public o6.f_2 a(o6.d_2 fieldDescriptor, int i) throws IOException {
        // These interface entry points pass true, so zero values are omitted from the output.
        encodeInt32(fieldDescriptor, i, true);
        return this;
    }

    @Override
    public o6.f_2 b(o6.d_2 fieldDescriptor, long j) throws IOException {
        encodeInt64(fieldDescriptor, j, true);
        return this;
    }

    @Override
    public final o6.f_2 e(o6.d_2 fieldDescriptor, Object obj) throws IOException {
        return encodeValue(fieldDescriptor, obj, true);
    }

    @Override
    public final o6.f_2 f(o6.d_2 fieldDescriptor, boolean z) throws IOException {
        encodeInt32(fieldDescriptor, z ? 1 : 0, true);
        return this;
    }

    public o6.f_2 encodeValue(o6.d_2 field, Object obj, boolean z) throws IOException {
        // A null value writes nothing, whatever the skip flag is.
        if (obj == null) {
            return this;
        }
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            // For example, "hi" in field 1 becomes tag 10, length 2, then the two UTF-8 bytes,
            // four bytes in all.
            if (!z || charSequence.length() != 0) {
                writeVarint32((getFieldNumber(field) << 3) | 2);
                byte[] bytes = charSequence.toString().getBytes(utf8);
                writeVarint32(bytes.length);
                output.write(bytes);
            }
            return this;
        } else if (obj instanceof Collection) {
            Iterator it2 = ((Collection) obj).iterator();
            while (it2.hasNext()) {
                // Elements are encoded with z false, so zeros and empty strings inside a list are
                // still written and the element count is kept.
                encodeValue(field, it2.next(), false);
            }
            return this;
        } else if (obj instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                // Each entry is written as a nested message with z false, so even an entry whose
                // encoding is empty still gets a tag and a zero length.
                encodeNested(mapEntryEncoder, field, entry, false);
            }
            return this;
        } else if (obj instanceof Double) {
            double doubleValue = ((Double) obj).doubleValue();
            if (!z || doubleValue != 0.0d) {
                // Wire type 1 is the 64-bit fixed width; the float branch below uses wire type 5
                // for 32 bits.
                writeVarint32((getFieldNumber(field) << 3) | 1);
                output.write(allocateLittleEndian(8).putDouble(doubleValue).array());
            }
            return this;
        } else if (obj instanceof Float) {
            float floatValue = ((Float) obj).floatValue();
            if (!z || floatValue != 0.0f) {
                writeVarint32((getFieldNumber(field) << 3) | 5);
                output.write(allocateLittleEndian(4).putFloat(floatValue).array());
            }
            return this;
        } else if (obj instanceof Number) {
            // Double and Float are handled above, so this branch takes the remaining Number types,
            // widened to long and written as varints.
            encodeInt64(field, ((Number) obj).longValue(), z);
            return this;
        } else if (obj instanceof Boolean) {
            encodeInt32(field, ((Boolean) obj).booleanValue() ? 1 : 0, z);
            return this;
        } else if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            if (!z || bArr.length != 0) {
                writeVarint32((getFieldNumber(field) << 3) | 2);
                writeVarint32(bArr.length);
                output.write(bArr);
            }
            return this;
        } else {
            // The lookup uses the exact runtime class, so an encoder registered for a superclass
            // or interface is not found here.
            o6.e_2 objectEncoder = (o6.e_2<?>) objectEncoders.get(obj.getClass());
            if (objectEncoder != null) {
                encodeNested(objectEncoder, field, obj, z);
                return this;
            }
            o6.g_2 valueEncoder = (o6.g_2<?>) valueEncoders.get(obj.getClass());
            if (valueEncoder != null) {
                r6.i_2 ctx = context;
                ctx.a = false;
                ctx.c = field;
                ctx.b = z;
                valueEncoder.a(obj, ctx);
                return this;
            } else if (obj instanceof r6.c_2) {
                // These two branches pass true regardless of z, so a zero value or ordinal 0 is
                // never written.
                encodeInt32(field, ((r6.c_2) obj).b(), true);
                return this;
            } else if (obj instanceof Enum) {
                encodeInt32(field, ((Enum) obj).ordinal(), true);
                return this;
            } else {
                encodeNested(fallbackEncoder, field, obj, z);
                return this;
            }
        }
    }

    public ProtobufDataEncoder encodeInt32(o6.d_2 field, int i, boolean z) throws IOException {
        if (!z || i != 0) {
            // A bare shift leaves wire type 0, the varint type; for example, field 3 with value
            // 300 writes 0x18, 0xAC, 0x02.
            writeVarint32(((r6.a_2) getProtobufConfig(field)).a << 3);
            writeVarint32(i);
        }
        return this;
    }

    public ProtobufDataEncoder encodeInt64(o6.d_2 field, long j, boolean z) throws IOException {
        if (!z || j != 0) {
            writeVarint32(((r6.a_2) getProtobufConfig(field)).a << 3);
            writeVarint64(j);
        }
        return this;
    }

    public final <T> ProtobufDataEncoder encodeNested(o6.e_2<T> objectEncoder, o6.d_2 field, T obj, boolean z) throws IOException {
        long byteCount;
        // First pass: the encoder's output only goes to the counter, which gives the length
        // prefix.
        try (ByteCountingStream byteCountingStream = new ByteCountingStream()) {
            OutputStream savedOutput = this.output;
            this.output = byteCountingStream;
            try {
                objectEncoder.a(obj, this);
                // The real stream is restored before the count is read, and the catch below
                // restores it too, so a failing encoder doesn't leave later writes going to the
                // counter.
                this.output = savedOutput;
                byteCount = byteCountingStream.byteCount;
            } catch (Throwable th) {
                this.output = savedOutput;
                throw th;
            }
        }
        // When z is set, a nested message that encodes to zero bytes is left out entirely.
        if (z && byteCount == 0) {
            return this;
        }
        writeVarint32((getFieldNumber(field) << 3) | 2);
        writeVarint64(byteCount);
        // Second pass into the real stream; the object encoder must produce the same bytes both
        // times, or the length prefix won't match.
        objectEncoder.a(obj, this);
        return this;
    }

    public final void writeVarint32(int i) throws IOException {
        // Emits 7 bits at a time, lowest first, with the high bit set on every byte except the
        // last; the unsigned shift ends the loop for negative inputs.
        while ((i & -128) != 0) {
            this.output.write((i & 127) | 128);
            i >>>= 7;
        }
        this.output.write(i & 127);
    }

    public final void writeVarint64(long j) throws IOException {
        while ((-128 & j) != 0) {
            // Same scheme for 64 bits, so a value takes at most ten bytes.
            this.output.write((((int) j) & 127) | 128);
            j >>>= 7;
        }
        this.output.write(((int) j) & 127);
    }

    public static ByteBuffer allocateLittleEndian(int i) {
        // Protobuf's fixed-width fields are little-endian, while ByteBuffer defaults to
        // big-endian.
        return ByteBuffer.allocate(i).order(ByteOrder.LITTLE_ENDIAN);
    }
}
