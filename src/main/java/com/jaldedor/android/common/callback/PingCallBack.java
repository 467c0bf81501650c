/*
 * Callback that receives a single ping measurement as a float.
 */
package com.jaldedor.android.common.callback;

public interface PingCallBack {

    void onPing(float ping);

}
