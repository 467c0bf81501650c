/*
 * Extends RongQiSupplier with this model's library name, a fallback for the serial number and its
 * own codes for the indicator lights.
 */
package norbeto.android.app.pda;

import android.os.Build;
import android.text.TextUtils;

public class NorbetoK901 extends RongQiSupplier {

    public NorbetoK901(Factory provider) {
        super(provider);
    }

    @Override
    protected String getSoName() {
        return "kaicomk901";
    }

    @Override
    public String getMachineCode() {
        String deviceSN = super.getMachineCode();
        // When the parent yields an empty or null code, API 26 and above fall back to
        // Build.getSerial; older releases return the empty value.
        if (TextUtils.isEmpty(deviceSN)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deviceSN = com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getSerial();
            }
        }
        return deviceSN;
    }

    @Override
    public void setIndicatorLightStatus(int index, boolean status) {
        int mode = 0;
        // Index 2 sends 0x40, and an unknown index sends mode 0 with the given status.
        switch (index) {
            case 1:
                mode = 0x30;
                break;
            case 2:
                mode = 0x40;
                break;
            case 3:
                mode = 0x90;
                break;
        }
        provider.setIndicatorLightStatus(mode, status);
    }
}
