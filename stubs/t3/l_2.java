// Stands in for a Play services internal (R8 name t3.l_2): a(x, y) is null-safe equality.
package t3;

public final class l_2 {
    public static boolean a(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
