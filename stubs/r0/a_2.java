// Stand-in, for the unreached copies of library code only, for androidx.customview's AbsSavedState under its shrunk name r0.a_2: q superState.
package r0;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public abstract class a_2 extends AbsSavedState {
    public final Parcelable q;

    protected a_2(Parcelable superState) {
        super(superState);
        this.q = getSuperState();
    }

    protected a_2(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.q = getSuperState();
    }
}
