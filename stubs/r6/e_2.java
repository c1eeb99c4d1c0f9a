// Stands in for the map-entry encoder of firebase-encoders-proto's ProtobufDataEncoderContext (private; R8 name r6.e_2): key as field 1, value as field 2.
package r6;

import java.io.IOException;
import java.util.Map;

import app.protobuf.ProtobufDataEncoder;

public final class e_2 implements o6.e_2<Map.Entry<Object, Object>> {
    public static final e_2 a = new e_2();

    @Override
    public void a(Map.Entry<Object, Object> entry, Object context) throws IOException {
        ((o6.f_2) context).e(ProtobufDataEncoder.keyDescriptor, entry.getKey()).e(ProtobufDataEncoder.valueDescriptor, entry.getValue());
    }
}
