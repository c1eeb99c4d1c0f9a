// Stands in for firebase-crashlytics' CrashlyticsController (not served): the crash marker, the session id and the stored crash data.
package app.crash;

import java.io.File;

public class CrashController {
    public final Marker crashMarker;
    public final Store crashStore;
    public String sessionId;

    public CrashController(Marker crashMarker, Store crashStore) {
        this.crashMarker = crashMarker;
        this.crashStore = crashStore;
    }

    public String getSessionId() {
        return sessionId;
    }

    public static class Marker {
        public final File file;

        public Marker(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }
    }

    public interface Store {
        boolean hasCrashData(String sessionId);
    }
}
