/*
 * Binder IPC contract with one call, onMessageArrived, which carries an optional MessageBody
 * across processes. Stub is the receiving side: subclasses implement onMessageArrived, and
 * onTransact unmarshals incoming calls into it. Proxy is the sending side: it writes the
 * descriptor token, a presence flag and the body, then reads back an exception status and a
 * boolean. asInterface chooses between the two, returning the local object when the binder lives
 * in this process.
 */
package com.jaldedor.android.message;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.jaldedor.android.common.message.MessageBody;

public interface IMessageInterface extends IInterface {

    boolean onMessageArrived(MessageBody messageBody) throws RemoteException;

    abstract class Stub extends Binder implements IMessageInterface {

        private static final String DESCRIPTOR = "com.jaldedor.android.message.IMessageInterface";

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can hand it back directly, skipping marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMessageInterface asInterface(IBinder binder) {
            if (null == binder) {
                return null;
            }

            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IMessageInterface) {
                return (IMessageInterface) iin;
            }

            // A binder from another process, or one registered under another descriptor, gets
            // wrapped in a Proxy.
            return new IMessageInterface.Stub.Proxy(binder);
        }

        /**
         * Both sides must agree on this code, because onTransact dispatches on it.
         */
        public static final int TRANSACTION_onMessageArrived = IBinder.FIRST_CALL_TRANSACTION;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IMessageInterface {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean onMessageArrived(MessageBody messageBody) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The 1/0 flag lets the receiver tell a null body apart; onTransact reads it
                    // before deciding whether to call MessageBody.CREATOR.
                    if (messageBody != null) {
                        data.writeInt(1);
                        messageBody.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onMessageArrived, data, reply, 0);
                    // Rethrows any exception recorded on the remote side before the result is
                    // read. This order mirrors writeNoException followed by writeInt in
                    // onTransact.
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    // The finally block returns both parcels to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onMessageArrived:
                    // Throws SecurityException if the caller did not write the same interface
                    // token first.
                    data.enforceInterface(DESCRIPTOR);
                    final MessageBody messageBody = 0 != data.readInt() ? MessageBody.CREATOR.createFromParcel(data) : null;
                    final boolean _result = this.onMessageArrived(messageBody);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                default:
                    // Codes other than the two handled here fall through to Binder's default
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
