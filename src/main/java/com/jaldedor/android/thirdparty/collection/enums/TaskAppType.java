/*
 * Describes the apps that tasks can target, each with a mark, a display name and a priority
 * number. The parse overloads turn one mark or a list of marks into constants. matches links a
 * constant to the AppType entries it covers.
 */
package com.jaldedor.android.thirdparty.collection.enums;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务App类型
 */
public enum TaskAppType {
    /**
     * 兔喜生活
     */
    TUXI("TX", "兔喜生活", 0),

    /**
     * 多多，包括城市、乡村
     */
    DUODUO("DD", "多多买菜门店端", 6),

    /**
     * 韵达超市
     */
    YUNDA("YD", "韵达超市", 2),

    /**
     * 妈妈驿站
     */
    MAMA("YT", "快递+", 1),

    ;

    private String appMark; //App标记
    private String appName; // App名称
    private int priority; // 优先级

    TaskAppType(String appMark, String appName, int priority) {
        this.appMark = appMark;
        this.appName = appName;
        this.priority = priority;
    }

    /**
     * 获取App标记
     */
    public String getAppMark() {
        return appMark;
    }

    /**
     * 获取App名称
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 获取App优先级
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 解析标记
     */
    public static TaskAppType parse(String appMark) {
        for (TaskAppType taskAppType : values()) {
            if (TextUtils.equals(taskAppType.getAppMark(), appMark)) {
                return taskAppType;
            }
        }
        return null;
    }

    /**
     * 解析标记
     *
     * @return 按枚举声明的逆序排列
     */
    public static List<TaskAppType> parse(List<String> appMarks) {
        List<TaskAppType> taskAppTypes = new ArrayList<>();
        TaskAppType[] taskAppTypeArray = values();
        // The loop walks values backwards, so the output follows reverse declaration order, not
        // priority: marks [TX, YT] give [MAMA, TUXI]. Each constant appears at most once however
        // often its mark repeats, unknown marks are dropped, and a null list throws.
        for (int index = taskAppTypeArray.length - 1; index >= 0; index--) {
            TaskAppType taskAppType = taskAppTypeArray[index];
            if (appMarks.indexOf(taskAppType.getAppMark()) >= 0) {
                taskAppTypes.add(taskAppType);
            }
        }
        return taskAppTypes;
    }

    public boolean matches(AppType appType) {
        // DUODUO's mark DD equals neither DUODUO_CITY's DC nor DUODUO_RURAL's DX, so both are
        // matched by identity instead of by mark.
        if (this == DUODUO) {
            return appType == AppType.DUODUO_CITY || appType == AppType.DUODUO_RURAL;
        }
        // appType must be non-null. JALDEDOR's empty mark matches no constant here.
        return TextUtils.equals(this.appMark, appType.getMarkType());
    }
}
