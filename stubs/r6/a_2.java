// Stands in for firebase-encoders-proto's AtProtobuf.ProtobufImpl (package-private; R8 name r6.a_2): a @Protobuf value (r6.d_2) with its tag in a.
package r6;

import com.google.firebase.encoders.proto.Protobuf;

import java.lang.annotation.Annotation;

public final class a_2 implements d_2 {
    public final int a;
    public final d_2.a_2 b;

    public a_2(int tag, d_2.a_2 intEncoding) {
        this.a = tag;
        this.b = intEncoding;
    }

    /**
     * Gives d_2 here, while the library's ProtobufImpl gives Protobuf.
     */
    @Override
    public Class<? extends Annotation> annotationType() {
        return d_2.class;
    }

    @Override
    public int tag() {
        return a;
    }

    @Override
    public Protobuf.IntEncoding intEncoding() {
        return Protobuf.IntEncoding.valueOf(b.name());
    }
}
