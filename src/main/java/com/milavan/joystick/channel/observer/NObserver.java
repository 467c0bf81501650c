package com.milavan.joystick.channel.observer;

/**
 * Marker of the observers an NObservable holds.
 */
public interface NObserver {
}
