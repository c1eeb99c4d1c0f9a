// Stands in for kotlin.internal.PlatformImplementationsKt (internal; R8 name u8.b_2): a.b() is IMPLEMENTATIONS.defaultPlatformRandom().
package u8;

import app.random.RandomSource;
import app.random.ThreadLocalRandomSource;

public final class b_2 {
    public static final b_2 a = new b_2();

    public RandomSource b() {
        return new ThreadLocalRandomSource();
    }
}
