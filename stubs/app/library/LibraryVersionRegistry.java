// Stands in for firebase platforminfo's GlobalLibraryVersionRegistrar (not served): the shared registry.
package app.library;

public class LibraryVersionRegistry {
    /**
     * Null until assigned; Firebase's registrar creates its instance on first getInstance.
     */
    public static volatile LibraryVersionRegistry instance;
}
