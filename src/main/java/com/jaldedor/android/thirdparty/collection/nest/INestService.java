/*
 * Declares the cross-process interface through which another process queries and drives the
 * station's third-party collection feature. It offers six calls: station info, whether collection
 * is allowed, an initialisation check, a quick jump by number, a login check, and activation. Each
 * Proxy method writes the interface token and its arguments into a Parcel, transacts with a fixed
 * code and reads the reply. Stub.onTransact maps the code back to the method, reads the arguments
 * in the same order and writes the result after writeNoException. initThirdCollect and checkLogin
 * pass an IInitCallback binder, so results can come back later through that callback rather than
 * in the reply.
 */
package com.jaldedor.android.thirdparty.collection.nest;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * 分仓的service接口，提供如下能力：
 * <p>
 * 1. 分仓是否开启检测
 * 2. 第三方采集初始化检测
 * 3. 检测结果反馈
 */
public interface INestService extends IInterface {

    StationInfo getStation() throws RemoteException;

    boolean isThirdCollectEnabled() throws RemoteException;

    void initThirdCollect(String checkType, IInitCallback callback) throws RemoteException;

    void quickJump(int type) throws RemoteException;

    void checkLogin(String checkType, IInitCallback callback) throws RemoteException;

    void activateThirdCollect() throws RemoteException;

    abstract class Stub extends Binder implements INestService {
        /**
         * This token is checked at the start of every call except INTERFACE_TRANSACTION. A client
         * whose token differs from this one is rejected by enforceInterface.
         */
        private static final String DESCRIPTOR = "com.jaldedor.android.thirdparty.collection.nest.INestService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The six codes run from FIRST_CALL_TRANSACTION upward in declaration order. Renumbering
         * or reordering them breaks any peer built against the old numbers, because onTransact
         * matches on the number alone.
         */
        public static final int TRANSACTION_getStation = IBinder.FIRST_CALL_TRANSACTION + 0;
        public static final int TRANSACTION_isThirdCollectEnabled = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_initThirdCollect = IBinder.FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_quickJump = IBinder.FIRST_CALL_TRANSACTION + 3;
        public static final int TRANSACTION_checkLogin = IBinder.FIRST_CALL_TRANSACTION + 4;
        public static final int TRANSACTION_activateThirdCollect = IBinder.FIRST_CALL_TRANSACTION + 5;

        public static INestService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // In the same process the Stub itself is returned and calls are direct method calls.
            // Only a remote binder is wrapped in a Proxy.
            if (iInterface != null && iInterface instanceof INestService) {
                return (INestService) iInterface;
            }
            return new INestService.Stub.Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int i, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (i) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getStation: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reply must hold the no-exception marker before the payload, because the
                    // Proxy calls readException before reading anything else.
                    StationInfo result = getStation();
                    reply.writeNoException();
                    // A leading 1 or 0 marks whether a StationInfo follows. Null is sent as the
                    // single int 0, and the Proxy turns that back into null.
                    if (result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is a
                        // return value.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_isThirdCollectEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isThirdCollectEnabled();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_initThirdCollect: {
                    data.enforceInterface(DESCRIPTOR);
                    String type = data.readString();
                    // The callback arrives as a raw binder and is wrapped by
                    // IInitCallback.Stub.asInterface. A null binder gives a null callback. A
                    // binder from another process gives an IInitCallback proxy whose onResult is
                    // itself a transaction back to the caller.
                    IInitCallback callback = IInitCallback.Stub.asInterface(data.readStrongBinder());
                    initThirdCollect(type, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_quickJump: {
                    data.enforceInterface(DESCRIPTOR);
                    // Only the int is sent. Which values mean anything is decided by the
                    // implementation.
                    int type = data.readInt();
                    quickJump(type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    String type = data.readString();
                    IInitCallback callback = IInitCallback.Stub.asInterface(data.readStrongBinder());
                    checkLogin(type, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_activateThirdCollect: {
                    data.enforceInterface(DESCRIPTOR);
                    activateThirdCollect();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Any code not listed here, including ones a newer peer might send, falls to
                    // Binder's default handling.
                    return super.onTransact(i, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements INestService {

            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public StationInfo getStation() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                StationInfo result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getStation, data, reply, 0);
                    reply.readException();
                    // This reads the presence marker written by the Stub. For example, a reply of
                    // 0 gives null, while 1 is followed by the fields that StationInfo.CREATOR
                    // reads.
                    if (0 != reply.readInt()) {
                        result = StationInfo.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean isThirdCollectEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_isThirdCollectEnabled, data, reply, 0);
                    reply.readException();
                    // The same nonzero-is-true rule as on the Stub side, where the value is
                    // written as 1 or 0.
                    result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void initThirdCollect(String checkType, IInitCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(checkType);
                    // A null callback is written as a null binder, so the receiving side sees null
                    // rather than an exception at this point.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_initThirdCollect, data, reply, 0);
                    // The reply holds only the exception marker. Any check result is delivered
                    // through the callback, not returned here.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void quickJump(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_quickJump, data, reply, 0);
                    // The call waits for the remote onTransact to return. It does not wait for
                    // work that the implementation posts elsewhere.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void checkLogin(String checkType, IInitCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(checkType);
                    // The same callback encoding as in initThirdCollect: the binder, or null when
                    // there is no callback.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_checkLogin, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void activateThirdCollect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_activateThirdCollect, data, reply, 0);
                    // There are no arguments and no return value, so only the token and the
                    // exception marker cross the process boundary.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }

}
