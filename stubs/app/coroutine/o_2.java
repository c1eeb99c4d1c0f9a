// Stands in for a kotlinx.coroutines internal (R8 name app.coroutine.o_2): a coroutine whose J is makeCompletingOnce.
package app.coroutine;

public abstract class o_2 {
    public abstract Object J(Object proposedUpdate);
}
