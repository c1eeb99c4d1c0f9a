// Stands in for play-services-base's GoogleApiManager client holder (internal): the client and its request count.
package app.task;

import app.api.Api;

public class ClientHolder<T> {
    public final Api.Client client;
    public int requestCount;

    public ClientHolder(Api.Client client) {
        this.client = client;
    }
}
