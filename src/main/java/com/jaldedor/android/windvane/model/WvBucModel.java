package com.jaldedor.android.windvane.model;

import com.jaldedor.android.windvane.model.base.WvBaseModel;

public class WvBucModel extends WvBaseModel {
    private String bucToken;

    public String getBucToken() { return bucToken; }
    public void setBucToken(String bucToken) { this.bucToken = bucToken; }
}
