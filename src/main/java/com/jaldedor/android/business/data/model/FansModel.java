/*
 * One labelled figure from the fans summary: a description and its value, both kept as strings.
 */
package com.jaldedor.android.business.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

public class FansModel extends BaseModel {
    private String desc;
    private String value;

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }
}
