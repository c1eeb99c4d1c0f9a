// Stands in for a Play services ads internal (R8 name b4.ah1): an ad request whose a.r holds the request configuration.
package b4;

public class ah1 {
    public final Holder a;

    public ah1(Holder a) {
        this.a = a;
    }

    public static class Holder {
        public Object r;
    }
}
