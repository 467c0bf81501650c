/*
 * Holds one address entry: a code, a display name and a scope, each read and written through a
 * getter and a setter. In every accessor, when the shared $ipChange field holds an IpChange, the
 * call goes to ipc$dispatch with the receiver and any argument, and the field itself is neither
 * read nor written.
 */
package com.jaldedor.android.common.address;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 地址Item
 */
@Keep
public class AddressItemModel{
    /**
     * Static and shared by all instances; while it is null the instanceof test fails, so each
     * accessor uses its own field.
     */
    public static transient volatile IpChange $ipChange;

    private String code;
    private String name;
    /**
     * AddressPickerView fills only code and name, so scope stays null on the items it builds.
     */
    private String scope;

    public String getCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("fa4e0476", new Object[]{this});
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

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this});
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

    public String getScope() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d6e9f91b", new Object[]{this});
        }
        return scope;
    }

    public void setScope(String scope) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b32dc023", new Object[]{this, scope});
        } else {
            this.scope = scope;
        }
    }
}
