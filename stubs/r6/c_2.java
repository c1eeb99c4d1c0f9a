// Stand-in, for the unreached copies of library code only, for firebase-encoders-proto's ProtoEnum under its shrunk name r6.c_2: b getNumber.
package r6;

import com.google.firebase.encoders.proto.ProtoEnum;

public interface c_2 extends ProtoEnum {
    default int b() {
        return getNumber();
    }
}
