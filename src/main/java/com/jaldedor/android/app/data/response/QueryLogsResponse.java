/*
 * Wraps the reply in two levels, so callers reach the MessageModel through
 * response.getData().getData(). Both levels may be null.
 */
package com.jaldedor.android.app.data.response;

import android.support.annotation.Keep;

import com.jaldedor.android.app.data.model.MessageModel;

import mtopsdk.mtop.domain.BaseOutDo;

public class QueryLogsResponse extends BaseOutDo {

    private Data data;

    @Override
    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * An inner class like its sibling, so each instance is tied to an enclosing response. setData
     * returns this for chaining.
     */
    @Keep
    public class Data {
        private MessageModel data;

        public MessageModel getData() {
            return data;
        }

        public Data setData(MessageModel data) {
            this.data = data;
            return this;
        }
    }
}
