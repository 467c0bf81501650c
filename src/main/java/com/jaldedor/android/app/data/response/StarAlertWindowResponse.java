/*
 * Models the alert-window reply as a chain: the response holds a static Data, which holds
 * AlertWindowData with the fields the window shows. Readers go through getData().getData() and
 * should expect null at each step.
 */
package com.jaldedor.android.app.data.response;

import android.support.annotation.Keep;

import mtopsdk.mtop.domain.BaseOutDo;

public class StarAlertWindowResponse extends BaseOutDo {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static, so it can be built without an outer response instance, unlike the inner holders in
     * HomePageCountResponse and QueryLogsResponse.
     */
    @Keep
    public static class Data {
        private AlertWindowData data;

        public AlertWindowData getData() {
            return data;
        }

        public void setData(AlertWindowData data) {
            this.data = data;
        }
    }

    @Keep
    public static class AlertWindowData {
        /**
         * 是否继续显示浮窗
         */
        private Boolean shouldAlert;
        /**
         * 弹窗右侧文案
         */
        private String rightText;
        /**
         * 浮窗文案
         */
        private String starValueText;
        /**
         * 跳转链接
         */
        private String url;

        public Boolean getShouldAlert() {
            return shouldAlert;
        }

        public void setShouldAlert(Boolean shouldAlert) {
            this.shouldAlert = shouldAlert;
        }

        public String getRightText() {
            return rightText;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }

        public String getStarValueText() {
            return starValueText;
        }

        public void setStarValueText(String starValueText) {
            this.starValueText = starValueText;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
