/*
 * Receives the full text of the watched config file after each reread.
 */
package com.jaldedor.android.smart.base.xone;

public interface XoneConfigCallback {
    void onConfigChanged(String config);
}
