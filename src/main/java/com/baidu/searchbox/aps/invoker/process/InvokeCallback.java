/*
 * Delivers a result, onInvokeResult(callId, result), across processes as a Binder callback. A
 * holder of the remote IBinder calls asInterface and uses the returned Proxy. The Proxy writes the
 * interface token, the int call id and the result string, then waits for the reply. The receiving
 * side extends Stub, whose onTransact reads the same fields in the same order and calls its own
 * onInvokeResult.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InvokeCallback extends IInterface {

	/**
	 * plugin method invoking callback
	 *
	 */
	public abstract class Stub extends Binder implements InvokeCallback {
		/** Construct the stub at attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an
		 * com.baidu.searchbox.aps.plugin.process.InvokeCallback interface,
		 * generating a proxy if needed.
		 */
		public static com.baidu.searchbox.aps.invoker.process.InvokeCallback asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.baidu.searchbox.aps.invoker.process.InvokeCallback))) {
				return ((com.baidu.searchbox.aps.invoker.process.InvokeCallback) iin);
			}
			return new com.baidu.searchbox.aps.invoker.process.InvokeCallback.Stub.Proxy(obj);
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
			case TRANSACTION_onInvokeResult: {
				// Rejects a parcel whose token differs from DESCRIPTOR before the id and string
				// are read.
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				java.lang.String _arg1;
				_arg1 = data.readString();
				this.onInvokeResult(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			// Codes not handled here go to Binder's own onTransact, which handles its built-in
			// codes and returns false for the rest.
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		/**
		 * This is the token the Proxy writes first and the Stub checks on receipt, so both sides
		 * must use exactly this string. It does not follow the Java package of the interface.
		 */
		private static final String DESCRIPTOR = "com.baidu.searchbox.aps.plugin.process.InvokeCallback";

		static final int TRANSACTION_onInvokeResult = (IBinder.FIRST_CALL_TRANSACTION);

		/**
		 * The proxy class of com.baidu.searchbox.aps.plugin.process.InvokeCallback
		 */
		private static class Proxy implements com.baidu.searchbox.aps.invoker.process.InvokeCallback {
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			public void onInvokeResult(int callId, String result) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(callId);
					_data.writeString(result);
					// Blocks until the receiver returns. readException rethrows any exception it
					// reported, and the finally block recycles both parcels on success and failure
					// alike.
					remote.transact(InvokeCallback.Stub.TRANSACTION_onInvokeResult, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}
	}

	/**
	 * call back invoking result
	 *
	 * @param callId
	 *            call id
	 * @param result
	 *            call result
	 * @throws RemoteException
	 *             remote exception
	 */
	public void onInvokeResult(int callId, String result) throws RemoteException;
}
