// Stands in for firebase-encoders-proto's AtProtobuf.ProtobufImpl (package-private; R8 name r6.a_2): a @Protobuf value with its tag in a.
package r6;

import com.google.firebase.encoders.proto.Protobuf;

import java.lang.annotation.Annotation;

public final class a_2 implements Protobuf {
    public final int a;
    public final Protobuf.IntEncoding b;

    public a_2(int tag, Protobuf.IntEncoding intEncoding) {
        this.a = tag;
        this.b = intEncoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }

    @Override
    public int tag() {
        return a;
    }

    @Override
    public Protobuf.IntEncoding intEncoding() {
        return b;
    }
}
