/*
 * Stand-in for the startup task runner's callback (com.milavan.wireless.task, outside code that no
 * registry serves): called with the name of a task once it has run.
 */
package com.milavan.wireless.task;

public interface Action<T> {

    void call(T t);
}
