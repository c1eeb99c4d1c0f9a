// Stand-in, for the unreached copies of library code only, for Kotlin's KClass under its shrunk name d9.b_2.
package d9;

import kotlin.reflect.KClass;

public interface b_2<T> extends KClass<T> {
}
