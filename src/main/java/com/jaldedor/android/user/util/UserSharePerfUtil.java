/*
 * Stores and reads per-user flags and saved login passwords in the UserSharePerf store. Flags live
 * under fixed keys; some are global, some are scoped by a station id, and the red-dot keys are
 * scoped by the current union code and login user id, which are read at call time so each account
 * keeps its own flags. Passwords are encrypted with SecurityGuardManager's dynamic data encryption
 * before storage, keyed by the user name itself, and decrypted on read. Every method first checks
 * the static $ipChange field; when it is set, the method hands its arguments to that object and
 * returns its result without running the local body.
 */
package com.jaldedor.android.user.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;

import io.reactivex.annotations.Nullable;

public class UserSharePerfUtil {
    /**
     * Read once into a local at the top of every method in this class; when non-null, the call
     * goes to ipc$dispatch with the arguments boxed into an Object array, and the local logic is
     * skipped. Being volatile, a newly assigned value is seen by later calls on any thread.
     */
    public static transient volatile IpChange $ipChange;
    private static final String rememberPasswordKey = "xn_user_remember_password";
    private static final String switchManagementKey = "xn_switch_management_enabled";
    private static final String businessRedDotKey = "_business_is_show_red_dot";
    private static final String profileRedDotKey = "mine_profile_is_show_red_dot";
    private static final String deviceCenterShownKey = "pref_key_device_center_shown";
    private static final String verifyFirstDoneKey = "pref_key_verify_first_done";

    public static void setStationFirstVerifyDone(String stationId, boolean done) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("540604aa", new Object[]{stationId, new Boolean(done)});
            return;
        }
        // The station id is appended after an underscore, so station "S1" maps to
        // "pref_key_verify_first_done_S1" and each station keeps its own flag.
        String verifyDoneKey = verifyFirstDoneKey + "_" + stationId;
        UserSharePerf.getInstance().putBoolean(verifyDoneKey, done);
    }

    public static boolean isStationFirstVerifyDone(String stationId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a91c6036", new Object[]{stationId})).booleanValue();
        }
        String verifyDoneKey = verifyFirstDoneKey + "_" + stationId;
        // Defaults to false, so a station that was never marked reads as not yet verified.
        return UserSharePerf.getInstance().getBoolean(verifyDoneKey, false);
    }

    /**
     * Writes the same per-station key as setStationFirstVerifyDone, always with true, so this name
     * and isNewUserPassVerifyFlag share storage with the station-verify pair.
     */
    public static void setNewUserPassVerifyFlag(String stationId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2cdb5af0", new Object[]{stationId});
        } else {
            setStationFirstVerifyDone(stationId, true);
        }
    }

    public static boolean isNewUserPassVerifyFlag(String stationId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("83bd5d2c", new Object[]{stationId})).booleanValue();
        }
        return isStationFirstVerifyDone(stationId);
    }

    public static void setProfileDeviceCenterShown(boolean shown) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b54a3d2e", new Object[]{new Boolean(shown)});
        } else {
            // A single global key, not scoped to any user or station.
            UserSharePerf.getInstance().putBoolean(deviceCenterShownKey, shown);
        }
    }

    public static boolean isProfileDeviceCenterShown() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("515f9732", new Object[0])).booleanValue();
        }
        return UserSharePerf.getInstance().getBoolean(deviceCenterShownKey, false);
    }

    public static void setShowProfileRedDot(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c00b8aab", new Object[]{new Boolean(show)});
        } else {
            // The key is union code, user id and suffix joined by underscores, for example union
            // "U9" and user "42" give "U9_42_mine_profile_is_show_red_dot". Under Java string
            // concatenation, a null part becomes the text "null" in the key.
            UserSharePerf.getInstance().putBoolean(XNUser.getInstance().getUnionCode() + "_" + XNLogin.getUserId() + "_" + profileRedDotKey, show);
        }
    }

    public static boolean isShowProfileRedDot() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("296ccd85", new Object[0])).booleanValue();
        }
        // Defaults to true, so the red dot shows for an account until setShowProfileRedDot(false)
        // has been stored under that account's key.
        return UserSharePerf.getInstance().getBoolean(XNUser.getInstance().getUnionCode() + "_" + XNLogin.getUserId() + "_" + profileRedDotKey, true);
    }

    public static boolean businessSettingRedDot(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("da3d2a1d", new Object[]{code})).booleanValue();
        }
        // The suffix already starts with an underscore, so code "C1" with union "U9" and user "42"
        // gives "C1_U9_42_business_is_show_red_dot". The default of true means the dot shows until
        // it is hidden.
        return UserSharePerf.getInstance().getBoolean(code + "_" + XNUser.getInstance().getUnionCode() + "_" + XNLogin.getUserId() + businessRedDotKey, true);
    }

    public static void hideBusinessSettingRedDot(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4bc97f77", new Object[]{code});
        } else {
            // Only ever writes false, so within this class a hidden business dot stays hidden for
            // that code and account.
            UserSharePerf.getInstance().putBoolean(code + "_" + XNUser.getInstance().getUnionCode() + "_" + XNLogin.getUserId() + businessRedDotKey, false);
        }
    }

    public static void setRememberUserPassWord(boolean remember) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a77f2df8", new Object[]{new Boolean(remember)});
        } else {
            UserSharePerf.getInstance().putBoolean(rememberPasswordKey, remember);
        }
    }

    public static boolean getRememberUserPassWord() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("8726c754", new Object[0])).booleanValue();
        }
        return UserSharePerf.getInstance().getBoolean(rememberPasswordKey, false);
    }

    /**
     * Saving happens only when both user name and password are non-empty; otherwise the call does
     * nothing. The encrypted text is stored under the raw user name, so it shares the store's key
     * space with the fixed flag keys.
     */
    public static void saveUserPassword(String userName, String password) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("cfc374be", new Object[]{userName, password});
        } else if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            XNLog.i("UserSharePerfUtil", "save password for user: " + userName);
            // Encryption uses the application context from ContextUtil; only the encrypted text
            // reaches the store.
            String encryptedPassword = SecurityGuardManager.getInstance(ContextUtil.getContext()).getDynamicDataEncryptComp().dynamicEncryptDDp(password);
            UserSharePerf.getInstance().putString(userName, encryptedPassword);
        }
    }

    @Nullable
    public static String getUserPassword(String userName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("11a68b3", new Object[]{userName});
        }
        // An empty user name or a missing or empty stored value both give null, and decryption is
        // skipped.
        if (TextUtils.isEmpty(userName)) {
            return null;
        }
        String storedPassword = UserSharePerf.getInstance().getString(userName, null);
        if (TextUtils.isEmpty(storedPassword)) {
            return null;
        }
        XNLog.i("UserSharePerfUtil", "get password for user: " + userName);
        String result = SecurityGuardManager.getInstance(ContextUtil.getContext()).getDynamicDataEncryptComp().dynamicDecryptDDp(storedPassword);
        return result;
    }

    /**
     * Removes only the stored encrypted password; the remember-password flag is left as it was.
     */
    public static void clearUserPassword(String userName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4481a0c4", new Object[]{userName});
        } else if (!TextUtils.isEmpty(userName)) {
            UserSharePerf.getInstance().remove(userName);
        }
    }

    public static void setSwitchManagementEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("52b72245", new Object[]{new Boolean(enabled)});
        } else {
            UserSharePerf.getInstance().putBoolean(switchManagementKey, enabled);
        }
    }

    public static boolean isSwitchManagementEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("92d2d0ab", new Object[0])).booleanValue();
        }
        // Defaults to false when never set.
        return UserSharePerf.getInstance().getBoolean(switchManagementKey, false);
    }
}
