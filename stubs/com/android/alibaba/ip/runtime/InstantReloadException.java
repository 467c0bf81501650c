/*
 * Stand-in for the hot-patch runtime's InstantReloadException (outside code, not served by any
 * registry): thrown by the patched String switches when a method signature is unknown.
 */
package com.android.alibaba.ip.runtime;

public class InstantReloadException extends RuntimeException {

    public InstantReloadException(String message) {
        super(message);
    }
}
