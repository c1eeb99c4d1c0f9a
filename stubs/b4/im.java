// Stands in for a Play services ads internal (R8 name b4.im): the ad request parcel fields CommonUtils reads.
package b4;

import android.os.Bundle;

public class im {
    public String F;
    public Object I;
    public Object N;
    public Bundle s;
}
