/*
 * Carries two public string fields, with no accessors and no dispatch hook.
 */
package com.jaldedor.android.operate.collection.model;

import com.jaldedor.android.common.data.model.BaseModel;

public class SettlementConfigModel extends BaseModel {

    public String unionCode;

    public String contractedAreaStr;//签约区域
}
