package com.jaldedor.android.sms.fragment;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.sms.utils.SmsModuleUtils;

/**
 * Runs when the right button of the add-template warning is tapped. A server-given popup URI opens
 * as a web page; otherwise the editor opens for a new template. mXnTemplateModel is non-null here
 * because the dialog only appears when it is set.
 */
public class SMSTemplateListFragment$3 implements XNSelectAlertDialog.SelectListener {
    public static transient volatile IpChange $ipChange;
    public final SMSTemplateListFragment this$0;

    public SMSTemplateListFragment$3(SMSTemplateListFragment sMSTemplateListFragment) {
        this.this$0 = sMSTemplateListFragment;
    }

    @Override // com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog.SelectListener
    public void onRightSelect() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f523d6e0", new Object[]{this});
        } else if (!TextUtils.isEmpty(this.this$0.mXnTemplateModel.getPopupUri())) {
            WindvaneRouter.launchWebActivity(this.this$0.getContext(), this.this$0.mXnTemplateModel.getPopupUri());
        } else {
            SmsRouter.launchModifyTemplateActivity(this.this$0.getActivity(), SmsModuleUtils.getSmsTemplateTypeByTabType(this.this$0.templateType), "", "", "", "0", -1, 2);
        }
    }
}
