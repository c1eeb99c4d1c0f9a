// Stands in for an R8-merged host (b4.f12) of Kotlin's PlatformImplementations: a.r(e, other) adds other to e's suppressed exceptions.
package b4;

public class f12 {
    public static final f12 a = new f12();

    public void r(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }
}
