/*
 * Holds only a public log tag constant.
 */
package com.milavan.wenger_core.xone.edge;

public class XoneEdgeOTAReporter {
    public static final String TAG = "XoneEdgeOTAReporter";
}
