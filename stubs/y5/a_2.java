// Stands in for the R8 lambda y5.a_2 of firebase-components (not served): a component factory that returns a fixed value.
package y5;

public final class a_2 implements e_2 {
    public final Object value;

    public a_2(Object value) {
        this.value = value;
    }

    @Override
    public Object a(c_2 container) {
        return value;
    }
}
