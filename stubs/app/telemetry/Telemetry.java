// Stands in for play-services' RootTelemetryConfigManager (in common.internal): holds the global options, none until set.
package app.telemetry;

public final class Telemetry {
    private static final Telemetry instance = new Telemetry();

    public volatile TelemetryOptions options;

    public static Telemetry getInstance() {
        return instance;
    }
}
