// Stands in for a constant of firebase-components (not served; R8 name y5.x_2) that ReportBuilder reads.
package y5;

public final class x_2 {
    public static int c;
}
