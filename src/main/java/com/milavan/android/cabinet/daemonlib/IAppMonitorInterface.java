/*
 * Defines a cross-process Binder contract of nine calls that carry strings, a long, typed
 * AppServiceInfo lists and callback binders. Callers get an IAppMonitorInterface from
 * Stub.asInterface; across processes this is a Proxy, which writes each call's arguments into a
 * Parcel, sends it under a numbered transaction code and reads back the reply. The service side
 * extends Stub, whose onTransact reads the same values in the same order and calls the concrete
 * implementation. Both processes must agree on the descriptor, the codes and the argument order,
 * or calls fail or misread their data.
 */
package com.milavan.android.cabinet.daemonlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.milavan.android.cabinet.daemonlib.bean.AppServiceInfo;
import com.milavan.android.cabinet.daemonlib.bean.MQTTPushObserver;

import java.util.List;

/**
 * 后台服务接口
 */
public interface IAppMonitorInterface extends android.os.IInterface {
    /**
     * 注册设备信息
     *
     * @param diviceId
     * @param appServiceInfos
     * @throws RemoteException
     */
    void registerDeviceInfo(String diviceId, long deviceType, String versionCode,
                            List<AppServiceInfo> appServiceInfos) throws RemoteException;

    /**
     * 获取需要监听的后台进程
     *
     * @return
     */
    List<AppServiceInfo> getMonitorApp() throws RemoteException;

    /**
     * 设置MQTT通信的channel
     *
     * @param channel
     * @throws RemoteException
     */
    void setMQTTChannel(String channel) throws RemoteException;

    /**
     * 添加MQTT连接回调
     *
     * @param mqttConnectCallback
     * @throws RemoteException
     */
    void addMQTTConnectedListener(MQTTConnectCallback mqttConnectCallback) throws RemoteException;

    /**
     * 添加推送监听
     *
     * @param packageName
     * @param mqttPushObserver
     * @throws RemoteException
     */
    void addPushObserver(String packageName, MQTTPushObserver mqttPushObserver) throws RemoteException;

    /**
     * 移除推送监听
     *
     * @param packageName
     * @throws RemoteException
     */
    void removePushObserver(String packageName) throws RemoteException;

    /**
     * 添加监听App变化的回调
     *
     * @param monitorAppChangeCallback
     * @throws RemoteException
     */
    void addMonitorAppChangeCallback(MonitorCallback monitorAppChangeCallback) throws RemoteException;

    /**
     * 发送MQTT消息
     *
     * @param message
     * @param mqttCallback
     * @throws RemoteException
     */
    void sendMessage(String message, MQTTCallback mqttCallback) throws RemoteException;

    /**
     * 连接状态
     *
     * @return
     * @throws RemoteException
     */
    boolean isConnected() throws RemoteException;

    /**
     * Base class for the service-side implementation; since it is itself a Binder, returning an
     * instance from a Service's onBind exposes these calls to other processes.
     */
    public static abstract class Stub extends Binder implements IAppMonitorInterface {
        /**
         * Interface token written first into every request and checked by enforceInterface on
         * receipt; a caller using a different string has each call rejected with an exception.
         */
        private static final String DESCRIPTOR = "com.milavan.android.cabinet.daemonlib.IAppMonitorInterface";

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface can hand it
            // straight back to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object itself when the binder belongs to this
         * process, and otherwise a Proxy that forwards each call across processes.
         */
        public static IAppMonitorInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (((iIn != null) && (iIn instanceof IAppMonitorInterface))) {
                return ((IAppMonitorInterface) iIn);
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            // The stub is its own binder, whereas Proxy returns the remote handle it wraps.
            return this;
        }

        /**
         * Each case checks the token, reads arguments in exactly the order the matching Proxy
         * method wrote them, calls the implementation, then writes a no-exception marker followed
         * by any result.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query, letting a remote holder learn
                    // which interface this binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerDeviceInfo:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads a string, a long, a string and a typed AppServiceInfo list, matching
                    // the write order in Proxy.registerDeviceInfo; swapping either side would
                    // misread the parcel.
                    this.registerDeviceInfo(data.readString(), data.readLong(), data.readString(), data.createTypedArrayList(AppServiceInfo.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getMonitorApp:
                    data.enforceInterface(DESCRIPTOR);
                    List<AppServiceInfo> _result = this.getMonitorApp();
                    reply.writeNoException();
                    // The marker must come before the list, because Proxy.getMonitorApp calls
                    // readException before createTypedArrayList.
                    reply.writeTypedList(_result);
                    return true;
                case TRANSACTION_setMQTTChannel:
                    data.enforceInterface(DESCRIPTOR);
                    this.setMQTTChannel(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_addMQTTConnectedListener:
                    data.enforceInterface(DESCRIPTOR);
                    // A callback arrives as a raw binder and is wrapped by its own type's
                    // Stub.asInterface, so the implementation can call back into the sender's
                    // process.
                    this.addMQTTConnectedListener(MQTTConnectCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_addPushObserver:
                    data.enforceInterface(DESCRIPTOR);
                    this.addPushObserver(data.readString(), MQTTPushObserver.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_removePushObserver:
                    data.enforceInterface(DESCRIPTOR);
                    this.removePushObserver(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_addMonitorAppChangeCallback:
                    data.enforceInterface(DESCRIPTOR);
                    this.addMonitorAppChangeCallback(MonitorCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendMessage:
                    data.enforceInterface(DESCRIPTOR);
                    this.sendMessage(data.readString(), MQTTCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isConnected:
                    data.enforceInterface(DESCRIPTOR);
                    boolean res = this.isConnected();
                    reply.writeNoException();
                    // A boolean travels as an int, 1 for true and 0 for false.
                    reply.writeInt(res ? 1 : 0);
                    return true;
            }
            // Codes not listed here go to Binder's default handling, which answers the framework's
            // own system codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation used across processes. Each method obtains request and reply
         * parcels, writes the token and then its arguments, transacts, rethrows any remote
         * exception, reads the result, and recycles both parcels in finally so they return to the
         * pool even when transact throws.
         */
        private static class Proxy implements IAppMonitorInterface {
            /**
             * Handle to the service's binder; every call goes through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of the interface; returns the same token the stub checks.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerDeviceInfo(String diviceId, long deviceType, String versionCode, List<AppServiceInfo> appServiceInfos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(diviceId);
                    _data.writeLong(deviceType);
                    _data.writeString(versionCode);
                    _data.writeTypedList(appServiceInfos);
                    // Flag 0 makes this a blocking two-way call: the thread waits until the
                    // service's onTransact returns and fills the reply.
                    mRemote.transact(TRANSACTION_registerDeviceInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<AppServiceInfo> getMonitorApp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getMonitorApp, _data, _reply, 0);
                    // Rethrows here any exception the service wrote into the reply; otherwise it
                    // consumes the no-exception marker so that the next read starts at the result.
                    _reply.readException();
                    return _reply.createTypedArrayList(AppServiceInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMQTTChannel(String channel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channel);
                    mRemote.transact(TRANSACTION_setMQTTChannel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addMQTTConnectedListener(MQTTConnectCallback mqttConnectCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder instead of calling asBinder on
                    // null.
                    _data.writeStrongBinder(((mqttConnectCallback != null) ? mqttConnectCallback.asBinder() : null));
                    mRemote.transact(TRANSACTION_addMQTTConnectedListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addPushObserver(String packageName, MQTTPushObserver mqttPushObserver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeStrongBinder((mqttPushObserver != null ? mqttPushObserver.asBinder() : null));
                    mRemote.transact(TRANSACTION_addPushObserver, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removePushObserver(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    mRemote.transact(TRANSACTION_removePushObserver, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addMonitorAppChangeCallback(MonitorCallback monitorAppChangeCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((monitorAppChangeCallback != null) ? (monitorAppChangeCallback.asBinder()) : (null)));
                    mRemote.transact(TRANSACTION_addMonitorAppChangeCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendMessage(String message, MQTTCallback mqttCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    _data.writeStrongBinder(((mqttCallback != null) ? (mqttCallback.asBinder()) : (null)));
                    mRemote.transact(TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isConnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isConnected, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero reply counts as true, so the 1 written by the stub gives true
                    // and 0 gives false.
                    return (((0) != _reply.readInt()));
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes count up from IBinder.FIRST_CALL_TRANSACTION, which is 1, so registerDeviceInfo is
         * 1 and isConnected is 9; inserting a call mid-list shifts every later code, and both
         * processes must be rebuilt with the same numbering.
         */
        static final int TRANSACTION_registerDeviceInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getMonitorApp = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setMQTTChannel = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_addMQTTConnectedListener = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_addPushObserver = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_removePushObserver = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_addMonitorAppChangeCallback = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_isConnected = (IBinder.FIRST_CALL_TRANSACTION + 8);
    }
}
