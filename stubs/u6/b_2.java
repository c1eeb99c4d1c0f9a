// Stands in for firebase-components' inject Provider (not served; R8 name u6.b_2).
package u6;

public interface b_2 {
}
