// Stand-in, for the unreached copies of library code only, for appcompat's ContextThemeWrapper under its shrunk name j.c_2: a themeResource.
package j;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

public class c_2 extends ContextThemeWrapper {
    public final int a;

    public c_2(Context base, int themeResId) {
        super(base, themeResId);
        this.a = themeResId;
    }
}
