// Stands in for a Play services measurement internal (R8 name k4.b1_2): the holder of the flag b.
package k4;

public final class b1_2 {
    public static final a1_2<Long> b = new a1_2<>("b");
}
