/*
 * Response wrapper whose nested Data holds a string result code and a list of MBConfigBean
 * entries, both printable through toString.
 */
package com.milavan.android.mblib.network.response;

import com.milavan.android.mblib.model.config.MBConfigBean;

import java.util.List;

public class MBConfGetAllResponse extends MBBaseResponse {

    public Data data;

    /**
     * Lazily creates an empty Data on the first call and stores it, so callers never receive null
     * and later calls reuse that instance.
     */
    @Override
    public Data getData(){
        if (data == null) {
            data = new Data();
        }
        return data;
    }

    public static class Data{
        public String code;
        public List<MBConfigBean> data;

        @Override
        public String toString() {
            return "Data{" +
                    "code='" + code + '\'' +
                    ", data=" + data +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "Response{" +
                "data=" + data +
                '}';
    }
}
