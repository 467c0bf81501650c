// Stands in for the vehicle link library (com.async.joystick, an async socket library that is not
// served). Plain blocking sockets on worker threads do its work: connect, read into byte lists,
// write, close; callbacks run on those threads as the library's own would run on its server thread.
package com.async.joystick;

import com.async.joystick.callback.CompletedCallback;

import java.io.IOException;

public class Util {
    /** Writes all bytes on the library's writer thread; the callback hears the outcome. */
    public static void writeAll(final AsyncSocket socket, final byte[] data, final CompletedCallback callback) {
        AsyncServer.getDefault().post(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    socket.write(data);
                } catch (IOException e) {
                    error = e;
                }
                if (callback != null) {
                    callback.onCompleted(error);
                }
            }
        });
    }
}
