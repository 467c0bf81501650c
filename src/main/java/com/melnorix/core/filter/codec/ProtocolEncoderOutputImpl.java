/*
 * Sends queued outbound messages over the session's connector. Each flush first writes a 32-byte
 * block of zeros and pauses 20 ms, then drains the queue in order. Each ByteBuffer is copied into
 * an array and written. Queued objects of any other type are removed and dropped. Write errors are
 * logged and the flush continues with the next message.
 */
package com.melnorix.core.filter.codec;

import android.annotation.SuppressLint;
import android.util.Log;

import com.melnorix.core.sesion.IoSession;
import com.melnorix.utils.FalconException;
import com.melnorix.utils.LoggerUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Queue;

public class ProtocolEncoderOutputImpl extends AbstractProtocolEncoderOutput {

    public static final String TAG = "ProtocolEncoderOutputImpl";
    /**
     * Written in full ahead of the queued data on every flush.
     */
    private byte[] mbWakeup = new byte[] {  0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
            0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
            0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
            0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00, };
    @Override
    @SuppressLint("LongLogTag")
    public void Flush(IoSession session) {
        Queue<Object> queue = getMessageQueue();
        byte[] data;

        try {
            session.getIoConnector().write(mbWakeup, 0, mbWakeup.length);
        } catch (IOException e) {
            Log.d(TAG, "write wakeup msg ioe:" + e.getMessage());
        } catch (FalconException e) {
            Log.d(TAG, "write wakeup msg fae:" + e.getMessage());
        }

        try {
            // An interrupt cuts the pause short and is ignored, and sending goes on.
            Thread.sleep(20);
        } catch (InterruptedException e) {
        }

        while (!queue.isEmpty()) {
            Object messageObj = queue.poll();
            if (messageObj instanceof ByteBuffer) {
                ByteBuffer buf = (ByteBuffer) messageObj;
                LoggerUtils.Log("send:" + buf.limit());
                LoggerUtils.Log(buf);
                // The array is sized by limit while get reads from the current position. The
                // buffer must therefore be at position 0 (flipped), or get throws
                // BufferUnderflowException.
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
