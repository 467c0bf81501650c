/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.network.mtop;

public class CnmMtopHelper {
    private static volatile boolean sMultiMtop;

    /** Requests after this go through the tenant's own mtop instance. */
    public static void useMultiMtop() {
        sMultiMtop = true;
    }
}
