/*
 * Plain holder of mobile number, waybill number and station code strings. All three stay null
 * until set, and nothing is validated.
 */
package com.jaldedor.android.bluetooth.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

public class LabelRequestModel extends BaseModel {
    private String mobile;
    private String waybillNo;
    /**
     * This is stored as given, the same kind of code that queryLabelAdvertisement sends as a form
     * field.
     */
    private String stationCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }
}
