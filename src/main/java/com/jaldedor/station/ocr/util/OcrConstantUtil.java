/*
 * Integer result codes for the OCR flow: 0 for success and distinct negative values for each
 * failure or outcome.
 */
package com.jaldedor.station.ocr.util;

public interface OcrConstantUtil {

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * that callers can compare with ==.
     */
    int OCR_CODE_RUN_SUCCESS_NUM = 0; //运行成功
    int OCR_CODE_RUN_EXCEPTION_NUM = -1; //运行异常
    int OCR_CODE_NO_STORAGE_PERMISSION_NUM = -10; //没有存储权限
    int OCR_CODE_INVALID_PARAMETERS_NUM = -2; //输入参数为空或者无效
    int OCR_CODE_INIT_FAILED_NUM = -3; //初始化识别引擎失败
    int OCR_CODE_RUNNING_FAILED_NUM = -4; //运行失败
    int OCR_CODE_ENGINE_RUN_FAILED_NUM = -5; //引擎运行失败
    int OCR_CODE_AFFINE_FAILED_NUM = -103; //仿射校正失败
    int OCR_CODE_DETECTION_FAILED_NUM = -101; //定位失败
    int OCR_CODE_RECOGNITION_FAILED_NUM = -102; //识别失败
    int OCR_CODE_AFFINE_TO_CLOUD_NUM = -204; //待后端二次校正
    int OCR_CODE_DESENSITIZATION_NUM = -205; //脱敏号码
    int OCR_CODE_NORMAL_VIRTUAL_NUM = -206; //虚拟号码
    int OCR_CODE_IMAGE_POOR_QUALITY_NUM = -207; //图像质量差
    int OCR_CODE_NORMAL_PHONE_NUM = -208; //普通手机号
    int OCR_CODE_DES_VIRTUAL_NUM = -209; //脱敏虚拟号码
    int OCR_CODE_NORMAL_DES_VIRTUAL_NUM = -210; //普通脱敏虚拟号码
    int OCR_CODE_SHUNT_NO_PHONE_NUM = -211; //分流无手机号

}
