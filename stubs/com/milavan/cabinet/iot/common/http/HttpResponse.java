// Stand-in for the device platform client's response holder (code, message, parsed data) and its error.
package com.milavan.cabinet.iot.common.http;

public class HttpResponse<T> {
    public boolean isSuccess;
    public String code;
    public String msg;
    public T data;

    public static class Error {
        public String code;
        public String msg;

        public Error() {
        }

        public Error(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public String toString() {
            return "Error{code='" + code + "', msg='" + msg + "'}";
        }
    }

    @Override
    public String toString() {
        return "HttpResponse{isSuccess=" + isSuccess + ", code='" + code + "', msg='" + msg + "', data=" + data + "}";
    }
}
