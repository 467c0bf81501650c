package com.jaldedor.android.windvane.model;

import com.jaldedor.android.windvane.model.base.WvBaseModel;

public class WvNavModel extends WvBaseModel {
    private String packageName;
    private String navUrl;

    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getNavUrl() { return navUrl; }
    public void setNavUrl(String navUrl) { this.navUrl = navUrl; }
}
