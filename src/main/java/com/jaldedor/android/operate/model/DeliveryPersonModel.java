/*
 * A serializable page of employee results: a lastPage flag and the EmployeeItemModel list for that
 * page. The accessors hand off to $ipChange when it holds an IpChange and otherwise use the fields
 * directly.
 */
package com.jaldedor.android.operate.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class DeliveryPersonModel implements Serializable {
    public static transient volatile IpChange $ipChange;

    /**
     * False until set, so a model built without it reads as not the last page.
     */
    private boolean lastPage;
    /**
     * EmployeeItemModel is also Serializable, so the elements can be serialized with this model,
     * provided the List implementation itself is serializable. The field is null until set.
     */
    private List<EmployeeItemModel> employeeInfoList;

    public boolean isLastPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("9f3afa9a", new Object[]{this})).booleanValue();
        }
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("171bd6c6", new Object[]{this, Boolean.valueOf(lastPage)});
        } else {
            this.lastPage = lastPage;
        }
    }

    public List<EmployeeItemModel> getEmployeeInfoList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("c7eca30", new Object[]{this});
        }
        return employeeInfoList;
    }

    public void setEmployeeInfoList(List<EmployeeItemModel> employeeInfoList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca202934", new Object[]{this, employeeInfoList});
        } else {
            this.employeeInfoList = employeeInfoList;
        }
    }
}
