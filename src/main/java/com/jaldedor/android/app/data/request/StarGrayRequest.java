/*
 * Sends one interfaceName parameter, and its MtopApi annotation pairs it with StarGrayResponse,
 * whose reply is a single Boolean.
 */
package com.jaldedor.android.app.data.request;

import com.jaldedor.android.app.data.response.StarGrayResponse;
import com.jaldedor.android.common.data.mtop.XNMtopRequest;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;

@MtopApi(api = "mtop.milavan.tps.promotion.xn.star.gray.cn", NEED_SESSION = true, NEED_ECODE = true, clazz = StarGrayResponse.class)
public class StarGrayRequest extends XNMtopRequest {

    /**
     * 灰度使用
     */
    private String interfaceName;

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }
}
