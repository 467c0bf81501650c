// Stand-in for the cabinet IoT SDK's runnable action (absent from the sources).
package com.milavan.cabinet.iot.common.handler.runable;

public interface Action {
    void call();
}
