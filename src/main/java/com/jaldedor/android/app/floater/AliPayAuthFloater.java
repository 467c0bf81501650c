/*
 * Decides whether an Alipay verification prompt should be shown, gated by two remote switches from
 * OrangeConfigHelper's biz config. With the new-link switch on, the answer is whatever the user
 * service's queryPersonChargeStatus returns. Otherwise the user service supplies a dialog
 * fragment, and a dismiss listener on it reports true through the inherited callback once it
 * closes. A missing user service or a null dialog yields false.
 */
package com.jaldedor.android.app.floater;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.priority.PriorityTask;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public class AliPayAuthFloater extends PriorityTask {
    /**
     * Held weakly so this task does not keep the activity alive; get() may return null, and that
     * null is passed on to the user service unchanged.
     */
    private WeakReference<FragmentActivity> activityRef;
    private CompositeDisposable disposables;

    public AliPayAuthFloater(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.disposables = new CompositeDisposable();
    }

    @Override
    public boolean canRun() {
        // With the master switch off, the method returns before the user service is even looked
        // up.
        if (!OrangeConfigHelper.getXnBizConfig().isAlipayVerifiedSwitch()) {
            return false;
        }
        IUserService userService = ServiceFactory.getService(IUserService.class);
        if (userService != null) {
            if (OrangeConfigHelper.getXnBizConfig().isAlipayVerifiedNewLink()) {
                // 新弹出方式
                return userService.queryPersonChargeStatus(activityRef.get());
            } else {
                // 老弹出方式
                XNDialogFragment dialogFragment = userService.checkAuthDialog(activityRef.get());
                // A null fragment means the service had no dialog to show, so control falls
                // through to return false.
                if (dialogFragment != null) {
                    dialogFragment.setOnDismissListener(dialog -> onAuthDialogDismissed(dialog));
                    return true;
                }
            }
        }
        return false;
    }

    private void onAuthDialogDismissed(DialogInterface dialog) {
        if (callback != null) {
            callback.accept(true);
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public int getPriority() {
        return 1;
    }
}
