package com.jaldedor.android.common.pda.idata;

import android.content.Context;
import android.content.Intent;

/**
 * iData PDA 扫描头设置: 通过广播通知扫描服务输出方式(1 = 广播输出扫码结果)
 */
public class ScannerInterface {

    public static final String ACTION_OUTPUT_MODE = "android.intent.action.OUTPUT_MODE";
    public static final String EXTRA_MODE = "output_mode";

    private final Context context;
    private int mode = -1;

    public ScannerInterface(Context context) {
        this.context = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (context != null) {
            Intent intent = new Intent(ACTION_OUTPUT_MODE);
            intent.putExtra(EXTRA_MODE, mode);
            context.sendBroadcast(intent);
        }
    }

    public int getMode() {
        return mode;
    }
}
