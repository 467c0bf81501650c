/*
 * Holds the outcome of deleting one template: a success flag, the template id and a failure
 * message. Each setter returns this so the calls can be chained, for example new
 * DeleteTmpModel().setDelTmplId(7).setDelTmplSuccess(false).setDelFailedMsg(msg). When $ipChange
 * is set, each accessor defers to it instead.
 */
package com.jaldedor.android.sms.mtop.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class DeleteTmpModel {
    public static transient volatile IpChange $ipChange;
    /**
     * 删除状态，true表示删除成功，false表示删除失败
     */
    private boolean delTmplSuccess;

    /**
     * 删除模板的id
     */
    private long delTmplId;

    /**
     * Null until set. Nothing ties it to delTmplSuccess, because each field is set on its own.
     */
    private String delFailedMsg;

    public boolean isDelTmplSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("efaa1cd8", new Object[]{this})).booleanValue();
        }
        return delTmplSuccess;
    }

    /**
     * Returns this rather than void so the setters can be chained.
     */
    public DeleteTmpModel setDelTmplSuccess(boolean delTmplSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DeleteTmpModel) ipChange.ipc$dispatch("4acd2650", new Object[]{this, new Boolean(delTmplSuccess)});
        }
        this.delTmplSuccess = delTmplSuccess;
        return this;
    }

    public long getDelTmplId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("51296960", new Object[]{this})).longValue();
        }
        return delTmplId;
    }

    public DeleteTmpModel setDelTmplId(long delTmplId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DeleteTmpModel) ipChange.ipc$dispatch("983a4534", new Object[]{this, new Long(delTmplId)});
        }
        this.delTmplId = delTmplId;
        return this;
    }

    public String getDelFailedMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("25c461aa", new Object[]{this});
        }
        return delFailedMsg;
    }

    public DeleteTmpModel setDelFailedMsg(String delFailedMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DeleteTmpModel) ipChange.ipc$dispatch("7ac3350c", new Object[]{this, delFailedMsg});
        }
        this.delFailedMsg = delFailedMsg;
        return this;
    }

}
