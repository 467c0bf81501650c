/*
 * Lists where a receiver phone came from, such as manual entry, OCR, waybill-centre matches,
 * second checks and the courier interface. Each constant carries a fixed integer code that
 * getPhoneType exposes for statistics. The codes run 1 to 24, then jump to 98 and 99.
 */
package com.jaldedor.android.operate.ocr.process;

/**
 * @desc ocr结果来源
 */
public enum InputPhoneType {
    /**
     * 手工录入 1
     */
    PHONE_FROM_MANUAL(1),
    /**
     * 图像识别 2
     */
    PHONE_FROM_LOCAL_OCR(2),
    /**
     * 快递拍照最终结果1个  3
     */
    PHONE_FROM_OCR_ONE(3),
    /**
     * 快递拍照结果 手动选择填入 4
     */
    PHONE_FROM_OCR_MORE_SELECT(4),
    /**
     * 运单中心匹配结果只有1个 5
     */
    PHONE_FROM_OPERATE_MATCH_ONE(5),
    /**
     * 自动填入 6
     */
    PHONE_FROM_AUTO(6),
    /**
     * DRAGON 来源 7
     */
    PHONE_FROM_DRAGON(7),
    /**
     * 运单中心  8
     */
    PHONE_FROM_WAYBILL_CENTER(8),
    /**
     * OCR 脱敏面单匹配成功 9
     */
    PHONE_FROM_OCR_MATCH_XN_DESENSITIZED(9),
    /**
     * 站点隐私面单 高匹配手机号只有1个 10
     */
    PHONE_FROM_SITE_DESENSITIZED_MATCH_ONE(10),
    /**
     * 站点隐私面单 高匹配手机号多个 11
     */
    PHONE_FROM_SITE_DESENSITIZED_MORE_SELECT(11),
    /**
     * 网络端输入 12
     */
    PHONE_FROM_WEB(12),
    /**
     * 二次校验识别成功 13
     */
    PHONE_FROM_DOUBLE_CHECK_MATCH(13),
    /**
     * 二次校验云端补录 14
     */
    PHONE_FROM_DOUBLE_CHECK_CLOUD(14),
    /**
     * 二次校验本地补录 15
     */
    PHONE_FROM_DOUBLE_CHECK_LOCAL(15),
    /**
     * 站点隐私面单二次校验匹配 16
     */
    PHONE_FROM_SITE_DOUBLE_CHECK_MATCH(16),
    /**
     * 站点隐私面单二次校验云端补录 17
     */
    PHONE_FROM_SITE_DOUBLE_CHECK_CLOUD(17),
    /**
     * 站点隐私面单二次校验本地补录 18
     */
    PHONE_FROM_SITE_DOUBLE_CHECK_LOCAL(18),
    /**
     * 自动化返回信息 19
     */
    PHONE_FROM_AUTOMATION_STATION(19),
    /**
     * 手动填写手机号尾号 20
     */
    PHONE_FROM_MANUAL_PHONE_TAIL(20),
    /**
     * 脱敏面单匹配成功
     */
    PHONE_FROM_MATCH_OCR_DESENSITIZED(21),
    /**
     * 自动匹配拼多多面单的收件手机号
     */
    PHONE_FROM_MATCH_OCR_PDD_DESENSITIZED(22),
    /**
     * 尾号匹配成功
     */
    PHONE_FROM_MATCH_OCR_PHONE_TAIL(23),
    /**
     * 尾号匹配成功-从多个候选中选择
     */
    PHONE_FROM_MATCH_OCR_PHONE_TAIL_MORE_SELECT(24),
    /**
     * 中台虚拟号
     */
    PHONE_FROM_CENTER_VIRTUAL_NUM(98),
    /**
     * 快递接口返回结果
     */
    PHONE_FROM_BY_EXPRESS(99);

    /**
     * Holds the reported code, not the ordinal. For example, PHONE_FROM_BY_EXPRESS has ordinal 25
     * but code 99, so callers must use getPhoneType and never ordinal() to get this value.
     */
    private int phoneType;

    /**
     * Codes are given explicitly per constant. Adding a constant means choosing a code not already
     * used, since nothing here enforces uniqueness.
     */
    InputPhoneType(int i) {
        phoneType = i;
    }

    public int getPhoneType() {
        return phoneType;
    }
}
