/*
 * Defines a request-reply call, onQuery(String) returning String, that can be passed to another
 * process as a Binder. The caller wraps the remote binder with Stub.asInterface and calls the
 * Proxy. The Proxy sends the token and the query string, then reads back a result string. The
 * receiver extends Stub, whose onTransact reads the query, calls its own onQuery and writes the
 * answer into the reply.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InvokeListener2 extends IInterface {

	/**
	 * Stub
	 *
	 */
	public abstract class Stub extends Binder implements InvokeListener2 {
		/** Construct the stub at attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an
		 * com.baidu.searchbox.aps.plugin.process.InvokeListener interface,
		 * generating a proxy if needed.
		 */
		public static com.baidu.searchbox.aps.invoker.process.InvokeListener2 asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.baidu.searchbox.aps.invoker.process.InvokeListener2))) {
				return ((com.baidu.searchbox.aps.invoker.process.InvokeListener2) iin);
			}
			return new com.baidu.searchbox.aps.invoker.process.InvokeListener2.Stub.Proxy(obj);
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
			// Unlike the result-only callbacks, this one returns data. writeNoException must come
			// before the result string, because the Proxy calls readException first and only then
			// readString.
			case TRANSACTION_onQuery: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String _arg0;
				_arg0 = data.readString();
				java.lang.String _result = this.onQuery(_arg0);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			default: {
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		/**
		 * The descriptor is checked by enforceInterface on every onQuery call, so Proxy and Stub
		 * must agree on it exactly even though it differs from this interface's name.
		 */
		private static final String DESCRIPTOR = "com.baidu.searchbox.aps.plugin.process.InvokeListener";

		static final int TRANSACTION_onQuery = (IBinder.FIRST_CALL_TRANSACTION);

		/**
		 * The proxy object of com.baidu.searchbox.aps.plugin.process.InvokeListener
		 */
		private static class Proxy implements com.baidu.searchbox.aps.invoker.process.InvokeListener2 {
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			public java.lang.String onQuery(java.lang.String query) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				java.lang.String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(query);
					remote.transact(InvokeListener2.Stub.TRANSACTION_onQuery, _data, _reply, 0);
					_reply.readException();
					// Parcel string writes and reads keep null, so a null result from onQuery
					// reaches the caller as null.
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

		}
	}

	/**
	 * query
	 *
	 * @param query
	 * @return result
	 * @throws RemoteException
	 */
	public String onQuery(String query) throws RemoteException;
}
