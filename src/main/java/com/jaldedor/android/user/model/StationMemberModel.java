/*
 * Carries one page of member results: a list of employee entries, a total count, a last-page flag,
 * and two more values kept as untyped Objects. The nested bean holds one employee's id, name,
 * phone, duty type, duty number and change flag. Each accessor in both classes checks its own
 * class's static $ipChange, sends the call to ipc$dispatch when it is set, and otherwise reads or
 * writes the field. Only the outer class has ipc$super, which only throws.
 */
package com.jaldedor.android.user.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

/**
 * 网点成员
 */
public class StationMemberModel extends BaseModel {

    public transient static volatile IpChange $ipChange;
    /**
     * Typed as Object, so any value can be stored here and in appStationDTOList. Callers must
     * check and cast what the getters return.
     */
    private Object appJvInfoDTOList;
    private Object appStationDTOList;
    /**
     * total defaults to 0 and lastPage to false. No code here checks total against the size of
     * appEmployeeInfoDTOList.
     */
    private int total;
    private boolean lastPage;
    /**
     * Null until set. The getter hands back this same list instance, so changes a caller makes to
     * it are seen through this model.
     */
    private List<AppEmployeeInfoDTOListBean> appEmployeeInfoDTOList;

    public Object getAppJvInfoDTOList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The dispatch result is returned without a cast because the declared return type is
            // Object.
            return ipChange.ipc$dispatch("f9610c13", new Object[]{this});
        }

        return appJvInfoDTOList;
    }

    public void setAppJvInfoDTOList(Object appJvInfoDTOList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("871a9b27", new Object[]{this, appJvInfoDTOList});
            return;
        }

        this.appJvInfoDTOList = appJvInfoDTOList;
    }

    public Object getAppStationDTOList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("414692f7", new Object[]{this});
        }

        return appStationDTOList;
    }

    public void setAppStationDTOList(Object appStationDTOList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd226a2b", new Object[]{this, appStationDTOList});
            return;
        }

        this.appStationDTOList = appStationDTOList;
    }

    public int getTotal() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Casting to Number accepts any numeric wrapper from the dispatch before intValue
            // narrows it.
            return ((Number) ipChange.ipc$dispatch("dcf28f08", new Object[]{this})).intValue();
        }

        return total;
    }

    public void setTotal(int total) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Boxed into an Integer so the int fits the Object argument array.
            ipChange.ipc$dispatch("ef84149a", new Object[]{this, new Integer(total)});
            return;
        }

        this.total = total;
    }

    public boolean isLastPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Cast to Boolean and auto-unboxed, so a null dispatch result throws
            // NullPointerException.
            return (Boolean) ipChange.ipc$dispatch("9f3afa9a", new Object[]{this});
        }

        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("171bd6c6", new Object[]{this, new Boolean(lastPage)});
            return;
        }

        this.lastPage = lastPage;
    }

    public List<AppEmployeeInfoDTOListBean> getAppEmployeeInfoDTOList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The cast checks only that the result is a List at run time. Element types are not
            // checked here, so a wrong element surfaces only when it is read as
            // AppEmployeeInfoDTOListBean.
            return (List<AppEmployeeInfoDTOListBean>) ipChange.ipc$dispatch("9c3d990a", new Object[]{this});
        }

        return appEmployeeInfoDTOList;
    }

    public void setAppEmployeeInfoDTOList(List<AppEmployeeInfoDTOListBean> appEmployeeInfoDTOList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b8bc9a", new Object[]{this, appEmployeeInfoDTOList});
            return;
        }

        // Stores the reference as given, without copying; null is accepted.
        this.appEmployeeInfoDTOList = appEmployeeInfoDTOList;
    }

    /**
     * Always throws InstantReloadException naming s, its hash code and this class's path. A null s
     * throws NullPointerException at the first hashCode call instead.
     */
    public static Object ipc$super(StationMemberModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/user/model/StationMemberModel"));
    }

    @Keep
    public static class AppEmployeeInfoDTOListBean {

        /**
         * This field is separate from the outer class's $ipChange, so setting one does not reroute
         * the other class's accessors.
         */
        public transient static volatile IpChange $ipChange;

        /**
         * employeeId defaults to 0. The nested class stores dutyType and duty independently, and
         * nothing ties one to the other.
         */
        private long employeeId;
        private String employeeName;
        private String phone;
        private String dutyType;
        private int duty;
        private boolean change;

        public long getEmployeeId() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                // Cast to Number and narrowed by longValue, so any numeric wrapper from the
                // dispatch is accepted.
                return ((Number) ipChange.ipc$dispatch("241af15a", new Object[]{this})).longValue();
            }

            return employeeId;
        }

        public void setEmployeeId(long employeeId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                // Boxed into a new Long so the primitive fits the Object argument array.
                ipChange.ipc$dispatch("961a4b92", new Object[]{this, new Long(employeeId)});
                return;
            }

            this.employeeId = employeeId;
        }

        public String getEmployeeName() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("9a5db58a", new Object[]{this});
            }

            return employeeName;
        }

        public void setEmployeeName(String employeeName) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("41f7702c", new Object[]{this, employeeName});
                return;
            }

            this.employeeName = employeeName;
        }

        public String getPhone() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("d1ec4e41", new Object[]{this});
            }

            return phone;
        }

        public void setPhone(String phone) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("18760fbd", new Object[]{this, phone});
                return;
            }

            this.phone = phone;
        }

        public String getDutyType() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("f70a1213", new Object[]{this});
            }

            return dutyType;
        }

        public void setDutyType(String dutyType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("75158ac3", new Object[]{this, dutyType});
                return;
            }

            this.dutyType = dutyType;
        }

        public int getDuty() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("9b9a1c6", new Object[]{this})).intValue();
            }

            return duty;
        }

        public void setDuty(int duty) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("89cecc04", new Object[]{this, new Integer(duty)});
                return;
            }

            this.duty = duty;
        }

        public boolean isChange() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                // Unboxed from the Boolean cast, so a null dispatch result throws
                // NullPointerException instead of returning false.
                return (Boolean) ipChange.ipc$dispatch("2463d05", new Object[]{this});
            }

            return change;
        }

        public void setChange(boolean change) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("ac933bb", new Object[]{this, new Boolean(change)});
                return;
            }

            this.change = change;
        }
    }
}
