/*
 * Checked base exception for this library; each of its four constructors only passes the message
 * and cause on to Exception, so callers can catch every subclass with one type.
 */
package com.milavan.android.mblib.exception;

public class MBException extends Exception {

    public MBException() {
        super();
    }

    public MBException(String detailMessage) {
        super(detailMessage);
    }

    public MBException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public MBException(Throwable throwable) {
        super(throwable);
    }
}
