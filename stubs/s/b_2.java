// Stand-in, for the unreached copies of library code only, for the R8 outline s.b_2.a: append two strings and return the text.
package s;

public final class b_2 {
    public static String a(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
