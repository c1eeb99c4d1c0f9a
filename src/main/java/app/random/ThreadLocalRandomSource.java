/*
 * getRandom returns the object held by implStorage, cast to Random and checked through h_2.d
 * first.
 */
package app.random;

import java.util.Random;

import z8.h_2;

public final class ThreadLocalRandomSource extends PlatformRandomSource {
    public final ImplStorage implStorage = new ImplStorage();

    @Override
    public Random getRandom() {
        Object obj = this.implStorage.get();
        h_2.d(obj, "implStorage.get()");
        return (Random) obj;
    }
}
