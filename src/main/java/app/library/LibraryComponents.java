/*
 * Builds y5.b_2 registrations for BaseLibraryVersion. One registration wraps a fixed name and
 * version. The other hands the work to LibraryVersionComponent, which computes the version from a
 * Context when the component is created.
 */
package app.library;

import android.content.Context;

import y5.n;

public class LibraryComponents {
    /**
     * Computes a version string from the given value, here a Context supplied by the container.
     */
    public interface VersionProvider<T> {
        String getVersion(T t);
    }

    public static y5.b_2<?> createLibraryVersion(String libraryName, String version) {
        LibraryVersion library = new LibraryVersion(libraryName, version);
        y5.b_2.b_3 builder = y5.b_2.a(BaseLibraryVersion.class);
        builder.d = 1;
        builder.e = new y5.a_2(library);
        return builder.b();
    }

    public static y5.b_2<?> createLibraryVersionWithProvider(String libraryName, VersionProvider<Context> versionProvider) {
        y5.b_2.b_3 builder = y5.b_2.a(BaseLibraryVersion.class);
        builder.d = 1;
        builder.a(new n(Context.class, 1, 0));
        // The version is not read here; LibraryVersionComponent calls the provider later with the
        // container's Context.
        builder.e = new LibraryVersionComponent(libraryName, versionProvider);
        return builder.b();
    }
}
