/*
 * Stores per-user settings in OperateSharePerf under keys scoped by the logged-in account id and a
 * namespace given at construction. The constructor reads the account id once. Every read or write
 * then builds its key from that id and retries the lookup while the id is still empty, so values
 * saved before an id is available land under a key with an empty account part. The union code is
 * scoped by account only, so all namespaces of one account share it.
 */
package com.jaldedor.android.operate.operate.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.utils.OperateSharePerf;

public class OperatePreferenceHelper {

    public static transient volatile IpChange $ipChange;

    /**
     * Stays empty until XNLogin reports a positive account id; only loadAccountId sets it.
     */
    private String accountId = "";
    @NonNull
    private String namespace;

    public OperatePreferenceHelper(@NonNull String namespace) {
        this.namespace = namespace;
        loadAccountId();
    }

    /**
     * Leaves accountId unchanged when the id is zero or negative, or when the lookup throws. A
     * null Long also throws on unboxing and is caught here.
     */
    private void loadAccountId() {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("57a83e9", new Object[]{this});
        } else {
            try {
                Long cnAccountId = XNLogin.getCNAccountId();
                if (cnAccountId > 0) {
                    accountId = String.valueOf(cnAccountId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                XNLog.e("OperatePreferenceHelper", "e: " + e.getMessage());
            }
        }
    }

    public int getInt(String key) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            return ((Number) ipc$builder.ipc$dispatch("f3a64c25", new Object[]{this, key})).intValue();
        } else {
            // Falls back to 0 when the key has never been written.
            return getInt(key, 0);
        }
    }


    public int getInt(String key, int dft) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            return ((Number) ipc$builder.ipc$dispatch("8123ad04", new Object[]{this, key, Integer.valueOf(dft)})).intValue();
        } else {
            String buildKey = buildKey(key);
            return OperateSharePerf.getInstance().getInt(buildKey, dft);
        }
    }


    public void putInt(String key, int value) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("7d253bf0", new Object[]{this, key, Integer.valueOf(value)});
        } else {
            String buildKey = buildKey(key);
            OperateSharePerf.getInstance().putInt(buildKey, value);
        }
    }


    public String getString(String key) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            return (String) ipc$builder.ipc$dispatch("6111438d", new Object[]{this, key});
        } else {
            String buildKey = buildKey(key);
            // A missing key falls back to an empty string.
            return OperateSharePerf.getInstance().getString(buildKey, "");
        }
    }


    public void putString(String key, String value) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("d9378d7c", new Object[]{this, key, value});
        } else {
            String buildKey = buildKey(key);
            OperateSharePerf.getInstance().putString(buildKey, value);
        }
    }


    public Boolean getBoolean(String key, Boolean defaultValue) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            return (Boolean) ipc$builder.ipc$dispatch("b5fe5298", new Object[]{this, key, defaultValue});
        } else {
            String buildKey = buildKey(key);
            // defaultValue is unboxed before the lookup, so it must be non-null; the same holds
            // for value in putBoolean.
            return Boolean.valueOf(OperateSharePerf.getInstance().getBoolean(buildKey, defaultValue.booleanValue()));
        }
    }


    public void putBoolean(String key, Boolean value) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("8e5f16fa", new Object[]{this, key, value});
        } else {
            String buildKey = buildKey(key);
            OperateSharePerf.getInstance().putBoolean(buildKey, value.booleanValue());
        }
    }


    private String buildKey(String key) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            return (String) ipc$builder.ipc$dispatch("f4d254b", new Object[]{this, key});
        }
        // Retries the account lookup on each call while the id is empty, so a helper built before
        // login picks up the account once it exists.
        if (TextUtils.isEmpty(accountId)) {
            loadAccountId();
        }
        // For example, account 1001, namespace "scan" and key "mode" give "1001_scan_mode"; with
        // no account yet, the key is "_scan_mode".
        return accountId + "_" + namespace + "_" + key;
    }


    public String getUnionCode() {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            return (String) ipc$builder.ipc$dispatch("aff6e538", new Object[]{this});
        } else {
            if (TextUtils.isEmpty(accountId)) {
                loadAccountId();
            }
            // No namespace is used here: account 1001 always reads "1001_unionCode", whichever
            // namespace this helper was built with.
            String key = accountId + "_unionCode";
            return OperateSharePerf.getInstance().getString(key, "");
        }
    }


    public void setUnionCode(String unionCode) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("88097eb4", new Object[]{this, unionCode});
        } else {
            if (TextUtils.isEmpty(accountId)) {
                loadAccountId();
            }
            // Writes under the same account-only key that getUnionCode reads.
            OperateSharePerf.getInstance().putString(accountId + "_unionCode", unionCode);
        }
    }
}
