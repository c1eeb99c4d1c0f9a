// Stand-in, for the unreached copies of library code only, for Kotlin's TypeIntrinsics under its shrunk name z8.r_2.
package z8;

import kotlin.jvm.internal.TypeIntrinsics;

public final class r_2 {
    public static Object a(Object function, int arity) {
        return TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }
}
