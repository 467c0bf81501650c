/*
 * Shows the home middle pop-up dialog about a station star-rating change, only when the
 * StationStarModel is flagged to alert. canRun finds or adds the HomeMiddlePopDialog by its TAG,
 * fills in the star value and right-hand text, and wires both buttons. Each button logs a click
 * with ViewClickCounter and reports true through the inherited callback; the go-to button first
 * routes to the model's URL. It returns false when the activity is gone or is not a
 * FragmentActivity, or when the model is missing or not flagged.
 */
package com.jaldedor.android.app.floater;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jaldedor.android.app.data.model.StationStarModel;
import com.jaldedor.android.app.widget.HomeMiddlePopDialog;
import com.jaldedor.android.common.priority.PriorityTask;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.tlog.ViewClickCounter;

import java.lang.ref.WeakReference;

/**
 * 首页中层弹框，展示站点星级变更提示
 */
public class HomePopOtherFloater extends PriorityTask {
    private WeakReference<Activity> activityRef;
    /**
     * Filled in canRun; the go-to listener launches the route from this field.
     */
    private FragmentActivity activity =null;
    private StationStarModel starModel;

    public HomePopOtherFloater(Activity activity,StationStarModel starModel) {
        this.activityRef = new WeakReference<>(activity);
        this.starModel = starModel;
    }

    @Override
    public boolean canRun() {
        if (activityRef.get() instanceof FragmentActivity){
            activity = (FragmentActivity) activityRef.get();
        }
        if (activity != null && starModel != null&&starModel.isShouldAlert()){
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction  = fragmentManager.beginTransaction();
            // Reusing a dialog already under TAG avoids adding a second one; the transaction is
            // committed only when a new dialog is added.
            HomeMiddlePopDialog diaLog = (HomeMiddlePopDialog) fragmentManager.findFragmentByTag(HomeMiddlePopDialog.TAG);
            if (diaLog == null) {
                diaLog = new HomeMiddlePopDialog();
                fragmentTransaction.add(diaLog,HomeMiddlePopDialog.TAG);
                fragmentTransaction.commitAllowingStateLoss();
            }
            // The text is refreshed on every run, so a reused dialog shows the current model's
            // values.
            diaLog.updateDialogDescText(starModel.getStarValueText(),starModel.getRightText());
            diaLog.setListener(new HomeMiddlePopDialog.IPopDialogListener() {
                @Override
                public void onGotoClick() {
                    // Both buttons log under the same page name, each with its own label.
                    ViewClickCounter.click("首页星级变更弹框","去看看");
                    // Navigation is started before the callback, so routing begins before the task
                    // reports completion.
                    RouterDispatcher.launchWithAllRedirectUrl(activity,starModel.getUrl());
                    if (callback != null) {
                        callback.accept(true);
                    }
                }

                @Override
                public void onCloseClick() {
                    ViewClickCounter.click("首页星级变更弹框","关闭");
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
        return 2;
    }
}
