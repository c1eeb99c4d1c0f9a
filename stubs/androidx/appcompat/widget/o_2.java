// Stand-in, for the unreached copies of library code only, for play-services-basement's ArrayUtils.contains under the R8 host name androidx.appcompat.widget.o_2.c.
package androidx.appcompat.widget;

import com.google.android.gms.common.util.ArrayUtils;

public final class o_2 {
    public static boolean c(int[] array, int value) {
        return ArrayUtils.contains(array, value);
    }
}
