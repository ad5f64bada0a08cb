/*
 * Client-side base for a Binder interface. Subclasses get a request parcel from newRequestParcel
 * that starts with the interface token, fill it, send it with transact and read the result from
 * the returned reply.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    /**
     * Sends the call synchronously (flags 0) and rethrows any exception the remote side wrote into
     * the reply. The data parcel is always recycled. On a RuntimeException the reply is recycled
     * before rethrowing; on success the caller owns the reply and must recycle it.
     */
    protected final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * The token at the start lets the receiving stub's enforceInterface check that the call is
     * meant for this descriptor.
     */
    protected final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    protected RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
