/*
 * Result of the account lookup: the rid plus the code and name of the station tied to it. All
 * three are strings with plain getters and setters.
 */
package com.jaldedor.android.business.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

public class RidInfo extends BaseModel {
    private String rid;
    private String stationCode;
    private String stationName;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }
}
