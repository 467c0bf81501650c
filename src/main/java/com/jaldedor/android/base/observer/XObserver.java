package com.jaldedor.android.base.observer;

/**
 * Marker interface for observers.
 */
public interface XObserver {
}
