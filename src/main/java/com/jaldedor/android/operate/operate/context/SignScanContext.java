/*
 * Holds the sign type and description for sign scanning, backed by the signScan preference store.
 * It also keeps a read-only sign scan cache string taken from the shared SPUtils store. Type and
 * description follow the same load-then-write-through pattern as the other contexts. The cache is
 * only read at load and has no setter.
 */
package com.jaldedor.android.operate.operate.context;

import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.operate.operate.helper.OperatePreferenceHelper;

public class SignScanContext extends BaseOperateContext {

    public static final String BIZ_NAME = "signScan";

    private volatile String signType;
    private volatile String signDesc;
    private String signScanCache;

    private OperatePreferenceHelper preferences = new OperatePreferenceHelper(BIZ_NAME);

    public SignScanContext() {
        this(true);
    }

    public SignScanContext(boolean loadStorage) {
        if (loadStorage) {
            loadFromPreferences();
        }
    }

    private void loadFromPreferences() {
        signType = preferences.getString("signType");
        signDesc = preferences.getString("signDesc");
        // Read from the shared store under the key sign_scan with an empty-string fallback. With
        // loadStorage false it stays null.
        signScanCache = SPUtils.instance().getString("sign_scan", "");
    }

    public String getSignType() {
        return signType;
    }

    public synchronized void setSignType(String signType) {
        this.signType = signType;
        preferences.putString("signType", signType);
    }

    public String getSignDesc() {
        return signDesc;
    }

    public String getSignScanCache() {
        return signScanCache;
    }

    public synchronized void setSignDesc(String signDesc) {
        this.signDesc = signDesc;
        preferences.putString("signDesc", signDesc);
    }

    @Override
    public String toString() {
        // The cache value is not included in this text.
        return "{" +
                "\"signType\":\"" + signType + "\"" +
                ",\"signDesc\":\"" + signDesc + "\"" +
                "}";
    }
}
