// Stands in for firebase-components' ComponentFactory (not served; R8 name y5.e_2).
package y5;

public interface e_2 {
    Object a(c_2 container);
}
