/*
 * Turns an integer command code into a checksummed byte packet, wraps it in a flipped ByteBuffer,
 * queues it on the output and flushes it at once. Codes 1, 0, 2 and 5 pick the packet builders
 * below. All of them go through cmdPacket and then addChecksum.
 */
package com.melnorix.core.filter.codec.barcode;

import android.util.Log;

import com.melnorix.core.filter.codec.ProtocolEncoderAdapter;
import com.melnorix.core.filter.codec.ProtocolEncoderOutput;
import com.melnorix.core.sesion.IoSession;
import com.melnorix.service.Platform;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BarcodeEncoder extends ProtocolEncoderAdapter {
    private static final String TAG = "BarcodeEncoder";

    @Override
    public void encode(IoSession session, Object message,
                       ProtocolEncoderOutput out) throws Exception {

        // The message must be an Integer, or the cast throws. A code other than 0, 1, 2 or 5 keeps
        // the 48-byte all-zero array, and that array is sent as it is.
        int barcodeFunction = (int) message;
        byte[] setData = new byte[48];
        if (barcodeFunction == 1) {
            setData = setPacket((byte) 0x01);
        } else if (barcodeFunction == 0) {
            setData = setDefault();
        } else if (barcodeFunction == 2) {
            setData = ack();
        } else if (barcodeFunction == 5) {
            setData = DisHandshaking();
        }
        Platform.reqToSend();
        // After put the position sits at the end. The flip that follows resets it to 0 and sets
        // limit to the packet length, which the Flush implementations read.
        ByteBuffer buffer = ByteBuffer.allocate(setData.length);
        buffer.put(setData);
        ((Buffer) buffer).flip();
        out.write(buffer);
        out.Flush(session);
    }

    public byte[] setDefault() {
        return cmdPacket(0x04, (byte) 0xC8, -1, -1);
    }

    public byte[] setPacket(byte data) {
        return cmdPacket(0x07, (byte) 0xC6, (byte) 0xEE, data);

    }

    public byte[] ack() {
        return cmdPacket(0x04, (byte) 0xD0, -1, -1);
    }

    public byte[] DisHandshaking() {
        return cmdPacket(0x07, (byte) 0xC6, (byte) 0x9F, 0x00);
    }

    private byte[] cmd1 = new byte[]{(byte) 0x09, (byte) 0xC7, 0x04, 0x00, (byte) 0xEB, (byte) 0xEE, (byte) 0x8A, (byte) 0x89, (byte) 0x9C};
    // -1 marks a byte that is left out of the packet
    private byte[] cmdPacket(int length, int data0, int data1, int data2) {
        // The packet is length, data0, 0x04, 0x00, then an optional 0xFF pad and the data bytes
        // that are not -1. Length 0x0C returns a fixed packet instead. Because a byte argument of
        // 0xFF equals -1, it is dropped. Example setDefault: 04 C8 04 00 gives FF 30. Example
        // setPacket(0x01): 07 C6 04 00 FF EE 01.
        int index = 0;
        byte[] cmd = new byte[length];
        if (length == 0x0C)
            return addChecksum(cmd1);
        int padA = -1;
        if (length == 0x07)
            padA = 0xff;
        int padB = -1;
        if (length == 0x08) {
            padB = 0xff;
        }
        int data3 = -1;
        if (data0 == (byte) 0xC6 && length == 0x08) {
            data3 = 0xF0;
        }

        cmd[index++] = (byte) length;
        cmd[index++] = (byte) data0;
        cmd[index++] = (byte) 0x04;
        cmd[index++] = (byte) 0x00;
        if (padA != -1) {
            cmd[index++] = (byte) padA;
        }
        if (padB != -1) {
            cmd[index++] = (byte) padB;
        }
        if (data3 != -1) {
            cmd[index++] = (byte) data3;
        }
        if (data1 != -1) {
            cmd[index++] = (byte) data1;
        }
        if (data2 != -1) {
            cmd[index++] = (byte) data2;
        }
        return addChecksum(cmd);
    }

    private byte[] addChecksum(byte[] data) {
        // The checksum is the two's complement of the unsigned byte sum, appended high byte first.
        // The sum of all data bytes plus the 16-bit word is then 0 mod 65536. Example: sum 0xD0
        // gives -0xD0, which is 0xFFFFFF30, and the bytes FF 30.
        int checked = 0;
        byte[] cmds = new byte[data.length + 2];
        for (byte i : data) {
            checked += (i & 0xff);
        }
        checked = ~checked;
        checked += 0x1;

        System.arraycopy(data, 0, cmds, 0, data.length);
        int index = data.length;
        cmds[index++] = (byte) ((checked >> 8) & 0xff);
        cmds[index++] = (byte) (checked & 0xff);
        StringBuilder testmsg = new StringBuilder();
        for (int n = 0; n < cmds.length; n++) {
            testmsg.append(Integer.toHexString(cmds[n] & 0xff)).append(',');
        }
        Log.d(TAG, testmsg.toString());
        return cmds;
    }

}
