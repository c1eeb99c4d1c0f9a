// Stands in for kotlinx.coroutines.Incomplete (internal; R8 name h9.q0_2): a job state not yet complete.
package h9;

public class q0_2 {
}
