/*
 * Turns each service call into a parcel exchange: the request starts with the interface token, any
 * argument follows, and the inherited transact helper sends it under a per-method code and
 * rethrows any exception the service wrote into the reply.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy for the advertising ID service binder.
 */
public final class AdvertisingIdServiceProxy extends RemoteBinderProxy implements AdvertisingIdService {


    public AdvertisingIdServiceProxy(IBinder remote) {
        super(remote);
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        // Code 1 sends only the token; readString may yield null if the service wrote no string.
        Parcel parcel = this.transact(1, this.newInterfaceParcel());
        String selfIdHash = parcel.readString();
        parcel.recycle();
        return selfIdHash;
    }

    @Override
    public final boolean setLimitAdTracking(boolean optOut) throws RemoteException {
        Parcel parcel = this.newInterfaceParcel();
        // The request carries the given setting as 1 or 0.
        parcel.writeInt(optOut ? 1 : 0);
        Parcel parcel2 = this.transact(2, parcel);
        // Any nonzero int, not just 1, reads as true.
        boolean isOptOut = parcel2.readInt() != 0;
        parcel2.recycle();
        return isOptOut;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel parcel = this.transact(6, this.newInterfaceParcel());
        boolean isOptOut = parcel.readInt() != 0;
        parcel.recycle();
        return isOptOut;
    }
}
