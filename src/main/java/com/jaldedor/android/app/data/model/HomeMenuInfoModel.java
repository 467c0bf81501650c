/*
 * Groups what a home menu response carries: a mail menu list, station data, user info, an error
 * code and message, and the menu map.
 */
package com.jaldedor.android.app.data.model;

import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.common.model.AllStationsModel;
import com.jaldedor.android.common.net.model.AppUserInfoModel;

import java.util.List;

public class HomeMenuInfoModel extends BaseModel {

    private static final long serialVersionUID = 1047656828988L;
    private List<AppMenuItemModel> mailMenuData;
    /**
     * These five fields are public and are read or written directly, while mailMenuData is reached
     * only through its getter and setter.
     */
    public AllStationsModel allStation;
    public String errorCode;
    public String errorMsg;
    public AppUserInfoModel appUserInfoDTO;
    public AppMenuMapModel appMenuMap;

    @Override
    public String toString() {
        return "HomeMenuInfoModel{" +
                ", allStation=" + allStation +
                ", appUserInfoDTO=" + appUserInfoDTO +
                '}';
    }

    public List<AppMenuItemModel> getMailMenuData() {
        return mailMenuData;
    }

    public void setMailMenuData(List<AppMenuItemModel> mailMenuData) {
        this.mailMenuData = mailMenuData;
    }
}
