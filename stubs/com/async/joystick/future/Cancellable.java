// Stands in for the vehicle link library (com.async.joystick, an async socket library that is not
// served). Plain blocking sockets on worker threads do its work: connect, read into byte lists,
// write, close; callbacks run on those threads as the library's own would run on its server thread.
package com.async.joystick.future;

public interface Cancellable {
    boolean isDone();

    boolean isCancelled();

    boolean cancel();
}
