// Stands in for firebase-encoders' ValueEncoder as R8 shrank it (o6.g_2): encode (a) takes the context untyped.
package o6;

import java.io.IOException;

public interface g_2<T> {
    void a(T value, Object context) throws IOException;
}
