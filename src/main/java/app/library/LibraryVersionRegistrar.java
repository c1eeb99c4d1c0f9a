/*
 * The method a collects the set of BaseLibraryVersion entries from the container and pairs it with
 * one shared LibraryVersionRegistry to build a LibraryVersions object. The registry is created by
 * the first call to need it and then reused. The static helpers do simple integer arithmetic and
 * read a JSON name, and none of them touches this state.
 */
package app.library;

import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;
import java.util.Set;

import y5.y;

public final class LibraryVersionRegistrar implements y5.e_2 {
    public static final LibraryVersionRegistrar INSTANCE = new LibraryVersionRegistrar();

    public static int scaleAndOffset(int i, int i2, int i3, int i4) {
        // Integer division truncates before the offset is added: (7, 3, 2, 1) gives 21/2 + 1 = 11;
        // a zero divisor throws ArithmeticException.
        return ((i * i2) / i3) + i4;
    }

    public static int hashWithSeed(String str, int i, int i2) {
        // For "a" (hash 97) with seed 1 and factor 31 the result is (97+1)*31 = 3038; int overflow
        // wraps.
        return (str.hashCode() + i) * i2;
    }

    public static String readName(final JsonReader reader) throws IOException {
        String nextName = reader.nextName();
        // A null name fails here with NullPointerException instead of reaching callers.
        Objects.requireNonNull(nextName);
        return nextName;
    }

    @Override
    public Object a(y5.c_2 container) {
        Set set = ((y) container).b(BaseLibraryVersion.class);
        // Lazily created shared registry, double-checked under the class lock
        LibraryVersionRegistry registry = LibraryVersionRegistry.instance;
        if (registry == null) {
            synchronized (LibraryVersionRegistry.class) {
                registry = LibraryVersionRegistry.instance;
                if (registry == null) {
                    registry = new LibraryVersionRegistry();
                    LibraryVersionRegistry.instance = registry;
                }
            }
        }
        // Each call builds a new LibraryVersions, while every call shares the same registry.
        return new LibraryVersions(set, registry);
    }
}
