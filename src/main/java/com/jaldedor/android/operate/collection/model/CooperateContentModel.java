/*
 * Holds a status code and a list of CooperatePostmanModel rule items, both with getters and
 * setters, on top of BaseModel.
 */
package com.jaldedor.android.operate.collection.model;

import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class CooperateContentModel extends BaseModel {
    public static final int STATUS_STATION_BOSS_CHANGED = 1;

    /**
     * 提示码
     */
    private int statusCode;

    private List<CooperatePostmanModel> ruleItemDetailList;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<CooperatePostmanModel> getRuleItemDetailList() {
        return ruleItemDetailList;
    }

    public void setRuleItemDetailList(List<CooperatePostmanModel> ruleItemDetailList) {
        this.ruleItemDetailList = ruleItemDetailList;
    }

    /**
     * True only when the status code equals 1; any other code, including the default 0, reads as
     * not changed.
     */
    public boolean isStationBossChanged() {
        return statusCode == STATUS_STATION_BOSS_CHANGED;
    }

}
