// Stands in for play-services-base's GoogleApiManager telemetry message (internal): an event with its sampling rate, batch timeout and limit.
package app.task;

import app.telemetry.TelemetryEvent;

public final class TelemetryMessage {
    public final TelemetryEvent event;
    public final int samplingRate;
    public final int timeoutMs;
    public final int maxPercent;

    public TelemetryMessage(TelemetryEvent event, int samplingRate, int timeoutMs, int maxPercent) {
        this.event = event;
        this.samplingRate = samplingRate;
        this.timeoutMs = timeoutMs;
        this.maxPercent = maxPercent;
    }
}
