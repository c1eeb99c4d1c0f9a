package app.random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends PlatformRandomSource {
    public final ImplStorage implStorage = new ImplStorage();

    @Override
    public Random getRandom() {
        // The stored object is cast to Random, so anything else stored there throws
        // ClassCastException.
        Object obj = this.implStorage.get();
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
