package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {

	protected BinderProxy(IBinder remoteObject, String descriptor) {
		this.binder = remoteObject;
		this.descriptor = descriptor;
	}

	private final IBinder binder;
	@Override
	public final IBinder asBinder() {
		return binder;
	}

	private final String descriptor;
	/**
	 * Every request starts with the descriptor token so the remote side can match the interface.
	 */
	protected final Parcel newInterfaceParcel() {
		final Parcel data = Parcel.obtain();
		data.writeInterfaceToken(descriptor);
		return data;
	}

	/**
	 * Always sends FIRST_CALL_TRANSACTION. The request is always recycled. The reply is recycled
	 * on a RemoteException or RuntimeException, and on success the caller must recycle it.
	 */
	protected final Parcel transact(Parcel data) throws RemoteException {
		final Parcel replay = Parcel.obtain();
		try {
			binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, replay, 0x0);
			replay.readException();
		} catch (RemoteException | RuntimeException e) {
			replay.recycle();
			throw e;
		} finally {
			data.recycle();
		}
		return replay;
	}

}
