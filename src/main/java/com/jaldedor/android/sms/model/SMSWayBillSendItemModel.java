/*
 * Holds one send record for a waybill message, with its content, receiver, template, call and
 * failure details. getItemType, from the MultiItemEntity interface, maps the numeric smsType to
 * one of three list item kinds so a multi-type list adapter can pick a layout. smsStatus is
 * compared against private codes 1, 2 and 3 to answer success, fail and ongoing, and any other
 * value makes all three answers false. Two private flags, for plain-text display and record
 * playback, are view state kept on the item and changed through their setters. Every method first
 * checks the static $ipChange hook and, when it is set, returns what ipc$dispatch gives instead of
 * running its own body.
 */
package com.jaldedor.android.sms.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.entity.MultiItemEntity;

@Keep
public class SMSWayBillSendItemModel implements MultiItemEntity {
    /**
     * Static hook shared by all instances; while it is null, every method here runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Values of smsStatus tested by the three isWaybillSmsSend methods; the codes are private, so
     * callers use those methods rather than comparing numbers.
     */
    private static final int SMS_WAYBILL_SEND_SUCCESS = 1;
    private static final int SMS_WAYBILL_SEND_FAIL = 2;
    private static final int SMS_WAYBILL_SEND_ONGOING = 3;

    /**
     * Item types returned by getItemType; the adapter keys layouts on these values, so they must
     * stay distinct.
     */
    public static final int NORMAL_MESSAGE_ITEM = 0;
    public static final int WX_MESSAGE_ITEM = 1;
    public static final int ALI_CALL_MESSAGE_ITEM = 2;

    public long id;
    public String smsDescribe;
    public String smsContent;
    public String smsTime;
    public String address;
    public String waybillNo;
    /**
     * Compared against the private send codes 1 to 3; any other value, such as 0, reports none of
     * success, fail or ongoing.
     */
    public int smsStatus;
    public int smsType;
    public String receiverName;
    public String receiverPhone;
    public String templateId;
    public String templateContent;
    public String templateName;
    public String callbackTime;
    public String billSeconds;
    public String failReason;
    public String callBiz;

    public String weChatNickName;
    public String messageDesc;

    public String status;
    public String failReasonSimple;
    public String plainTextPhone;
    /**
     * Boxed, so it stays null when unset, unlike the int fields, which default to 0.
     */
    public Integer maskedReceiverInfo;


    public String contactMobile;
    /**
     * Per-item display flag, false until setShowingPlainText is called, and held on the item
     * itself rather than in a view.
     */
    private boolean isShowingPlainText = false;
    private boolean isPlayingRecord;

    public boolean isShowingPlainText() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("19d77fa7", new Object[]{this});
        }
        return isShowingPlainText;
    }

    public void setShowingPlainText(boolean showingPlainText) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("b38bab59", new Object[]{this, showingPlainText});
        }else {
            isShowingPlainText = showingPlainText;
        }
    }

    public boolean isPlayingRecord() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("81a51720", new Object[]{this});
        }
        return isPlayingRecord;
    }

    public void setPlayingRecord(boolean playingRecord) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("8ad7d070", new Object[]{this, playingRecord});
        }else {
            isPlayingRecord = playingRecord;
        }
    }

    @Override
    public int getItemType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The hook's result is unboxed through Number, so any numeric box it returns works.
            return ((Number) ipChange.ipc$dispatch("5e05955d", new Object[]{this})).intValue();
        }
        // smsType 4 is shown as a WeChat item, 3 and 6 as call items
        if (smsType == 4) {
            return WX_MESSAGE_ITEM;
        } else if (smsType == 3 || smsType == 6) {
            return ALI_CALL_MESSAGE_ITEM;
        } else {
            // Any other smsType, such as 0 or 5, falls back to NORMAL_MESSAGE_ITEM (0).
            return NORMAL_MESSAGE_ITEM;
        }
    }

    public boolean isWaybillSmsSendSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("33a35bd9", new Object[]{this});
        }
        return SMS_WAYBILL_SEND_SUCCESS == smsStatus;
    }

    public boolean isWaybillSmsSendFail() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("f3a1f7be", new Object[]{this});
        }
        return SMS_WAYBILL_SEND_FAIL == smsStatus;
    }

    public boolean isWaybillSmsSendOngoing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("2c15e751", new Object[]{this});
        }
        return SMS_WAYBILL_SEND_ONGOING == smsStatus;
    }
}
