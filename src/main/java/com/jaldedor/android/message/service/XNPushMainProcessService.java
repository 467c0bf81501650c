/*
 * Bound service whose binder receives MessageBody objects sent by XNPushService over
 * IMessageInterface and passes each one to MessageCenter.processMessage. The boolean result goes
 * back to the caller, and false makes XNPushService post the notification itself.
 */
package com.jaldedor.android.message.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.jaldedor.android.common.message.MessageBody;
import com.jaldedor.android.common.message.MessageCenter;
import com.jaldedor.android.message.IMessageInterface;

/**
 * 运行在主进程
 */
public class XNPushMainProcessService extends Service {
    /**
     * One binder per service instance, returned on every bind.
     */
    private final IMessageInterface.Stub binder = new IMessageInterface.Stub() {

        @Override
        public boolean onMessageArrived(MessageBody messageBody) throws RemoteException {
            return MessageCenter.processMessage(messageBody);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
