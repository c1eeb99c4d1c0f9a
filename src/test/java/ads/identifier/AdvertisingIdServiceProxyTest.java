/*
 * Checks that AdvertisingIdServiceProxy sends the limit-ad-tracking flag through a binder
 * transaction and turns the reply into its result; an in-process Binder receives the call and
 * records each int it reads.
 */
package ads.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceProxyTest {

    @Test
    public void limitAdTrackingSendsTheGivenSetting() throws RemoteException {
        List<Integer> received = new ArrayList<>();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws a SecurityException when the proxy wrote a different
                // descriptor, so this call also checks the interface token.
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                received.add(data.readInt());
                reply.writeNoException();
                // Echoing the received int makes the result follow the argument: false goes out as
                // 0 and comes back as false.
                reply.writeInt(received.get(0));
                return true;
            }
        };

        assertFalse(new AdvertisingIdServiceProxy(service).setLimitAdTracking(false));
        assertEquals(List.of(0), received);
    }
}
