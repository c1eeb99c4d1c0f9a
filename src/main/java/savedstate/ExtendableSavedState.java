/*
 * Parcelable saved state that carries, next to q, Bundles each stored under a String key. The
 * parcel holds q, then the entry count, then the keys as a string array and the Bundles as a typed
 * array, paired by index. The reading constructor and writeToParcel must keep this order.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import r.g_2;

public class ExtendableSavedState extends r0.a_2 {
    public final g_2<String, Bundle> states;

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // The count is read first because both arrays are sized from it. With two entries, the
        // parcel reads 2, then two keys, then two Bundles, and key i gets Bundle i.
        int N = source.readInt();
        String[] keys = new String[N];
        source.readStringArray(keys);
        Bundle[] states = new Bundle[N];
        source.readTypedArray(states, Bundle.CREATOR);
        g_2<String, Bundle> mapStates = new g_2<>(N);
        for (int i = 0; i < N; i++) {
            mapStates.put(keys[i], states[i]);
        }
        this.states = mapStates;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written ahead of the count; on reading, everything before the count is left to
        // super(source, loader).
        out.writeParcelable(q, flags);
        int N = this.states.s;
        out.writeInt(N);
        String[] keys = new String[N];
        Bundle[] states = new Bundle[N];
        for (int i = 0; i < N; i++) {
            keys[i] = this.states.h(i);
            states[i] = this.states.k(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(states, 0);
    }

    /**
     * Starts with no entries for a fresh state that wraps superState.
     */
    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new g_2<>();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ExtendableSavedState");
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" states=");
        sb.append(this.states);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Both creators build through the parcel constructor; the one without a loader passes null.
     */
    public static final Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }

        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
}
