/*
 * Binder client proxy whose transactAndRead sends a request parcel under a given transaction code
 * and returns the reply after rethrowing any exception the remote side wrote into it.
 */
package app.misc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy implements RemoteServiceInterface, IInterface {
    public final IBinder binder;

    public RemoteServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    /**
     * The caller owns the returned reply and must recycle it; the request parcel is recycled on
     * every path.
     */
    public final Parcel transactAndRead(Parcel parcel, int i) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }
}
