/*
 * Maps each upgrade status code to its display text and decides which code transitions are
 * accepted. For a code that no constant has, getMsg returns "" and getUpdateStatus returns null.
 */
package com.milavan.wenger_upgrade.upgrader.model;

public enum UpdateStatus {
    INVALID(-4, "无效"),
    CANCEL(-3, "取消"),
    PACKAGE_DOWNLOAD_FAIL(-2, "下载包失败"),
    INSTALL_FAILED(-1, "安装失败"),
    WAIT_PUBLISH(0, "等待执行"),
    PUBLISHING(1, "命令推送中"),
    PACKAGE_DOWNLOADING(2, "下载包中"),
    INSTALL_WAITING(3, "等待安装"),
    INSTALL_PROCESSING(4, "安装中"),
    INSTALL_SUCCESS(5, "安装成功"),
    CANCEL_PUBLISH(11, "取消命令推送"),
    CANCEL_PACKAGE_DOWNLOAD(12, "取消下载包中"),
    CANCEL_INSTALL(13, "取消安装中"),
    WAIT_INSTALL_FINISH(14, "等待安装完成");


    public int status;
    public String message;

    UpdateStatus(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public static String getMsg(int status) {
        for (UpdateStatus updateStatus : values()) {
            if (updateStatus.status == status) {
                return updateStatus.message;
            }
        }
        return "";
    }

    public static UpdateStatus getUpdateStatus(int status) {
        for (UpdateStatus updateStatus : values()) {
            if (updateStatus.status == status) {
                return updateStatus;
            }
        }
        return null;
    }


    // 判断状态能否从 curStatus 变为 newStatus
    public static boolean isValidStatus(int curStatus, int newStatus) {
        // A move to -1, -4 or -100, or a move from -4 or -100, is accepted outright. Otherwise a
        // move from a negative code to a non-negative one is rejected. Any other move is accepted
        // when curStatus is at least 11 or not above newStatus. Examples: 2 to 4 true, 4 to 2
        // false, 12 to 3 true, -2 to 3 false, -3 to -2 true.
        if (newStatus != UpdateStatus.INSTALL_FAILED.status
                && curStatus != -100
                && curStatus != UpdateStatus.INVALID.status
                && newStatus != UpdateStatus.INVALID.status
                && newStatus != -100) {
            if (curStatus >= 0 || newStatus < 0) {
                if (curStatus >= CANCEL_PUBLISH.status || curStatus <= newStatus) {
                    return true;
                }
                return false;

            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    // 是否有更新失败（下载包或者安装的异常）
    public static boolean isFailStatus(int newStatus) {
        return newStatus == UpdateStatus.PACKAGE_DOWNLOAD_FAIL.status || newStatus == UpdateStatus.INSTALL_FAILED.status;
    }
}
