// Stands in for firebase-crashlytics' BreadcrumbHandler (not served).
package crashlytics;

public interface BreadcrumbHandler {
}
