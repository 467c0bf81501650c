package com.jaldedor.android.common.model;

import java.io.Serializable;

/**
 * 快递公司展示信息：编码、名称、logo 资源。
 */
public class ExpressInfoModel implements Serializable {

    private String customerCode;

    private String customerName;

    private int customerLogoRes;

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getCustomerLogoRes() {
        return customerLogoRes;
    }

    public void setCustomerLogoRes(int customerLogoRes) {
        this.customerLogoRes = customerLogoRes;
    }
}
