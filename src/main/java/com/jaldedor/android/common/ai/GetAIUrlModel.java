/*
 * Holds the three URL strings carried in the payload of GetAIUrlResponse.
 */
package com.jaldedor.android.common.ai;

import com.jaldedor.android.common.data.model.BaseModel;

public class GetAIUrlModel extends BaseModel {
    public String oldUrl;
    public String url;
    public String useUrl;
}
