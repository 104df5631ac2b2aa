/*
 * Carries one call, invoke(id, retType, ret), from one process to another over Binder. The sending
 * side wraps the remote IBinder with asInterface and gets a Proxy, which packs the three arguments
 * into a Parcel. The receiving side subclasses Stub, whose onTransact unpacks the arguments and
 * calls its own invoke. Both sides share one code, TRANSACTION_invoke, and the same field order:
 * interface token, int id, retType as a value, then ret as a value.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HostInvokeCallback extends IInterface {

    public abstract class Stub extends Binder implements HostInvokeCallback {

        private static class Proxy implements HostInvokeCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public void invoke(int id, Class<?> retType, Object ret) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    data.writeValue(retType);
                    data.writeValue(ret);
                    // Flags 0 makes this a blocking two-way call. readException then rethrows here
                    // any exception the receiver wrote into the reply.
                    remote.transact(Stub.TRANSACTION_invoke, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        private static final String DESCRIPTOR = "com.baidu.searchbox.plugin.process.HostInvokeCallback";

        private static final int TRANSACTION_invoke = IBinder.FIRST_CALL_TRANSACTION;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static HostInvokeCallback asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder that lives in this process and was registered under DESCRIPTOR is returned
            // unchanged. Every other non-null binder is wrapped in a new Proxy.
            return ((iin != null) && (iin instanceof HostInvokeCallback))
                    ?
                    (HostInvokeCallback) iin
                    :
                    new Proxy(obj);
        }

        /**
         * Falls back to Object.class when the parcelled value is null or is not a Class. For
         * example, if a String was written where the type belongs, the receiver is handed
         * Object.class, so retType is never null.
         */
        private Class<?> readClass(Parcel data) {
            Object cls = data.readValue(getClass().getClassLoader());
            return (cls instanceof Class<?>) ? (Class<?>)cls : Object.class;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;

            case TRANSACTION_invoke:
                // Throws before any field is read if the parcel's interface token is not
                // DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                int id = data.readInt();
                Class<?> retType = readClass(data);
                ClassLoader loader = getClass().getClassLoader();
                // Must be read after retType, because the Proxy writes ret last.
                Object ret = data.readValue(loader);
                invoke(id, retType, ret);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

    }

    void invoke(int id, Class<?> retType, Object ret) throws RemoteException;
}
