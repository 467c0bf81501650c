/*
 * Maps a voice type code to the mp3 file name played for it. getVoiceFileName scans the constants
 * in declaration order and returns the file of the first constant whose code equals the argument.
 * Any code with no match falls back to the same file HUNHE uses.
 */
package com.jaldedor.android.operate.utils;

public enum IncrementVoiceEnum {
    INTERCEPT("intercept", "intercept.mp3"),
    COD("cod", "collecting.mp3"),
    FREIGHT("freight", "freight.mp3"),
    YOUXIANSONG("S2", "youxiansong.mp3"),
    ZUNXIANGJIAN("S3", "zunxiangjian.mp3"),
    GZWP("S9", "gzwp.mp3"),
    YUNXIANDA("S18", "yunxianda.mp3"),
    TEKUAI("S10", "tekuai.mp3"),
    YOUDIDA("S11", "youdida.mp3"),
    SHENGXIANBIAO("S19", "shengxianbiao.mp3"),
    XINGLIANJIAN("S1", "xinglianjian.mp3"),
    /**
     * Its file doubles as the fallback in getVoiceFileName, so an unknown code sounds the same as
     * "XN999".
     */
    HUNHE("XN999", "special_please_attention.mp3"),
    VIP("S20", "vip.mp3"),
    PAIQIANDIANLIAN("S21", "paiqiandianlian.mp3"),
    ZITIJIAN("S27", "zitijian.mp3"),
    BIAOKUAIJIAN("S28", "biaokuaijian.mp3"),
    TEKUAIJIAN("S29", "tekuaijian.mp3"),
    DELIVERYHOME("S33", "delivery_home.mp3"),
    INTERCEPT_WAIT_DELIVERY("S34", "intercept_wait_delivery.mp3"),
    SIGN_BACK("S35", "sign_back.mp3"),
    CHECK_CODE_SIGN("S36", "check_code_sign.mp3");

    IncrementVoiceEnum(String type, String fileName) {
        this.type = type;
        this.fileName = fileName;
    }

    private String type;
    private String fileName;

    /**
     * For example, "S2" returns "youxiansong.mp3" and "S99" returns the fallback. A null argument
     * matches nothing, because equals is called on the constant's non-null code, so it also
     * returns the fallback rather than throwing.
     */
    public static String getVoiceFileName(String type) {
        IncrementVoiceEnum[] values = IncrementVoiceEnum.values();
        for (IncrementVoiceEnum enumItem : values) {
            if (enumItem.type.equals(type)) {
                return enumItem.fileName;
            }
        }
        return "special_please_attention.mp3";
    }
}
