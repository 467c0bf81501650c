/*
 * Carries a status string, a failure message and loading tips text, each with a getter and a
 * setter. The three strings are independent: nothing here checks that failMsg is set only for some
 * status, or that status takes particular values. The accessors read the static $ipChange and
 * forward to ipc$dispatch when it is set, skipping the field.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class PicRestoreModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    /**
     * Free-form text: this class defines no status constants, so any string, including null, is
     * stored.
     */
    private String status;
    /**
     * Kept apart from status; in this class's code, a non-null message does not by itself change
     * the status.
     */
    private String failMsg;
    /**
     * 加载信息
     */
    private String loadingTips;

    public String getFailMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("7537d9cc", new Object[]{this});
        }
        return this.failMsg;
    }

    public void setFailMsg(String failMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("38c6e892", new Object[]{this, failMsg});
        } else {
            this.failMsg = failMsg;
        }
    }

    public String getLoadingTips() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e4f2645b", new Object[]{this});
        }
        return this.loadingTips;
    }

    public void setLoadingTips(String loadingTips) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d11155e3", new Object[]{this, loadingTips});
        } else {
            this.loadingTips = loadingTips;
        }
    }

    public String getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("71829d11", new Object[]{this});
        }
        return this.status;
    }

    public void setStatus(String status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5e7af285", new Object[]{this, status});
        } else {
            this.status = status;
        }
    }

    /**
     * Always throws InstantReloadException with the name, its hash code and this class's path.
     */
    public static Object ipc$super(PicRestoreModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/data/model/PicRestoreModel"));
    }
}
