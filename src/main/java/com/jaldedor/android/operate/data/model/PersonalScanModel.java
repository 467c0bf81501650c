/*
 * Holds the result of a scan: employee, station and user data, an app menu map, paging values and
 * a boolean outcome. Unlike the other models here, it does not extend BaseModel and has no
 * ipc$super method. Every field except scanResult is typed Object, so callers must cast or convert
 * what they read. The @Keep annotation keeps code shrinking from removing the class. All accessors
 * check the static $ipChange and delegate to ipc$dispatch when it is set.
 */
package com.jaldedor.android.operate.data.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class PersonalScanModel {
    public static transient volatile IpChange $ipChange;
    /**
     * Typed Object, so the value keeps whatever shape it was given; no list or element type is
     * enforced.
     */
    private Object employeeInfoList;
    private Object appMenuMap;
    private Object stationList;
    private Object appUserInfoDTO;
    /**
     * The only primitive field, so it reads false until set, while the Object fields read null.
     */
    private boolean scanResult;
    /**
     * The paging values are also Objects, so a total given as a number and a total given as a
     * string are both stored without conversion.
     */
    private Object total;
    private Object lastPage;

    public Object getEmployeeInfoList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The result is returned uncast because the getter returns Object, so no
            // ClassCastException can come from the hook's result here.
            return ipChange.ipc$dispatch("811b8db", new Object[]{this});
        }
        return this.employeeInfoList;
    }

    public void setEmployeeInfoList(Object employeeInfoList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4e7f875f", new Object[]{this, employeeInfoList});
        } else {
            this.employeeInfoList = employeeInfoList;
        }
    }

    public Object getAppMenuMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("6af8aab9", new Object[]{this});
        }
        return this.appMenuMap;
    }

    public void setAppMenuMap(Object appMenuMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("831dca41", new Object[]{this, appMenuMap});
        } else {
            this.appMenuMap = appMenuMap;
        }
    }

    public Object getStationList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("32e5ec4f", new Object[]{this});
        }
        return this.stationList;
    }

    public void setStationList(Object stationList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("59a662d3", new Object[]{this, stationList});
        } else {
            this.stationList = stationList;
        }
    }

    public Object getAppUserInfoDTO() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("b02a5450", new Object[]{this});
        }
        return this.appUserInfoDTO;
    }

    public void setAppUserInfoDTO(Object appUserInfoDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7e03ed8a", new Object[]{this, appUserInfoDTO});
        } else {
            this.appUserInfoDTO = appUserInfoDTO;
        }
    }

    public boolean isScanResult() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // Unlike the Object getters, this result is cast to Boolean and unboxed, so a null
            // from the hook would throw NullPointerException.
            return ((Boolean) ipChange.ipc$dispatch("9336e84f", new Object[]{this})).booleanValue();
        }
        return this.scanResult;
    }

    public void setScanResult(boolean scanResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The primitive argument is boxed with Boolean.valueOf before it goes into the Object
            // array.
            ipChange.ipc$dispatch("c019cdb1", new Object[]{this, Boolean.valueOf(scanResult)});
        } else {
            this.scanResult = scanResult;
        }
    }

    public Object getTotal() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("590bf4bd", new Object[]{this});
        }
        return this.total;
    }

    public void setTotal(Object total) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8d62cf25", new Object[]{this, total});
        } else {
            this.total = total;
        }
    }

    public Object getLastPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("ef3d18b0", new Object[]{this});
        }
        return this.lastPage;
    }

    /**
     * This is the last accessor; like the other setters, it skips the assignment when the call is
     * forwarded.
     */
    public void setLastPage(Object lastPage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9b5aee2a", new Object[]{this, lastPage});
        } else {
            this.lastPage = lastPage;
        }
    }
}
