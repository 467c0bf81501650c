/*
 * Remembers the reject reason and code last chosen, holding each in a volatile field and in the
 * reject preference store. The optional load at construction restores both, and each setter
 * updates the field and its stored key together.
 */
package com.jaldedor.android.operate.operate.context;

import com.jaldedor.android.operate.operate.helper.OperatePreferenceHelper;

public class RejectContext extends BaseOperateContext {

    public static final String BIZ_NAME = "reject";

    private volatile String rejectReason;
    private volatile String rejectCode;

    private OperatePreferenceHelper preferences = new OperatePreferenceHelper(BIZ_NAME);

    public RejectContext() {
        this(true);
    }

    public RejectContext(boolean loadStorage) {
        if (loadStorage) {
            loadFromPreferences();
        }
    }

    private void loadFromPreferences() {
        rejectReason = preferences.getString("rejectReason");
        rejectCode = preferences.getString("rejectCode");
    }

    public String getRejectReason() {
        return rejectReason;
    }

    /**
     * Holds the instance lock so that the two writes are not split by another setter.
     */
    public synchronized void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
        preferences.putString("rejectReason", rejectReason);
    }

    public String getRejectCode() {
        return rejectCode;
    }

    public synchronized void setRejectCode(String rejectCode) {
        this.rejectCode = rejectCode;
        preferences.putString("rejectCode", rejectCode);
    }

    @Override
    public String toString() {
        // Built by plain concatenation, so a field that was never loaded or set appears as the
        // quoted text null.
        return "{" +
                "\"rejectReason\":\"" + rejectReason + "\"" +
                ",\"rejectCode\":\"" + rejectCode + "\"" +
                "}";
    }
}
