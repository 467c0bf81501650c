/*
 * Keeps a VIP purchase flag and a cached VIP detail model in SharedPrefUtil, keyed by the current
 * union code followed by a fixed suffix, so each account reads its own entries. The detail model
 * is stored as fastjson JSON text and parsed back on read, with fixTimeoutDays applied to each
 * parsed copy. Failures while writing or reading the cache are caught and printed; a failed read
 * returns null. Each method forwards to $ipChange when that field is set.
 */
package com.jaldedor.android.user.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.user.model.VipDetailModel;

public class VipUtils {
    public static transient volatile IpChange $ipChange;
    private static final String enableBuyVipKey = "prefEnableBuyVip";
    private static final String vipDetailInfoKey = "prefVipDetailInfo";

    public static void enableUserBuyVip(boolean buyable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("fd76f908", new Object[]{new Boolean(buyable)});
            return;
        }
        // The suffix is appended with no separator, so union "U9" gives "U9prefEnableBuyVip".
        String userKey = XNUser.getInstance().getUnionCode() + enableBuyVipKey;
        SharedPrefUtil.instance().putBoolean(userKey, buyable);
    }

    public static boolean isBuyVipEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("24f2770b", new Object[0])).booleanValue();
        }
        String userKey = XNUser.getInstance().getUnionCode() + enableBuyVipKey;
        // Defaults to false, so buying stays off until enableUserBuyVip(true) runs for this
        // account.
        return SharedPrefUtil.instance().getBoolean(userKey, false);
    }

    public static void cacheVipDetails(VipDetailModel vipDetailModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("acd97c3f", new Object[]{vipDetailModel});
            return;
        }
        try {
            // Any Throwable from building the key, serializing or storing is caught, so a failed
            // cache write does not reach the caller.
            String userKey = XNUser.getInstance().getUnionCode() + vipDetailInfoKey;
            String vipDetailJson = JSON.toJSONString(vipDetailModel);
            SharedPrefUtil.instance().putString(userKey, vipDetailJson);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static VipDetailModel getCachedDetails() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (VipDetailModel) ipChange.ipc$dispatch("576ff656", new Object[0]);
        }
        try {
            String userKey = XNUser.getInstance().getUnionCode() + vipDetailInfoKey;
            // The empty default marks "never cached"; parsing is then skipped and null is
            // returned.
            String vipDetailJson = SharedPrefUtil.instance().getString(userKey, "");
            if (!TextUtils.isEmpty(vipDetailJson)) {
                VipDetailModel vipDetailModel = JSON.parseObject(vipDetailJson, VipDetailModel.class);
                // The adjusted model is returned but not saved back, so the stored JSON keeps its
                // original values and the adjustment runs again on every read.
                vipDetailModel.fixTimeoutDays();
                return vipDetailModel;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
