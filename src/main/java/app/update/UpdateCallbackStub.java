/*
 * Binder stub that registers itself under an interface descriptor and routes incoming calls to
 * handleTransaction. Subclasses override handleTransaction; by default it reports that nothing was
 * handled.
 */
package app.update;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UpdateCallbackStub extends Binder implements IInterface {

  public final int variant;

  public UpdateCallbackStub(String token, int kind) {
    variant = kind;
    // Kind 1 always uses a fixed update-callback descriptor and ignores token, while other kinds
    // use token. Either way, queryLocalInterface on that descriptor returns this object.
    switch (kind) {
      case 1:
        attachInterface(this, "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
        break;
      default:
        attachInterface(this, token);
        break;
    }
  }

  public boolean handleTransaction(int code, Parcel data, Parcel reply) {
    return false;
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (variant) {
      case 0:
        boolean handled;
        // 16777215 is IBinder.LAST_CALL_TRANSACTION. Codes above it are system transactions left
        // to Binder, while app codes must carry the matching interface token or enforceInterface
        // throws SecurityException.
        if (code > 16777215) {
          handled = super.onTransact(code, data, reply, flags);
        } else {
          data.enforceInterface(getInterfaceDescriptor());
          handled = false;
        }
        if (handled) {
          return true;
        }
        return handleTransaction(code, data, reply);
      default:
        // Other variants follow the same steps as variant 0.
        boolean handled2;
        if (code > 16777215) {
          handled2 = super.onTransact(code, data, reply, flags);
        } else {
          data.enforceInterface(getInterfaceDescriptor());
          handled2 = false;
        }
        if (handled2) {
          return true;
        }
        return handleTransaction(code, data, reply);
    }
  }
}
