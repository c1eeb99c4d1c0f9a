package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base proxy that sends transactions to the remote advertising ID service binder.
 */
public class RemoteBinderProxy implements IInterface {

    public final IBinder binder;


    public RemoteBinderProxy(IBinder remote) {
        this.binder = remote;
    }

    public final Parcel newInterfaceParcel() {
        Parcel parcel = Parcel.obtain();
        // The service checks this interface token before reading any arguments, so every request
        // must start with it.
        parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return parcel;
    }

    /**
     * Sends the request and returns the reply. The request parcel is always recycled;
     * the caller recycles the returned reply.
     */
    public final Parcel transact(int actionNumber, Parcel parcel) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();

        try {
            binder.transact(actionNumber, parcel, parcel2, 0);
            // Rethrows an exception the service wrote into the reply, so a failed call never
            // returns a reply to read from.
            parcel2.readException();
        } catch (RuntimeException | RemoteException e) {
            // The reply is recycled here only on failure. On success, the caller owns it.
            parcel2.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }

        return parcel2;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
