/*
 * Carries the single integer total that UserApi.queryCooperateTaskCount decodes; an unset total
 * reads as 0.
 */
package com.jaldedor.android.user.cooperation.model;

import com.jaldedor.android.common.data.model.BaseModel;

public class CooperateTaskCountModel extends BaseModel {

    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
