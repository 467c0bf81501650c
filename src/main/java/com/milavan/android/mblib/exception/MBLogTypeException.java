/*
 * Checked exception for an unsupported upload log type; as an MBException subclass it is caught by
 * a base catch, and each constructor just forwards message and cause.
 */
package com.milavan.android.mblib.exception;

/**
 * 不支持的上传日志类型
 *
 */

public class MBLogTypeException extends MBException {

    public MBLogTypeException() {
        super();
    }

    public MBLogTypeException(String detailMessage) {
        super(detailMessage);
    }

    public MBLogTypeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public MBLogTypeException(Throwable throwable) {
        super(throwable);
    }
}
