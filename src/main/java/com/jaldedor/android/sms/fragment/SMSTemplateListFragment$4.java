package com.jaldedor.android.sms.fragment;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Clears the pull-to-refresh indicator. It is posted 1000 ms after a refresh starts, regardless of
 * the request's state.
 */
public class SMSTemplateListFragment$4 implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final SMSTemplateListFragment this$0;

    public SMSTemplateListFragment$4(SMSTemplateListFragment sMSTemplateListFragment) {
        this.this$0 = sMSTemplateListFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c510192", new Object[]{this});
        } else {
            this.this$0.mSwipeToLoadLayout.setRefreshing(false);
        }
    }
}
