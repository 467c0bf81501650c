/*
 * Receives each line of ping output, standard output first and then standard error, as PingTask
 * reads it.
 */
package com.jaldedor.android.smart.base.network.ping;

public interface Output {

    void onLine(String line);

}
