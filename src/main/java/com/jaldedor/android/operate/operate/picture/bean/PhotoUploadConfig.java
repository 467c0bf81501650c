/*
 * Holds the settings for uploading one operation photo: the bill number, the operation time and
 * type code, the remote path, the local folder and the flags for what to do after upload.
 * Instances are made only by ConfigBuilder.build, usually through one of the static factories, and
 * are read-only except for ossUrl, needOperate, bindResult and filePath. The builder's
 * withRemoteOssPath fills operateType and withOperateType fills remoteOssPath, so the factories'
 * arguments land in those crossed fields. A second set of getters exposes the same fields under
 * the names PhotoProducer uses, and getDisplayText builds and caches the watermark text from the
 * bill number, time and type code.
 */
package com.jaldedor.android.operate.operate.picture.bean;

import android.text.TextUtils;

import com.jaldedor.android.common.oss.XNOperatePhoto;
import com.jaldedor.android.operate.operate.picture.impl.PhotoUploadAndBindResult;
import com.jaldedor.android.operate.operate.picture.util.PhotoOperationUtil;

/**
 * 上传时所需要的配置
 */
public class PhotoUploadConfig {

    /**
     * Only createOperateCommonConfig passes a union code, so configs from the other factories keep
     * this null.
     */
    private String unionCode = null;

    //运单号
    private String billNumber;

    //操作时间
    private String operateTime;

    //远程oss地址
    private String remoteOssPath;

    //操作类型编码
    private String operateType;

    //磁盘上路径
    private String localDir;

    //上传成功后是否需要绑定服务端
    private boolean needBindServerWhenUploadSuccess;

    //上传成功后是否删除数据库
    private boolean needDeleteDbWhenUploadSuccess;

    //是否需要操作
    private boolean needOperate = true;

    /**
     * One flag backs isNeedSaveToDb, isNeedWatermark and isNeedStoreDb, so setting it switches all
     * three together.
     */
    private boolean needSaveToDb;

    private String bizType;
    /**
     * Filled lazily by getDisplayText; the builder never sets it.
     */
    private String displayText;

    // oss 地址
    private String ossUrl;

    //压缩文件路径
    private String compressedFilePath;

    /**
     * 上传oss成功后的服务端绑定结果
     */
    private PhotoUploadAndBindResult bindResult;

    /**
     * Private, so every instance comes from ConfigBuilder.build, which copies the builder's fields
     * in.
     */
    private PhotoUploadConfig() {

    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public boolean getNeedOperate() {
        return needOperate;
    }

    public void setNeedOperate(boolean needOperate) {
        this.needOperate = needOperate;
    }

    /**
     * Builds the text once and caches it; a later call returns the cached value unless it is still
     * empty. With bill number B1, time 12T30 and type code 2300, the result is B1, then 12 30,
     * then the sign-in label, on three lines.
     */
    public String getDisplayText() {
        if (TextUtils.isEmpty(displayText)) {
            String operateTime = getOperateTime();
            if (!TextUtils.isEmpty(operateTime)) {
                // replaceAll treats "T" as a regex that matches every T, so each T in the time
                // becomes a space, not just the first.
                String formattedTime = operateTime.replaceAll("T", " ");
                // Java string concatenation writes a null bill number as the text null.
                displayText = getBillNumber() + "\n" + formattedTime + "\n" + getOperateTypeName();
            } else {
                displayText = getBillNumber() + "\n" + getOperateTypeName();
            }
        }
        return displayText;
    }

    /**
     * Compares operateType against five fixed codes with equals on the literal, so a null type is
     * handled. Any other or null code gives an empty label, and the display text then ends in a
     * newline.
     */
    private String getOperateTypeName() {
        if ("2200".equals(operateType)) {
            return "代收入库";
        } else if ("2300".equals(operateType)) {
            return "签收";
        } else if ("2100".equals(operateType)) {
            return "派件";
        } else if ("1100".equals(operateType)) {
            return "分拨入库";
        } else if ("3500".equals(operateType)) {
            return "退件出库";
        }
        return "";
    }

    public String getUnionCode() {
        return unionCode;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getRemoteOssPath() {
        return remoteOssPath;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getBizType() {
        return bizType;
    }

    public boolean isNeedDeleteDbWhenUploadSuccess() {
        return needDeleteDbWhenUploadSuccess;
    }

    public boolean isNeedBindServerWhenUploadSuccess() {
        return needBindServerWhenUploadSuccess;
    }

    public boolean isNeedSaveToDb() {
        return needSaveToDb;
    }

    public String getCompressedFilePath() {
        return compressedFilePath;
    }

    public String getLocalDir() {
        return localDir;
    }

    public PhotoUploadAndBindResult getBindResult() {
        return bindResult;
    }

    public void setBindResult(PhotoUploadAndBindResult bindResult) {
        this.bindResult = bindResult;
    }

    // PhotoProducer reads the config under these names.
    private String filePath;

    /**
     * Returns operateType, which the factories fill with the status code from XNOperatePhoto
     * through withRemoteOssPath.
     */
    public String getOperateStatus() {
        return operateType;
    }

    /**
     * Returns remoteOssPath, which the factories fill through withOperateType.
     */
    public String getPhotoKey() {
        return remoteOssPath;
    }

    public String getSubFolder() {
        return localDir;
    }

    public String getFileName() {
        return billNumber;
    }

    /**
     * Shares needSaveToDb, so configs built with withNeedSaveToDb(false) report no watermark as
     * well as no database save.
     */
    public boolean isNeedWatermark() {
        return needSaveToDb;
    }

    /**
     * Same text as getDisplayText, so calling it also fills the cache.
     */
    public String getWatermark() {
        return getDisplayText();
    }

    public boolean isNeedStoreDb() {
        return needSaveToDb;
    }

    public String getSourceFilePath() {
        return compressedFilePath;
    }

    /**
     * Only writer of filePath; the builder does not touch it.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 构建通用运单上报照片上传信息
     */
    public static PhotoUploadConfig createOperateCommonConfig(String unionCode, String billNumber, String operateTime
            , String bizType, XNOperatePhoto xnOperatePhoto
            , PhotoUploadAndBindResult photoUploadAndBindResult) {
        // The status code reaches operateType through withRemoteOssPath, and the path from
        // PhotoOperationUtil.getRemoteOssPath reaches remoteOssPath through withOperateType. The
        // two withRemoteOssPath calls pass the same value, so the later one leaves the field
        // unchanged. Only this factory sets unionCode, operateTime, bizType and bindResult.
        PhotoUploadConfig config = new ConfigBuilder()
                .withBillNumber(billNumber)
                .withUnionCode(unionCode)
                .withOperateTime(operateTime)
                .withRemoteOssPath(xnOperatePhoto.getOperateStatusCode())
                .withNeedDeleteDbWhenUploadSuccess(xnOperatePhoto.isNeedDeleteDbWhenUploadSuccess())
                .withNeedBindServerWhenUploadSuccess(xnOperatePhoto.isNeedBindServerWhenUploadSuccess())
                .withNeedSaveToDb(true)
                .withRemoteOssPath(xnOperatePhoto.getOperateStatusCode())
                .withBindResult(photoUploadAndBindResult)
                .withBizType(bizType)
                .withOperateType(PhotoOperationUtil.getRemoteOssPath(billNumber, xnOperatePhoto.getOssFolderName()))
                .withLocalDir(xnOperatePhoto.getLocalDir())
                .build();
        return config;
    }

    public static PhotoUploadConfig createJustUploadPhotoConfig(String billNumber, String ossFolderName) {
        // Sets only the bill number and the computed path. operateType stays null, so the label is
        // empty; the delete and bind flags stay false; and localDir is null.
        PhotoUploadConfig config = new ConfigBuilder()
                .withBillNumber(billNumber)
                .withNeedSaveToDb(false)
                .withOperateType(PhotoOperationUtil.getRemoteOssPath(billNumber, ossFolderName))
                .build();
        return config;
    }

    /**
     * just for ocr photo
     */
    public static PhotoUploadConfig createJustUploadPhotoConfigOcr(String billNumber, String ossFolderName) {
        // Takes its local folder from the OCR constant and its path from getRemoteOssPathOcr
        // instead of getRemoteOssPath.
        PhotoUploadConfig config = new ConfigBuilder()
                .withBillNumber(billNumber)
                .withNeedSaveToDb(false)
                .withLocalDir(XNOperatePhoto.OCR.getLocalDir())
                .withOperateType(PhotoOperationUtil.getRemoteOssPathOcr(billNumber, ossFolderName))

                .build();
        return config;
    }

    public static PhotoUploadConfig createCompressPhotoConfig(String billNumber, String ossFolderName, String compressedFilePath
            , XNOperatePhoto xnOperatePhoto) {
        // The raw ossFolderName goes into remoteOssPath without passing through
        // PhotoOperationUtil. operateTime is never set, so getDisplayText uses its two-line form.
        PhotoUploadConfig config = new ConfigBuilder()
                .withBillNumber(billNumber)
                .withRemoteOssPath(xnOperatePhoto.getOperateStatusCode())
                .withNeedDeleteDbWhenUploadSuccess(xnOperatePhoto.isNeedDeleteDbWhenUploadSuccess())
                .withNeedBindServerWhenUploadSuccess(xnOperatePhoto.isNeedBindServerWhenUploadSuccess())
                .withNeedSaveToDb(true)
                .withRemoteOssPath(xnOperatePhoto.getOperateStatusCode())
                .withOperateType(ossFolderName)
                .withLocalDir(xnOperatePhoto.getLocalDir())
                .withCompressedFilePath(compressedFilePath)
                .build();
        return config;
    }

    /**
     * Mutable staging area; each with-method writes one field and returns this for chaining, and a
     * later call to the same method overwrites the earlier value.
     */
    public static class ConfigBuilder {
        private String unionCode;

        //运单号
        private String billNumber;

        //时间
        private String operateTime;

        //远程oss地址
        private String remoteOssPath;

        //操作类型编码
        private String operateType;

        //上传成功后是否需要绑定服务端
        private boolean needBindServerWhenUploadSuccess;

        //上传成功后是否删除数据库
        private boolean needDeleteDbWhenUploadSuccess;

        private boolean needSaveToDb;

        private PhotoUploadAndBindResult bindResult;

        private String localDir;

        private String compressedFilePath;
        private String bizType;

        public ConfigBuilder withUnionCode(String unionCode) {
            this.unionCode = unionCode;
            return this;
        }

        public ConfigBuilder withBillNumber(String billNumber) {
            this.billNumber = billNumber;
            return this;
        }

        public ConfigBuilder withOperateTime(String operateTime) {
            this.operateTime = operateTime;
            return this;
        }

        /**
         * Stores the argument in operateType, which getOperateType and getOperateStatus later
         * return.
         */
        public ConfigBuilder withRemoteOssPath(String remoteOssPath) {
            this.operateType = remoteOssPath;
            return this;
        }

        public ConfigBuilder withNeedDeleteDbWhenUploadSuccess(boolean needDeleteDbWhenUploadSuccess) {
            this.needDeleteDbWhenUploadSuccess = needDeleteDbWhenUploadSuccess;
            return this;
        }

        public ConfigBuilder withNeedBindServerWhenUploadSuccess(boolean needBindServerWhenUploadSuccess) {
            this.needBindServerWhenUploadSuccess = needBindServerWhenUploadSuccess;
            return this;
        }

        public ConfigBuilder withNeedSaveToDb(boolean needSaveToDb) {
            this.needSaveToDb = needSaveToDb;
            return this;
        }

        /**
         * Stores the argument in remoteOssPath, which getRemoteOssPath and getPhotoKey later
         * return.
         */
        public ConfigBuilder withOperateType(String operateType) {
            this.remoteOssPath = operateType;
            return this;
        }

        public ConfigBuilder withLocalDir(String localDir) {
            this.localDir = localDir;
            return this;
        }

        public ConfigBuilder withCompressedFilePath(String compressedFilePath) {
            this.compressedFilePath = compressedFilePath;
            return this;
        }

        public ConfigBuilder withBindResult(PhotoUploadAndBindResult bindResult) {
            this.bindResult = bindResult;
            return this;
        }

        public ConfigBuilder withBizType(String bizType) {
            this.bizType = bizType;
            return this;
        }

        /**
         * Copies twelve fields into a fresh instance. needOperate keeps its default of true, while
         * ossUrl, displayText and filePath stay null. Calling build twice gives two objects that
         * share the same bindResult reference.
         */
        public PhotoUploadConfig build() {
            PhotoUploadConfig photoUploadConfig = new PhotoUploadConfig();
            photoUploadConfig.billNumber = this.billNumber;
            photoUploadConfig.needBindServerWhenUploadSuccess = this.needBindServerWhenUploadSuccess;
            photoUploadConfig.needDeleteDbWhenUploadSuccess = this.needDeleteDbWhenUploadSuccess;
            photoUploadConfig.operateTime = this.operateTime;
            photoUploadConfig.operateType = this.operateType;
            photoUploadConfig.unionCode = this.unionCode;
            photoUploadConfig.needSaveToDb = this.needSaveToDb;
            photoUploadConfig.remoteOssPath = this.remoteOssPath;
            photoUploadConfig.localDir = this.localDir;
            photoUploadConfig.compressedFilePath = this.compressedFilePath;
            photoUploadConfig.bindResult = this.bindResult;
            photoUploadConfig.bizType = this.bizType;
            return photoUploadConfig;
        }
    }
}
