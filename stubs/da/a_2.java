// Stand-in, for the unreached copies of library code only, for Koin's KClass.getFullName() under its shrunk name da.a_2.a.
package da;

import org.koin.ext.KClassExtKt;

public final class a_2 {
    public static String a(d9.b_2<?> kClass) {
        return KClassExtKt.getFullName(kClass);
    }
}
