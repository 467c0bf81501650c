/*
 * Wraps the reply in two levels, so callers read the TaskMessageUnreadModel through
 * response.getData().getData(). Either level may be null.
 */
package com.jaldedor.android.app.data.response;

import android.support.annotation.Keep;

import com.jaldedor.android.app.data.model.TaskMessageUnreadModel;

import mtopsdk.mtop.domain.BaseOutDo;

public class HomePageCountResponse extends BaseOutDo {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each Data belongs to an enclosing response. Its setter returns
     * this, which allows chaining.
     */
    @Keep
    public class Data {
        private TaskMessageUnreadModel data;

        public TaskMessageUnreadModel getData() {
            return data;
        }

        public Data setData(TaskMessageUnreadModel data) {
            this.data = data;
            return this;
        }
    }
}
