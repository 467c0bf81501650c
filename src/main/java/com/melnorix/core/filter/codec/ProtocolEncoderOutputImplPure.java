/*
 * Drains the session's outbound queue in order. Each ByteBuffer is copied from position 0 up to
 * its limit and written to the connector, with no wake-up block or pause before it.
 */
package com.melnorix.core.filter.codec;

import android.util.Log;

import com.melnorix.core.sesion.IoSession;
import com.melnorix.utils.FalconException;
import com.melnorix.utils.LoggerUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Queue;

public class ProtocolEncoderOutputImplPure extends AbstractProtocolEncoderOutput {

    public static final String TAG = "ProtocolEncoderOutputImplPure";


    @Override
    public void Flush(IoSession session) {
        Queue<Object> queue = getMessageQueue();
        byte[] data;

        // poll removes each item, so anything that is not a ByteBuffer is discarded. A failed
        // write is logged and the loop moves on to the next message.
        while (!queue.isEmpty()) {
            Object messageObj = queue.poll();
            if (messageObj instanceof ByteBuffer) {
                ByteBuffer buf = (ByteBuffer) messageObj;
                LoggerUtils.Log("send:" + buf.limit());
                LoggerUtils.Log(buf);
                data = new byte[buf.limit()];
                buf.get(data);
                try {
                    session.getIoConnector().write(data, 0, data.length);
                } catch (IOException e) {
                    Log.d(TAG, "write msg ioe:" + e.getMessage());
                } catch (FalconException e) {
                    Log.d(TAG, "write msg fae:" + e.getMessage());
                }
            }
        }
    }

}
