/*
 * Holds a boolean scanResult alongside employee, menu, station, user and paging data, all typed
 * Object. Each accessor defers to the static $ipChange hook when it is set and reads or writes the
 * field otherwise. Nothing converts or checks the Object values, so callers cast them to whatever
 * shape they expect.
 */
package com.jaldedor.android.user.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class PersonalScanModel {
    /**
     * One hook is shared by all instances; while it is null, each accessor uses its field
     * directly.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * employeeInfoList : []
     * appMenuMap : {}
     * stationList : []
     * appUserInfoDTO : {}
     * scanResult : true
     * total : 0
     * lastPage : 0
     */

    private Object employeeInfoList;
    private Object appMenuMap;
    private Object stationList;
    private Object appUserInfoDTO;
    /**
     * scanResult is the only primitive, so it reads false until set.
     */
    private boolean scanResult;
    /**
     * Because total and lastPage are typed Object, they read null rather than 0 until set.
     */
    private Object total;
    private Object lastPage;

    public Object getEmployeeInfoList() {
        IpChange ipChange = $ipChange;
        // Forwarded results for Object fields are returned uncast.
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("811b8db", new Object[]{this}) : this.employeeInfoList;
    }

    public void setEmployeeInfoList(Object employeeInfoList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4e7f875f", new Object[]{this, employeeInfoList});
        } else {
            this.employeeInfoList = employeeInfoList;
        }
    }

    public Object getAppMenuMap() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("6af8aab9", new Object[]{this}) : this.appMenuMap;
    }

    public void setAppMenuMap(Object appMenuMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("831dca41", new Object[]{this, appMenuMap});
        } else {
            this.appMenuMap = appMenuMap;
        }
    }

    public Object getStationList() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("32e5ec4f", new Object[]{this}) : this.stationList;
    }

    public void setStationList(Object stationList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("59a662d3", new Object[]{this, stationList});
        } else {
            this.stationList = stationList;
        }
    }

    public Object getAppUserInfoDTO() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("b02a5450", new Object[]{this}) : this.appUserInfoDTO;
    }

    public void setAppUserInfoDTO(Object appUserInfoDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7e03ed8a", new Object[]{this, appUserInfoDTO});
        } else {
            this.appUserInfoDTO = appUserInfoDTO;
        }
    }

    public boolean isScanResult() {
        IpChange ipChange = $ipChange;
        // The forwarded result is cast to Boolean and unboxed, so a null result throws
        // NullPointerException.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("9336e84f", new Object[]{this})).booleanValue() : this.scanResult;
    }

    public void setScanResult(boolean scanResult) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The flag is boxed so it fits in the Object argument array.
            ipChange.ipc$dispatch("c019cdb1", new Object[]{this, new Boolean(scanResult)});
        } else {
            this.scanResult = scanResult;
        }
    }

    public Object getTotal() {
        IpChange ipChange = $ipChange;
        // total may hold any object, so a caller reading a count must check its type before
        // treating it as a number.
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("590bf4bd", new Object[]{this}) : this.total;
    }

    public void setTotal(Object total) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8d62cf25", new Object[]{this, total});
        } else {
            this.total = total;
        }
    }

    public Object getLastPage() {
        IpChange ipChange = $ipChange;
        // lastPage comes back unconverted, with the same direct-or-forwarded path as total.
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("ef3d18b0", new Object[]{this}) : this.lastPage;
    }

    public void setLastPage(Object lastPage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b5aee2a", new Object[]{this, lastPage});
        } else {
            this.lastPage = lastPage;
        }
    }
}
