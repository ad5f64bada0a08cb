/*
 * Server-side base for a Binder interface. It registers itself under a descriptor, checks each
 * incoming call and passes it to onCustomTransact, which subclasses override and which by default
 * reports the call as not handled.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {

    /**
     * attachInterface makes queryLocalInterface return this object for the descriptor within the
     * same process.
     */
    protected RemoteStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    /**
     * Codes above LAST_CALL_TRANSACTION are system transactions and go to Binder first. User codes
     * must carry the matching interface token, or enforceInterface throws SecurityException before
     * any subclass code runs.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        return onCustomTransact(code, data, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
