/*
 * A single shared lock object that code can synchronize on.
 */
package com.jaldedor.station.ocr.util;

public class MnnLock {

    public static final Object mnnObject = new Object();

}
