// Stand-in, for the unreached copies of library code only, for Kotlin's CoroutineSingletons under its shrunk name s8.a_2: the COROUTINE_SUSPENDED marker.
package s8;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class a_2 {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
