// Stands in for firebase-encoders' ObjectEncoderContext as R8 shrank it (o6.f_2): only the adds the protobuf copy implements.
package o6;

import java.io.IOException;

public interface f_2 {
    f_2 a(d_2 field, int value) throws IOException;

    f_2 b(d_2 field, long value) throws IOException;

    f_2 e(d_2 field, Object value) throws IOException;

    f_2 f(d_2 field, boolean value) throws IOException;
}
