// Stands in for play-services' RootTelemetryConfiguration (in common.internal): the global telemetry settings.
package app.telemetry;

public class TelemetryOptions {
    public boolean enabled;
    public boolean includeStartTime;
    public int timeoutMs;
    public int maxPercent;
    public int samplingRate;
}
