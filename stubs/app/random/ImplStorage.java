// Stands in for the private ThreadLocal of kotlin.random.FallbackThreadLocalRandom: one java.util.Random per thread.
package app.random;

import java.util.Random;

public final class ImplStorage extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
