// Stands in for the vehicle link library (com.async.joystick, an async socket library that is not
// served). Plain blocking sockets on worker threads do its work: connect, read into byte lists,
// write, close; callbacks run on those threads as the library's own would run on its server thread.
package com.async.joystick;

import com.async.joystick.callback.ConnectCallback;
import com.async.joystick.callback.SocketCreateCallback;
import com.async.joystick.future.Cancellable;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncServer {
    private static final AsyncServer DEFAULT = new AsyncServer();
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "async-joystick-write");
        t.setDaemon(true);
        return t;
    });
    private final AtomicInteger ids = new AtomicInteger();

    public static AsyncServer getDefault() {
        return DEFAULT;
    }

    void post(Runnable task) {
        writer.execute(task);
    }

    /**
     * Creates the socket (the create callback may bind it to a network first), connects it on a
     * worker and reports the connected socket or the error; a cancelled attempt reports nothing.
     */
    public Cancellable connectSocket(final String host, final int port, final ConnectCallback callback,
                                     final SocketCreateCallback createCallback) {
        final Task task = new Task();
        Thread connector = new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket = new Socket();
                task.socket = socket;
                try {
                    if (createCallback != null) {
                        createCallback.onSocketCreated(socket, ids.incrementAndGet());
                    }
                    socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                    if (!task.finish()) {
                        socket.close();
                        return;
                    }
                    callback.onConnectCompleted(null, new AsyncSocket(socket));
                } catch (IOException | RuntimeException e) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                        // not open
                    }
                    if (task.finish()) {
                        callback.onConnectCompleted(e, null);
                    }
                }
            }
        }, "async-joystick-connect");
        connector.setDaemon(true);
        connector.start();
        return task;
    }

    private static class Task implements Cancellable {
        volatile Socket socket;
        private boolean done;
        private boolean cancelled;

        synchronized boolean finish() {
            if (cancelled || done) {
                return false;
            }
            done = true;
            return true;
        }

        @Override
        public synchronized boolean isDone() {
            return done;
        }

        @Override
        public synchronized boolean isCancelled() {
            return cancelled;
        }

        @Override
        public boolean cancel() {
            synchronized (this) {
                if (done || cancelled) {
                    return false;
                }
                cancelled = true;
            }
            Socket s = socket;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                    // not open
                }
            }
            return true;
        }
    }
}
