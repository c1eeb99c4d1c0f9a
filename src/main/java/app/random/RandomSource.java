/*
 * Abstract int source whose DEFAULT instance forwards each nextInt call to a delegate obtained
 * once, during class initialization.
 */
package app.random;

import java.io.Serializable;

public abstract class RandomSource {
    public static final DefaultRandomSource DEFAULT = new DefaultRandomSource(null);
    /**
     * DEFAULT is built before this field is assigned, which works because delegate is read only
     * when nextInt runs.
     */
    public static final RandomSource delegate = u8.b_2.a.b();

    public abstract int nextInt();

    public static final class DefaultRandomSource extends RandomSource implements Serializable {
        /**
         * The argument is ignored.
         */
        public DefaultRandomSource(a0.b_2 marker) {
        }

        @Override
        public int nextInt() {
            return delegate.nextInt();
        }
    }
}
