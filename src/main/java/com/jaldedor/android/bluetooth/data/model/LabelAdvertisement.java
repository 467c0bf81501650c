/*
 * Payload of the label advertisement query, reached through PrinterData.queryLabelAdvertisement.
 * It holds the ad code, a numeric type, a signed flag, an int on/off switch, and a list of
 * AdvertisementStyle materials, each with a name, an image address and an H5 link. Values are
 * stored exactly as received; no getter derives or checks anything.
 */
package com.jaldedor.android.bluetooth.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class LabelAdvertisement extends BaseModel {
    private String adCode;//广告编码
    /**
     * LabelAdConstant defines PROMOTE_FREE_6X4AD, PROMOTE_GUOGUO_6X4AD and PROMOTE_CUSTOMER_6X4AD
     * as 1, 2 and 3, matching these type codes.
     */
    private int adType;//广告类型:1.免费广告，2.国国广告，3.集团广告
    private boolean adSigned;//是否签约
    /**
     * This is an int rather than a boolean, and values other than 0 and 1 are not rejected here.
     */
    private int switchFlag;//广告开关标识，0关闭，1打开！
    /**
     * The accessors are named getAdStyleList and setAdStyleList, but the field is adStyle. It
     * stays null until set or when the response omits it.
     */
    private List<AdvertisementStyle> adStyle;//广告素材
    public int getSwitchFlag() {
        return switchFlag;
    }

    public void setSwitchFlag(int switchFlag) {
        this.switchFlag = switchFlag;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public boolean isAdSigned() {
        return adSigned;
    }

    public void setAdSigned(boolean adSigned) {
        this.adSigned = adSigned;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public List<AdvertisementStyle> getAdStyleList() {
        return adStyle;
    }

    public void setAdStyleList(List<AdvertisementStyle> adStyle) {
        this.adStyle = adStyle;
    }

    /**
     * This is a nested static class, so each material entry can be built without an enclosing
     * advertisement.
     */
    public static class AdvertisementStyle extends BaseModel{
        private String adName;//广告名称
        private String adImageUrl;//广告图片地址
        private String adH5Url;//H5跳转连接

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getAdImageUrl() {
            return adImageUrl;
        }

        public void setAdImageUrl(String adImageUrl) {
            this.adImageUrl = adImageUrl;
        }

        public String getAdH5Url() {
            return adH5Url;
        }

        public void setAdH5Url(String adH5Url) {
            this.adH5Url = adH5Url;
        }
    }
}
