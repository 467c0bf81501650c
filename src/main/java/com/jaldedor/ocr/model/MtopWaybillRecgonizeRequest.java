/*
 * Request object for the mtop waybill recognition API. The @MtopApi annotation binds it to that
 * API name and to MtopWaybillRecgonizeResponse as the reply type, and flags that both an ecode and
 * a session are required. Callers fill its eight string fields through the setters. Every accessor
 * is a plain pass-through with no checks or conversion.
 */
package com.jaldedor.ocr.model;

import com.jaldedor.android.common.data.mtop.XNMtopRequest;
import com.jaldedor.android.common.data.mtop.cnMtop.MtopApi;

@MtopApi(
    api = "mtop.milavan.station.tpsdisengine.xnwaybill.waybillrecgonize.cn",
    clazz = MtopWaybillRecgonizeResponse.class,
    NEED_ECODE = true,
    NEED_SESSION = true)
public class MtopWaybillRecgonizeRequest extends XNMtopRequest {

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getUnionCode() {
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        this.unionCode = unionCode;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getCommerceType() {
        return commerceType;
    }

    public void setCommerceType(String commerceType) {
        this.commerceType = commerceType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * The image content is held as a String rather than a byte[], so raw image bytes have to be
     * turned into text by the caller before setImageByteArray.
     */
    public String getImageByteArray() {
        return imageByteArray;
    }

    public void setImageByteArray(String imageByteArray) {
        this.imageByteArray = imageByteArray;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getOperateCode() {
        return operateCode;
    }

    public void setOperateCode(String operateCode) {
        this.operateCode = operateCode;
    }

    /**
     * The fields have no initializers, so any field a caller never sets stays null.
     */
    private String mailNo;
    private String unionCode;
    private String cpCode;
    private String commerceType;
    private String imgPath;
    private String imageByteArray;
    private String deviceModel;
    private String operateCode;
}
