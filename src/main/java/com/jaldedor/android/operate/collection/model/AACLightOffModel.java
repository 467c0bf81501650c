/*
 * Carries a single public WindowObjectVO on top of BaseModel and adds no methods.
 */
package com.jaldedor.android.operate.collection.model;

import com.jaldedor.android.common.data.model.BaseModel;

public class AACLightOffModel extends BaseModel {

    private static final String TAG = "AACLightOffModel";

    public WindowObjectVO windowObjectVO;
}
