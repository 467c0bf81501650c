/*
 * Lazily builds one process-wide decoder client, initialises it with the first caller's context,
 * and hands the same client to every later caller through a double-checked singleton.
 */
package com.jaldedor.android.scanner.task;

import android.content.Context;

import com.milavan.android.barcode.CNDecoderClient;

/**
 * 持有共享的 CNDecoderClient
 *
 */
public class CNDecodeInstance {

    private static volatile CNDecodeInstance instance;
    private static CNDecoderClient decoderClient;

    public static CNDecodeInstance getInstance(Context context) {
        if (instance == null) {
            synchronized (CNDecodeInstance.class) {
                if (instance == null) {
                    // The client is created and initialised before the volatile instance is
                    // published, so a thread that sees a non-null instance also sees the
                    // initialised client.
                    decoderClient = new CNDecoderClient();
                    decoderClient.init(context);
                    instance = new CNDecodeInstance();
                }
            }
        }
        return instance;
    }


    public CNDecoderClient getDecoderClient(){
        return decoderClient;
    }




}
