/*
 * Binder contract for reading an advertising ID and for writing and reading a limit-ad-tracking
 * flag across processes.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the advertising ID service.
 */
public interface AdvertisingIdService extends IInterface {

    String getAdvertisingId() throws RemoteException;

    boolean setLimitAdTracking(boolean isOptOut) throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;
}
