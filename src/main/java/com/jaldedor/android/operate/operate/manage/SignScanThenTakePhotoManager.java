/*
 * Keeps the state of scan-then-photo mode: a flag persisted under "scanThenTakePhoto", plus the
 * last scanned code and captured photo bytes, which are held in memory only. It also builds the
 * prompt shown before the delivery photo is taken.
 */
package com.jaldedor.android.operate.operate.manage;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.jaldedor.android.base.util.SharedPrefUtil;

public class SignScanThenTakePhotoManager {

    private byte[] photoData;
    private String scannedCode;
    private boolean scanThenTakePhoto;

    public String getScannedCode() {
        return scannedCode;
    }

    public void setScannedCode(String scannedCode) {
        this.scannedCode = scannedCode;
    }

    public SignScanThenTakePhotoManager() {
        scanThenTakePhoto = SharedPrefUtil.instance().getBoolean("scanThenTakePhoto", false);
    }

    public void setScanThenTakePhoto(boolean scanThenTakePhoto) {
        SharedPrefUtil.instance().putBoolean("scanThenTakePhoto", scanThenTakePhoto);
        this.scanThenTakePhoto = scanThenTakePhoto;
    }

    public boolean isScanThenTakePhoto() {
        return scanThenTakePhoto;
    }

    public SpannableString buildTakePhotoHint(String takePhotoAfterVerifyCode) {
        String tips;
        // Codes longer than four characters show only their last four, so "1234567" shows "4567";
        // codes of four or fewer characters use the generic prompt.
        if (!TextUtils.isEmpty(takePhotoAfterVerifyCode) && takePhotoAfterVerifyCode.length() > 4) {
            tips = "请拍摄[" + takePhotoAfterVerifyCode.substring(
                    takePhotoAfterVerifyCode.length() - 4) + "]\n的投递照片\n【禁止上传违规图片】";
        } else {
            tips = "请拍摄投递照片\n【禁止上传违规图片】";
        }
        SpannableString spannableString = new SpannableString(tips);
        // Both texts end with the same ten-character bracketed line, so length minus 10 splits the
        // larger upper part from that line; changing the line's length shifts the split.
        spannableString.setSpan(new AbsoluteSizeSpan(40, true), 0, tips.length() - 10,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(21, true), tips.length() - 10,
                tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public byte[] getPhotoData() {
        return photoData;
    }

    public void setPhotoData(byte[] photoData) {
        this.photoData = photoData;
    }
}
