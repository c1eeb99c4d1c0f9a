// Stands in for a Play services ads internal (R8 name b4.sl1): the event logger CommonUtils reports to.
package b4;

public interface sl1 {
    void d(int code, String message);

    void b(int code, long durationMs, Exception exception);
}
