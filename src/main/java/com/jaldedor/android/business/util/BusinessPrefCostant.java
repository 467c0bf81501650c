/*
 * Stores whether the bind dialog may be shown, as a single boolean in the business preferences
 * reached through BusinessSharePref.getInstance().
 */
package com.jaldedor.android.business.util;

import com.android.alibaba.ip.runtime.IpChange;

public class BusinessPrefCostant {
    public static transient volatile IpChange $ipChange;
    /**
     * Both methods repeat this key as a literal instead of using the constant, so renaming the key
     * means changing all three places.
     */
    private static final String BIND_DIALOG_KEY = "pref_key_bind_dialog_displayable";

    public BusinessPrefCostant() {
    }

    public static void setBindDialogDisplayable(boolean displayable) {
        IpChange $change = BusinessPrefCostant.$ipChange;
        if ($change instanceof IpChange) {
            $change.ipc$dispatch("4641db98", new Object[]{displayable});
        } else {
            BusinessSharePref.getInstance().putBoolean("pref_key_bind_dialog_displayable", displayable);
        }
    }

    public static boolean isBindDialogDisplayable() {
        IpChange $change = BusinessPrefCostant.$ipChange;
        // Defaults to true, so the dialog counts as displayable until
        // setBindDialogDisplayable(false) has been stored.
        return $change instanceof IpChange ? (Boolean)$change.ipc$dispatch("f9d94ef8", new Object[0]) : BusinessSharePref.getInstance().getBoolean("pref_key_bind_dialog_displayable", true);
    }
}
