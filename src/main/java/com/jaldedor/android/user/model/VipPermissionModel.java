package com.jaldedor.android.user.model;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 是否可以购买会员
 */
@Keep
public class VipPermissionModel implements Serializable {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
