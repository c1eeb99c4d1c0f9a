// Stands in for kotlinx.coroutines.CompletedExceptionally (internal; R8 name h9.o_2): a failed result, its cause in a.
package h9;

public class o_2 {
    public final Throwable a;

    /**
     * The handled flag is dropped, unlike CompletedExceptionally, which keeps it.
     */
    public o_2(Throwable cause, boolean handled, int mask) {
        this.a = cause;
    }
}
