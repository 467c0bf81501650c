// Stand-in for the EasyBT library's connection failure: a code and a description.
package com.milavan.easybt.exception;

public class BleException extends Exception {
    public static final int ERROR_CODE_TIMEOUT = 100;
    public static final int ERROR_CODE_OTHER = 102;
    private final int code;

    public BleException(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
