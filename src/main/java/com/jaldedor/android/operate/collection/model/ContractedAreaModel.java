/*
 * A public timestamp paired with the contracted area held as a single string.
 */
package com.jaldedor.android.operate.collection.model;

import com.jaldedor.android.common.data.model.BaseModel;

public class ContractedAreaModel extends BaseModel {

    public long timestamp;
    public String contractedAreaStr;
}
