package com.jaldedor.android.iot.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

/**
 * One signing mode a device offers.
 */
public class SignTypeModel extends BaseModel {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
