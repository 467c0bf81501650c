// Stand-in for the cabinet push SDK's answer to a push action (absent from the sources).
package com.milavan.cabinet.push;

public class PushActionRequest {
    private final boolean success;
    private final String code;
    private final String message;
    private final Object data;

    public PushActionRequest(boolean success, String code, String message, Object data) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
