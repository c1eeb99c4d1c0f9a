// Stands in for play-services' internal connection info of a client: the per-call telemetry config.
package app.telemetry;

public class CallMeta {
    public TelemetryConfig config;
}
