// Stand-in, for the unreached copies of library code only, for the R8 outline androidx.activity.d_2.b: new StringBuilder().append(s).
package androidx.activity;

public final class d_2 {
    public static StringBuilder b(String start) {
        return new StringBuilder().append(start);
    }
}
