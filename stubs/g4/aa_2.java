// Stands in for a Play services measurement internal (R8 name g4.aa_2): r.zza() gives the flag values read by CommonUtils and ProtoCodec.
package g4;

public final class aa_2 {
    public static final aa_2 r = new aa_2();

    public final Flags flags = new Flags();

    public Flags zza() {
        return flags;
    }

    public static final class Flags {
        public long H() {
            return 0L;
        }

        public Object A() {
            return null;
        }
    }
}
