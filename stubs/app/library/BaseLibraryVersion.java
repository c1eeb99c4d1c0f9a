// Stands in for firebase platforminfo's LibraryVersion (not served): a library name and its version.
package app.library;

public abstract class BaseLibraryVersion {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
