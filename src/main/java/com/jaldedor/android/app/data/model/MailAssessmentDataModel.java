/*
 * Holds one mail assessment result, reachable through getThirdDayRatio and setThirdDayRatio as a
 * single nested indicator record. The indicator is a plain mutable bean. Each of its fields has
 * accessors that read or write the field directly, with no validation, parsing or derived values.
 * Ratios stay as strings and counts stay as ints. Nothing in the code ties the fields to each
 * other, so any agreement between counts, ratios and URLs depends on whoever fills the object.
 */
package com.jaldedor.android.app.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

import java.io.Serializable;

public class MailAssessmentDataModel extends BaseModel {
    /**
     * Null until setThirdDayRatio is called; the getter returns whatever was last set, including
     * null.
     */
    private AssessmentIndicator thirdDayRatio;


    public AssessmentIndicator getThirdDayRatio() {
        return thirdDayRatio;
    }

    /**
     * Stores the reference as given, so later changes made through that indicator object also show
     * through this model.
     */
    public void setThirdDayRatio(AssessmentIndicator thirdDayRatio) {
        this.thirdDayRatio = thirdDayRatio;
    }

    /**
     * Static nested, so instances hold no reference to the outer model. Every field is a String,
     * int or boolean, so an indicator can be serialized on its own.
     */
    public static class AssessmentIndicator implements Serializable {

        private String name;
        /**
         * Ratios are kept as text, not numbers. Nothing here parses them or checks their format,
         * so callers must parse them or show them as they are.
         */
        private String targetRatio;
        private String currentRatio;
        private String tip;
        private String period;
        private String ratio;
        /**
         * The int counts default to 0, so a count that was never set reads the same as a real
         * zero.
         */
        private int mailCnt;
        private String mailCntProfileTitle;
        private int threeDaySendCnt;
        private String threeDaySendCntProfileTitle;
        private int needSendCnt;
        /**
         * Plain ints with no allowed range or set of values defined in this class.
         */
        private int tbStatus;
        private int tbPreFlow;
        /**
         * The URL fields are raw strings. They are stored and returned without any format check.
         */
        private String tbPreFlowUrl;
        private String tbStatusUrl;
        private String reach;
        private String skipUrl;
        private String sendOutAssessInfo;
        /**
         * Defaults to false when never set.
         */
        private boolean hitNewGray;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Reads the same targetRatio field as getTargetRatio. The two always agree, because
         * setTargetRatio is the only writer of that field.
         */
        public String getTarggietRatio() {
            return targetRatio;
        }

        public void setTargetRatio(String targetRatio) {
            this.targetRatio = targetRatio;
        }

        public String getCurrentRatio() {
            return currentRatio;
        }

        public void setCurrentRatio(String currentRatio) {
            this.currentRatio = currentRatio;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public int getMailCnt() {
            return mailCnt;
        }

        public void setMailCnt(int mailCnt) {
            this.mailCnt = mailCnt;
        }

        public int getThreeDaySendCnt() {
            return threeDaySendCnt;
        }

        public void setThreeDaySendCnt(int threeDaySendCnt) {
            this.threeDaySendCnt = threeDaySendCnt;
        }

        public int getNeedSendCnt() {
            return needSendCnt;
        }

        public void setNeedSendCnt(int needSendCnt) {
            this.needSendCnt = needSendCnt;
        }

        public int getTbStatus() {
            return tbStatus;
        }

        public void setTbStatus(int tbStatus) {
            this.tbStatus = tbStatus;
        }

        public int getTbPreFlow() {
            return tbPreFlow;
        }

        public void setTbPreFlow(int tbPreFlow) {
            this.tbPreFlow = tbPreFlow;
        }

        public String getReach() {
            return reach;
        }

        public void setReach(String reach) {
            this.reach = reach;
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }

        public String getSendOutAssessInfo() {
            return sendOutAssessInfo;
        }

        public void setSendOutAssessInfo(String sendOutAssessInfo) {
            this.sendOutAssessInfo = sendOutAssessInfo;
        }

        public String getTargetRatio() {
            return targetRatio;
        }

        public String getTbPreFlowUrl() {
            return tbPreFlowUrl;
        }

        public void setTbPreFlowUrl(String tbPreFlowUrl) {
            this.tbPreFlowUrl = tbPreFlowUrl;
        }

        public String getTbStatusUrl() {
            return tbStatusUrl;
        }

        public void setTbStatusUrl(String tbStatusUrl) {
            this.tbStatusUrl = tbStatusUrl;
        }

        public boolean isHitNewGray() {
            return hitNewGray;
        }

        public void setHitNewGray(boolean hitNewGray) {
            this.hitNewGray = hitNewGray;
        }

        public String getMailCntProfileTitle() {
            return mailCntProfileTitle;
        }

        public void setMailCntProfileTitle(String mailCntProfileTitle) {
            this.mailCntProfileTitle = mailCntProfileTitle;
        }

        public String getThreeDaySendCntProfileTitle() {
            return threeDaySendCntProfileTitle;
        }

        public void setThreeDaySendCntProfileTitle(String threeDaySendCntProfileTitle) {
            this.threeDaySendCntProfileTitle = threeDaySendCntProfileTitle;
        }
    }
}
