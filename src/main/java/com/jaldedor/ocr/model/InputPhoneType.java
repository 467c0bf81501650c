/*
 * Lists where a recipient phone number came from, each constant tied to a fixed integer code. The
 * two static lookups turn a stored integer back into a constant or its name by a linear scan over
 * values(). They differ only in what they return when no code matches.
 */
package com.jaldedor.ocr.model;

public enum InputPhoneType {
    /**
     * -1 is the only negative code; parseSource(-1) returns this constant, not the manual
     * fallback.
     */
    PHONE_FROM_NONE(-1),//重置用，状态机的无状态值
    PHONE_FROM_MANUAL(1),//手动输入
    PHONE_FROM_LOCAL_OCR(2),//本地OCR识别
    PHONE_FROM_OCR_ONE(3),//OCR识别云端解密精确匹配
    PHONE_FROM_OCR_MORE_SELECT(4),//OCR识别云端解密模糊匹配
    PHONE_FROM_OPERATE_MATCH_ONE(5),//运营系统手机号匹配精确匹配
    PHONE_FROM_AUTO(6),//自动查单
    PHONE_FROM_DRAGON(7),//扫码的龙单
    PHONE_FROM_WAYBILL_CENTER(8),//运单中心
    PHONE_FROM_OCR_MATCH_XN_DESENSITIZED(9),//OCR识别后6位精确匹配
    PHONE_FROM_SITE_DESENSITIZED_MATCH_ONE(10),//站点匹配OCR识别运单单件，模糊匹配
    PHONE_FROM_SITE_DESENSITIZED_MORE_SELECT(11),//站点匹配OCR识别运单多件，模糊匹配
    PHONE_FROM_WEB(12),
    PHONE_FROM_DOUBLE_CHECK_MATCH(13),//二检匹配运单信息(扫描单号后匹配)
    PHONE_FROM_DOUBLE_CHECK_CLOUD(14),//二检OCR信息(云端识别)
    PHONE_FROM_DOUBLE_CHECK_LOCAL(15),//二检OCR信息(本地识别)
    PHONE_FROM_SITE_DOUBLE_CHECK_MATCH(16),//二检匹配运单信息(扫描单号后匹配)
    PHONE_FROM_SITE_DOUBLE_CHECK_CLOUD(17),//二检OCR信息(云端识别)
    PHONE_FROM_SITE_DOUBLE_CHECK_LOCAL(18),//二检OCR信息(本地识别)
    PHONE_FROM_AUTOMATION_STATION(19),//自动化站点
    PHONE_FROM_MANUAL_PHONE_TAIL(20),//手动输入收件人后4位

    PHONE_FROM_MATCH_OCR_DESENSITIZED(21),//匹配OCR(虚拟号解密匹配)
    PHONE_FROM_MATCH_OCR_PDD_DESENSITIZED(22),//匹配拼多多OCR(虚拟号解密匹配)
    PHONE_FROM_MATCH_OCR_PHONE_TAIL(23),//匹配其他OCR(后4位匹配)
    PHONE_FROM_MATCH_OCR_PHONE_TAIL_MORE_SELECT(24),//匹配其他OCR后(4位匹配之后多个选择)
    PHONE_FROM_MATCH_OCR_SF_DESENSITIZED(25),//匹配顺丰OCR(虚拟号解密匹配)
    PHONE_FROM_MATCH_OCR_DESENSITIZED_MORE_SELECT(26),//匹配OCR(虚拟号解密匹配多个选择)
    PHONE_FROM_MATCH_PDD_DESENSITIZED_MORE_SELECT(27),//匹配拼多多OCR(虚拟号解密匹配多个选择)
    PHONE_FROM_MATCH_CN_ALGORITHM_CENTER(28),//算法中心匹配
    PHONE_FROM_YUN_DA_QUERY_CENTER(29),//韵达查询中心匹配
    PHONE_FROM_OCR_PHONE_MATCH_ONE(30) ,//OCR识别手机号精确匹配
    PHONE_FROM_OCR_PHONE_MATCH_MORE_SELECT(31) ,//OCR识别手机号模糊匹配
    PHONE_FROM_RECEIVER_MATCH(32) ,//通过收件人信息查找
    PHONE_FROM_LOC_API_FETCH(33),// 网关抓取手机号
    PHONE_FROM_DOUYIN_MATCH(34),//抖音查找
    PHONE_FROM_MATCH_CN_WLY_CENTER(35),//微连云匹配
    COMMERCE_PHONE(40),//商家输入的电话后四位
    DIRECT_FILL(41),//直接填充
    TRUE_AND_FALSE(42),
    MULTIPLE_CHOICE(43),
    PHONE_FROM_CENTER_VIRTUAL_NUM(98),//虚拟号
    PHONE_FROM_BY_EXPRESS(99),// 代收点
    ;

    /**
     * The integer code for this source. Codes are not contiguous (there are gaps at 36–39 and
     * 44–97), so ordinal() cannot replace it.
     */
    private int phoneType;

    InputPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    /**
     * Scans every constant and returns the first whose code equals status; the codes are distinct,
     * so at most one can match. For example, parseSource(24) returns
     * PHONE_FROM_MATCH_OCR_PHONE_TAIL_MORE_SELECT.
     */
    public static InputPhoneType parseSource(int status){
        for(InputPhoneType type:InputPhoneType.values()){
            if(type.getPhoneType() == status){
                return type;
            }
        }
        // An unmatched code such as 0, 36 or -2 falls back to manual input rather than null, so
        // this method never returns null.
        return InputPhoneType.PHONE_FROM_MANUAL;
    }

    /**
     * Same scan as parseSource, but yields the constant's name; for example, parse(99) gives
     * "PHONE_FROM_BY_EXPRESS".
     */
    public static String parse(int status){
        for(InputPhoneType type:InputPhoneType.values()){
            if(type.getPhoneType() == status){
                return type.name();
            }
        }
        // An unknown code yields a text marker instead of a fallback constant, so a logged name
        // still shows that the code was not recognized.
        return "UNKNOWN";
    }

    public int getPhoneType() {
        return phoneType;
    }
}
