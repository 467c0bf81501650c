package com.jaldedor.android.common.net.model;

import java.io.Serializable;

/**
 * checkUserType 接口返回：当前登录用户的信息
 */
public class AppUserTypeModel implements Serializable {

    public AppUserInfoModel appUserInfoDTO;

    public AppUserInfoModel getAppUserInfoDTO() {
        return appUserInfoDTO;
    }

    public void setAppUserInfoDTO(AppUserInfoModel appUserInfoDTO) {
        this.appUserInfoDTO = appUserInfoDTO;
    }
}
