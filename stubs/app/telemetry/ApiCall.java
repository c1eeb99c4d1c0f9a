// Stands in for the telemetry view of play-services' BaseGmsClient (its connection info is internal): meta, from-cache flag, service id (type).
package app.telemetry;

import app.api.Api;

public abstract class ApiCall<T> implements Api.Client {
    public CallMeta meta;
    public int type;

    public abstract boolean isFromCache();
}
