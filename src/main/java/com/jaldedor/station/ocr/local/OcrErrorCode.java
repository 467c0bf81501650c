/*
 * Status codes for OCR runs, each pairing an int with a Chinese message. fetchCode turns a raw
 * int, such as LocalOcrResultModel.getCode, back into its constant. The values fall into groups: 0
 * to -5 for general outcomes, -10 and -11 for storage, -101 to -103 for processing stages, and
 * -204 to -211 for waybill types. WaybillTypeModel compares some of the -20x values as literal
 * ints instead of through this enum.
 */
package com.jaldedor.station.ocr.local;

public enum OcrErrorCode {

    OCR_CODE_RUN_SUCCESS(0, "正常"),
    OCR_CODE_RUN_EXCEPTION(-1, "运行异常"),
    OCR_CODE_INVALID_PARAMETERS(-2, "不支持的参数"),
    OCR_CODE_INIT_FAILED(-3, "初始化失败"),
    OCR_CODE_RUNNING_FAILED(-4, "运行时失败"),
    OCR_CODE_ENGINE_RUN_FAILED(-5, "引擎运行失败"),
    /**
     * The -10x codes name the stage that failed, so callers can tell a detection failure from a
     * recognition or affine failure.
     */
    OCR_CODE_DETECTION_FAILED(-101, "检测阶段失败"),
    OCR_CODE_RECOGNITION_FAILED(-102, "识别阶段失败"),
    OCR_CODE_AFFINE_FAILED(-103, "仿射阶段失败"),
    OCR_CODE_NO_STORAGE_PERMISSION(-10, "无存储权限"),
    OCR_CODE_FILE_SAVE_FAILED(-11, "文件没有拷贝成功"),
    /**
     * The -20x codes describe the waybill. WaybillTypeModel tests -205, -206 and -209 as plain
     * ints, so renumbering any of them here also needs the same change there.
     */
    OCR_CODE_AFFINE_TO_CLOUD(-204, "未见收件人区域"),

    OCR_CODE_DESENSITIZATION_TO_CLOUD(-205, "脱敏面单"),
    OCR_CODE_NORMAL_VIRTUAL_TO_CLOUD(-206, "普通明文+虚拟面单"),
    OCR_CODE_IMAGE_POOR_QUALITY(-207, "图像不清晰"),
    OCR_CODE_NORMAL_PHONE_NUM(-208, "普通明文面单"),

    OCR_CODE_DES_VIRTUAL_TO_CLOUD(-209, "脱敏+虚拟面单"),
    OCR_CODE_NORMAL_DES_VIRTUAL_TO_CLOUD(-210, "普通+脱敏+虚拟面单"),
    OCR_CODE_SHUNT_NO_PHONE_TO_CLOUD(-211, "未检测到手机号框")
    ;

    /**
     * Every constant has a distinct code, which lets fetchCode map each int to exactly one
     * constant.
     */
    private final int code;
    private final String message;

    OcrErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    // 未识别的错误码按运行异常处理
    public static OcrErrorCode fetchCode(int code){
        // Lookup goes by numeric code, not ordinal, so reordering the constants is harmless. For
        // example, fetchCode(-209) returns OCR_CODE_DES_VIRTUAL_TO_CLOUD and fetchCode(-103)
        // returns OCR_CODE_AFFINE_FAILED.
        switch (code){
            case 0:
                return OCR_CODE_RUN_SUCCESS;
            case -1:
                return OCR_CODE_RUN_EXCEPTION;
            case -2:
                return OCR_CODE_INVALID_PARAMETERS;
            case -3:
                return OCR_CODE_INIT_FAILED;
            case -4:
                return OCR_CODE_RUNNING_FAILED;
            case -5:
                return OCR_CODE_ENGINE_RUN_FAILED;
            case -101:
                return OCR_CODE_DETECTION_FAILED;
            case -102:
                return OCR_CODE_RECOGNITION_FAILED;
            case -103:
                return OCR_CODE_AFFINE_FAILED;
            case -10:
                return OCR_CODE_NO_STORAGE_PERMISSION;
            case -11:
                return OCR_CODE_FILE_SAVE_FAILED;
            case -204:
                return OCR_CODE_AFFINE_TO_CLOUD;
            case -205:
                return OCR_CODE_DESENSITIZATION_TO_CLOUD;
            case -206:
                return OCR_CODE_NORMAL_VIRTUAL_TO_CLOUD;
            case -207:
                return OCR_CODE_IMAGE_POOR_QUALITY;
            case -208:
                return OCR_CODE_NORMAL_PHONE_NUM;
            case -209:
                return OCR_CODE_DES_VIRTUAL_TO_CLOUD;
            case -210:
                return OCR_CODE_NORMAL_DES_VIRTUAL_TO_CLOUD;
            case -211:
                return OCR_CODE_SHUNT_NO_PHONE_TO_CLOUD;
            // Keep this switch in step with the constants above. A code added above but not here,
            // or any positive value, comes back as OCR_CODE_RUN_EXCEPTION.
            default:
                return OCR_CODE_RUN_EXCEPTION;
        }
    }
}
