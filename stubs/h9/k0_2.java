// Stands in for kotlinx.coroutines.Empty (internal; R8 name h9.k0_2): the empty job state, active or not.
package h9;

public final class k0_2 {
    public final boolean a;

    public k0_2(boolean isActive) {
        this.a = isActive;
    }
}
