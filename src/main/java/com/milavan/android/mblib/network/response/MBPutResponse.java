/*
 * Response wrapper holding a private Data with an integer code. getData exposes it only as Object
 * and returns null until data is assigned.
 */
package com.milavan.android.mblib.network.response;

public class MBPutResponse extends MBBaseResponse {

    private Data data;

    @Override
    public Object getData() {
        return data;
    }

    private class Data {

        int code;

        public int getCode() {
            return code;
        }

        public Data setCode(int code) {
            this.code = code;
            return this;
        }

    }
}
