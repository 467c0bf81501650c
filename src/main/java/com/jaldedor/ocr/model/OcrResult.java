/*
 * Holds the outcome of one OCR pass over a waybill: lists of plain and masked phone candidates
 * kept per list type, a phone-tail item, structured receiver info, an algorithm result string, and
 * a locally set receiver name, waybill code and flag. Producers fill it through setters. Readers
 * then call the has and is queries, which work out their answers on each call from null and
 * emptiness checks on those fields rather than from stored flags, so the answers follow whatever
 * was last set. Every method first checks the static $ipChange hook; when it holds an IpChange,
 * the call and its arguments go to ipc$dispatch under a fixed key and the local body is skipped.
 */
package com.jaldedor.ocr.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.ocr.service.extract.PhoneTailItem;
import com.jaldedor.ocr.utils.OcrResultUtils;

import java.util.List;

public class OcrResult {
    /**
     * Static hook shared by all instances. Because instanceof is false for null, every method runs
     * its own body while this is unset, and forwards to ipc$dispatch once it is set.
     */
    public static transient volatile IpChange $ipChange;

    private String algorithmResult;
    private List<OcrReceiverItem> purePhoneList;
    private List<OcrReceiverItem> normalDesensitizePhoneList;
    private List<OcrReceiverItem> pddDesensitizePhoneList;
    private List<OcrReceiverItem> sfDesensitizePhoneList;
    private PhoneTailItem phoneTail;
    private OcrStructReceiverInfo receiverInfo;

    private String mLocalReceiverName;
    /**
     * Compared against -208 and -205 by the two waybill-type checks below. It defaults to 0, which
     * matches neither, so both checks return false until a code is set.
     */
    private int mLocalWaybillCode;
    private boolean isCloudDesWaybillType;
    private List<RecognizeResult> phoneMatchReceiverList;

    public void setAlgorithmResult(String algorithmResult) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("74a883bb", new Object[]{this,algorithmResult});
        } else {
            this.algorithmResult = algorithmResult;
        }
    }

    public String getAlgorithmResult() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b36f8183", new Object[]{this});
        } else
            return algorithmResult;
    }

    public List<OcrReceiverItem> getPurePhoneList() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (List<OcrReceiverItem>) ipChange.ipc$dispatch("3bfca6c2", new Object[]{this});
        } else
            return purePhoneList;
    }

    public void setPurePhoneList(List<OcrReceiverItem> purePhoneList) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9148ec4a", new Object[]{this,purePhoneList});
        } else
            this.purePhoneList = purePhoneList;
    }

    public List<OcrReceiverItem> getNormalDesensitizePhoneList() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (List<OcrReceiverItem>) ipChange.ipc$dispatch("33c369e8", new Object[]{this});
        } else
            return normalDesensitizePhoneList;
    }

    public void setNormalDesensitizePhoneList(List<OcrReceiverItem> normalDesensitizePhoneList) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19d7217c", new Object[]{this,normalDesensitizePhoneList});
        } else
            this.normalDesensitizePhoneList = normalDesensitizePhoneList;
    }

    public List<OcrReceiverItem> getPddDesensitizePhoneList() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (List<OcrReceiverItem>) ipChange.ipc$dispatch("ed52b96b", new Object[]{this});
        } else
            return pddDesensitizePhoneList;
    }

    public void setPddDesensitizePhoneList(List<OcrReceiverItem> pddDesensitizePhoneList) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("49592dc1", new Object[]{this,pddDesensitizePhoneList});
        } else
            this.pddDesensitizePhoneList = pddDesensitizePhoneList;
    }

    public PhoneTailItem getPhoneTail() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (PhoneTailItem) ipChange.ipc$dispatch("5c179765", new Object[]{this});
        } else
            return phoneTail;
    }

    public void setPhoneTail(PhoneTailItem phoneTail) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffcbec41", new Object[]{this,phoneTail});
        } else
            this.phoneTail = phoneTail;
    }

    public List<OcrReceiverItem> getSfDesensitizePhoneList() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (List<OcrReceiverItem>) ipChange.ipc$dispatch("2f7c4bfc", new Object[]{this});
        } else
            return sfDesensitizePhoneList;
    }

    public void setSfDesensitizePhoneList(List<OcrReceiverItem> sfDesensitizePhoneList) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("da5067e8", new Object[]{this,sfDesensitizePhoneList});
        } else
            this.sfDesensitizePhoneList = sfDesensitizePhoneList;
    }

    public OcrStructReceiverInfo getReceiverInfo() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (OcrStructReceiverInfo) ipChange.ipc$dispatch("a1ee6679", new Object[]{this});
        } else
            return receiverInfo;
    }

    public void setReceiverInfo(OcrStructReceiverInfo receiverInfo) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("29d14e63", new Object[]{this,receiverInfo});
        } else
            this.receiverInfo = receiverInfo;
    }

    /**
     * Passes the call to the receiver info, which returns the name only when its recognition score
     * is above a configured threshold. When no receiver info has been set, this returns an empty
     * string rather than throwing.
     */
    public String getStructReceiverName() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("77b59094", new Object[]{this});
        } else {
            if (receiverInfo == null) {
                return "";
            }
            return receiverInfo.getStructReceiverName();
        }
    }

    /**
     * Same path as getStructReceiverName but with no score threshold, so a low-confidence name is
     * still returned. A missing receiver info again yields an empty string.
     */
    public String getOriginalStructReceiverName() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b53a3b83", new Object[]{this});
        } else {
            if (receiverInfo == null) {
                return "";
            }
            return receiverInfo.getOriginalStructReceiverName();
        }
    }

    public void setLocalReceiverName(String localReceiverName) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3e3c2634", new Object[]{this,localReceiverName});
        } else
            this.mLocalReceiverName = localReceiverName;
    }

    public String getLocalReceiverName() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("129abeea", new Object[]{this});
        } else
            return mLocalReceiverName;
    }

    public void setLocalWaybillCode(int localWaybillCode) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a4bc3502", new Object[]{this,localWaybillCode});
        } else
            mLocalWaybillCode = localWaybillCode;
    }

    public int getLocalWaybillCode() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            // ipc$dispatch returns an Object, so the int is recovered by casting to Number and
            // unboxing.
            return ((Number) ipChange.ipc$dispatch("9b815308", new Object[]{this})).intValue();
        } else
            return mLocalWaybillCode;
    }

    public boolean isCloudDesWaybillType() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("f5b59474", new Object[]{this});
        } else
            return isCloudDesWaybillType;
    }

    public void setCloudDesWaybillType(boolean cloudDesWaybillType) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd33339c", new Object[]{this,cloudDesWaybillType});
        } else
            isCloudDesWaybillType = cloudDesWaybillType;
    }

    public List<RecognizeResult> getPhoneMatchReceiverList() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (List<RecognizeResult>) ipChange.ipc$dispatch("8b01fe6", new Object[]{this});
        } else
            return phoneMatchReceiverList;
    }

    public void setPhoneMatchReceiverList(List<RecognizeResult> phoneMatchReceiverList) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2797113e", new Object[]{this,phoneMatchReceiverList});
        } else
            this.phoneMatchReceiverList = phoneMatchReceiverList;
    }

    /**
     * An empty list counts the same as a null one, so setting an empty list makes this return
     * false.
     */
    public boolean hasPhoneMatchReceiverResult() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("b81d6688", new Object[]{this});
        } else
            return phoneMatchReceiverList != null && phoneMatchReceiverList.size() > 0;
    }

    /**
     * Returns true only for waybill code -208 with at least one plain phone and no masked or
     * phone-tail evidence. For example, code -208 with one pure phone, an empty normal list, a
     * null pdd list and no phone tail gives true; adding one pdd entry makes isDesensitize true
     * and the result false. The sf list is not consulted here.
     */
    public boolean isPurePhoneWaybillType() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("d5230f6f", new Object[]{this});
        } else {
            if (getLocalWaybillCode() != -208) {
                return false;
            }
            // Goes through the getters rather than the fields, so a forwarded getter also changes
            // the outcome of this check.
            boolean hasPhone = getPurePhoneList() != null && getPurePhoneList().size() > 0;

            boolean isDesensitize =
                    (getNormalDesensitizePhoneList() != null && getNormalDesensitizePhoneList().size() > 0) ||
                            hasPddDesensitizeResult();
            boolean hasPhoneTail = hasPhoneTailResult();

            if (hasPhone && !isDesensitize && !hasPhoneTail) {
                return true;
            }
            return false;
        }
    }

    /**
     * Mirror of isPurePhoneWaybillType: returns true only for code -205 when there is masked
     * evidence from the normal or pdd list, no plain phone and no phone tail. For example, code
     * -205 with one normal masked entry and nothing else gives true; any pure phone entry turns it
     * false. The sf list is again not part of the test.
     */
    public boolean isDesensitizeWaybillType() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("b1f57934", new Object[]{this});
        } else {
            if (getLocalWaybillCode() != -205) {
                return false;
            }
            boolean hasPhone = getPurePhoneList() != null && getPurePhoneList().size() > 0;

            boolean isDesensitize = hasNormalDesensitizeResult() ||
                    hasPddDesensitizeResult();
            boolean hasPhoneTail = hasPhoneTailResult();

            if (isDesensitize && !hasPhone && !hasPhoneTail) {
                return true;
            }
            return false;
        }
    }

    /**
     * Picks a single source: pure phones win whenever that list is non-empty, and the normal
     * masked list is used only when there are no pure phones. The pdd and sf lists and the phone
     * tail are never converted here, so a result holding only those returns null, and callers must
     * check for null.
     */
    public List<String> getLocalOcrList() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (List<String>) ipChange.ipc$dispatch("343a7019", new Object[]{this});
        } else {
            if (purePhoneList != null && purePhoneList.size() > 0) {
                return OcrResultUtils.transformReceiverToList(purePhoneList);
            }
            if (normalDesensitizePhoneList != null && normalDesensitizePhoneList.size() > 0) {
                return OcrResultUtils.transformReceiverToList(normalDesensitizePhoneList);
            }
            return null;
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one counts as no algorithm
     * result.
     */
    public boolean hasAlgorithmResult() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("77a2f2fd", new Object[]{this});
        } else
            return !TextUtils.isEmpty(algorithmResult);
    }

    /**
     * Plain emptiness test on the normal masked list. isDesensitizeWaybillType uses it, while
     * isPurePhoneWaybillType repeats the same test inline.
     */
    public boolean hasNormalDesensitizeResult() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("d5816b18", new Object[]{this});
        } else
            return normalDesensitizePhoneList != null && normalDesensitizePhoneList.size() > 0;
    }

    public boolean hasPddDesensitizeResult() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("14f30a63", new Object[]{this});
        } else
            return pddDesensitizePhoneList != null && pddDesensitizePhoneList.size() > 0;
    }

    public boolean hasSFDesensitizeResult() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("50cf944c", new Object[]{this});
        } else
            return sfDesensitizePhoneList != null && sfDesensitizePhoneList.size() > 0;
    }

    /**
     * A phone-tail object being present is not enough; it counts only when its own hasExtension
     * reports true.
     */
    public boolean hasPhoneTailResult() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("bdd1beac", new Object[]{this});
        } else
            return phoneTail != null && phoneTail.hasExtension();
    }

    /**
     * True when any of the four phone lists is non-empty or the phone tail has an extension. The
     * receiver info and the algorithm result are not considered, so a result holding only a
     * structured name or an algorithm string still reports no valid result.
     */
    public boolean hasValidResult() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("ca09f54a", new Object[]{this});
        } else {
            return (purePhoneList != null && purePhoneList.size() > 0) ||
                    (normalDesensitizePhoneList != null && normalDesensitizePhoneList.size() > 0) ||
                    (pddDesensitizePhoneList != null && pddDesensitizePhoneList.size() > 0) ||
                    (sfDesensitizePhoneList != null && sfDesensitizePhoneList.size() > 0) ||
                    (phoneTail != null && phoneTail.hasExtension());
        }
    }
}
