// Stand-in, for the unreached copies of library code only, for play-services-basement's ApiException as R8 shrank it: status as a field.
package app.api;

public class ApiException extends com.google.android.gms.common.api.ApiException {
    public final Status status;

    public ApiException(com.google.android.gms.common.api.Status status) {
        super(status);
        this.status = new Status(status);
    }
}
