package com.jaldedor.android.iot.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

/**
 * Station detail as the IoT module reads it: the station's region ids (country to town) and
 * whether it is a new station.
 */
public class StationInfoModel extends BaseModel {
    private long countryId;
    private long provinceId;
    private long cityId;
    private long countyId;
    private long townId;
    private boolean newStation;

    public long getCountryId() {
        return countryId;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getCountyId() {
        return countyId;
    }

    public void setCountyId(long countyId) {
        this.countyId = countyId;
    }

    public long getTownId() {
        return townId;
    }

    public void setTownId(long townId) {
        this.townId = townId;
    }

    public boolean isNewStation() {
        return newStation;
    }

    public void setNewStation(boolean newStation) {
        this.newStation = newStation;
    }
}
