/*
 * Decides whether a phone reported for a recognition can be accepted, using waybill details from
 * the RecognizeContext and receiver lists from the OcrResult. isValidReport requires three
 * non-empty waybill codes and a receiver match. The match looks the phone up in up to four
 * OcrResult lists in a fixed order and stores the name it finds in receiverName, which
 * getReceiverName returns. Call isValidReport before reading the name, since receiverName stays
 * null until then and each call overwrites it. As in the other models, each method defers to
 * ipc$dispatch while the static $ipChange hook is set.
 */
package com.jaldedor.ocr.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ReportOcrContext {
    public static transient volatile IpChange $ipChange;
    private RecognizeContext context;
    private OcrResult ocrResult;
    /**
     * Written only by isMatchReceiver and has no setter. It is null before any report is checked
     * and "" when no list yields a name.
     */
    private String receiverName;

    public RecognizeContext getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RecognizeContext) ipChange.ipc$dispatch("f24c6cf2", new Object[]{this});
        }
        return context;
    }

    public void setContext(RecognizeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("502fa10e", new Object[]{this, context});
            return;
        }
        this.context = context;
    }

    public OcrResult getOcrResult() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (OcrResult) ipChange.ipc$dispatch("f4754bbc", new Object[]{this});
        }
        return ocrResult;
    }

    public void setOcrResult(OcrResult ocrResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e665f072", new Object[]{this, ocrResult});
            return;
        }
        this.ocrResult = ocrResult;
    }

    public String getReceiverName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("f5fc2d69", new Object[]{this});
        }
        return receiverName;
    }

    public boolean isValidReport(String reportPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("4f2542db", new Object[]{this, reportPhone})).booleanValue();
        }
        // Without a context, the match step is skipped entirely, so receiverName keeps its
        // previous value.
        if (null == context) {
            return false;
        }
        // The union code, waybill number and cp code must all be non-empty. A missing one makes
        // the report invalid even when the receiver matches.
        boolean hasWaybillInfo = !TextUtils.isEmpty(context.getUnionCode())
                && !TextUtils.isEmpty(context.getWaybill())
                && !TextUtils.isEmpty(context.getCpCode());
        // always evaluated, since it also updates receiverName
        boolean matchReceiver = isMatchReceiver(reportPhone, context.getDesensitizeName());
        return hasWaybillInfo && matchReceiver;
    }

    private boolean isMatchReceiver(String reportPhone, String desensitizeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("b7e019e9", new Object[]{this, reportPhone, desensitizeName})).booleanValue();
        }
        receiverName = getReceiverNameFromList(reportPhone);
        // The name must be non-empty and free of '*'. If desensitizeName is empty, any such name
        // matches; otherwise the first characters must agree ignoring case. For example, "Lily"
        // matches "L**" but "Mary" does not.
        return !TextUtils.isEmpty(receiverName)
                && !receiverName.contains("*")
                && (TextUtils.isEmpty(desensitizeName)
                || (!TextUtils.isEmpty(receiverName.substring(0, 1))
                && receiverName.substring(0, 1).equalsIgnoreCase(desensitizeName.substring(0, 1))));
    }

    private String getReceiverNameFromList(String reportPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("4ad6bc17", new Object[]{this, reportPhone});
        }
        // An empty reportPhone or a missing ocrResult yields "" without reading any list.
        if (!TextUtils.isEmpty(reportPhone) && null != ocrResult) {
            //先从完整号码中取
            String receiverName = getReceiverNameFromList(ocrResult.getPurePhoneList(), reportPhone, true);
            if (TextUtils.isEmpty(receiverName)) {
                receiverName = getReceiverNameFromList(ocrResult.getNormalDesensitizePhoneList(), reportPhone, false);
            }
            if (TextUtils.isEmpty(receiverName)) {
                //再从拼多多脱敏号码中取
                receiverName = getReceiverNameFromList(ocrResult.getPddDesensitizePhoneList(), reportPhone, false);
            }
            if (TextUtils.isEmpty(receiverName)) {
                //再从顺丰脱敏号码中取
                receiverName = getReceiverNameFromList(ocrResult.getSfDesensitizePhoneList(), reportPhone, false);
            }
            return receiverName;
        }
        return "";
    }

    private String getReceiverNameFromList(List<OcrReceiverItem> receiverList, String reportPhone, boolean isMatchAll) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("24af7626", new Object[]{this, receiverList, reportPhone, new Boolean(isMatchAll)});
        }
        // A null or empty list yields "", which lets the caller fall through to the next list.
        if (null == receiverList || receiverList.size() == 0) {
            return "";
        }
        for (OcrReceiverItem receiver : receiverList) {
            if (null == receiver) {
                continue;
            }
            String phone = receiver.getPhone();
            String name = receiver.getName();
            if (isMatchAll) {
                // The first item whose phone equals reportPhone ends the search with its name,
                // even if that name is empty. An empty name sends the caller on to the next list
                // rather than to later items here.
                if (!reportPhone.equals(phone)) {
                    continue;
                }
                return name;
            } else {
                if (TextUtils.isEmpty(phone)) {
                    continue;
                }
                String phoneTail = "";
                // The tail is the characters at indexes 8 to 10, which are the last three of an
                // 11-character number. For example, "138****5678" and "13900005678" both give
                // "678" and match. Shorter phones give an empty tail and never match.
                if(phone.length() >= 11) {
                    phoneTail = phone.substring(8, 11);
                }

                String reportPhoneTail = "";
                if(reportPhone.length() >= 11) {
                    reportPhoneTail = reportPhone.substring(8, 11);
                }

                if (!TextUtils.isEmpty(phoneTail)
                        && phoneTail.equals(reportPhoneTail)) {
                    return name;
                }
            }
        }
        return "";
    }
}
