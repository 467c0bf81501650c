/*
 * Applies device-specific PDA settings by choosing an implementation that matches the device
 * manufacturer on first use, then forwarding applySettings to it. getInstance returns one shared
 * instance, and its applySettings gets the cached delegate from createSettings. While the static
 * $ipChange hook is set, each method passes its arguments to that hook instead of running its own
 * body.
 */
package com.jaldedor.android.common.pda;

import android.os.Build;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.pda.idata.IDataPdaSettings;
import com.jaldedor.android.common.pda.intf.IPdaSettings;
import com.jaldedor.android.common.pda.moby.MobyPdaSettings;

/**
 * PDA机自身设置
 */
public class PdaSettings implements IPdaSettings {

    public static transient volatile IpChange $ipChange;

    private static PdaSettings instance = new PdaSettings();

    public static PdaSettings getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PdaSettings)ipChange.ipc$dispatch("86acdaf2", new Object[]{});
        } else {
            return instance;
        }
    }

    @Override
    public void applySettings() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
        } else {
            // A null delegate means the manufacturer is unsupported, so the call does nothing.
            IPdaSettings delegate = createSettings();
            if (delegate != null) {
                delegate.applySettings();
            }
        }
    }

    private IPdaSettings delegate;
    private IPdaSettings createSettings() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IPdaSettings)ipChange.ipc$dispatch("b1b94b9a", new Object[]{this});
        } else {
            if (delegate == null) {
                // Lowercasing lets names such as iData or MobyData match the constants. Any other
                // manufacturer leaves delegate null, so detection runs again on every call.
                String manufacturer = Build.MANUFACTURER.toLowerCase();
                if (TextUtils.equals("idata", manufacturer)) {
                    delegate = new IDataPdaSettings();
                } else if (TextUtils.equals("mobydata", manufacturer)) {
                    delegate = new MobyPdaSettings();
                }
            }

            return delegate;
        }
    }
}
