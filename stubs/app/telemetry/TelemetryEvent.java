// Stands in for play-services-base's MethodInvocation (not served): one reported call.
package app.telemetry;

/**
 * A plain object with no parcel support, unlike play-services' MethodInvocation, which is a
 * SafeParcelable.
 */
public class TelemetryEvent {
    public final int methodKey;
    public final int resultStatusCode;
    public final int connectionResultStatusCode;
    public final long startTimeMillis;
    public final long endTimeMillis;
    public final String callingModuleId;
    public final String callingEntryPoint;
    public final int serviceId;

    public TelemetryEvent(int methodKey, int resultStatusCode, int connectionResultStatusCode, long startTimeMillis,
                          long endTimeMillis, String callingModuleId, String callingEntryPoint, int serviceId) {
        this.methodKey = methodKey;
        this.resultStatusCode = resultStatusCode;
        this.connectionResultStatusCode = connectionResultStatusCode;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.callingModuleId = callingModuleId;
        this.callingEntryPoint = callingEntryPoint;
        this.serviceId = serviceId;
    }
}
