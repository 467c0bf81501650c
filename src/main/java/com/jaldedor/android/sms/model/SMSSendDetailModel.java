/*
 * Describes one sent SMS record for a detail card: receiver name and phone, send time, template,
 * delivery status and type, the text used to resend it and the text shown, plus plain-text
 * display, waybill and record-playback state. Each accessor copies the static $ipChange hook into
 * a local variable. When the hook is set, the accessor forwards to ipc$dispatch with a string key
 * and this plus any boxed argument; otherwise it reads or writes the field. Three derived checks
 * compare smsStatus with private codes 1, 2 and 3 and ignore the separate sendSuccess flag. The
 * class has no validation, so each field holds whatever was last assigned.
 */
package com.jaldedor.android.sms.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 业务员 短信发送详情 卡片
 */
@Keep
public class SMSSendDetailModel {
    /**
     * Static and shared by every instance: a non-null value reroutes every accessor below, and
     * volatile makes an assignment on one thread visible to accessors on other threads.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * 短信发送成功
     */
    private static final int SMS_WAYBILL_SEND_SUCCESS = 1;
    /**
     * 短信发送失败
     */
    private static final int SMS_WAYBILL_SEND_FAIL = 2;
    /**
     * 短信发送中
     */
    private static final int SMS_WAYBILL_SEND_ONGOING = 3;
    /**
     * 短信流水号
     */
    private long messageId;
    /**
     * 收件人
     */
    private String receiverName;
    /**
     * 收件人电话
     */
    private String receiverMobile;
    /**
     * 发送状态 ｜ 1：发送成功
     */
    private boolean sendSuccess;
    /**
     * Short failure text stored apart from sendSuccess and smsStatus. Nothing here clears it when
     * a later status reports success.
     */
    private String failReasonSimple;
    /**
     * 发送时间戳
     */
    private long sendTimeStamp;
    /**
     * 模板名称
     */
    private String templateName;
    /**
     * 短信状态
     */
    private int smsStatus;
    /**
     * 短信类型
     */
    public int sendType;
    /**
     * 短信内容，用于重发
     */
    private String smsContent;
    /**
     * 内容描述，用于展示
     * 如：接自公司场站揽收，正在派送中
     */
    private String smsDescribe;
    /**
     * Starts false. Toggling it changes neither plainTextPhone nor receiverMobile; the flag and
     * both phone strings are set independently.
     */
    private boolean isShowingPlainText = false;
    /**
     * A separate copy of a phone number, kept apart from receiverMobile, so setting one never
     * updates the other.
     */
    private String plainTextPhone;
    /**
     * 运单号，授权后不脱敏时使用
     */
    private String waybillId;
    /**
     * Stored next to waybillId with no link between the two; each has its own accessor pair.
     */
    private String waybillNo;
    /**
     * 上游CPCODE,授权后不脱敏时使用
     */
    private String upCpCode;

    /**
     * Starts false and changes only through setPlayingRecord or direct assignment inside the
     * class.
     */
    private boolean isPlayingRecord;
    private String billSeconds;
    private String messageDesc;
    /**
     * A boxed Integer, so it is null until assigned. Callers that unbox it must handle null first.
     */
    private Integer maskedReceiverInfo;

    public boolean isShowingPlainText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatcher's result is cast to Boolean and unboxed, so a null result throws
            // NullPointerException instead of reading as false.
            return ((Boolean) ipChange.ipc$dispatch("19d77fa7", new Object[]{this})).booleanValue();
        }
        return isShowingPlainText;
    }

    /**
     * The hook path only forwards the boxed value; the field changes only when no hook is
     * installed.
     */
    public void setShowingPlainText(boolean showingPlainText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b38bab59", new Object[]{this, new Boolean(showingPlainText)});
        } else {
            isShowingPlainText = showingPlainText;
        }
    }

    /**
     * Returns the stored reference as is; it stays null until setPlainTextPhone is called.
     */
    public String getPlainTextPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a142868c", new Object[]{this});
        }
        return plainTextPhone;
    }

    public void setPlainTextPhone(String plainTextPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("97da6c6a", new Object[]{this, plainTextPhone});
        } else {
            this.plainTextPhone = plainTextPhone;
        }
    }

    /**
     * Returns waybillId as stored; it is independent of waybillNo and upCpCode.
     */
    public String getWaybillId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bef2055e", new Object[]{this});
        }
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a18c6240", new Object[]{this, waybillId});
        } else {
            this.waybillId = waybillId;
        }
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f9a90878", new Object[]{this});
        }
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bdb5c266", new Object[]{this, waybillNo});
        } else {
            this.waybillNo = waybillNo;
        }
    }

    public String getUpCpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("de8317ee", new Object[]{this});
        }
        return upCpCode;
    }

    public void setUpCpCode(String upCpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7cbd4048", new Object[]{this, upCpCode});
        } else {
            this.upCpCode = upCpCode;
        }
    }

    public boolean isPlayingRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("81a51720", new Object[]{this})).booleanValue();
        }
        return isPlayingRecord;
    }

    public void setPlayingRecord(boolean playingRecord) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8ad7d070", new Object[]{this, new Boolean(playingRecord)});
        } else {
            isPlayingRecord = playingRecord;
        }
    }

    public String getBillSeconds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d1cecf7", new Object[]{this});
        }
        return billSeconds;
    }

    public String getFailReasonSimple() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("7704ee6f", new Object[]{this});
        }
        return failReasonSimple;
    }

    public void setFailReasonSimple(String failReasonSimple) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5db6de7", new Object[]{this, failReasonSimple});
        } else {
            this.failReasonSimple = failReasonSimple;
        }
    }

    /**
     * The hook result goes through Number.longValue, so an Integer or Long return both work; a
     * never-set id reads as 0.
     */
    public long getMessageId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("4e7ed347", new Object[]{this})).longValue();
        }
        return messageId;
    }

    public void setMessageId(long messageId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("495275dd", new Object[]{this, new Long(messageId)});
        } else {
            this.messageId = messageId;
        }
    }

    public String getReceiverName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f5fc2d69", new Object[]{this});
        }
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a27f42d", new Object[]{this, receiverName});
        } else {
            this.receiverName = receiverName;
        }
    }

    public String getReceiverMobile() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("8fea00f2", new Object[]{this});
        }
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7e223ec4", new Object[]{this, receiverMobile});
        } else {
            this.receiverMobile = receiverMobile;
        }
    }

    /**
     * Reports only the stored flag. It is not worked out from smsStatus, so it can disagree with
     * isWaybillSmsSendSuccess.
     */
    public boolean isSendSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("3e46cfdc", new Object[]{this})).booleanValue();
        }
        return sendSuccess;
    }

    public void setSendSuccess(boolean sendSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2c801d34", new Object[]{this, new Boolean(sendSuccess)});
        } else {
            this.sendSuccess = sendSuccess;
        }
    }

    public long getSendTimeStamp() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("85e3b713", new Object[]{this})).longValue();
        }
        return sendTimeStamp;
    }

    public void setSendTimeStamp(long sendTimeStamp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cdbf2591", new Object[]{this, new Long(sendTimeStamp)});
        } else {
            this.sendTimeStamp = sendTimeStamp;
        }
    }

    public String getTemplateName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c8afad3e", new Object[]{this});
        }
        return templateName;
    }

    public void setTemplateName(String templateName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dde46ef8", new Object[]{this, templateName});
        } else {
            this.templateName = templateName;
        }
    }

    /**
     * The default of 0 matches none of the three status codes, so all three isWaybillSms checks
     * return false until a status is set.
     */
    public int getSmsStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("912345ef", new Object[]{this})).intValue();
        }
        return smsStatus;
    }

    public void setSmsStatus(int smsStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b3c5493", new Object[]{this, new Integer(smsStatus)});
        } else {
            this.smsStatus = smsStatus;
        }
    }

    /**
     * sendType is also a public field, so code can change it directly without the hook. This
     * getter returns whatever is there at call time.
     */
    public int getSendType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("51bca4d2", new Object[]{this})).intValue();
        }
        return sendType;
    }

    /**
     * Any int is accepted; no set of allowed types is checked here.
     */
    public void setSendType(int sendType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("78aed078", new Object[]{this, new Integer(sendType)});
        } else {
            this.sendType = sendType;
        }
    }

    public String getSmsContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("1f946fe3", new Object[]{this});
        }
        return smsContent;
    }

    /**
     * smsContent holds the resend text and smsDescribe the display text. Setting one leaves the
     * other unchanged.
     */
    public void setSmsContent(String smsContent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("49e313f3", new Object[]{this, smsContent});
        } else {
            this.smsContent = smsContent;
        }
    }

    /**
     * Returns the display text as stored, possibly null, with no formatting applied.
     */
    public String getSmsDescribe() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("be286dab", new Object[]{this});
        }
        return smsDescribe;
    }

    public void setSmsDescribe(String smsDescribe) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1e9c7693", new Object[]{this, smsDescribe});
        } else {
            this.smsDescribe = smsDescribe;
        }
    }

    /**
     * Example: smsStatus 1 gives true here and false from the fail and ongoing checks. sendSuccess
     * is not consulted, so with sendSuccess false and smsStatus 1 this still returns true.
     */
    public boolean isWaybillSmsSendSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("33a35bd9", new Object[]{this})).booleanValue();
        }
        return SMS_WAYBILL_SEND_SUCCESS == smsStatus;
    }

    /**
     * True only for smsStatus 2. A status of 0, or any value outside 1 to 3, makes this check, the
     * success check and the ongoing check all false.
     */
    public boolean isWaybillSmsSendFail() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f3a1f7be", new Object[]{this})).booleanValue();
        }
        return SMS_WAYBILL_SEND_FAIL == smsStatus;
    }

    /**
     * True only for smsStatus 3. Because smsStatus holds one int, at most one of the three status
     * checks can return true at a time.
     */
    public boolean isWaybillSmsSendOngoing() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("2c15e751", new Object[]{this})).booleanValue();
        }
        return SMS_WAYBILL_SEND_ONGOING == smsStatus;
    }

    public String getMessageDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("3b990637", new Object[]{this});
        }
        return messageDesc;
    }

    public void setMessageDesc(String messageDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4f3eef87", new Object[]{this, messageDesc});
        } else {
            this.messageDesc = messageDesc;
        }
    }

    /**
     * On the hook path the result is cast straight to Integer rather than through Number, so the
     * dispatcher must return an Integer or null. A null result passes through unchanged on both
     * paths.
     */
    public Integer getMaskedReceiverInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Integer) ipChange.ipc$dispatch("704aecc", new Object[]{this});
        }
        return maskedReceiverInfo;
    }

    /**
     * Accepts null, which leaves the value unset again.
     */
    public void setMaskedReceiverInfo(Integer maskedReceiverInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b30f6fe6", new Object[]{this, maskedReceiverInfo});
        } else {
            this.maskedReceiverInfo = maskedReceiverInfo;
        }
    }
}
