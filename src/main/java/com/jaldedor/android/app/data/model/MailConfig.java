/*
 * Carries one mail setting, the redNotify flag, which reads false until setRedNotify sets it.
 */
package com.jaldedor.android.app.data.model;

import com.jaldedor.android.common.data.model.BaseModel;

public class MailConfig extends BaseModel {
    private boolean redNotify;

    public boolean isRedNotify() {
        return redNotify;
    }

    public void setRedNotify(boolean redNotify) {
        this.redNotify = redNotify;
    }
}
