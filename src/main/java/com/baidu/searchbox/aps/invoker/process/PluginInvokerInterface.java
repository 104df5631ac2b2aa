/*
 * Defines the main cross-process plugin call interface and its Binder plumbing. A client wraps a
 * bound service's IBinder with Stub.asInterface and calls the Proxy. The Proxy writes each
 * method's arguments into a Parcel and sends them under a distinct transaction code. The service
 * side subclasses Stub, whose onTransact reads the arguments back in the same order and calls the
 * implementation. Object argument arrays pass through PluginApi.getProxy(): wrapArgs before
 * sending and unwrapArgs after receiving. Nested callbacks (InvokeCallback, InvokeListener2,
 * LoadContextCallback, HostInvokeCallback) travel as strong binders and are rewrapped with their
 * own asInterface.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.searchbox.aps.base.callback.PluginProxy;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.plugin.api.PluginApi;

import java.util.ArrayList;
import java.util.List;

public interface PluginInvokerInterface extends IInterface {

	/**
	 * Stub
	 *
	 */
	public abstract class Stub extends Binder implements PluginInvokerInterface {
		/** Construct the stub at attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an
		 * com.baidu.searchbox.plugin.process.PluginInvokerInterface interface,
		 * generating a proxy if needed.
		 */
		public static com.baidu.searchbox.aps.invoker.process.PluginInvokerInterface asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// Same-process callers get the Stub itself back, so their calls skip parcelling and
			// the argument wrapping in writeArgs.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.baidu.searchbox.aps.invoker.process.PluginInvokerInterface))) {
				return ((com.baidu.searchbox.aps.invoker.process.PluginInvokerInterface) iin);
			}
			return new com.baidu.searchbox.aps.invoker.process.PluginInvokerInterface.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Mirrors writeListenerList: a count of -1 stands for a null list, and any other count is
		 * followed by that many binders. Each binder is rewrapped into a local object or a Proxy.
		 * A null binder entry becomes a null element, because asInterface returns null for it.
		 */
		private ArrayList<InvokeListener2> readListenerList(Parcel data) {
			int size = data.readInt();
			if (size < 0)
				return null;
			ArrayList<InvokeListener2> listeners = new ArrayList<InvokeListener2>(size);
			while (size > 0) {
				InvokeListener2 listener = InvokeListener2.Stub.asInterface(data.readStrongBinder());
				listeners.add(listener);
				size--;
			}
			return listeners;
		}

		/**
		 * Reads the array written by writeArgs. Returns null when the array is absent or empty.
		 * When no PluginProxy is registered, it also returns null, even if arguments were sent.
		 * For example, args of length 2 with a registered proxy yield proxy.unwrapArgs(args),
		 * while the same args without a proxy yield null.
		 */
		private Object[] readArgs(Parcel data) {
			ClassLoader loader = getClass().getClassLoader();
			Object[] args = data.readArray(loader);
			if (null == args || args.length == 0)
				return null;
			PluginProxy proxy = PluginApi.getProxy();
			if (null != proxy) 
				return proxy.unwrapArgs(args);
			return null;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// The whole read and call sit in one try block, so any Exception (including the
			// SecurityException from a failed interface check) leaves result at -1. The reply is
			// still written normally, and the caller sees -1 rather than an exception.
			case TRANSACTION_invokeWithCallbacks: {
				int result = -1;
				try {
					data.enforceInterface(DESCRIPTOR);
					String serviceName = data.readString();
					String className = data.readString();
					String methodName = data.readString();
					String methodSig = data.readString();
					// Any nonzero int means true. The Proxy writes 1 or 0.
					boolean syncCall = (0 != data.readInt()) ? true : false;
					// Read order must match invokeWithCallbacks in the Proxy: four strings, the
					// sync flag, the callback binder, the listener list, the load callback binder,
					// callId, then args.
					InvokeCallback callback = InvokeCallback.Stub
							.asInterface(data.readStrongBinder());
					ArrayList<InvokeListener2> listeners = readListenerList(data);
					LoadContextCallback callback2 = LoadContextCallback.Stub
							.asInterface(data.readStrongBinder());
					int callId = data.readInt();
					Object[] args = readArgs(data);
					result = invokeWithCallbacks(serviceName, className,
							methodName, methodSig, syncCall, callback,
							listeners, callback2, callId, args);
				} catch (Exception e) {
					if (DebugUtils.isDebug())
						e.printStackTrace();
				}
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			// Unlike invokeWithCallbacks, nothing is caught here. An exception from invoke
			// propagates to Binder instead of producing a result value.
			case TRANSACTION_invoke: {
				data.enforceInterface(DESCRIPTOR);
				String serviceName = data.readString();
				int callId = data.readInt();
				Object[] args = readArgs(data);
				int result = invoke(serviceName, callId, args);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_invokeWithListener: {
				data.enforceInterface(DESCRIPTOR);
				int methodHash = data.readInt();
				String methodName = data.readString();
				// The parameter types are read as a plain Object array and converted by
				// ProcessUtils.toClassArray. They must be read after the name and before args,
				// matching the Proxy's order.
				Object[] types = data.readArray(getClass().getClassLoader());
				Class<?>[] proxyTypes = ProcessUtils.toClassArray(types);
				Object[] args = readArgs(data);
				String methodSig = data.readString();
				HostInvokeCallback callback = HostInvokeCallback.Stub
						.asInterface(data.readStrongBinder());
				// Only RuntimeException from the implementation is caught. In either case the
				// reply carries no value, because invokeWithListener returns void.
				try {
					invokeWithListener(methodHash, methodName, proxyTypes, args,
							methodSig, callback);
				} catch (RuntimeException e) {
					if (DebugUtils.isDebug())
						e.printStackTrace();
				}
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getState: {
				data.enforceInterface(DESCRIPTOR);
				int result = getState();
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_release: {
				data.enforceInterface(DESCRIPTOR);
				release();
				reply.writeNoException();
				return true;
			}
			// The fields are read and passed on by position. The second string the Proxy wrote
			// (className) arrives in method, the third (methodName) in iface, and the int
			// methodSig in methodid, and they reach dispatch in those same positions.
			case TRANSACTION_dispatch: {
				data.enforceInterface(DESCRIPTOR);
				int callingPid = data.readInt();
				String pkgName = data.readString();
				String method = data.readString();
				String iface = data.readString();
				int methodid = data.readInt();
				Object[] args = readArgs(data);
				// The flag is written last by the Proxy, after the args array, so it has to be
				// read last.
				boolean success = data.readInt() != 0;
				dispatch(callingPid, pkgName, method, iface, methodid, args,
						success);
				reply.writeNoException();
				return true;
			}
			}
			// Codes outside the six listed fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static final String DESCRIPTOR = "com.baidu.searchbox.plugin.process.PluginInvokerInterface";

		/**
		 * Each method has its own offset from FIRST_CALL_TRANSACTION, 0 through 5. Proxy and Stub
		 * must use the same constant for a method, and a new method needs an unused offset.
		 */
		static final int TRANSACTION_invokeWithCallbacks = (IBinder.FIRST_CALL_TRANSACTION + 0);

		static final int TRANSACTION_invoke = (IBinder.FIRST_CALL_TRANSACTION + 1);

		static final int TRANSACTION_invokeWithListener = (IBinder.FIRST_CALL_TRANSACTION + 2);

		static final int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 3);

		static final int TRANSACTION_release = (IBinder.FIRST_CALL_TRANSACTION + 4);

		static final int TRANSACTION_dispatch = (IBinder.FIRST_CALL_TRANSACTION + 5);

		/**
		 * PluginInvokerInterface
		 */
		private static class Proxy implements
				com.baidu.searchbox.aps.invoker.process.PluginInvokerInterface {
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			/**
			 * A null list is sent as the count -1. Otherwise the size is followed by each
			 * listener's binder in list order, which readListenerList restores.
			 */
			private void writeListenerList(List<InvokeListener2> listeners,
					Parcel parcel) {
				if (listeners == null) {
					parcel.writeInt(-1);
					return;
				}
				final int size = listeners.size();
				parcel.writeInt(size);
				for (int i = 0; i < size; ++i) {
					InvokeListener2 listener = listeners.get(i);
					parcel.writeStrongBinder(listener.asBinder());
				}
			}

			/**
			 * When there is no PluginProxy, or args is null or empty, pArgs stays null.
			 * writeArray(null) then sends a negative length, and readArray on the Stub side
			 * returns null.
			 */
			private void writeArgs(Object[] args, Parcel parcel) {
				PluginProxy proxy = PluginApi.getProxy();
				Object[] pArgs = null;
				if (null != proxy && null != args && args.length > 0)
					pArgs = proxy.wrapArgs(args);
				parcel.writeArray(pArgs);
			}

			public int invokeWithCallbacks(String serviceName, String className,
					String methodName, String methodSig, boolean syncCall,
					InvokeCallback callback, List<InvokeListener2> listeners,
					LoadContextCallback callback2, int callId, Object[] args)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(serviceName);
					_data.writeString(className);
					_data.writeString(methodName);
					_data.writeString(methodSig);
					// The boolean travels as the int 1 or 0, which the Stub turns back into a
					// boolean with a nonzero test.
					_data.writeInt(syncCall ? 1 : 0);
					// A null callback is sent as a null binder, and the Stub's asInterface turns
					// it back into null.
					_data.writeStrongBinder((callback != null) ? callback
							.asBinder() : null);
					writeListenerList(listeners, _data);
					_data.writeStrongBinder((callback2 != null) ? callback2
							.asBinder() : null);
					_data.writeInt(callId);
					writeArgs(args, _data);
					remote.transact(
							PluginInvokerInterface.Stub.TRANSACTION_invokeWithCallbacks,
							_data, _reply, 0);
					_reply.readException();
					// The int return value is only read after readException, matching the Stub,
					// which writes the no-exception header before the result.
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public int invoke(String serviceName, int callId, Object[] args)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(serviceName);
					_data.writeInt(callId);
					writeArgs(args, _data);
					remote.transact(
							PluginInvokerInterface.Stub.TRANSACTION_invoke,
							_data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void invokeWithListener(int methodHash, String methodName,
					Class<?>[] methodParamTypes, Object[] args,
					String methodSig, HostInvokeCallback callback)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(methodHash);
					_data.writeString(methodName);
					// The Class objects go through Parcel.writeArray as values, and the Stub reads
					// them back with its class loader before converting them.
					_data.writeArray(methodParamTypes);
					writeArgs(args, _data);
					_data.writeString(methodSig);
					// A null callback is sent as a null binder and comes back as null on the Stub
					// side.
					_data.writeStrongBinder((callback != null) ? callback
							.asBinder() : null);
					remote.transact(
							PluginInvokerInterface.Stub.TRANSACTION_invokeWithListener,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int getState() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(
							PluginInvokerInterface.Stub.TRANSACTION_getState,
							_data, _reply, 0);
					_reply.readException();
					// The state integer is passed through as the service returned it. This layer
					// gives no meaning to its values.
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void release() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(
							PluginInvokerInterface.Stub.TRANSACTION_release,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void dispatch(int callingPid, String pkgName,
					String className, String methodName, int methodSig,
					Object[] args, boolean success) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(callingPid);
					_data.writeString(pkgName);
					_data.writeString(className);
					_data.writeString(methodName);
					// The int methodSig is written in the fifth slot, so the Stub reads it into
					// methodid.
					_data.writeInt(methodSig);
					writeArgs(args, _data);
					// The boolean is sent as 1 or 0 after the args array, and the Stub reads it
					// last with a nonzero test.
					_data.writeInt(success ? 1 : 0);
					remote.transact(
							PluginInvokerInterface.Stub.TRANSACTION_dispatch,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}
	}

	/**
	 * Sends a named method call with its result callback, optional listeners, a load callback, a
	 * call id and arguments. When the service side catches an exception, the Stub returns -1.
	 */
	public int invokeWithCallbacks(String serviceName, String className,
			String methodName, String methodSig, boolean syncCall,
			InvokeCallback callback, java.util.List<InvokeListener2> listeners,
			LoadContextCallback callback2, int callId, Object[] args)
			throws RemoteException;

	/**
	 * invoke method
	 *
	 * @param callId
	 *            call id
	 * @param serviceName
	 *            service name
	 * @param args
	 *            args
	 * @return result
	 * @throws RemoteException
	 *             remote exception
	 */
	public int invoke(String serviceName, int callId, Object[] args)
			throws RemoteException;

	/**
	 * invoke method with a callback
	 *
	 * @param methodHash
	 * @param methodName
	 * @param methodParamTypes
	 * @param args
	 * @param methodSig
	 * @param callback
	 * @throws RemoteException
	 */
	public void invokeWithListener(int methodHash, String methodName,
			Class<?>[] methodParamTypes, Object[] args, String methodSig,
			HostInvokeCallback callback) throws RemoteException;

	/**
	 * get state
	 *
	 * @return state
	 * @throws RemoteException
	 */
	public int getState() throws RemoteException;

	/**
	 * release
	 *
	 * @throws RemoteException
	 */
	public void release() throws RemoteException;

	/**
	 * Forwards a call record with the caller's pid, package, two name strings, an int signature,
	 * arguments and a success flag. The Stub passes the fields on in the order they were written.
	 */
	public void dispatch(int callingPid, String pkgName, String className,
			String methodName, int methodSig, Object[] args, boolean success)
			throws RemoteException;
}
