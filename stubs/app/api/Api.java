// Stands in for play-services-base's Api (not served): only its Client type.
package app.api;

public final class Api {
    /**
     * Empty here; play-services' Api.Client declares connect, disconnect and isConnected.
     */
    public interface Client {
    }
}
