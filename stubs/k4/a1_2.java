// Stands in for a Play services measurement internal (R8 name k4.a1_2): a typed flag.
package k4;

public final class a1_2<T> {
    public final String name;

    public a1_2(String name) {
        this.name = name;
    }
}
