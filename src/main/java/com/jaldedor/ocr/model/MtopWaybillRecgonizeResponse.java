/*
 * Reply type for the waybill recognition request. The response body is held in data, whose nested
 * Data wraps a single WaybillRecgonizeModel.
 */
package com.jaldedor.ocr.model;

import android.support.annotation.Keep;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopWaybillRecgonizeResponse extends BaseOutDo {
    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner, non-static class, so each instance holds a reference to its enclosing
     * response.
     */
    @Keep
    public class Data implements Serializable {

        private WaybillRecgonizeModel model;

        public WaybillRecgonizeModel getModel() {
            return model;
        }

        /**
         * Returns this so that calls on a Data can be chained.
         */
        public Data setModel(WaybillRecgonizeModel model) {
            this.model = model;
            return this;
        }
    }
}
