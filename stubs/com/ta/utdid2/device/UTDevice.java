// Stand-in for UT utdid's older entry point: the same id as com.ut.device.UTDevice.
package com.ta.utdid2.device;

import android.content.Context;

public class UTDevice {
    public static String getUtdid(Context context) {
        return com.ut.device.UTDevice.getUtdid(context);
    }
}
