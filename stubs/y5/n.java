// Stands in for firebase-components' Dependency (not served; R8 name y5.n).
package y5;

public final class n {
    public final Class<?> anInterface;
    public final int type;
    public final int injection;

    public n(Class<?> anInterface, int type, int injection) {
        this.anInterface = anInterface;
        this.type = type;
        this.injection = injection;
    }
}
