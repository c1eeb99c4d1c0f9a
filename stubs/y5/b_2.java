// Stands in for firebase-components' Component and Component.Builder (not served; R8 names y5.b_2, b_3).
package y5;

import java.util.HashSet;
import java.util.Set;

public final class b_2<T> {
    public final Class<T> type;
    public final Set<n> dependencies;
    public final int instantiation;
    public final e_2 factory;

    b_2(Class<T> type, Set<n> dependencies, int instantiation, e_2 factory) {
        this.type = type;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.factory = factory;
    }

    public static <T> b_3<T> a(Class<T> type) {
        return new b_3<>(type);
    }

    public static final class b_3<T> {
        public final Class<T> type;
        public final Set<n> dependencies = new HashSet<>();
        public int d;
        public e_2 e;

        b_3(Class<T> type) {
            this.type = type;
        }

        public b_3<T> a(n dependency) {
            dependencies.add(dependency);
            return this;
        }

        public b_2<T> b() {
            // Builds even when no factory was set in e, unlike firebase-components, whose build
            // throws IllegalStateException for a missing factory.
            return new b_2<>(type, dependencies, d, e);
        }
    }
}
