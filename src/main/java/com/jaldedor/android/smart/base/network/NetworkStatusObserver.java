/*
 * Listener contract for network connectivity events; every method has an empty default body, so an
 * implementer overrides only the events it handles: network available, capabilities changed, and
 * network lost.
 */
package com.jaldedor.android.smart.base.network;

import android.net.Network;
import android.net.NetworkCapabilities;

import com.jaldedor.android.base.observer.XObserver;

public interface NetworkStatusObserver extends XObserver {

    /**
     * 可用
     */
    default void onNetworkAvailable(Network network) {
    }

    /**
     * capabilities发生变化
     */
    default void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
    }

    /**
     * 丢失连接
     */
    default void onNetworkLost(Network network) {
    }
}
