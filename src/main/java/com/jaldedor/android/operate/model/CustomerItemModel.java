/*
 * A serializable customer entry whose name and code can come from two sources: the private name
 * and code set through the setters, and the public customerName and customerCode fields written
 * directly. getName and getCode use the public field when it is non-empty and otherwise fall back
 * to the private one. The setters write only the private fields. Each accessor first hands the
 * call to $ipChange when it holds an IpChange.
 */
package com.jaldedor.android.operate.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class CustomerItemModel implements Serializable {
    public static transient volatile IpChange $ipChange;

    private String model;
    private String code;
    private String name;
    /**
     * Written directly rather than through setters; a non-empty value here hides whatever was
     * passed to setName or setCode.
     */
    public String customerCode;
    public String customerName;

    public String getModel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a78b0366", new Object[]{this});
        }
        return model;
    }

    public void setModel(String model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f6adff38", new Object[]{this, model});
        } else {
            this.model = model;
        }
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this});
        }
        // TextUtils.isEmpty treats null and "" alike. So customerName "" with name "x" returns
        // "x", while customerName "y" returns "y" whatever name holds.
        if (!TextUtils.isEmpty(customerName)) {
            return customerName;
        }
        return name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("99b22cde", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public String getCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("fa4e0476", new Object[]{this});
        }
        // The code follows the same precedence: customerCode wins only when it is non-null and
        // non-empty.
        if (!TextUtils.isEmpty(customerCode)) {
            return customerCode;
        }
        return code;
    }

    public void setCode(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e3f1cac0", new Object[]{this, code});
        } else {
            this.code = code;
        }
    }
}
