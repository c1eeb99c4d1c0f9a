// Stands in for kotlinx.coroutines.IncompleteStateBox (internal; R8 name h9.r0_2): boxes an incomplete state in a.
package h9;

public final class r0_2 {
    public final q0_2 a;

    public r0_2(q0_2 state) {
        this.a = state;
    }
}
