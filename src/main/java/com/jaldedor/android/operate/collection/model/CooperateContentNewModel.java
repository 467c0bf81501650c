/*
 * Like CooperateContentModel, but the rule items are CooperateCpListModel, and it adds a remark
 * and a cannotChangeCp flag. The status code and list have setters; the remark and flag have
 * getters only in this class.
 */
package com.jaldedor.android.operate.collection.model;

import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class CooperateContentNewModel extends BaseModel {

    public static final int STATUS_STATION_BOSS_CHANGED = 1;

    /**
     * 提示码
     */
    private int statusCode;

    private List<CooperateCpListModel> ruleItemDetailList;

    private String remark;

    //是否不能修改合作方
    private boolean cannotChangeCp;

    /**
     * True only for status code 1; the default 0 and every other code give false.
     */
    public boolean isStationBossChanged() {
        return statusCode == STATUS_STATION_BOSS_CHANGED;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<CooperateCpListModel> getRuleItemDetailList() {
        return ruleItemDetailList;
    }

    public void setRuleItemDetailList(List<CooperateCpListModel> ruleItemDetailList) {
        this.ruleItemDetailList = ruleItemDetailList;
    }

    public boolean isCannotChangeCp() {
        return cannotChangeCp;
    }

    public String getRemark() {
        return remark;
    }
}
