/*
 * Holds the identity-check state of the sign page. This is whether the check is on, which persists
 * under "isOpenIdentity", plus the latest check result, a pickup code and a scan-enabled flag. The
 * constructor loads the persisted flag. setIdentityEnabled writes it and then either clears the
 * stored identity or re-enables scanning, and a result with a non-empty identity code turns
 * scanning off. isIdentityVerified and buildHintSpan both read this state: the first decides
 * whether scanning may proceed, the second builds the on-screen prompt.
 */
package com.jaldedor.android.operate.operate.manage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.model.IdentityCheckResultModel;

public class SignIdentityCodeManager {

    public String pickupCode;
    public IdentityCheckResultModel identityResult;
    /**
     * Loaded from preferences in the constructor and saved again by each setIdentityEnabled call.
     */
    public boolean identityEnabled;
    /**
     * Starts true and is changed only through setScanEnabled, setIdentityEnabled and
     * setIdentityResult.
     */
    public boolean scanEnabled = true;

    public SignIdentityCodeManager() {
        identityEnabled = SharedPrefUtil.instance().getBoolean("isOpenIdentity", false);
    }

    /**
     * Returns false in photo mode regardless of state. In scan mode it returns true when the check
     * is off, or when a stored result carries a non-empty identity code.
     */
    public boolean isIdentityVerified(boolean isScanning) {
        if (isScanning) {
            // with identity check off, scanning is always allowed
            return !identityEnabled
                    || (identityResult != null
                    && !TextUtils.isEmpty(identityResult.getIdentityCode()));
        } else {
            return false;
        }
    }

    /**
     * Each mode has three prompts: a two-size text naming the picker when a verified result
     * exists, a fixed request for the code when the check is on without one, and a string resource
     * when the check is off.
     */
    public SpannableString buildHintSpan(boolean isScanning,
                                         Context context) {
        if (isScanning) {
            if (identityEnabled && identityResult != null
                    && !TextUtils.isEmpty(identityResult.getIdentityCode())) {
                // Falls back to the masked mobile number when the pickup user name is empty.
                String name =
                        TextUtils.isEmpty(identityResult.getPickupUserName()) ? identityResult.getPickupMobileHide() : identityResult.getPickupUserName();
                String tips = "请扫描运单\n当前出库码【" + name + "】";
                SpannableString spannableString = new SpannableString(tips);
                // The first five characters, the line before the newline, are shown at 40dp and
                // the rest at 21dp; the true flag makes the sizes dip values.
                spannableString.setSpan(new AbsoluteSizeSpan(40, true), 0, 5,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(21, true), 5,
                        tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            } else if (identityEnabled) {
                return new SpannableString("请扫描消费者\n出库码");
            } else {
                return new SpannableString(context.getResources().getString(R.string.practival_please_photo_autoscan_tips));
            }
        } else {
            if (identityEnabled && identityResult != null
                    && !TextUtils.isEmpty(identityResult.getIdentityCode())) {
                String name =
                        TextUtils.isEmpty(identityResult.getPickupUserName()) ? identityResult.getPickupMobileHide() : identityResult.getPickupUserName();
                String tips = "请拍摄运单\n当前出库码【" + name + "】";
                SpannableString spannableString = new SpannableString(tips);
                spannableString.setSpan(new AbsoluteSizeSpan(40, true), 0, 5,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(21, true), 5,
                        tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            } else if (identityEnabled) {
                return new SpannableString("请拍摄消费者\n出库码");
            } else {
                return new SpannableString(context.getResources().getString(R.string.practical_please_photo_scan_tips));
            }
        }
    }


    public void setIdentityEnabled(boolean identityEnabled) {
        SharedPrefUtil.instance().putBoolean("isOpenIdentity", identityEnabled);
        this.identityEnabled = identityEnabled;
        // Turning the check off also drops the stored result and pickup code; turning it on sets
        // scanning back on.
        if (!identityEnabled) {
            clearIdentity();
        } else {
            setScanEnabled(true);
        }
    }


    public void setIdentityResult(IdentityCheckResultModel identityResult) {
        this.identityResult = identityResult;
        // A null result or one with an empty identity code is still stored but leaves scanEnabled
        // unchanged.
        if (identityResult != null && !TextUtils.isEmpty(identityResult.getIdentityCode())) {
            setScanEnabled(false);
        }
    }

    public void setScanEnabled(boolean scanEnabled) {
        this.scanEnabled = scanEnabled;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    /**
     * Leaves identityEnabled and scanEnabled as they are.
     */
    public void clearIdentity() {
        identityResult = null;
        pickupCode = null;
    }

}
