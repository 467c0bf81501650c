/*
 * Shows the order-alert dialog fragment on the given activity, filled from an OrderAlertModel.
 * canRun reuses a fragment already added under the tag "OrderAlertDiaLog", or else adds a new one
 * with commitAllowingStateLoss. It then sets the model and a listener whose onDismissed reports
 * true through the inherited callback. It returns false when the activity is gone or is not a
 * FragmentActivity, or when the model is null.
 */
package com.jaldedor.android.app.floater;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jaldedor.android.app.widget.OrderAlertDiaLog;
import com.jaldedor.android.common.model.ad.OrderAlertModel;
import com.jaldedor.android.common.priority.PriorityTask;

import java.lang.ref.WeakReference;

public class HomePopOrderAlertFloater extends PriorityTask {
    private WeakReference<Activity> activityRef;
    private OrderAlertModel model;
    private FragmentActivity activity =null;

    public HomePopOrderAlertFloater(Activity activity, OrderAlertModel model) {
        this.activityRef = new WeakReference<>(activity);
        this.model = model;
    }

    @Override
    public boolean canRun() {
        if (activityRef.get() instanceof FragmentActivity){
            activity = (FragmentActivity) activityRef.get();
        }
        if (activity != null && model != null){
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction  = fragmentManager.beginTransaction();
            // The tag lookup keeps a repeat run from adding a second dialog; the transaction begun
            // above is committed only when a new dialog is added.
            OrderAlertDiaLog diaLog = (OrderAlertDiaLog) fragmentManager.findFragmentByTag("OrderAlertDiaLog");
            if (diaLog == null) {
                diaLog = new OrderAlertDiaLog();
                fragmentTransaction.add(diaLog,"OrderAlertDiaLog");
                fragmentTransaction.commitAllowingStateLoss();
            }
            // The model and the listener are set on the instance in both cases, whether it was
            // reused or newly added.
            diaLog.setModel(model);
            diaLog.setListener(new OrderAlertDiaLog.OrderAlertListener() {
                @Override
                public void onDismissed() {
                    if (callback != null) {
                        callback.accept(true);
                    }
                }
            });
            return true;
        }else {
            return false;
        }
    }


    @Override
    public int getPriority() {
        return 6;
    }
}
