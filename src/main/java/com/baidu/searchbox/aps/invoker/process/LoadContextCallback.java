/*
 * Signals to another process, with no arguments, that a load has finished, through the single
 * method onLoaded. The caller gets a Proxy from Stub.asInterface and calls onLoaded. The Proxy
 * sends only the interface token under TRANSACTION_onLoaded and blocks for the reply. The receiver
 * subclasses Stub, whose onTransact checks the token and calls its own onLoaded.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LoadContextCallback extends IInterface {

	/**
	 * Stub
	 *
	 */
	public abstract class Stub extends Binder implements LoadContextCallback {
		/** Construct the stub at attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an
		 * com.baidu.searchbox.aps.plugin.process.LoadContextCallback
		 * interface, generating a proxy if needed.
		 */
		public static com.baidu.searchbox.aps.invoker.process.LoadContextCallback asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// Returns the local object when the binder belongs to this process under DESCRIPTOR,
			// so in-process calls skip parcelling.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.baidu.searchbox.aps.invoker.process.LoadContextCallback))) {
				return ((com.baidu.searchbox.aps.invoker.process.LoadContextCallback) iin);
			}
			return new com.baidu.searchbox.aps.invoker.process.LoadContextCallback.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// The parcel holds nothing but the token, so the only check before onLoaded runs is
			// enforceInterface.
			case TRANSACTION_onLoaded: {
				data.enforceInterface(DESCRIPTOR);
				this.onLoaded();
				// The caller's readException expects this header even for a void method. Without
				// it, the reply would not have the format readException reads.
				reply.writeNoException();
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		private static final String DESCRIPTOR = "com.baidu.searchbox.aps.plugin.process.LoadContextCallback";

		static final int TRANSACTION_onLoaded = (IBinder.FIRST_CALL_TRANSACTION);

		/**
		 * The proxy object
		 */
		private static class Proxy implements com.baidu.searchbox.aps.invoker.process.LoadContextCallback {
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			public void onLoaded() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Synchronous: the caller is blocked until the receiver's onLoaded returns or
					// the remote process fails with a RemoteException.
					remote.transact(LoadContextCallback.Stub.TRANSACTION_onLoaded, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}
	}

	/**
	 * when loaded
	 *
	 * @throws RemoteException
	 */
	public void onLoaded() throws RemoteException;
}
