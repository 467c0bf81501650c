package com.jaldedor.android.windvane.model;

import com.jaldedor.android.windvane.model.base.WvBaseModel;

public class NavParam extends WvBaseModel {
    private String dingTalkCode;
    private String phone;

    public String getDingTalkCode() { return dingTalkCode; }
    public void setDingTalkCode(String dingTalkCode) { this.dingTalkCode = dingTalkCode; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
}
