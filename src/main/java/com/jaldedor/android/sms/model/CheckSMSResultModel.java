/*
 * Plain result carrying a title and a description as public fields.
 */
package com.jaldedor.android.sms.model;

import com.jaldedor.android.common.data.model.BaseModel;

public class CheckSMSResultModel extends BaseModel {

    public String title;
    public String description;
}
