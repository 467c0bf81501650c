/*
 * Wraps a single boolean result, stored by setResult and read by isResult; both accessors hand off
 * to the static $ipChange hook when it is set.
 */
package com.jaldedor.android.app.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class ResultBooleanModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    /**
     * Defaults to false until setResult is called, so a model that was never filled reads as
     * false.
     */
    private boolean result;

    public boolean isResult() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("5f42f2f2", new Object[]{this});
        }
        return result;
    }

    public void setResult(boolean result) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4d633b6e", new Object[]{this, new Boolean(result)});
            return;
        }
        this.result = result;
    }

    public static Object ipc$super(ResultBooleanModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/app/data/model/ResultBooleanModel"));
    }
}
