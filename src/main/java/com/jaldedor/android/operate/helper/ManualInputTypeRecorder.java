package com.jaldedor.android.operate.helper;

/**
 * Holds one boolean for callers to set and read back; it is false until set.
 */
public class ManualInputTypeRecorder {
    private boolean manualInputType;

    public boolean getManualInputType() {
        return manualInputType;
    }

    public void setManualInputType(boolean manualInputType) {
        this.manualInputType = manualInputType;
    }
}
