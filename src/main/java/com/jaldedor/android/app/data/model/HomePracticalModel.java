/*
 * Holds home screen data: a text to show, two lists of practical data entries for pending items
 * and for today, and a nested process record with a status and a redirect URL.
 */
package com.jaldedor.android.app.data.model;

import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.common.net.model.AppPracticalDataModel;

import java.io.Serializable;
import java.util.List;

public class HomePracticalModel extends BaseModel {

    private String showContent;

    private List<AppPracticalDataModel> pendingData;
    private List<AppPracticalDataModel> todayData;
    /**
     * This field is null until set, so a caller reading the status or URL through it must check it
     * first.
     */
    private ProcessInfo processInfo;

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it also shows up in this
     * model.
     */
    public List<AppPracticalDataModel> getPendingData() {
        return pendingData;
    }

    public void setPendingData(List<AppPracticalDataModel> pendingData) {
        this.pendingData = pendingData;
    }

    public List<AppPracticalDataModel> getTodayData() {
        return todayData;
    }

    public void setTodayData(List<AppPracticalDataModel> todayData) {
        this.todayData = todayData;
    }

    public ProcessInfo getProcessInfo() {
        return processInfo;
    }

    public void setProcessInfo(ProcessInfo processInfo) {
        this.processInfo = processInfo;
    }

    /**
     * It is static, so it can be built without an outer instance, and because it implements
     * Serializable itself and holds only strings, it can be serialized on its own.
     */
    public static class ProcessInfo implements Serializable {
        private String processStatus;
        private String redirectUrl;

        public String getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }
}
