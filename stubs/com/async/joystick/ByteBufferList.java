// Stands in for the vehicle link library (com.async.joystick, an async socket library that is not
// served). Plain blocking sockets on worker threads do its work: connect, read into byte lists,
// write, close; callbacks run on those threads as the library's own would run on its server thread.
package com.async.joystick;

import java.util.Arrays;

public class ByteBufferList {
    private final byte[] bytes;

    public ByteBufferList(byte[] data, int length) {
        this.bytes = Arrays.copyOf(data, length);
    }

    public byte[] getAllByteArray() {
        return bytes.clone();
    }

    public int remaining() {
        return bytes.length;
    }
}
