/*
 * Extends the base waybill model with problem-scan data for one waybill: the chosen reason model,
 * address info, attribute parameters, a description reminder, temporary and regular issue waybill
 * URLs, a position, a batch number, exception and issue reasons, and a need-description flag.
 * Every accessor reads this class's static $ipChange hook once. When the hook is set, the accessor
 * forwards to ipc$dispatch with a fixed key and this plus any argument, and skips the field;
 * otherwise it reads or assigns the field directly. ipc$super always throws. Setters apply no
 * checks, so calls may come in any order.
 */
package com.jaldedor.android.operate.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.data.waybill.BaseWaybillModel;

import java.util.List;

public class ProblemScanWaybillModel extends BaseWaybillModel {
    /**
     * This hook is declared separately from the one in ProblemScanLocalModel, so a hook set on one
     * class does not route the other class's accessors.
     */
    public transient static volatile IpChange $ipChange;
    //选中的分类以及参数

    private ProblemTypeAndReasonModel reasonModel;

    private ProblemAddressParam addressInfo;

    /**
     * Same element type as ProblemScanLocalModel.inputLists; setAttributes keeps the caller's list
     * rather than a copy.
     */
    private List<ProblemTypeAndReasonModel.ParamsDTO> attributes;


    private String descRemind;

    /**
     * 临时上传的URL
     */
    private String tempIssueWaybillUrl;

    /**
     * Starts at 0 until setPos runs, so an unset position cannot be told apart from position 0.
     */
    private int pos;

    public ProblemTypeAndReasonModel getReasonModel() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ProblemTypeAndReasonModel) ipChange.ipc$dispatch("e059a1a0", new Object[]{this}) : this.reasonModel;
    }

    public void setReasonModel(ProblemTypeAndReasonModel reasonModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fe41776a", new Object[]{this, reasonModel});
        } else {
            this.reasonModel = reasonModel;
        }
    }

    public void setAddressInfo(ProblemAddressParam problemAddressParam) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b7ee456", new Object[]{this, problemAddressParam});
        } else {
            this.addressInfo = problemAddressParam;
        }
    }

    public ProblemAddressParam getAddressInfo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ProblemAddressParam) ipChange.ipc$dispatch("8ef31e72", new Object[]{this}) : this.addressInfo;
    }

    public void setAttributes(List<ProblemTypeAndReasonModel.ParamsDTO> attributes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("29a2ac51", new Object[]{this, attributes});
        } else {
            this.attributes = attributes;
        }
    }

    public List<ProblemTypeAndReasonModel.ParamsDTO> getAttributes() {
        IpChange ipChange = $ipChange;
        // Raw List cast, so the elements of a dispatched result are checked only when they are
        // read.
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("f2dd4873", new Object[]{this}) : this.attributes;
    }

    public String getDescRemind() {
        IpChange ipChange = $ipChange;
        // Uses the same key string as getDescRemind in ProblemScanLocalModel, but passes it to
        // this class's own hook, with this at index 0 of the array.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("5631e78d", new Object[]{this}) : this.descRemind;
    }

    public void setDescRemind(String descRemind) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e6f49189", new Object[]{this, descRemind});
        } else {
            this.descRemind = descRemind;
        }
    }

    public String getTempIssueWaybillUrl() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("2ae02dd1", new Object[]{this}) : this.tempIssueWaybillUrl;
    }

    public void setTempIssueWaybillUrl(String tempIssueWaybillUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f8fb072d", new Object[]{this, tempIssueWaybillUrl});
        } else {
            this.tempIssueWaybillUrl = tempIssueWaybillUrl;
        }
    }

    public int getPos() {
        IpChange ipChange = $ipChange;
        // Casts to Number rather than Integer, so a dispatcher returning any Number works. A
        // Double is narrowed by intValue, so 3.9 becomes 3, and a null result throws
        // NullPointerException.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("265b2898", new Object[]{this})).intValue() : this.pos;
    }

    public void setPos(int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // pos is boxed as an Integer because the argument array holds only objects.
            ipChange.ipc$dispatch("9fc2c00a", new Object[]{this, new Integer(pos)});
        } else {
            this.pos = pos;
        }
    }

    /**
     * 任务单号
     */
    private String batchNo;

    public String getBatchNo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("2fc459b4", new Object[]{this}) : this.batchNo;
    }

    public void setBatchNo(String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cfca65aa", new Object[]{this, batchNo});
        } else {
            this.batchNo = batchNo;
        }
    }

    private String exceptionReason;

    public String getExceptionReason() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("cbe7dddc", new Object[]{this}) : this.exceptionReason;
    }

    public void setExceptionReason(String exceptionReason) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6b3bb282", new Object[]{this, exceptionReason});
        } else {
            this.exceptionReason = exceptionReason;
        }
    }

    /**
     * Kept apart from tempIssueWaybillUrl; nothing here copies one into the other, so each must be
     * set on its own.
     */
    private String issueWaybillUrl;

    public String getIssueWaybillUrl() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("8a447add", new Object[]{this}) : this.issueWaybillUrl;
    }

    public void setIssueWaybillUrl(String issueWaybillUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7872b5a1", new Object[]{this, issueWaybillUrl});
        } else {
            this.issueWaybillUrl = issueWaybillUrl;
        }
    }

    private String issueDescription;

    public String getIssueDescription() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("456f47c0", new Object[]{this}) : this.issueDescription;
    }

    public void setIssueDescription(String issueDescription) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a4bc3eb6", new Object[]{this, issueDescription});
        } else {
            this.issueDescription = issueDescription;
        }
    }

    private String issueReason;

    public String getIssueReason() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("257aa12", new Object[]{this}) : this.issueReason;
    }

    public void setIssueReason(String issueReason) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6054c70c", new Object[]{this, issueReason});
        } else {
            this.issueReason = issueReason;
        }
    }

    /**
     * The field and the getter share the name isNeedDes, which Java allows because one is a field
     * and the other is a method.
     */
    private boolean isNeedDes;

    public boolean isNeedDes() {
        IpChange ipChange = $ipChange;
        // Unboxing needs a non-null Boolean from the dispatcher, or this line throws.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("da13a69d", new Object[]{this})).booleanValue() : this.isNeedDes;
    }

    public void setNeedDes(boolean needDes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2cfe7a93", new Object[]{this, new Boolean(needDes)});
        } else {
            this.isNeedDes = needDes;
        }
    }

    /**
     * Always throws, because no key is ever matched: any call ends in InstantReloadException
     * whatever the key or args. A null methodKey fails earlier, with a NullPointerException from
     * hashCode.
     */
    public static Object ipc$super(ProblemScanWaybillModel model, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        // The message holds the key, its hash and the slash-separated class path; for example, key
        // abc gives hash 96354 (97·961 + 98·31 + 99).
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/jaldedor/android/operate/model/ProblemScanWaybillModel"));
    }
}
