/*
 * Turns one reassembled client message into a byte pair reply.
 */
package com.jaldedor.android.ble.server;

import android.util.Pair;

public interface Processor {
    Pair<byte[], byte[]> process(byte[] value);
}
