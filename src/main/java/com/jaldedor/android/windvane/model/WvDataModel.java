package com.jaldedor.android.windvane.model;

import com.jaldedor.android.windvane.model.base.WvBaseModel;

public class WvDataModel extends WvBaseModel {
    private String data;

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
