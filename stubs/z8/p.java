// Stand-in, for the unreached copies of library code only, for Kotlin's Reflection under its shrunk name z8.p.
package z8;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class p {
    public static KClass<?> a(Class<?> javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
