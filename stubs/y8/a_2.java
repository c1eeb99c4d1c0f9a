// Stand-in, for the Providers of the place editor that nothing calls any more only, for Kotlin's
// Function0 under its shrunk name y8.a_2 (b = invoke).
package y8;

public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
    R b();

    @Override
    default R invoke() {
        return b();
    }
}
