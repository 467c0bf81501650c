/*
 * Request parameters for the mtop API that returns temporary OSS credentials. The annotation names
 * the response class and asks for ecode and session. getOssStsPolicy in XNOcrOSS fills all three
 * fields before sending it.
 */
package com.jaldedor.android.common.oss.ocr;

import com.jaldedor.android.common.data.mtop.XNMtopRequest;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;

@MtopApi(api = "mtop.milavan.station.tpsdisengine.waybill.getOssAuth.cn",
        NEED_ECODE = true, NEED_SESSION = true, clazz = GetOssPolicyResponse.class)
public class GetOssPolicyRequest extends XNMtopRequest {

    private String unionCode;
    /**
     * getOssStsPolicy always sets this to "OCR" and sets regionId to XNOcrOSS.REGION_ID.
     */
    private String scene;
    private String regionId;


    public String getUnionCode() {
        return unionCode;
    }

    public void setUnionCode(final String unionCode) {
        this.unionCode = unionCode;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(final String scene) {
        this.scene = scene;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(final String regionId) {
        this.regionId = regionId;
    }
}
