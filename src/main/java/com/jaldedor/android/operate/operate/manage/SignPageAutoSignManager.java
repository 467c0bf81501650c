/*
 * Holds one auto-sign flag in memory only; it starts false and is not persisted.
 */
package com.jaldedor.android.operate.operate.manage;

public class SignPageAutoSignManager {

    private boolean autoSign;

    public void setAutoSign(boolean autoSign) {
        this.autoSign = autoSign;
    }

    public boolean isAutoSign() {
        return autoSign;
    }


}
