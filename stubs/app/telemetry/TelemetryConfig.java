// Stands in for play-services' ConnectionTelemetryConfiguration (in common.internal): per-call telemetry settings.
package app.telemetry;

public class TelemetryConfig {
    public boolean enabled;
    public boolean includeStartTime;
    public int limit;
    public int[] includedCodes;
    public int[] excludedCodes;
}
