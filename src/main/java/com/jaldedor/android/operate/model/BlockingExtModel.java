/*
 * Carries the extra fields of a blocking message: a voice switch flag, a blocking count and a
 * message type string. Each accessor checks the static $ipChange hook and forwards to ipc$dispatch
 * when it is set; otherwise it reads or writes the field.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class BlockingExtModel {
    public static transient volatile IpChange $ipChange;

    /**
     * The switch is an int, so values other than 1 and 0 are kept as given, and callers decide how
     * to treat them.
     */
    private int bkVoiceSwitch;//	气阻语音提浪开关 1-开 0-关
    private int blockingCount;//气压阻塞次数
    private String messageType;//消息类型  SortingTaskPressure-分拣机气阻排气压泵任务 SortingTaskMachineUnBind-分拣任务包裹自动退出 SortingTaskMachineModelChange-夹板切换推送

    public int getBkVoiceSwitch() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("88cae041", new Object[]{this})).intValue();
        }
        // An unset switch reads as 0, the same as the off value.
        return bkVoiceSwitch;
    }

    public void setBkVoiceSwitch(int bkVoiceSwitch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("27bd1e81", new Object[]{this, new Integer(bkVoiceSwitch)});
        } else {
            this.bkVoiceSwitch = bkVoiceSwitch;
        }
    }

    public int getBlockingCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("9110dc9e", new Object[]{this})).intValue();
        }
        return blockingCount;
    }

    public void setBlockingCount(int blockingCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2836adc4", new Object[]{this, new Integer(blockingCount)});
        } else {
            this.blockingCount = blockingCount;
        }
    }

    public String getMessageType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("5d33a92e", new Object[]{this});
        }
        // Returned as the raw string; nothing here maps it to the known types, so an unknown or
        // null type passes straight through.
        return messageType;
    }

    public void setMessageType(String messageType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("60f8ab70", new Object[]{this, messageType});
        } else {
            this.messageType = messageType;
        }
    }
}
