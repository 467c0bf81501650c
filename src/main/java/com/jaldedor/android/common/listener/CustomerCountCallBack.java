/*
 * Callback contract that delivers a single integer count to its implementer.
 */
package com.jaldedor.android.common.listener;

public interface CustomerCountCallBack {
    void onCountReceived(int count);
}
