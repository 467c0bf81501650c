package com.jaldedor.android.windvane.model;

import com.jaldedor.android.windvane.model.base.WvBaseModel;

/**
 * 通讯录联系人
 */
public class ContactModel extends WvBaseModel {
    public String name;
    public String phone;

    public ContactModel() {
    }

    public ContactModel(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
