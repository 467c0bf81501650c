/*
 * Builds and shows the remote-control screen's modal dialogs through CommonDialog, each one
 * attached to the given activity's support fragment manager under its own tag. Several dialogs
 * have a showing flag that stops a second copy from opening while the first is still up. The
 * guardian-lost tip also has a one-shot flag, so each DialogHelper shows it at most once.
 * Depending on the dialog, confirming can finish the activity, report true to a caller's Action,
 * or enable departure before finishing.
 */
package com.milavan.joystick.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.milavan.joystick.GtJoystick;
import com.milavan.joystick.channel.Action;
import com.milavan.joystick.channel.JoystickChannelManager;
import com.milavan.joystick.enums.RemoteControlIntentEnum;
import com.milavan.joystick.widgets.CommonDialog;

public class DialogHelper {
    private static final String TAG = "DialogHelper";

    private Context context;

    /**
     * Each flag is set true just before its dialog is shown and is cleared only inside that
     * dialog's onConfirm or onCancel, so repeated calls while the dialog is open do nothing.
     */
    private boolean isManualInterceptShowing = false;
    private boolean isAutoBrakeDialogShowing = false;
    private boolean isGuardianLostDialogShowing = false;

    /**
     * The guardian-lost tip dialog is shown only once.
     */
    private boolean hasGuardianLostShown = false;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Shows the auto-brake notice unless one is already open. Both buttons only clear the flag and
     * dismiss, so a later trigger can show the notice again.
     */
    public void onGuardianTriggered(@NonNull final FragmentActivity activity) {
        if (isAutoBrakeDialogShowing) {
            return;
        }
        isAutoBrakeDialogShowing = true;
        CommonDialog.OnActionListener actionListener =
            new CommonDialog.OnActionListener() {
                @Override
                public void onConfirm(CommonDialog dialog) {
                    isAutoBrakeDialogShowing = false;
                    dialog.dismiss();
                }
                @Override
                public void onCancel(CommonDialog dialog) {
                    isAutoBrakeDialogShowing = false;
                    dialog.dismiss();
                }
            };
        String title = "车辆自动避障刹车";
        String message = "车辆传感器探测到障碍物并即将碰撞, 触发自动刹车。请清除障碍物后, 点击" +
            "「确定」重新遥控车辆";
        CommonDialog.newInstance(title, message, false,
            198, actionListener)
            .show(activity.getSupportFragmentManager(), "guardian_triggered");
    }

    /**
     * Returns true only on the first call, which is the call that shows the tip.
     * hasGuardianLostShown is never reset here, so every later call returns false and shows
     * nothing.
     */
    public boolean onGuardianLost(@NonNull final FragmentActivity activity) {
        if (!isGuardianLostDialogShowing && !hasGuardianLostShown) {
            hasGuardianLostShown = true;
            isGuardianLostDialogShowing = true;
            CommonDialog.OnActionListener actionListener =
                new CommonDialog.OnActionListener() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        isGuardianLostDialogShowing = false;
                        dialog.dismiss();
                    }
                    @Override
                    public void onCancel(CommonDialog dialog) {
                        isGuardianLostDialogShowing = false;
                        dialog.dismiss();
                    }
                };
            String title = "防撞自动刹车功能失效!";
            String message = "因系统异常, 当前防撞自动刹车功能失效, " +
                "无法自动刹车, 请您谨慎操作!";
            CommonDialog.newInstance(title, message, false,
                198, actionListener)
                .show(activity.getSupportFragmentManager(), "guardian_lost");
            return true;
        }
        return false;
    }

    public void onManualIntercept(@NonNull final FragmentActivity activity) {
        if (isManualInterceptShowing) {
            return;
        }
        isManualInterceptShowing = true;

        // The licence is the second field of the vehicle id split on the literal "^^^" separator.
        // For example, "A^^^B^^^C" gives "B". If the id is empty or has no separator, licence
        // stays empty and the message falls back to the generic current-vehicle wording.
        String vehicleId = JoystickChannelManager.getInstance().getVehicleId();
        String licence = "";
        if (!TextUtils.isEmpty(vehicleId)) {
            String[] ids = vehicleId.split("\\^\\^\\^");
            if (ids.length > 1) {
                licence = ids[1];
            }
        }

		CommonDialog.newInstance("车辆长时间未发车",
			String.format("系统检测到%s长时间未发车且处于遥控状态，请您退出遥控器，系统将完成发车。",
				TextUtils.isEmpty(licence) ? "当前车辆" : licence),
			"退出遥控", "取消", true,
			198,
			new CommonDialog.OnActionListener() {

				// Confirm clears the flag before finishing the activity, so the user leaves the
				// remote-control screen. Cancel only clears the flag and dismisses.
				@Override
				public void onConfirm(CommonDialog dialog) {
					isManualInterceptShowing = false;
					dialog.dismiss();
					activity.finish();
				}

				@Override
				public void onCancel(CommonDialog dialog) {
					isManualInterceptShowing = false;
					dialog.dismiss();
				}

			}).show(activity.getSupportFragmentManager(), "manual_intercepted");
    }

    /**
     * No showing flag guards this dialog, so each call opens a new one. The action is called with
     * true only on confirm and is never called on cancel. A null action is accepted.
     */
    public void onDisableGuardianTemporary(@NonNull final FragmentActivity activity,
        final Action<Boolean> action) {
        String title = "请确认障碍物已清除!";
        String message = "请确认遥控界面标识位置的障碍物已清除后, 再继续前进";
        CommonDialog.OnActionListener confirmAction = new CommonDialog.OnActionListener() {

            @Override
            public void onConfirm(CommonDialog dialog) {
                dialog.dismiss();
                if (action != null) {
                    action.onAction(true);
                }
            }

            @Override
            public void onCancel(CommonDialog dialog) {
                dialog.dismiss();
            }
        };
        CommonDialog.newInstance(title, message, true,
            198, confirmAction)
            .show(activity.getSupportFragmentManager(), "disable_guardian_temporary");
    }

    public void onExitConfirm(@NonNull final FragmentActivity activity,
        boolean ifShowPrefixPredeparture) {

        String title, message, confirmStr;
        // The launch intent and ifShowPrefixPredeparture pick the texts. TO_AUTO_DRIVE with the
        // flag true gives the "will auto drive" notice. TO_AUTO_DRIVE with the flag false gives
        // the "cannot auto drive" warning with a "仍然退出" button. Any other intent gives the plain
        // exit prompt and ignores the flag.
        RemoteControlIntentEnum navRoutingType =
            GtJoystick.getLaunchParams().getIntent();
        if (navRoutingType == RemoteControlIntentEnum.TO_AUTO_DRIVE) {
            if (ifShowPrefixPredeparture) {
                title = "车辆即将自动驾驶";
                message = "退出遥控器后，车辆将自动继续执行发车任务。";
                confirmStr = "我知道了";
            } else {
                title = "车辆无法自动驾驶";
                message = "由于当前车辆所处位置存在障碍或信号问题，不满足发车自动驾驶条件，" +
                    "请您将车辆遥控至开阔区域后再退出遥控，车辆会启动自动驾驶。";
                confirmStr = "仍然退出";
            }
        } else {
            title = "即将退出遥控功能";
            message = "点击「确定」您将退出遥控界面";
            confirmStr = "确定";
        }

        CommonDialog.newInstance(title, message, confirmStr, "取消", true,
            198,
            new CommonDialog.OnActionListener() {
                @Override
                public void onConfirm(CommonDialog dialog) {
                    dialog.dismiss();
                    // The intent is read again when the button is pressed. For TO_AUTO_DRIVE,
                    // departure is enabled before the activity finishes, in both the can-drive and
                    // cannot-drive variants.
                    if (GtJoystick
                        .getLaunchParams()
                        .getIntent() == RemoteControlIntentEnum.TO_AUTO_DRIVE) {
                        GtJoystick.onDepartureEnabled();
                    }
                    activity.finish();
                }

                @Override
                public void onCancel(CommonDialog dialog) {
                    dialog.dismiss();
                }

            }).show(activity.getSupportFragmentManager(), "exit_confirm");
    }
}
