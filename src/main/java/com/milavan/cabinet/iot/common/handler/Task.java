package com.milavan.cabinet.iot.common.handler;

import java.util.Queue;

/**
 * A Runnable that is also a Result and can be handed a queue of Tasks.
 */
interface Task extends Result, Runnable {

    public void setPool(Queue<Task> pool);

}
