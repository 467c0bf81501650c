/*
 * Checked exception for a missing tracking class; it extends MBException, so a catch of the base
 * type also covers it, and each constructor only forwards message and cause.
 */
package com.milavan.android.mblib.exception;

/**
 * 找不到埋点类
 *
 */

public class MBUnsupportUTException extends MBException {

    public MBUnsupportUTException() {
        super();
    }

    public MBUnsupportUTException(String detailMessage) {
        super(detailMessage);
    }

    public MBUnsupportUTException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public MBUnsupportUTException(Throwable throwable) {
        super(throwable);
    }
}
