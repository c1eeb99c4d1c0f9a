// Stands in for kotlin.random.AbstractPlatformRandom (internal): a random source backed by a java.util.Random.
package app.random;

import java.util.Random;

public abstract class PlatformRandomSource extends RandomSource {
    public abstract Random getRandom();

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }
}
