/*
 * Collects the parameters of a photo sign operation (waybill, site, signer, photo, operator,
 * batch, sign type, photo count, sign flag and identity code manager) through a chained builder
 * and copies them into an object with public, mutable fields. Each builder setter stores one value
 * and returns the same builder, so setters can be called in any order before build(). build() runs
 * the constructor, which copies every value except the identity code manager. It then assigns the
 * string, type, flag and manager fields again, so the manager is present only on objects made
 * through build().
 */
package com.jaldedor.android.operate.controller.info;

import com.jaldedor.android.operate.operate.manage.SignIdentityCodeManager;

public class PhotoSignParamInfo {

    public String waybillNo;
    public String siteName;
    public String signerName;
    public String signerPhone;
    public String remark;
    public String photoPath;
    public String operatorCode;
    public String batchNo;
    /**
     * Stays 0 when setSignType was never called, because that is the builder's int default.
     */
    public int signType;
    public int photoCount;
    public boolean needSign;

    /**
     * Set only by build(); an object created by calling the constructor directly keeps this null.
     */
    public SignIdentityCodeManager identityCodeManager;

    /**
     * Reads the builder's private fields through its static getters, and reads photoCount and
     * needSign directly because they are public. identityCodeManager is not copied here.
     */
    public PhotoSignParamInfo(PhotoSignParamInfoBuilder builder) {
        waybillNo = PhotoSignParamInfoBuilder.getWaybillNo(builder);
        siteName = PhotoSignParamInfoBuilder.getSiteName(builder);
        photoPath = PhotoSignParamInfoBuilder.getPhotoPath(builder);
        signerName = PhotoSignParamInfoBuilder.getSignerName(builder);
        signerPhone = PhotoSignParamInfoBuilder.getSignerPhone(builder);
        remark = PhotoSignParamInfoBuilder.getRemark(builder);
        operatorCode = PhotoSignParamInfoBuilder.getOperatorCode(builder);
        signType = PhotoSignParamInfoBuilder.getSignType(builder);
        batchNo = PhotoSignParamInfoBuilder.getBatchNo(builder);
        // Is -1 unless setPhotoCount was called, since the builder starts the field at -1; build()
        // does not assign it again.
        photoCount = builder.photoCount;
        needSign = builder.needSign;
    }

    public static final class PhotoSignParamInfoBuilder {

        private String waybillNo;
        private String siteName;
        private String signerName;
        private String signerPhone;
        private String remark;
        private String photoPath;
        private String operatorCode;
        private String batchNo;
        private int signType;
        /**
         * Starts at -1, so a builder whose setPhotoCount was never called passes -1 to the built
         * object instead of 0.
         */
        public int photoCount = -1;
        public boolean needSign;

        public SignIdentityCodeManager identityCodeManager;

        /**
         * Static accessors used by the outer constructor; each returns the stored field as it is,
         * which is null for a string that was never set.
         */
        public static String getWaybillNo(PhotoSignParamInfoBuilder builder) {
            return builder.waybillNo;
        }

        public static String getSiteName(PhotoSignParamInfoBuilder builder) {
            return builder.siteName;
        }

        public static String getPhotoPath(PhotoSignParamInfoBuilder builder) {
            return builder.photoPath;
        }

        public static String getSignerName(PhotoSignParamInfoBuilder builder) {
            return builder.signerName;
        }

        public static String getSignerPhone(PhotoSignParamInfoBuilder builder) {
            return builder.signerPhone;
        }

        public static String getRemark(PhotoSignParamInfoBuilder builder) {
            return builder.remark;
        }

        public static String getOperatorCode(PhotoSignParamInfoBuilder builder) {
            return builder.operatorCode;
        }

        public static int getSignType(PhotoSignParamInfoBuilder builder) {
            return builder.signType;
        }

        public static String getBatchNo(PhotoSignParamInfoBuilder builder) {
            return builder.batchNo;
        }

        public PhotoSignParamInfoBuilder() {
        }

        /**
         * Like every setter below, it overwrites any earlier value and returns this, so a repeated
         * call keeps only the last value.
         */
        public PhotoSignParamInfoBuilder setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
            return this;
        }

        public PhotoSignParamInfoBuilder setSiteName(String siteName) {
            this.siteName = siteName;
            return this;
        }

        public PhotoSignParamInfoBuilder setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
            return this;
        }

        public PhotoSignParamInfoBuilder setSignerName(String signerName) {
            this.signerName = signerName;
            return this;
        }

        public PhotoSignParamInfoBuilder setSignerPhone(String signerPhone) {
            this.signerPhone = signerPhone;
            return this;
        }

        public PhotoSignParamInfoBuilder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public PhotoSignParamInfoBuilder setOperatorCode(String operatorCode) {
            this.operatorCode = operatorCode;
            return this;
        }

        public PhotoSignParamInfoBuilder setSignType(int signType) {
            this.signType = signType;
            return this;
        }

        public PhotoSignParamInfoBuilder setBatchNo(String batchNo) {
            this.batchNo = batchNo;
            return this;
        }

        public PhotoSignParamInfoBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public PhotoSignParamInfoBuilder setNeedSign(boolean needSign) {
            this.needSign = needSign;
            return this;
        }

        public PhotoSignParamInfoBuilder setIdentityCodeManager(SignIdentityCodeManager identityCodeManager) {
            this.identityCodeManager = identityCodeManager;
            return this;
        }

        /**
         * The constructor already copies most values, and the assignments after it write the same
         * builder values again. They also add identityCodeManager, which the constructor skips.
         * photoCount comes only from the constructor.
         */
        public PhotoSignParamInfo build() {
            PhotoSignParamInfo signParamInfo = new PhotoSignParamInfo(this);
            signParamInfo.waybillNo = this.waybillNo;
            signParamInfo.remark = this.remark;
            signParamInfo.signType = this.signType;
            signParamInfo.operatorCode = this.operatorCode;
            signParamInfo.siteName = this.siteName;
            signParamInfo.signerName = this.signerName;
            signParamInfo.batchNo = this.batchNo;
            signParamInfo.photoPath = this.photoPath;
            signParamInfo.signerPhone = this.signerPhone;
            signParamInfo.needSign = this.needSign;
            signParamInfo.identityCodeManager = this.identityCodeManager;
            return signParamInfo;
        }
    }
}
