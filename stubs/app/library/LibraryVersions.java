// Stands in for firebase platforminfo's DefaultUserAgentPublisher (not served): the versions a container holds and the shared registry.
package app.library;

import java.util.Set;

/**
 * Builds no user-agent string, unlike DefaultUserAgentPublisher.
 */
public class LibraryVersions {
    public final Set<?> versions;
    public final LibraryVersionRegistry registry;

    public LibraryVersions(Set<?> versions, LibraryVersionRegistry registry) {
        this.versions = versions;
        this.registry = registry;
    }
}
