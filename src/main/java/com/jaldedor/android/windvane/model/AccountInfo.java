package com.jaldedor.android.windvane.model;

import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.windvane.model.base.WvBaseModel;

/**
 * 页面获取的菜鸟账号信息
 */
public class AccountInfo extends WvBaseModel {
    public String cnSid;
    public long cnAccountId;
    public Long cnEmployeeId;
    public String userId;
    public String phone;

    public void initCNLoginInfo() {
        cnSid = XNLogin.getUserSession();
        cnAccountId = XNLogin.getCNAccountId();
        cnEmployeeId = XNLogin.getCnEmployeeId();
        userId = XNLogin.getUserId();
        phone = XNLogin.getLoginPhone();
    }
}
