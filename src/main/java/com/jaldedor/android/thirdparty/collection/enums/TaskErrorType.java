/*
 * Catalogues the failures a third-party collection task can report, each pairing a code with a
 * user-facing message template and a flag saying whether the task may be retried. Callers pick a
 * constant, read its code and retry flag, and call formatMessage to fill in the app name before
 * showing the text. Codes are not unique, since several constants share one code, so only the
 * constant itself identifies the case.
 */
package com.jaldedor.android.thirdparty.collection.enums;

public enum TaskErrorType {

    NOT_INSTALLED("TH-1000", "【{$thirdApp}】应用未安装"),
    NEED_LOGIN("TH-1001", "应用登录失败"),
    LAUNCH_TIMEOUT("TH-1002", "应用启动超时", true),
    UNKNOWN_CP("TH-1003", "无法识别快递品牌"),
    SERVICE_DIED("TH-1004", "系统服务异常，需重启巴枪设备"),
    INTERCEPT("TH-1005", "三方系统拦截件，禁止入库"),
    FORBIDDEN("TH-1005", "三方系统禁止入库", true),
    PHONE_REQUIRED("TH-1006", "无手机号，无法入库"),
    TASK_TIMEOUT("TH-1007", "回传任务处理超时"),
    COLLECT_PAGE_TIMEOUT("TH-1008", "进入入库页面超时", true),
    DEVICE_UNION_NOT_MATCH("TH-1009", "该设备已绑定其它站点"),
    PICKUP_REPEAT("TH-1010", "三方系统取件码重复，入库失败"),
    NEED_CONFIRM("TH-1011", "【{dlgMsg}】若强制代收可再次操作入库！"),
    OTHER_STATION_COLLECTED("TH-1012", "该包裹已在其他站点代收"),
    NOT_SUPPORTED_PAGE("TH-1013", "自定义"),
    COLLECT_RETRY("TH-1014", "重试入库"),
    WAYBILL_REPEAT("TH-1015", "运单重复"),
    APP_VERSION_ERROR("TH-1016", "【{$thirdApp}】app版本不支持回传"),
    THIRD_MISS_IN("TH-1017", "疑似三方未入库，请重试入库回传"),

    COLLECT_PAGE_TIMEOUT_NEW("TH-2001", "异常原因：三方app提示【入库页面超时】，请手动进入三方app入库页后，返回当前回传列表重试", true),
    PHONE_REQUIRED_NEW("TH-2002", "异常原因：三方app未识别出手机号，请重试或强制入云栈"),
    PICKUP_REPEAT_NEW("TH-2003", "异常原因：三方app提示取件码重复，请重试或强制入云栈"),
    UNKNOWN_CP_NEW("TH-2004", "异常原因：三方app提示【无法识别快递品牌】，请重试或强制入云栈"),
    NEED_LOGIN_NEW("TH-2005", "异常原因：三方app登陆失败，请登陆后重试或强制入云栈"),
    USER_NOT_EXIST("TH-2009", "异常原因：三方app提示【用户不存在】，请重新登录多多后重试"),
    NEED_CONFIRM_NEW("TH-2010", "异常原因：三方app提示【{dlgMsg}】，请重试或强制入云栈"),
    SPECIAL_OBJECTS("TH-2011", "异常原因：三方app提示【{dlgMsg}】，请重试或强制入云栈"),
    SPECIAL_OBJECTS_DOOR_TO_DOOR_DELIVERY("TH-2011", "异常原因：三方app提示【送货上门件】，请重试或强制入云栈"),
    SPECIAL_OBJECTS_INTERCEPT("TH-2011", "异常原因：三方app提示【拦截件，禁止入库】，请重试或强制入云栈"),
    SPECIAL_OBJECTS_BYTE_REVERSE_SINGLE("TH-2011", "异常原因：三方app提示【字节逆向单，禁投三方】，请重试或强制入云栈"),
    SPECIAL_USERS("TH-2012", "异常原因：三方app提示【{dlgMsg}】，请重试或强制入云栈"),
    SALESPERSON_FAILED("TH-2013", "异常原因：三方app提示【合作业务员失效】，请重试或强制入云栈"),
    QUANTITY_HAS_REACHED_THE_UPPER_LIMIT("TH-2014", "异常原因：兔喜app单次最多入库500条，请到兔喜批量入库页点击清空列表"),
    STATION_FORBIDDEN_MM("TH-2015", "异常原因：MM提示站点被封禁，请重试或强制入云栈");
    private String code;
    private String message;
    private boolean canRetry;

    /**
     * Entries built with two arguments default to not retryable; only LAUNCH_TIMEOUT, FORBIDDEN,
     * COLLECT_PAGE_TIMEOUT and COLLECT_PAGE_TIMEOUT_NEW pass true.
     */
    TaskErrorType(String code, String message) {
        this(code, message, false);
    }

    TaskErrorType(String code, String message, boolean canRetry) {
        this.code = code;
        this.message = message;
        this.canRetry = canRetry;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCanRetry() {
        return canRetry;
    }

    /**
     * Only the {$thirdApp} placeholder is substituted, at every occurrence; {dlgMsg} stays in the
     * text for the caller to replace. A null app type returns the raw template. For NOT_INSTALLED,
     * if getAppName() returns A, the result is 【A】应用未安装.
     */
    public String formatMessage(TaskAppType appType) {
        if (appType == null) {
            return message;
        }
        return message.replace("{$thirdApp}", appType.getAppName());
    }
}
