/*
 * Describes each photo-taking operation with five fixed attributes: a local directory name, a
 * remote folder prefix, an operation status code, and two flags named for deleting the database
 * record and for binding on the server after a successful upload. The getters return these
 * attributes. The static getLocalDir maps a status code back to a local directory by scanning the
 * constants in declaration order. Each getter and getLocalDir first defers to the static $ipChange
 * hook when it is set, and ipc$super always throws.
 */
package com.jaldedor.android.common.oss;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * description: app内所有拍照的统一
 */
public enum XNOperatePhoto {

    /**
     * Constructor argument order is localDir, ossFolderName, statusCode,
     * needDeleteDbWhenUploadSuccess, needBindServerWhenUploadSuccess; so SIGN has the delete flag
     * false and the bind flag true.
     */
    SIGN("sign", "xn_practice-sign-img/", "2300", false, true),//电子签名 拍照
    /**
     * Shares localDir and folder with SIGN and differs only by status code, so getLocalDir("2350")
     * returns "sign".
     */
    COLLECTION_SIGN("sign", "xn_practice-sign-img/", "2350", false, true),//揽件签收
    COLLECTION("collection", "xn-practice-collection-img/", "2200", false, true),
    RETURN("return", "xn_practice-return-img/", "3500", false, true),
    TRANSIT_SCAN("transitScan", "xn-practice-transit-img/", "2210", false, true),
    DELIVERY("delivery", "xn-practice-delivery-img/", "2100", false, true),
    INBOUND("inbound", "xn-practice-inbound-img/", "1100", false, true),
    /**
     * Its empty status code is shared with REUPLOAD, and getLocalDir("") returns "identity"
     * because IDENTITY is declared first. These two are the only constants with the delete flag
     * set and the bind flag clear.
     */
    IDENTITY("identity", "xn-sign-identity-picture/", "", true, false),
    REUPLOAD("reUpload", "xn-practice-sign-reupload/", "", true, false),
    // 现场签收逻辑 扫描后 二次拍照
    SIGN_TAKE_PHOTO_AFTER_SCAN("signSecondPhoto", "xn-practice-sign-second-photo/", "2300", false, true),
    /**
     * This and the constant above reuse codes 2300 and 2350 of SIGN and COLLECTION_SIGN, which are
     * declared earlier, so getLocalDir never returns "signSecondPhoto".
     */
    COLLECTION_SIGN_TAKE_PHOTO_AFTER_SCAN("signSecondPhoto", "xn-practice-sign-second-photo/", "2350", false, true),
    /**
     * The only constant with both flags false.
     */
    OCR("ocr", "xnOcrRecognize/", "5100", false, false);

    public static transient volatile IpChange $ipChange;
    private final String localDir;
    private final boolean needBindServerWhenUploadSuccess;
    private final boolean needDeleteDbWhenUploadSuccess;
    private final String operateStatusCode;
    private final String ossFolderName;

    public String getLocalDir() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.localDir : (String) ipChange.ipc$dispatch("a7850f61", new Object[]{this});
    }

    public String getOssFolderName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.ossFolderName : (String) ipChange.ipc$dispatch("82fa167", new Object[]{this});
    }

    public String getOperateStatusCode() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.operateStatusCode : (String) ipChange.ipc$dispatch("c205f42c", new Object[]{this});
    }

    public boolean isNeedDeleteDbWhenUploadSuccess() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.needDeleteDbWhenUploadSuccess : ((Boolean) ipChange.ipc$dispatch("6b18312a", new Object[]{this})).booleanValue();
    }

    public boolean isNeedBindServerWhenUploadSuccess() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.needBindServerWhenUploadSuccess : ((Boolean) ipChange.ipc$dispatch("5a530f33", new Object[]{this})).booleanValue();
    }

    private XNOperatePhoto(String localDir, String ossFolderName, String operateStatusCode, boolean needDeleteDbWhenUploadSuccess, boolean needBindServerWhenUploadSuccess) {
        this.localDir = localDir;
        this.ossFolderName = ossFolderName;
        this.operateStatusCode = operateStatusCode;
        this.needDeleteDbWhenUploadSuccess = needDeleteDbWhenUploadSuccess;
        this.needBindServerWhenUploadSuccess = needBindServerWhenUploadSuccess;
    }

    public static String getLocalDir(String statusCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("5e54a497", new Object[]{statusCode});
        }
        // The first match in declaration order wins; a null or unknown code matches nothing and
        // yields null. Example: "2300" matches SIGN before SIGN_TAKE_PHOTO_AFTER_SCAN and returns
        // "sign".
        for (XNOperatePhoto photo : values()) {
            if (photo.getOperateStatusCode().equals(statusCode)) {
                return photo.getLocalDir();
            }
        }
        return null;
    }

    public static Object ipc$super(XNOperatePhoto photo, String methodName, Object... args) throws InstantReloadException {
        // Always throws; the message names the method, its String hash code and this class's
        // internal path.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/oss/XNOperatePhoto"));
    }
}
