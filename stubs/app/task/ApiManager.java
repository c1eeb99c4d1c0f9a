// Stands in for play-services-base's GoogleApiManager (not served): its enabled flag, client holders and handler.
package app.task;

import android.os.Handler;

import java.util.Map;

public class ApiManager {
    public final Map<ApiKey<?>, ClientHolder<?>> clients;
    public final Handler handler;
    public boolean enabled;

    public ApiManager(Map<ApiKey<?>, ClientHolder<?>> clients, Handler handler) {
        this.clients = clients;
        this.handler = handler;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
