// Stand-in, for the unreached copies of library code only, for play-services-basement's Status as R8 shrank it (the real one is final): r statusCode, u connectionResult.
package app.api;

import app.common.ConnectionResult;

public final class Status {
    public final int r;
    public final ConnectionResult u;

    public Status(com.google.android.gms.common.api.Status status) {
        this.r = status.getStatusCode();
        this.u = status.getConnectionResult() == null ? null : new ConnectionResult(status.getConnectionResult());
    }
}
