// Stands in for firebase-encoders' ObjectEncoder as R8 shrank it (o6.e_2): encode (a) takes the context untyped.
package o6;

import java.io.IOException;

public interface e_2<T> {
    void a(T value, Object context) throws IOException;
}
