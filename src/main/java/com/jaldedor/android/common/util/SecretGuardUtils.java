/*
 * Looks up configuration strings in the security component's static data store and keeps each one
 * in a static field after the first non-empty read. Each getter checks its cached field and calls
 * getExtraString with a fixed key name only while that field is null or empty, then returns the
 * field. Because the check is TextUtils.isEmpty, a lookup that gives null or an empty string is
 * retried on the next call rather than cached.
 */
package com.jaldedor.android.common.util;

import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;

public class SecretGuardUtils {
    public static transient volatile IpChange $ipChange;
    /**
     * Static caches, one per getter; they start null and are filled on demand.
     */
    private static String ossAccessId;
    private static String ossAccessSecret;
    private static String slsAccessId;
    private static String slsAccessSecret;
    private static String signatureToken;
    private static String phoneLoginToken;
    private static String thirdCollectAesKey;

    public static String getOssAccessId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c2ce2d61", new Object[0]);
        } else {
            // Concurrent first calls may each do the lookup; they all read the same key, and the
            // last assignment is the one kept.
            if (TextUtils.isEmpty(ossAccessId)) {
                ossAccessId = getExtraString("ossAccessId");
            }

            return ossAccessId;
        }
    }

    public static String getOssAccessSecret() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("366216c", new Object[0]);
        } else {
            if (TextUtils.isEmpty(ossAccessSecret)) {
                ossAccessSecret = getExtraString("ossAccessSecret");
            }

            return ossAccessSecret;
        }
    }

    public static String getThirdCollectAesKey() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b0b609f0", new Object[0]);
        } else {
            if (TextUtils.isEmpty(thirdCollectAesKey)) {
                thirdCollectAesKey = getExtraString("thirdCollectAesKey");
            }

            return thirdCollectAesKey;
        }
    }

    public static String getSlsAccessId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("5131b316", new Object[0]);
        } else {
            if (TextUtils.isEmpty(slsAccessId)) {
                slsAccessId = getExtraString("slsAccessId");
            }

            return slsAccessId;
        }
    }

    public static String getSlsAccessSecret() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("475c4a1", new Object[0]);
        } else {
            if (TextUtils.isEmpty(slsAccessSecret)) {
                slsAccessSecret = getExtraString("slsAccessSecret");
            }

            return slsAccessSecret;
        }
    }

    public static String getSignatureToken() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("282ee242", new Object[0]);
        } else {
            if (TextUtils.isEmpty(signatureToken)) {
                signatureToken = getExtraString("signatureToken");
            }

            return signatureToken;
        }
    }

    public static String getPhoneLoginToken() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2842e211", new Object[0]);
        } else {
            if (TextUtils.isEmpty(phoneLoginToken)) {
                // This getter reads the key "phoneLoginTokenNew", which differs from its field's
                // name.
                phoneLoginToken = getExtraString("phoneLoginTokenNew");
            }

            return phoneLoginToken;
        }
    }

    /**
     * Returns the data store's value for key. It returns null when the manager or its static data
     * store component is unavailable, or when the lookup throws SecException.
     */
    public static String getExtraString(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4c372cc4", new Object[]{key});
        } else {
            try {
                // Uses the app-wide context from ContextUtil rather than one supplied by the
                // caller.
                SecurityGuardManager instance = SecurityGuardManager.getInstance(ContextUtil.getContext());
                if (instance != null) {
                    IStaticDataStoreComponent staticDataStoreComponent = instance.getStaticDataStoreComp();
                    if (staticDataStoreComponent != null) {
                        return staticDataStoreComponent.getExtraData(key, "");
                    }
                }
            } catch (SecException e) {
                // Only SecException is caught; the error is printed and control falls through to
                // return null, while other exceptions propagate.
                e.printStackTrace();
            }

            return null;
        }
    }
}
