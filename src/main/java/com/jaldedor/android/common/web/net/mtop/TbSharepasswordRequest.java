/*
 * Request bean for the share-password generation API. The MtopApi annotation ties it to its API
 * name and names TbSharepasswordResponse as the reply type. The four string properties are plain
 * getter and setter pairs that the caller fills in before the request is sent.
 */
package com.jaldedor.android.common.web.net.mtop;

import com.jaldedor.android.common.data.mtop.XNMtopRequest;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;

/**
 * The clazz value names the class used for the reply, so it must stay in step with the response
 * type this API returns.
 */
@MtopApi(api = "mtop.taobao.sharepassword.genpassword",
        clazz = TbSharepasswordResponse.class, NEED_ECODE = true, NEED_SESSION = true)
public class TbSharepasswordRequest extends XNMtopRequest {
    private String targetUrl;//分享链接
    private String title;//标题
    private String bizId;//业务场景ID
    private String openAppName;

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getOpenAppName() {
        return openAppName;
    }

    public void setOpenAppName(String openAppName) {
        this.openAppName = openAppName;
    }
}
