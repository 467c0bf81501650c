/*
 * One income summary block: a total amount and a time range description, plus a list of
 * SummaryDetail rows. Each row pairs a description with an amount. All amounts are held as strings
 * and never parsed into numbers here.
 */
package com.jaldedor.android.business.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class IncomeModel extends BaseModel {

    private static final long serialVersionUID = 5660536651492858030L;

    private String totalAmt;
    private String timeRangeDesc;
    private List<SummaryDetail> list;

    public String getTotalAmt() {
        return totalAmt;
    }

    public String getTimeRangeDesc() {
        return timeRangeDesc;
    }

    public List<SummaryDetail> getList() {
        return list;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public void setTimeRangeDesc(String timeRangeDesc) {
        this.timeRangeDesc = timeRangeDesc;
    }

    public void setList(List<SummaryDetail> list) {
        this.list = list;
    }

    /**
     * Implements Serializable itself so that the rows held in the list field are serializable.
     */
    public static class SummaryDetail implements Serializable {
        private String desc, amount;

        public String getAmount() {
            return amount;
        }

        public String getDesc() {
            return desc;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

}
