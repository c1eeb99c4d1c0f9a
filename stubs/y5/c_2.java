// Stands in for firebase-components' ComponentContainer (not served; R8 name y5.c_2).
package y5;

public interface c_2 {
}
