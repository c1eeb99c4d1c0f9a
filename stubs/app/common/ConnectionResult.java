// Stand-in, for the unreached copies of library code only, for play-services-basement's ConnectionResult as R8 shrank it (the real one is final): errorCode as a field.
package app.common;

public final class ConnectionResult {
    public final int errorCode;

    public ConnectionResult(com.google.android.gms.common.ConnectionResult result) {
        this.errorCode = result.getErrorCode();
    }
}
