/*
 * Keeps the permission array with its callback so the answer can be sent back once the system
 * replies; the array is stored as given, not copied.
 */
package screen;

/**
 * A runtime permission request waiting for its result: the permissions asked for and the callback
 * told whether they were granted.
 */
public final class PermissionRequest {
    public final String[] permissions;
    public final Callback callback;

    public PermissionRequest(String[] permissions, Callback callback) {
        this.permissions = permissions;
        this.callback = callback;
    }

    public interface Callback {
        /**
         * A single flag covers the whole array of permissions.
         */
        void onResult(boolean granted);
    }
}
