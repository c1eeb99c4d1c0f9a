// Stands in for firebase-crashlytics' CrashlyticsCore (not served): holds the controller PreviousCrashCheck reads.
package app.crash;

public class CrashReporter {
    public final CrashController controller;

    public CrashReporter(CrashController controller) {
        this.controller = controller;
    }
}
