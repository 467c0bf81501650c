/*
 * The reply holds a static Data whose single Boolean is read through getData().getData(). A null
 * there must be handled before unboxing it to boolean.
 */
package com.jaldedor.android.app.data.response;

import android.support.annotation.Keep;

import mtopsdk.mtop.domain.BaseOutDo;

public class StarGrayResponse extends BaseOutDo {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Keep
    public static class Data {
        private Boolean data;

        public Boolean getData() {
            return data;
        }

        public void setData(Boolean data) {
            this.data = data;
        }
    }
}
