/*
 * Declares a session-bound request that its MtopApi annotation pairs with HomePageCountResponse,
 * with one caller-supplied parameter.
 */
package com.jaldedor.android.app.data.request;

import com.jaldedor.android.app.data.response.HomePageCountResponse;
import com.jaldedor.android.common.data.mtop.XNMtopRequest;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;

@MtopApi(api = "mtop.milavan.pangu.task.country.homePageCount.get.cn", NEED_SESSION = true, NEED_ECODE = true, clazz = HomePageCountResponse.class)
public class HomePageCountRequest extends XNMtopRequest {
    /**
     * Stays null until setType is called, and no value is checked here.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String aType) {
        type = aType;
    }
}
