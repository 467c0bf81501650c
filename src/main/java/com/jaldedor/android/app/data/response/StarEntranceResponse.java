/*
 * Models the star-entrance reply: the response holds a static Data, which holds StarEntryData with
 * an icon type, the star value as text and as a number, a link, and month and next-period fields.
 * Callers reach it through getData().getData(). Every field is a nullable wrapper or string.
 */
package com.jaldedor.android.app.data.response;

import android.support.annotation.Keep;

import mtopsdk.mtop.domain.BaseOutDo;

public class StarEntranceResponse extends BaseOutDo {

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
        private StarEntryData data;

        public StarEntryData getData() {
            return data;
        }

        public void setData(StarEntryData data) {
            this.data = data;
        }
    }

    @Keep
    public static class StarEntryData {
        /**
         * 星级图标类型
         */
        private Integer type;

        /**
         * The text starValue and the numeric starValueNum are set independently, and nothing here
         * keeps the two in step.
         */
        private String starValue;

        private Integer starValueNum;

        private String url;
        /**
         * 体验站使用
         */
        private Boolean practiceChargeStation;
        /**
         * 月度星级数据，特殊处理展示
         */
        private String starByMonth;
        /**
         * 考核结束，下个考核周期星级开启时间
         */
        private String nextStarTime;

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getStarValue() {
            return starValue;
        }

        public void setStarValue(String starValue) {
            this.starValue = starValue;
        }

        public Integer getStarValueNum() {
            return starValueNum;
        }

        public void setStarValueNum(Integer starValueNum) {
            this.starValueNum = starValueNum;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Boolean getPracticeChargeStation() {
            return practiceChargeStation;
        }

        public void setPracticeChargeStation(Boolean practiceChargeStation) {
            this.practiceChargeStation = practiceChargeStation;
        }

        public String getStarByMonth() {
            return starByMonth;
        }

        public void setStarByMonth(String starByMonth) {
            this.starByMonth = starByMonth;
        }

        public String getNextStarTime() {
            return nextStarTime;
        }

        public void setNextStarTime(String nextStarTime) {
            this.nextStarTime = nextStarTime;
        }
    }
}
