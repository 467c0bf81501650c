/*
 * Carries one check result from one process to another as a Binder interface. On the sending side
 * the Proxy writes the check type, the login flag and the error message into a Parcel and runs a
 * transaction. On the receiving side the Stub reads them back in the same order and calls
 * onResult. asInterface lets a caller get an IInitCallback from any IBinder without knowing
 * whether the object is local or remote.
 */
package com.jaldedor.android.thirdparty.collection.nest;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 初始化结果callback接口，分仓方法的检测结果异步回调
 */
public interface IInitCallback extends IInterface {

    void onResult(String checkType, boolean loginSuccess, String errorMsg) throws RemoteException;

    abstract class Stub extends Binder implements IInitCallback {
        /**
         * Both sides must hold the same token: writeInterfaceToken puts it at the head of each
         * call, and enforceInterface rejects a call whose token differs.
         */
        private static final String DESCRIPTOR = "com.jaldedor.android.thirdparty.collection.nest.IInitCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Proxy and Stub must agree on this code, because onTransact chooses the method by it
         * alone.
         */
        public static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION + 0;

        public static IInitCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // In the same process queryLocalInterface returns the Stub itself, so calls skip
            // parceling. Otherwise the result is null and a Proxy wraps the remote binder.
            if (iInterface != null && iInterface instanceof IInitCallback) {
                return (IInitCallback) iInterface;
            }
            return new IInitCallback.Stub.Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int i, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (i) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResult: {
                    // The token comes first in the parcel, so it must be read before the fields.
                    data.enforceInterface(DESCRIPTOR);
                    String checkType = data.readString();
                    // The flag travels as an int. Any nonzero value reads as true, which matches
                    // the 1 or 0 the Proxy writes.
                    boolean loginSuccess = data.readInt() != 0;
                    String errorMsg = data.readString();
                    onResult(checkType, loginSuccess, errorMsg);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(i, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IInitCallback {

            private IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResult(String type, boolean loginSuccess, String errorMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(type);
                    data.writeInt(loginSuccess ? 1 : 0);
                    data.writeString(errorMsg);
                    remote.transact(Stub.TRANSACTION_onResult, data, reply, 0);
                    // If the callee threw, readException rethrows that exception here. In the
                    // finally block both pooled parcels are recycled on every path.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
