// Stands in for the UHF reader SDK's command frame (com.ixmenex.uhf.protocol.cmd.CmdFrame): a
// command becomes header 0xBB, frame type 0x00 (command), code, 2-byte length, parameters, a
// checksum (low byte of the sum from type to the last parameter) and end 0x7E.
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.type.CommandType;

public abstract class CmdFrame {
    public static final int HEADER = 0xBB;
    public static final int TYPE_COMMAND = 0x00;
    public static final int END = 0x7E;

    public abstract CommandType getCommandType();

    public abstract int getLength();

    public abstract int[] getParameter();

    public byte[] toBytes() {
        int[] params = getParameter();
        int length = getLength();
        byte[] frame = new byte[7 + params.length];
        frame[0] = (byte) HEADER;
        frame[1] = (byte) TYPE_COMMAND;
        frame[2] = (byte) getCommandType().getCode();
        frame[3] = (byte) (length >> 8);
        frame[4] = (byte) length;
        for (int i = 0; i < params.length; i++) {
            frame[5 + i] = (byte) params[i];
        }
        int sum = 0;
        for (int i = 1; i < 5 + params.length; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[5 + params.length] = (byte) sum;
        frame[6 + params.length] = (byte) END;
        return frame;
    }

    /** Prints the frame in hex, e.g. "BB 00 22 00 00 22 7E". */
    public void test() {
        StringBuilder out = new StringBuilder();
        for (byte b : toBytes()) {
            out.append(String.format("%02X ", b & 0xFF));
        }
        System.out.println(out.toString().trim());
    }
}
