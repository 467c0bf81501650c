/*
 * Decides whether to show a warning dialog before the caller's next step, then lets the caller
 * continue through ReplaceSignWarningDialogCallback.nextStep. A boolean stored in SharedPrefUtil
 * under SIGN_WARNING_KEY controls this. When it is false, nextStep runs at once; when it is true,
 * OperateDialogHelper shows the fixed warning text and either button continues. Only the left
 * button writes false, so from then on the dialog is skipped.
 */
package com.jaldedor.android.operate.operate.helper;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;

public class ReplaceSignWarningDialogHelper {
    public static transient volatile IpChange $ipChange;
    private static final String SIGN_WARNING_KEY = "replaceSignWarningRemind";

    /**
     * Lets callers pass the code to run once the warning has been shown or skipped.
     */
    public interface ReplaceSignWarningDialogCallback {
        void nextStep();
    }

    public static void showReplaceSignWarningDialog(Context context, ReplaceSignWarningDialogCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce9c2d39", new Object[]{context, callback});
            return;
        }
        String content = "注意：代签后必须在7天内完成出库，并让客户取走包裹";
        // Defaults to true, so fresh or cleared preferences show the dialog.
        boolean remindSign = SharedPrefUtil.instance().getBoolean(SIGN_WARNING_KEY, true);
        if (remindSign) {
            OperateDialogHelper.showReplaceSignWarningDialog(context, content, new XNSelectAlertDialog.SelectListener() {
                @Override
                public void onLeftSelect() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("56c6c68", new Object[]{this});
                        return;
                    }
                    // Written before the null check, so the choice is stored even when no callback
                    // was given.
                    SharedPrefUtil.instance().putBoolean(SIGN_WARNING_KEY, false);
                    if (callback != null) {
                        XNLog.i("代签提醒弹框", "点击不再提醒");
                        callback.nextStep();
                    }
                }

                @Override
                public void onRightSelect() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("f523d6e0", new Object[]{this});
                    } else if (callback != null) {
                        XNLog.i("代签提醒弹框", "点击我知道了");
                        callback.nextStep();
                    }
                }
            });
        } else {
            if (callback != null) {
                XNLog.i("代签提醒弹框", "直接下一步");
                callback.nextStep();
            }
        }
    }
}
