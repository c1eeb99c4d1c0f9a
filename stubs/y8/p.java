// Stand-in, for the unreached copies of library code only, for Kotlin's Function2 under its shrunk name y8.p: g invoke.
package y8;

import kotlin.jvm.functions.Function2;

public interface p<P1, P2, R> extends Function2<P1, P2, R> {
    default R g(P1 first, P2 second) {
        return invoke(first, second);
    }
}
