/*
 * Collects server and client result codes as string constants, so callers can compare a response
 * code with equals against a named value. Most are prefixed backend codes such as XNP-, XNI-,
 * XNA-, XNN-, XNU-, XNB- and PANGU-. A group of short two-digit strings marks sign-off and
 * company-choice outcomes. Several names share one value, so code that branches on the value alone
 * cannot tell those names apart.
 */
package com.jaldedor.android.common.constant;

public class ErrorCode {
    /**
     * 请求失败或超时
     */
    public static final String REQUEST_FAILED_OR_TIME_OUT = "-1";

    /**
     * Same value as REQUEST_FAILED_OR_TIME_OUT, so a switch cannot list both as separate cases,
     * and an incoming "-1" matches either name.
     */
    public static final String UNKNOWN = "-1";

    /**
     * 运单没有找到
     */
    public static final String WAYBILL_NOT_EXIST = "XNP-5000";

    /**
     * 网网络链接不上
     */
    public static final String NETWORK_SESSION_ERROR = "XNN-7002";
    /**
     * Same numeric part as NETWORK_SESSION_ERROR but with the XNP prefix instead of XNN, so a
     * full-string comparison keeps the two apart.
     */
    public static final String OPERATE_NETWORK_SESSION_ERROR = "XNP-7002";

    /**
     * 盘古-session过期
     */
    public static final String PANGU_NETWORK_SESSION_ERROR = "PANGU-1001";
    /**
     * 盘古-session-BUC-过期
     */
    public static final String PANGU_BUC_SESSION_ERROR = "PANGU-BUC-1001";

    /**
     * 超出服务区域
     */
    public static final String ERROR_OUT_OF_AVAILABLE_AREA = "XNI-5085";
    public static final String KEY_CUSTOMER_TIP = "XNP-5081";
    public static final String AAC_POTENTIAL_CUSTOMER = "XNP-5152";
    public static final String SCAN_VILLAGE_PIE_DISABLE_CUSTOMER = "XNP-5127";
    public static final String OPERATE_WAYBILL_RETURNED_CODE = "XNP-8033";

    /**
     * session过期
     */
    public static final String SESSION_ERROR = "XNU-1001";
    /**
     * A non-numeric code; together with SESSION_ERROR and the two PANGU codes it is one of four
     * distinct session-related strings, and each needs its own comparison.
     */
    public static final String FAIL_SYS_SESSION_ERROR = "FAIL_SYS_SESSION_EXPIRED";

    /**
     * Alipay's result status for a successful payment, a payment SDK value rather than one of the
     * prefixed backend codes.
     */
    public static final String ALIPAY_SUCCESS = "9000"; // 支付宝支付成功
    public static final String RESCAN = "XNP-5001"; // 重新扫描

    /**
     * 失败返回的code
     */

    public static final String REJECT_SECOND_PASS = "XNP-5042"; // 二次放行失败
    public static final String SCAN_FAIL_1 = "XNA-1010"; //取件：1、运单不存在，或已经取件。2、积点处理失败，重试或退出重登后处理
    public static final String SCAN_FAIL_2 = "XNA-1022"; //取件：该运单已被其他人取件
    /**
     * Carries the same comment as SCAN_FAIL_2 but a different value, XNA-1011 against XNA-1022, so
     * the two are matched separately.
     */
    public static final String SCAN_FAIL_HAS_BINDED = "XNA-1011"; //取件：该运单已被其他人取件
    public static final String SCAN_DELIVERY_THREECODE = "XNP-8050"; //有运单签收三码信息，请到App签收界面发起签收
    public static final String APPROVE_NONE = "XNB-8055"; //99则: 快递员没有扫文件签10元额
    public static final String COLLECTING_FORBID = "XNP-5052"; //代收黑名单拦截
    /**
     * A bare "50" without a prefix, like the short codes below, so it cannot collide with any of
     * the prefixed codes.
     */
    public static final String COLLECTING_WRAN = "50"; // 代收提醒
    public static final String YTO_DELIVERY_SIGN_REJECT = "XNP-5075"; //圆通快递员没有改签收人信息禁止签收
    public static final String ZTO_CANNOT_BATCH_SIGN = "XNP-5091"; //中通不允许抹零签收（中通点卡）
    public static final String ZTO_CANNOT_SIGN = "XNP-5092"; //中通该快递员不允许签收（中通点卡）
    public static final String YTO_DELIVERY_SIGN_ALERT = "XNP-5076"; //圆通不改签收人提示信息弹窗
    public static final String PROHIBIT_COLLECT_ERROR = "XNP-5077"; //禁收错误
    public static final String COLLECTION_REPEAT_DELIVERY = "XNP-5074"; //揽收重复揽
    public static final String COLLECTION_RISK_BILL = "XNP-5103"; //揽件风控运单
    public static final String DELIVERY_RISK_BILL = "XNP-5102"; //派件风控运单
    /**
     * Shares "11" with MODIFY_PHONE_COMPANY, so the value alone does not say which of the two is
     * meant.
     */
    public static final String CASH_ON_DELIVERY_OLD = "11"; //快递员改签收人弹窗：1到付;2代寄
    public static final String FREIGHT_COLLECT_OLD = "12"; //代收 ,代收检测手机号对逻辑是异步的，扫描是同步的，所以取检测手机号不准确，只能退回
    public static final String CHOOSE_COMPANY = "13"; //从多个快递公司中选一个
    /**
     * Shares "10" with MODIFY_PHONE; TO_INTERCEPT further down carries the prefixed XNP-5004 form.
     */
    public static final String TO_INTERCEPT_OLD = "10"; //签收信息禁按要求发起二次放行
    public static final String RESULT_SUCCESS = "40"; //跳过公司选择等成功状态
    /**
     * Kept as a string, so "01" stays distinct from "1"; parsing it to an int would drop the
     * leading zero.
     */
    public static final String MODIFY_COMPANY = "01"; //快递员改签收人-精确到公司
    public static final String MODIFY_PHONE_COMPANY = "11"; //快递员改签收人-精确到手机号
    public static final String MODIFY_PHONE = "10"; //快递员改签收人-只改手机号
    public static final String SKIP_COMPANY = "30"; //跳过修改签收人

    public static final String TO_INTERCEPT = "XNP-5004"; //签收信息禁按要求发起二次放行
    public static final String WAYBILL_CALL_BACKED_ERROR = "XNI-8941";

    public static final String FREIGHT_COLLECT = "XNP-5056";
    public static final String CASH_ON_DELIVERY = "XNP-5055";
    public static final String SORTER_PACK_PRUNE_ALREADY_DONE = "XNI-8924";  //自取已完成

    public static final String ADDED_WEAK_REMIND = "XNP-5131"; //弱提醒
    public static final String SCAN_PAY_INTERCEPT = "XNP-5080";//扫码支付拦截
    public static final String SORTER_PACK_PRUNE_ALREADY_TAKEN = "XNI-8928";
    public static final String INTERCEPT_SUCCESS = "XNP-5019"; //二次放行保存成功
    public static final String SETTLEMENT_ACCOUNT_ERROR = "XNI-6012"; //揽件计价发生异常，请重新扫描(异步接口上报有合法性校验问题)
    public static final String MENU_RESULT_BIND_SITE_ERROR = "XNA-1013"; //绑定网点与该网点下用户无关
    public static final String MENU_RESULT_NO_SITE_ERROR = "XNA-1014";//网点禁用
    public static final String MENU_RESULT_NO_MENU_ERROR = "XNA-1015";//已解绑
    public static final String MENU_RESULT_OTHER_ERROR = "XNA-1019";//其他服务器异常
    public static final String INSUFFICIENT_BALANCE = "XNP-4050"; //	余额不足，请先充值
    public static final String INCREMENT = "XNP-5072"; //增量揽收
    public static final String NON_COMPLIANCE = "XNP-4053";
    public static final String CREATE_BATCH_NO_BALANCE = "XNP-6044"; //生成批次号返回余额不足提示
    public static final String CREATE_BATCH_NO_MESSAGE = "XNP-6048"; //生成批次号落地页未充值且短信超过免费次数
    public static final String XN_BATCH_MESSAGE_EXCEED = "XNP-5040"; // 发送消息超限错误，需要充值消息

    public static final String RFID_REPEAT = "XNP-6038"; //RFID已被使用
    public static final String RFID_NOT_BIND = "XNP-6037"; //RFID未绑定 ---RFID分拣
    public static final String RFID_TAKE_OVER_FAIL = "XNI-5045"; //RFID该单接驳失败
    public static final String RFID_SIGN_FAIL_PART = "XNI-5062"; //RFID批量签收中部分成功
    public static final String RFID_SIGN_FAIL_ALL = "XNI-5061"; //RFID批量签收全部失败
    public static final String RFID_FAIL_OTHER = "XNI-5063"; //RFID该单接驳失败 其他单成功
    public static final String RFID_BINDING_REPEAT = "XNP-6104"; //RFID已被其他单关联

    public static final String OPERATE_ALLOCATION_ERROR_CODE = "XNP-5126";
    public static final String OPERATE_ALLOCATION_ERROR_CODE_NEW = "XNP-5153";

    /**
     * The numeric suffix is repeated in the constant name, so a change to the value means keeping
     * the name in step.
     */
    public static final String SPECIAL_PACKAGE_REMIND_5134 = "XNP-5134"; //揽件特殊件提醒5134(部分商品不可寄递与托寄物描述部分关键词不匹配)
    public static final String SPECIAL_PACKAGE_REMIND_5135 = "XNP-5135"; //揽件特殊件提醒5135(姓名不匹配)
    /**
     * Its suffix has five digits, unlike the four-digit suffixes of the other XNP codes.
     */
    public static final String PAI_MANAGER_SIGN_RISK_NOTIFY = "XNP-50301";//入仓提醒
    /**
     * Matches the HTTP 504 Gateway Timeout status as text, unlike the prefixed business codes
     * around it.
     */
    public static final String GATEWAY_TIMEOUT = "504";
    public static final String SCAN_PHONE = "XNP-5020"; //请核对下收件人电话尾号
    public static final String INVENTORY_SCAN_COMPLETE_ERROR = "XNP-5502"; //网点自有物资入库处理完成
    public static final String INVENTORY_SIGN_ERROR_TIPS = "XNP-5506"; //签收表信息没有更新成功，确认是否有该运单的签收信息
    public static final String BOUND_TO_OTHER_MORE_THAN_3_MONTHS_ERROR = "XNP-5149";//绑定已超过3个月不允许绑定他人
    public static final String BATCH_UNBIND_LIGHT_BAR_LAST_PACKAGE = "XNP-5147";//呼吸灯解包最后一个要先落地报错
    public static final String ALREADY_UPLOADED = "XNP-9008"; //材料已上传
    public static final String COLLECTION_REPEAT_PICKUP_CODE = "XNP-8044"; //揽收重复生成取件码
    public static final String PROBLEM_ALREADY_POSTBACK = "XNP-8059"; // 已经回访，无需再次回访
    public static final String MIX_SCAN_NEED_POSTMAN = "XNP-9101"; // 客户侧托寄物含有仅限外籍人员领取
    public static final String MIX_SCAN_NEED_SITE_POSTMAN = "XNP-9102"; // 客户侧托寄含有部分商品需发件人发起寄递
}
