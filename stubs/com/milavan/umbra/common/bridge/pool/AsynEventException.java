// Stand-in for the Umbra bridge SDK's error of an asynchronous call.
package com.milavan.umbra.common.bridge.pool;

public class AsynEventException extends Exception {
    private int code;
    private Throwable catchException;

    public AsynEventException(String message) {
        super(message);
    }

    public AsynEventException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public AsynEventException setCatchException(Throwable e) {
        this.catchException = e;
        if (e != null && getCause() == null) {
            initCause(e);
        }
        return this;
    }

    public Throwable getCatchException() {
        return catchException;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if ((message == null || message.isEmpty()) && catchException != null) {
            return catchException.getMessage();
        }
        return message;
    }
}
