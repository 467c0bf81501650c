/*
 * Holds the newToken value returned by the token refresh endpoint, with a plain getter and setter.
 */
package com.jaldedor.android.windvane.pangu;

import com.jaldedor.android.common.data.model.BaseModel;

public class BucLoginModel extends BaseModel {

    private String newToken;

    public String getNewToken() {
        return newToken;
    }

    public void setNewToken(String newToken) {
        this.newToken = newToken;
    }
}
