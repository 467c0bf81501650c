/*
 * Carries the approval details for one request: review states at several levels, the named
 * reviewers, a leader and a monitoring person with their phones, a charge point status, an
 * employee name, reminder text and two dialog flags. Each accessor first checks the class-wide
 * $ipChange hook. If a hook is installed, the call passes to it with a string key and the field is
 * neither read nor written. Otherwise the method reads or writes its field directly. No method
 * checks or converts values, so a getter returns exactly what the last setter stored, or null or
 * false if nothing did.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class ApproveInfoModel extends BaseModel {

    /**
     * Shared by every instance. While it stays null, each instanceof check is false and the plain
     * field access runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 柜长状态
     */
    private String endApproveStatus;

    /**
     * 柜长
     */
    private String endReviewer;

    /**
     * 审核状态
     */
    private String approveStatus;

    /**
     * 1号审核人
     */
    private String firstReviewer;

    /**
     * 2号审核人
     */
    private String secondReviewer;

    /**
     * 主管电话
     */
    private String leaderPhone;

    /**
     * 主管
     */
    private String leaderName;

    /**
     * Unlike its neighbours it has no descriptive comment. Its accessors only store and return the
     * string as given.
     */
    private String unionCode;

    /**
     * 监控人电话
     */
    private String kojiPhone;

    /**
     * 监控人
     */
    private String kojiName;

    /**
     * 收费点状态
     */
    private String chargeStatus;

    /**
     * 收费点名称
     */
    private String chargeStatusName;

    /**
     * 流程审核状态
     * processPending    待审核
     * processPass    审核通过
     * processReject    审核拒绝
     */
    private String firstApproveStatus;
    /**
     * Set and read separately from firstApproveStatus, and nothing in this class keeps the two in
     * step.
     */
    private String secondApproveStatus;

    /**
     * 弹窗同意
     */
    private boolean agree;

    /**
     * 是否取消
     */
    private boolean cancel = false;

    /**
     * Returns the stored reviewer, which is null until setFirstReviewer or the hook path provides
     * one.
     */
    public String getFirstReviewer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a7e7973a", new Object[]{this});
        }

        return firstReviewer;
    }

    /**
     * Overwrites without any check, so passing null clears the reviewer.
     */
    public void setFirstReviewer(String firstReviewer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // On this path the hook receives the instance and the new value, and the field below
            // is left unchanged.
            ipChange.ipc$dispatch("89ab31e4", new Object[]{this, firstReviewer});
            return;
        }

        this.firstReviewer = firstReviewer;
    }

    public String getSecondReviewer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9e7b7eca", new Object[]{this});
        }

        return secondReviewer;
    }

    public void setSecondReviewer(String secondReviewer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("41c07bec", new Object[]{this, secondReviewer});
            return;
        }

        this.secondReviewer = secondReviewer;
    }

    /**
     * The phone number is kept as a String, so leading zeros and formatting survive. It is not
     * validated.
     */
    public String getLeaderPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("577035aa", new Object[]{this});
        }

        return leaderPhone;
    }

    public void setLeaderPhone(String leaderPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ae4dae74", new Object[]{this, leaderPhone});
            return;
        }

        this.leaderPhone = leaderPhone;
    }

    public String getLeaderName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ba26ee0f", new Object[]{this});
        }

        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1a05b47", new Object[]{this, leaderName});
            return;
        }

        this.leaderName = leaderName;
    }

    public String getUnionCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ddfc8813", new Object[]{this});
        }

        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("63d2362b", new Object[]{this, unionCode});
            return;
        }

        this.unionCode = unionCode;
    }

    /**
     * Returns whatever string was stored. The process states named at the field are not enforced,
     * so a caller comparing against them must handle null and unrecognised values.
     */
    public String getFirstApproveStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f4289d54", new Object[]{this});
        }

        return firstApproveStatus;
    }

    /**
     * Any string is accepted, including values outside the listed process states.
     */
    public void setFirstApproveStatus(String firstApproveStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f4bcc8a2", new Object[]{this, firstApproveStatus});
            return;
        }

        this.firstApproveStatus = firstApproveStatus;
    }

    public String getSecondApproveStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("46a6efc4", new Object[]{this});
        }

        return secondApproveStatus;
    }

    public void setSecondApproveStatus(String secondApproveStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("560c839a", new Object[]{this, secondApproveStatus});
            return;
        }

        this.secondApproveStatus = secondApproveStatus;
    }

    public String getKojiPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("62ebbb44", new Object[]{this});
        }

        return kojiPhone;
    }

    public void setKojiPhone(String kojiPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7cc9691a", new Object[]{this, kojiPhone});
            return;
        }

        this.kojiPhone = kojiPhone;
    }

    public String getKojiName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("80b74d35", new Object[]{this});
        }

        return kojiName;
    }

    public void setKojiName(String kojiName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("210fb3e1", new Object[]{this, kojiName});
            return;
        }

        this.kojiName = kojiName;
    }

    /**
     * chargeStatus and chargeStatusName are independent fields, and setting one does not update
     * the other.
     */
    public String getChargeStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e9ea923d", new Object[]{this});
        }

        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e40629d9", new Object[]{this, chargeStatus});
            return;
        }

        this.chargeStatus = chargeStatus;
    }

    public String getChargeStatusName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("666eca72", new Object[]{this});
        }

        return chargeStatusName;
    }

    public void setChargeStatusName(String chargeStatusName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a3ad1244", new Object[]{this, chargeStatusName});
            return;
        }

        this.chargeStatusName = chargeStatusName;
    }

    /**
     * The top-level review state is stored apart from approveStatus and the two numbered reviewer
     * states. No method here derives one from another.
     */
    public String getEndApproveStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("711c733f", new Object[]{this});
        }

        return endApproveStatus;
    }

    public void setEndApproveStatus(String endApproveStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eeb48317", new Object[]{this, endApproveStatus});
            return;
        }

        this.endApproveStatus = endApproveStatus;
    }

    public String getEndReviewer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("14ba7a6f", new Object[]{this});
        }

        return endReviewer;
    }

    public void setEndReviewer(String endReviewer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9a4c024f", new Object[]{this, endReviewer});
            return;
        }

        this.endReviewer = endReviewer;
    }

    public String getApproveStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f0dd1cb0", new Object[]{this});
        }

        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5f665b2e", new Object[]{this, approveStatus});
            return;
        }

        this.approveStatus = approveStatus;
    }

    /**
     * The hook's result is cast to Boolean and unboxed, so the hook must return a non-null Boolean
     * on this path.
     */
    public boolean isAgree() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("8049032d", new Object[]{this})).booleanValue();
        }

        return agree;
    }

    /**
     * agree has no initialiser, so it reads false until this is called.
     */
    public void setAgree(boolean agree) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The flag is boxed into a Boolean because the hook takes its arguments as an Object
            // array.
            ipChange.ipc$dispatch("23d21e03", new Object[]{this, new Boolean(agree)});
            return;
        }

        this.agree = agree;
    }

    /**
     * Starts false from its field initialiser and changes only through setCancel or the hook.
     */
    public boolean isCancel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f1eae2cf", new Object[]{this})).booleanValue();
        }

        return cancel;
    }

    public void setCancel(boolean cancel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fb94731", new Object[]{this, new Boolean(cancel)});
            return;
        }

        this.cancel = cancel;
    }

    /**
     * 员工姓名
     */
    private String employeeName;

    /**
     * employeeName is declared after the earlier methods, but with no initialiser its position
     * changes nothing.
     */
    public String getEmployeeName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9a5db58a", new Object[]{this});
        }

        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("41f7702c", new Object[]{this, employeeName});
            return;
        }

        this.employeeName = employeeName;
    }

    /**
     * 申请理由提醒
     */
    private String remindText;

    /**
     * Returns the reminder text as stored, or null if it was never set.
     */
    public String getRemindText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e0861431", new Object[]{this});
        }

        return remindText;
    }

    public void setRemindText(String remindText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a725f965", new Object[]{this, remindText});
            return;
        }

        this.remindText = remindText;
    }

    /**
     * Fallback for method keys the hook cannot resolve. It never returns: every call ends in an
     * exception.
     */
    public static Object ipc$super(ApproveInfoModel model, String s, Object... os) throws InstantReloadException {
        // A null s already fails here with a NullPointerException. Otherwise the hash is computed
        // again for the message.
        s.hashCode();
        // For example, s = "foo" gives the hash 102×961 + 111×31 + 111 = 101574, and the message
        // names "foo", 101574 and this class path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/common/model/ApproveInfoModel"));
    }
}
