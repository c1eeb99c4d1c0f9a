// Stand-in, for the unreached copies of library code only, for Kotlin's DefaultConstructorMarker under its shrunk name a0.b_2 (the real one is final with a private constructor; it is only ever passed as null).
package a0;

public final class b_2 {
    private b_2() {
    }
}
