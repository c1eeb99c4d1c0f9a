// Stands in for firebase-encoders' FieldDescriptor (o6.d_2), whose constructor and properties map are private in the library.
package o6;

import java.util.Map;

public final class d_2 {
    public final String a;
    public final Map<Class<?>, Object> b;

    public d_2(String name, Map<Class<?>, Object> properties, Object unused) {
        this.a = name;
        this.b = properties;
    }
}
