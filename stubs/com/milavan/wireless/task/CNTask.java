/*
 * Stand-in for the startup task runner's task (com.milavan.wireless.task, outside code that no
 * registry serves): a named piece of start-up work that BootManager runs once, on the calling
 * thread or, when async, on a background thread.
 */
package com.milavan.wireless.task;

public abstract class CNTask {

    private final String name;
    private final boolean async;

    public CNTask(String name, boolean async) {
        this.name = name;
        this.async = async;
    }

    public String getName() {
        return name;
    }

    public boolean isAsync() {
        return async;
    }

    public abstract void doTask();
}
