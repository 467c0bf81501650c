// Stands in for the vehicle link library (com.async.joystick, an async socket library that is not
// served). Plain blocking sockets on worker threads do its work: connect, read into byte lists,
// write, close; callbacks run on those threads as the library's own would run on its server thread.
package com.async.joystick;

import com.async.joystick.callback.CompletedCallback;
import com.async.joystick.callback.DataCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * A connected socket: a reader thread hands each read to the data callback; the end callback hears
 * the peer's end of stream, the closed callback the close (with the error that caused it, if any).
 */
public class AsyncSocket implements DataEmitter {
    private final Socket socket;
    private volatile DataCallback dataCallback;
    private volatile CompletedCallback closedCallback;
    private volatile CompletedCallback endCallback;
    private volatile boolean closed;

    AsyncSocket(Socket socket) {
        this.socket = socket;
        Thread reader = new Thread(this::readLoop, "async-joystick-read");
        reader.setDaemon(true);
        reader.start();
    }

    private void readLoop() {
        Exception error = null;
        byte[] buffer = new byte[8192];
        try {
            InputStream in = socket.getInputStream();
            while (!closed) {
                int n;
                try {
                    n = in.read(buffer);
                } catch (SocketTimeoutException idle) {
                    continue;
                }
                if (n < 0) {
                    CompletedCallback end = endCallback;
                    if (end != null) {
                        end.onCompleted(null);
                    }
                    break;
                }
                DataCallback callback = dataCallback;
                if (callback != null && n > 0) {
                    callback.onDataAvailable(this, new ByteBufferList(buffer, n));
                }
            }
        } catch (IOException e) {
            if (!closed) {
                error = e;
            }
        }
        finish(error);
    }

    private void finish(Exception error) {
        boolean wasClosed;
        synchronized (this) {
            wasClosed = closed;
            closed = true;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        CompletedCallback callback = closedCallback;
        if (!wasClosed && callback != null) {
            callback.onCompleted(error);
        }
    }

    void write(byte[] data) throws IOException {
        if (closed) {
            throw new IOException("socket closed");
        }
        synchronized (socket) {
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
        }
    }

    @Override
    public void setDataCallback(DataCallback callback) {
        this.dataCallback = callback;
    }

    public void setClosedCallback(CompletedCallback callback) {
        this.closedCallback = callback;
    }

    @Override
    public void setEndCallback(CompletedCallback callback) {
        this.endCallback = callback;
    }

    /** Closing on purpose tells nobody. */
    @Override
    public void close() {
        synchronized (this) {
            closed = true;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
