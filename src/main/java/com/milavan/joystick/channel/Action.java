package com.milavan.joystick.channel;

/**
 * A callback with one value.
 */
public interface Action<T> {
    void onAction(T value);
}
