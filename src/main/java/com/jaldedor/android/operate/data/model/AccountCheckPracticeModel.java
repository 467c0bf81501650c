/*
 * Holds two boolean flags and three reason strings (a code, a display title and a description),
 * with no logic tying them together. Each getter and setter first reads the static $ipChange hook.
 * When a patch is installed, the call is handed to it with this and any argument packed in an
 * Object array. Otherwise the plain field is read or written. No method validates or derives a
 * value, so each field keeps its Java default (false or null) until its setter runs.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class AccountCheckPracticeModel extends BaseModel {

    /**
     * Shared by every instance. While it is null, the instanceof test in each accessor is false
     * and the field path runs, so the class works with no patch installed.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 是否加入收入池
     */
    private boolean joinIncomeFlag;
    /**
     * 理由的展示标题
     */
    private String reasonTitle;
    /**
     * 不是练习生的理由编码
     */
    private String reasonType;
    /**
     * 不是练习生的理由描述
     */
    private String reasonDesc;
    /**
     * 是否能成为练习生
     */
    private boolean canPractice;

    public boolean isJoinIncomeFlag() {
        // Copies the volatile hook into a local once, so the test and the dispatch below use the
        // same reference even if another thread replaces the hook between them.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The patch must return a non-null Boolean; the cast and unboxing throw for anything
            // else.
            return ((Boolean) ipChange.ipc$dispatch("a5802554", new Object[]{this})).booleanValue();
        }
        return this.joinIncomeFlag;
    }

    public void setJoinIncomeFlag(boolean joinIncomeFlag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The boolean is boxed so it fits the Object array. The return skips the field write,
            // so while a patch is installed the field itself is left untouched.
            ipChange.ipc$dispatch("2dd60d4c", new Object[]{this, Boolean.valueOf(joinIncomeFlag)});
            return;
        }
        this.joinIncomeFlag = joinIncomeFlag;
    }

    /**
     * The parameter is named title but lands in reasonTitle. Null or empty text is stored as
     * given.
     */
    public void setReasonTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("960edc3", new Object[]{this, title});
            return;
        }
        this.reasonTitle = title;
    }

    public String getReasonTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("5a60507b", new Object[]{this});
        }
        return this.reasonTitle;
    }

    /**
     * Returns false on a fresh model, because the boolean field defaults to false.
     */
    public boolean isCanPractice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ea6fdac", new Object[]{this})).booleanValue();
        }
        return this.canPractice;
    }

    public void setCanPractice(boolean canPractice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6825a964", new Object[]{this, Boolean.valueOf(canPractice)});
            return;
        }
        this.canPractice = canPractice;
    }

    public String getReasonType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("217c67e5", new Object[]{this});
        }
        return this.reasonType;
    }

    public void setReasonType(String reasonType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("84fa1c31", new Object[]{this, reasonType});
            return;
        }
        this.reasonType = reasonType;
    }

    public String getReasonDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ffe1c4ee", new Object[]{this});
        }
        return this.reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("73406048", new Object[]{this, reasonDesc});
            return;
        }
        this.reasonDesc = reasonDesc;
    }

    // Instant-reload super dispatch: no super methods are routed through here.
    public static Object ipc$super(AccountCheckPracticeModel model, String methodName, Object... args)
            throws InstantReloadException {
        // A null methodName throws NullPointerException here, before the InstantReloadException is
        // built. For any other name the method always ends by throwing.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/data/model/AccountCheckPracticeModel"));
    }
}
