/*
 * Persists operate-module settings in one named preference store, held by a lazily created
 * singleton. The typed get and put methods wrap XNSharePref: getters fall back to the supplied
 * default and putters do nothing when the store or key is null. Each static helper pairs a fixed
 * key prefix with a read default. Most of those keys end with the logged-in user's id, so values
 * are kept per account, while the scan-phone dialog flag is shared by every account on the device.
 */
package com.jaldedor.android.operate.utils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.util.XNSharePref;
import com.jaldedor.android.login.XNLogin;

public class OperateSharePerf {
    // Hot-patch hook; when set, calls are forwarded to it.
    public static transient volatile IpChange $ipChange;
    /**
     * Created once, under the class lock, in getInstance; volatile makes the published reference
     * visible to other threads.
     */
    private volatile static OperateSharePerf instance;
    /**
     * Name of the backing store. Changing it leaves every value already written under the old name
     * unreachable through this class.
     */
    private static final String sharePrefName = "xn_operate_sharepref";
    private XNSharePref sharePref;

    /**
     * synchronized on the class makes the null check and creation atomic, so concurrent first
     * callers get the same instance.
     */
    public synchronized static OperateSharePerf getInstance() {
        IpChange ipChange = $ipChange;
        // The hook path returns the hook's result cast to OperateSharePerf, bypassing the instance
        // field.
        if (ipChange instanceof IpChange) {
            return (OperateSharePerf) ipChange.ipc$dispatch("99853f2f", new Object[0]);
        }
        if (instance == null) {
            instance = new OperateSharePerf();
        }
        return instance;
    }

    /**
     * Private, so outside code obtains the store through getInstance.
     */
    private OperateSharePerf() {
        this.sharePref = new XNSharePref(sharePrefName);
    }

    /**
     * Returns defValue without touching the store when the store or key is null; otherwise it
     * delegates and passes defValue through for the store to use.
     */
    public int getInt(String key, int defValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("8123ad04", new Object[]{this, key, new Integer(defValue)})).intValue();
        }
        XNSharePref xNSharePref = this.sharePref;
        if (xNSharePref == null || key == null) {
            return defValue;
        }
        return xNSharePref.getInt(key, defValue);
    }

    /**
     * Skips the write without any signal when the store or key is null; putBoolean and putLong use
     * the same guard.
     */
    public void putInt(String key, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d253bf0", new Object[]{this, key, new Integer(value)});
            return;
        }
        XNSharePref xNSharePref = this.sharePref;
        if (xNSharePref == null || key == null) {
            return;
        }
        xNSharePref.putInt(key, value);
    }

    /**
     * Unlike the other getters, only the store is null-checked here, and a null key goes straight
     * to XNSharePref.getString.
     */
    public String getString(String key, String defValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b5178ea4", new Object[]{this, key, defValue});
        }
        XNSharePref xNSharePref = this.sharePref;
        if (xNSharePref == null) {
            return defValue;
        }
        return xNSharePref.getString(key, defValue);
    }

    public void putString(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65d7b87d", new Object[]{this, key, value});
            return;
        }
        XNSharePref xNSharePref = this.sharePref;
        if (xNSharePref == null || key == null) {
            return;
        }
        // A null value is routed to remove, which clears the key instead of writing null.
        if (value == null) {
            remove(key);
        } else {
            xNSharePref.putString(key, value);
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("8123ece6", new Object[]{this, key, new Boolean(defValue)})).booleanValue();
        }
        XNSharePref xNSharePref = this.sharePref;
        if (xNSharePref == null || key == null) {
            return defValue;
        }
        return xNSharePref.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d257bc1", new Object[]{this, key, new Boolean(value)});
            return;
        }
        XNSharePref xNSharePref = this.sharePref;
        if (xNSharePref == null || key == null) {
            return;
        }
        xNSharePref.putBoolean(key, value);
    }

    /**
     * The long default and value pass through without conversion, so values beyond int range are
     * kept intact.
     */
    public long getLong(String key, long defValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("8123b0c6", new Object[]{this, key, new Long(defValue)})).longValue();
        }
        XNSharePref xNSharePref = this.sharePref;
        if (xNSharePref == null || key == null) {
            return defValue;
        }
        return xNSharePref.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d253fb1", new Object[]{this, key, new Long(value)});
            return;
        }
        XNSharePref xNSharePref = this.sharePref;
        if (xNSharePref == null || key == null) {
            return;
        }
        xNSharePref.putLong(key, value);
    }

    /**
     * Only the store is null-checked and the key is forwarded as given; putString relies on this
     * method for null values.
     */
    public void remove(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, key});
            return;
        }
        XNSharePref xNSharePref = this.sharePref;
        if (xNSharePref == null) {
            return;
        }
        xNSharePref.remove(key);
    }

    /**
     * The key has no user id suffix, so once any account sets it to true, the flag reads true for
     * every account on the device. It defaults to false.
     */
    public static boolean getHasShowScanPhoneDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e35c5b63", new Object[0])).booleanValue();
        }
        return getInstance().getBoolean("show_pda_scan_phone_dialog", false);
    }

    /**
     * Writes the device-wide flag shared across accounts; passing false resets it for all of them.
     */
    public static void setHasShowScanPhoneDialog(boolean hasShown) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9047cec9", new Object[]{new Boolean(hasShown)});
        } else {
            getInstance().putBoolean("show_pda_scan_phone_dialog", hasShown);
        }
    }

    public static void saveDeliverySenderSwitchOpen(boolean open) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e9f59749", new Object[]{new Boolean(open)});
            return;
        }
        // The key is the prefix plus the user id; for example, user id 42 writes to
        // delivery_sender_phone_switch42.
        getInstance().putBoolean("delivery_sender_phone_switch" + XNLogin.getUserId(), open);
    }

    public static boolean getDeliverySenderSwitchOpen() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d0513748", new Object[0])).booleanValue();
        }
        // Defaults to false, so the switch reads as closed for an account that never saved it.
        return getInstance().getBoolean("delivery_sender_phone_switch" + XNLogin.getUserId(), false);
    }

    public static boolean isShowDeliveryHomePackagesTipsLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("6b6692d4", new Object[0])).booleanValue();
        }
        // Defaults to true, so the tips layout shows until
        // saveDeliveryHomePackagesTipsLayoutStatus(false) is stored for this user.
        return getInstance().getBoolean("deliveryHomePackagesTips" + XNLogin.getUserId(), true);
    }

    public static void saveDeliveryHomePackagesTipsLayoutStatus(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c22e267c", new Object[]{new Boolean(show)});
            return;
        }
        getInstance().putBoolean("deliveryHomePackagesTips" + XNLogin.getUserId(), show);
    }

    public static boolean isCollectNewCustomerWithConcat() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("91935783", new Object[0])).booleanValue();
        }
        return getInstance().getBoolean("collectNewCustomerWithConcat" + XNLogin.getUserId(), false);
    }

    public static void saveCollectNewCustomerWithConcat(boolean withConcat) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6275ad42", new Object[]{new Boolean(withConcat)});
            return;
        }
        getInstance().putBoolean("collectNewCustomerWithConcat" + XNLogin.getUserId(), withConcat);
    }

    /**
     * The with-concat and without-concat flags use separate keys, so both can be true or false at
     * once; nothing here keeps them exclusive.
     */
    public static boolean isCollectNewCustomerWithoutConcat() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("efa4e349", new Object[0])).booleanValue();
        }
        return getInstance().getBoolean("collectNewCustomerWithoutConcat" + XNLogin.getUserId(), false);
    }

    public static void saveCollectNewCustomerWithoutConcat(boolean withoutConcat) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2ecd7f02", new Object[]{new Boolean(withoutConcat)});
            return;
        }
        getInstance().putBoolean("collectNewCustomerWithoutConcat" + XNLogin.getUserId(), withoutConcat);
    }

    public static int getDeliveryHomeType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("24cfcf3d", new Object[0])).intValue();
        }
        // Returns 1 for a user with no stored value; any int saved by saveDeliveryHomeType is
        // returned without a range check.
        return getInstance().getInt("collect_delivery_home_switch" + XNLogin.getUserId(), 1);
    }

    public static void saveDeliveryHomeType(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fa490932", new Object[]{new Integer(type)});
            return;
        }
        // Writes under the same prefixed key that getDeliveryHomeType reads, so the two prefixes
        // must stay identical.
        getInstance().putInt("collect_delivery_home_switch" + XNLogin.getUserId(), type);
    }

    public static boolean isFirstChooseAutoType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("20e34791", new Object[0])).booleanValue();
        }
        // Defaults to true until setFirstChooseAutoType(false) is stored, which gives a per-user
        // first-time marker.
        return getInstance().getBoolean("key_collect_choose_home_first_switch" + XNLogin.getUserId(), true);
    }

    public static void setFirstChooseAutoType(boolean firstChoose) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("37bbe41f", new Object[]{new Boolean(firstChoose)});
            return;
        }
        getInstance().putBoolean("key_collect_choose_home_first_switch" + XNLogin.getUserId(), firstChoose);
    }

    public static boolean isFirstIntoForDeliveryHome() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("9d747fe1", new Object[0])).booleanValue();
        }
        // Uses a key separate from the choose marker above and also defaults to true, so the two
        // first-time states are tracked independently.
        return getInstance().getBoolean("key_collect_choose_home_first_into" + XNLogin.getUserId(), true);
    }

    public static void setFirstIntoForDeliveryHome(boolean firstInto) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ebd26a5f", new Object[]{new Boolean(firstInto)});
            return;
        }
        getInstance().putBoolean("key_collect_choose_home_first_into" + XNLogin.getUserId(), firstInto);
    }

    public static int getInBoundSystemSpValue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("e36354fc", new Object[0])).intValue();
        }
        // Returns 1 when nothing is stored for this user; values saved by saveInBoundSystemType
        // are not range-checked.
        return getInstance().getInt("in_bound_system_type" + XNLogin.getUserId(), 1);
    }

    public static void saveInBoundSystemType(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7ab46837", new Object[]{new Integer(type)});
            return;
        }
        getInstance().putInt("in_bound_system_type" + XNLogin.getUserId(), type);
    }

    public static String getContractedAreaModel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("32b7c4e4", new Object[0]);
        }
        // Falls back to an empty string when the user has no saved model.
        return getInstance().getString("contracted_area_model" + XNLogin.getUserId(), "");
    }

    public static void saveContractedAreaModel(String areaModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("781887bf", new Object[]{areaModel});
            return;
        }
        // Passing null removes the stored entry through putString instead of saving null.
        getInstance().putString("contracted_area_model" + XNLogin.getUserId(), areaModel);
    }

    public static long getTimestampForNonCompliance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("ea9057fa", new Object[0])).longValue();
        }
        // Returns 0L when no timestamp was saved for this user. The stored value is whatever long
        // the caller passed, with no unit enforced here.
        return getInstance().getLong("timestamp_for_non_compliance" + XNLogin.getUserId(), 0L);
    }

    public static void saveTimestampForNonCompliance(long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bb425365", new Object[]{new Long(timestamp)});
            return;
        }
        getInstance().putLong("timestamp_for_non_compliance" + XNLogin.getUserId(), timestamp);
    }
}
