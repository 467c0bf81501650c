/*
 * Holds a station's approval-flow state: a scene code, a single current step and an in-flow flag.
 * isFlowCancelChange combines all three into one check against VerifyStyle.sceneCancelChange, so
 * callers need not repeat the test.
 */
package com.jaldedor.android.common.station;

import android.text.TextUtils;

import com.jaldedor.android.common.data.model.BaseModel;

import java.io.Serializable;

/**
 * 站点审批流程信息
 */
public class ApproveInfoNewModel extends BaseModel {

    private String            flowScene;
    /**
     * A single step object rather than a list, so only one name/status pair is kept at a time.
     */
    private ApproveStepModel  flowSteps;
    private boolean           stationInFlow;

    public String getFlowScene() {
        return flowScene;
    }

    public void setFlowScene(String flowScene) {
        this.flowScene = flowScene;
    }

    public ApproveStepModel getFlowSteps() {
        return flowSteps;
    }

    public void setFlowSteps(ApproveStepModel flowSteps) {
        this.flowSteps = flowSteps;
    }

    public boolean isStationInFlow() {
        return stationInFlow;
    }

    public void setStationInFlow(boolean stationInFlow) {
        this.stationInFlow = stationInFlow;
    }

    /**
     * True only when stationInFlow is set and flowScene equals CANCEL_DECORATION_CHANGE exactly
     * (case-sensitive); a null or empty scene gives false even while in flow.
     */
    public boolean isFlowCancelChange() {
        if (!stationInFlow || TextUtils.isEmpty(flowScene) || !VerifyStyle.sceneCancelChange.equals(flowScene)) {
            return false;
        }
        return true;
    }

    public static class ApproveStepModel implements Serializable {
        private String stepName; //待提交、待记后审核、待入账、待总部审核

        private String stepStatus; //状态

        public String getStepName() {
            return stepName;
        }

        public void setStepName(String stepName) {
            this.stepName = stepName;
        }

        public String getStepStatus() {
            return stepStatus;
        }

        public void setStepStatus(String stepStatus) {
            this.stepStatus = stepStatus;
        }
    }
}
