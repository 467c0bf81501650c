/*
 * Wraps the API reply in two levels: the outer getData returns a Data object, and that object's
 * getData returns the GetAIUrlModel.
 */
package com.jaldedor.android.common.ai;

import android.support.annotation.Keep;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetAIUrlResponse extends BaseOutDo {
    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    private Data data;

    @Keep
    public class Data {
        private GetAIUrlModel data;

        public GetAIUrlModel getData() {
            return data;
        }

        /**
         * Returns this so calls can be chained.
         */
        public Data setData(GetAIUrlModel data) {
            this.data = data;
            return this;
        }
    }
}
