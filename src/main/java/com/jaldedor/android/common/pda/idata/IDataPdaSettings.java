/*
 * Applies iData settings by switching the scanner to mode 1. The ScannerInterface is built on
 * first use from the context that ContextUtil supplies, then reused. A set $ipChange hook takes
 * each call instead.
 */
package com.jaldedor.android.common.pda.idata;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.pda.intf.IPdaSettings;

public class IDataPdaSettings implements IPdaSettings {

    public static transient volatile IpChange $ipChange;
    private ScannerInterface getScanner() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ScannerInterface)ipChange.ipc$dispatch("f6cc586", new Object[]{this});
        } else {
            if (scanner == null) {
                synchronized (this) {
                    // Checked again under the lock so that threads which both pass the first check
                    // create only one ScannerInterface.
                    if (scanner == null) {
                        scanner = new ScannerInterface(ContextUtil.getContext());
                    }
                }
            }
            return scanner;
        }
    }

    @Override
    public void applySettings() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        getScanner().setMode(1);
    }

    private ScannerInterface scanner;
}
