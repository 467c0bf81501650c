/*
 * Holds four values: a voice flag, a log id, a WindowObjectModel and a repeat pickup code, each
 * with a plain getter and setter and no checks.
 */
package com.jaldedor.android.operate.delivery.model;

import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.operate.data.waybill.WindowObjectModel;

public class MixSiteChangeModel extends BaseModel {
    /**
     * Defaults to false until set, while the three reference fields stay null until their setters
     * run.
     */
    private boolean newReceiverVoice;
    private String logId;
    private WindowObjectModel windowObjectVO;
    private String repeatPickupCode;

    public boolean isNewReceiverVoice() {
        return this.newReceiverVoice;
    }

    public void setNewReceiverVoice(boolean newReceiverVoice) {
        this.newReceiverVoice = newReceiverVoice;
    }

    public String getLogId() {
        return this.logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public WindowObjectModel getWindowObjectVO() {
        return this.windowObjectVO;
    }

    public void setWindowObjectVO(WindowObjectModel windowObjectVO) {
        this.windowObjectVO = windowObjectVO;
    }

    public String getRepeatPickupCode() {
        return this.repeatPickupCode;
    }

    public void setRepeatPickupCode(String repeatPickupCode) {
        this.repeatPickupCode = repeatPickupCode;
    }
}
