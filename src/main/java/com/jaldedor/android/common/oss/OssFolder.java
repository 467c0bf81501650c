/*
 * Enumerates the remote folder prefixes that uploads are filed under. Each constant carries one
 * path fragment ending in a slash, so a file name can be appended directly. getName returns that
 * fragment unless the static $ipChange hook is set, in which case the hook's ipc$dispatch answers.
 * ipc$super always throws, reporting the requested method name and its hash code.
 */
package com.jaldedor.android.common.oss;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum OssFolder {
    PROBLEM("xn-practice-issue-img/"),
    STATION_OCR_SERVICE_MOBILE_SUCCESS("xn_practice-station-ocr-service-new-mobile-img/decode-success/"),
    STATION_OCR_SERVICE_MOBILE_FAILED("xn_practice-station-ocr-service-new-mobile-img/decode-failed/"),
    /**
     * These four nest one level below the CN PDA success or failed folders declared after them, so
     * those shorter prefixes also match their paths.
     */
    STATION_OCR_SERVICE_SUCCESS_CN_I_DATA_PDA("xn_practice-station-ocr-new-pda-img/cn-rom-pda-success/iData/"),
    STATION_OCR_SERVICE_FAILED_CN_I_DATA_PDA("xn_practice-station-ocr-new-pda-img/cn-rom-pda-failed/iData/"),
    STATION_OCR_SERVICE_SUCCESS_CN_MO_BY_PDA("xn_practice-station-ocr-new-pda-img/cn-rom-pda-success/MoByData/"),
    STATION_OCR_SERVICE_FAILED_CN_MO_BY_PDA("xn_practice-station-ocr-new-pda-img/cn-rom-pda-failed/MoByData/"),
    STATION_OCR_SERVICE_SUCCESS_CN_PDA("xn_practice-station-ocr-new-pda-img/cn-rom-pda-success/"),
    STATION_OCR_SERVICE_FAILED_CN_PDA("xn_practice-station-ocr-new-pda-img/cn-rom-pda-failed/"),
    STATION_OCR_SERVICE_SUCCESS_XN_PDA("xn_practice-station-ocr-new-pda-img/xn-pda-success/"),
    STATION_OCR_SERVICE_FAILED_XN_PDA("xn_practice-station-ocr-new-pda-img/xn-pda-failed/"),
    /**
     * Same path as XNOperatePhoto.REUPLOAD, and IDENTITY_PICTURE below matches
     * XNOperatePhoto.IDENTITY.
     */
    RE_UPLOAD_PHOTO("xn-practice-sign-reupload/"),
    PRACTICE_BLUR("xn-practice-blur-img/"),
    TICKET_IMAGE("xn-ticket/images/"),
    LOCAL_OCR("xn-local-ocr-img/"),
    ERROR_BARCODE("xn-error-barcode-img/"),
    TICKET_AUDIO("xn-ticket/audio/"),
    IDENTITY_PICTURE("xn-sign-identity-picture/");
    
    public static transient volatile IpChange $ipChange;
    /**
     * Holds the folder path; Enum.name() still returns the constant's identifier.
     */
    private String name;

    private OssFolder(String name) {
        this.name = name;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.name : (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this});
    }

    public static Object ipc$super(OssFolder folder, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/oss/OssFolder"));
    }
}
