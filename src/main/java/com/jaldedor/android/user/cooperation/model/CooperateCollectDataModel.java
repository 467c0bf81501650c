/*
 * Holds the collection figures for one postman: an id, a name and a list of nested entries, each
 * with a code, today's value, a total, a title, a click flag and a redirect target, all kept as
 * strings. UserApi.queryCollectData decodes its reply into this class, which only stores what it
 * is given and does no checks or conversion.
 */
package com.jaldedor.android.user.cooperation.model;

import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class CooperateCollectDataModel extends BaseModel {

    /**
     * 今日接单
     */
    public static final String TODAY_COLLECT_ORDER = "TODAY_COLLECT_ORDER";

    /**
     * 今日结算金额
     */
    public static final String TODAY_SETTLE_AMOUNT = "TODAY_SETTLE_AMOUNT";

    private String postmanId;
    private String postmanName;
    /**
     * The getter and setter pass this list by reference, so a caller's later changes to it show
     * here; it stays null until set.
     */
    private List<CollectTodayModel> todayData;

    public String getPostmanId() {
        return postmanId;
    }

    public void setPostmanId(String postmanId) {
        this.postmanId = postmanId;
    }

    public String getPostmanName() {
        return postmanName;
    }

    public void setPostmanName(String postmanName) {
        this.postmanName = postmanName;
    }

    public List<CollectTodayModel> getTodayData() {
        return todayData;
    }

    public void setTodayData(List<CollectTodayModel> todayData) {
        this.todayData = todayData;
    }

    /**
     * Static nested, so entries hold no link to an enclosing instance and can be built alone.
     */
    public static class CollectTodayModel extends BaseModel {

        private String code;
        private String todayData;
        private String total;
        private String title;
        /**
         * Kept as text, not a boolean; nothing here interprets it, so callers decide which value
         * means clickable.
         */
        private String isCanClick;
        private String redirectUrl;

        public String getTodayData() {
            return todayData;
        }

        public void setTodayData(String todayData) {
            this.todayData = todayData;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIsCanClick() {
            return isCanClick;
        }

        public void setIsCanClick(String isCanClick) {
            this.isCanClick = isCanClick;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }
}
