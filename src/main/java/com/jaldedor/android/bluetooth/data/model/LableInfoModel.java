/*
 * Payload of the user label info request made through PrinterData.checkLableInfo. It wraps a list
 * of LableInfo entries, and each entry pairs a waybill number with two user label strings. Nothing
 * here filters, deduplicates or interprets the labels, so callers match entries to waybills
 * themselves.
 */
package com.jaldedor.android.bluetooth.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class LableInfoModel extends BaseModel {
    /**
     * This is null until set or when the response omits it, so callers need to check before
     * iterating.
     */
    private List<LableInfo> lableDetailDTOList;

    public List<LableInfo> getLableDetailDTOList() {
        return lableDetailDTOList;
    }

    public void setLableDetailDTOList(List<LableInfo> lableDetailDTOList) {
        this.lableDetailDTOList = lableDetailDTOList;
    }

    /**
     * Each entry carries its own waybillNo, which is how a caller ties its labels back to a
     * waybill.
     */
    public static class LableInfo extends BaseModel{
        private String waybillNo;
        private String guoguoPopUserLabel;
        private String taotePopUserLabel;

        public String getWaybillNo() {
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
        }

        public String getGuoguoPopUserLabel() {
            return guoguoPopUserLabel;
        }

        public void setGuoguoPopUserLabel(String guoguoPopUserLabel) {
            this.guoguoPopUserLabel = guoguoPopUserLabel;
        }

        public String getTaotePopUserLabel() {
            return taotePopUserLabel;
        }

        public void setTaotePopUserLabel(String taotePopUserLabel) {
            this.taotePopUserLabel = taotePopUserLabel;
        }
    }
}
