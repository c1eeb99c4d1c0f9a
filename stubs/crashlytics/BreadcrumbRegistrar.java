// Stands in for firebase-crashlytics' BreadcrumbSource (not served).
package crashlytics;

public interface BreadcrumbRegistrar {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
