// Stands in for firebase-components' RestrictedComponentContainer (not served; R8 name y5.y): get (a) and setOf (b).
package y5;

import java.util.Set;

public abstract class y implements c_2 {
    public abstract Object a(Class<?> type);

    public abstract Set<?> b(Class<?> type);
}
