/*
 * Offers a static appendFields helper and a shared instance that implements the u6.a_2.a_3
 * callback.
 */
package app.utils;

import y5.x_2;

public final class ReportBuilder implements u6.a_2.a_3 {
    public static final ReportBuilder INSTANCE = new ReportBuilder();

    /**
     * Appends prefix, then value in decimal, then suffix with no separators, so ("took ", 12,
     * "ms") adds took 12ms.
     */
    public static void appendFields(StringBuilder sb, String prefix, long value, String suffix) {
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
    }

    @Override
    public void a(u6.b_2 event) {
        int ignored = x_2.c;
    }
}
