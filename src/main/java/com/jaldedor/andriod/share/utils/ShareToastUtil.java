/*
 * Shows a short toast using the CommonUtils application context, so init must run first.
 */
package com.jaldedor.andriod.share.utils;

import android.widget.Toast;

public class ShareToastUtil {
    public static void showToast(String text) {
        Toast.makeText(CommonUtils.getInstance().getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
