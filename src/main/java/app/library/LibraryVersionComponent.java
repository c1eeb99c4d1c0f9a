/*
 * Creates a LibraryVersion on demand from the stored name and a version that the stored provider
 * computes from the container's Context.
 */
package app.library;

import android.content.Context;

import y5.y;

public final class LibraryVersionComponent implements y5.e_2 {
    public final String libraryName;
    public final LibraryComponents.VersionProvider versionProvider;

    public LibraryVersionComponent(String libraryName, LibraryComponents.VersionProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }

    @Override
    public final Object a(y5.c_2 container) {
        String str = this.libraryName;
        // The container must be a y instance or the cast throws ClassCastException; the provider
        // is called again on each call to a.
        return new LibraryVersion(str, this.versionProvider.getVersion((Context) ((y) container).a(Context.class)));
    }
}
