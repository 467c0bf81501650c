package com.jaldedor.android.iot.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

/**
 * One page of the employees who may sign for parcels on a device.
 */
public class SignAccountModel extends BaseModel {
    private int total;
    private List<Account> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Account> getList() {
        return list;
    }

    public void setList(List<Account> list) {
        this.list = list;
    }

    public static class Account extends BaseModel {
        private String employeeId;
        private String name;

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
