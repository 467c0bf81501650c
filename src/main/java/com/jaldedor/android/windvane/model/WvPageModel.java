package com.jaldedor.android.windvane.model;

import com.jaldedor.android.windvane.model.base.WvBaseModel;

public class WvPageModel extends WvBaseModel {
    private String url;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
