// Stands in for firebase-components' Deferred (not served; R8 name u6.a_2): its handler type a_3.
package u6;

public interface a_2 {
    interface a_3 {
        void a(b_2 provider);
    }
}
