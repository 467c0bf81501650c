/*
 * An interface used only as a holder for constants, so each field is implicitly public static
 * final. It groups step-status codes by phase and flow scene codes; the shown code compares scenes
 * with equals, so matching is case-sensitive.
 */
package com.jaldedor.android.common.station;

public interface VerifyStyle {

    String STEP_1_SUBMIT = "1";//待提交
    String STEP_1_WAIT = "3";//待定

    String STEP_1_REJECT = "5";//审核驳回
    String STEP_1_REVOCATION = "6";//撤销核身
    String STEP_1_PASS = "7";//核身通过

    /**
     * Codes in this group are not in numeric order: revocation is "15" and reject is "16".
     */
    String STEP_2_SUBMIT = "11";//提交入驻
    String STEP_2_WAIT = "13";//待核身
    String STEP_2_REJECT = "16";//入驻驳回
    String STEP_2_REVOCATION = "15";//撤销入驻
    String STEP_2_PASS = "19";//入驻通过

    String STEP_CHARGE_WAIT = "8";//待缴费
    String STEP_CHARGE_PASS = "9";//缴费成功

    String STEP_END_HEAD_PASS = "66";//总部通过

    String STEP_END_HEAD_REJECT = "65";//总部驳回

    String STEP_END_HEAD_REVOCATION = "64";//总部撤销

    String STEP_END_HEAD_WAIT = "63";//总部待审核
    String STEP_END_FINALLY_PASS = "99";//入账成功

    /**
     * The only scene constant that the shown station code checks against; the other scenes are
     * simply treated as "not a cancel change".
     */
    String sceneCancelChange = "CANCEL_DECORATION_CHANGE";
    String sceneCommonDecoration = "COMMON_STATION_DECORATION";
    String sceneOneChangeTwo = "ONE_TO_TWO_STATION_DECORATION";
    String sceneThreeBuild = "STATION_LEVEL_3_BUILD";
    String sceneThreeChangeTwo = "THREE_TO_TWO_STATION_DECORATION";

}
