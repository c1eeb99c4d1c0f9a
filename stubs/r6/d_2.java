// Stand-in, for the unreached copies of library code only, for firebase-encoders-proto's @Protobuf under its shrunk name r6.d_2, with its IntEncoding as a_2.
package r6;

import com.google.firebase.encoders.proto.Protobuf;

public interface d_2 extends Protobuf {
    enum a_2 {
        DEFAULT,
        SIGNED,
        FIXED
    }
}
