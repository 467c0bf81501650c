/*
 * Handles a repeated pickup code by playing a voice prompt, showing a warning dialog and routing
 * the user's answer to the listener. In that routing, accepting the code calls onCodeChanged at
 * once, and asking to change it sets the changing flag and calls onChangeRequested. A later
 * confirmChange clears that flag, reports the code and dismisses the kept dialog, and
 * showPendingDialog shows that dialog again while a change is still pending. showNewRepeatDialog
 * is a second flow that either finishes at once or asks through a different dialog. Both show
 * methods return without doing anything until a listener is set.
 */
package com.jaldedor.android.operate.collection.util;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.VoiceManager;

/**
 * 取件码重复相关逻辑帮助类
 */
public class CollectionRepeatPickUtil {

    private static final String TAG = "CollectionRepeatPickUtil";
    /**
     * Only the dialog from showRepeatDialog is kept, so showPendingDialog and the dismiss in
     * confirmChange act on that dialog alone.
     */
    private XNSelectAlertDialog repeatDialog;

    /**
     * 是否正在跳过重复提醒
     */
    private boolean jumping;

    /**
     * 是否正在变更取件码
     */
    private boolean changing;

    private IRepeatPickCodeListener listener;

    /**
     * 重复提醒回调
     */
    public interface IRepeatPickCodeListener {

        /**
         * 用户选择变更取件码时通知使用者
         */
        void onChangeRequested();

        void onModeChosen(int mode);

        void onCodeChanged(String code);

        void setInputEnabled(boolean enabled);

        void prepareChange();

    }

    public void setListener(IRepeatPickCodeListener listener) {
        this.listener = listener;
    }

    public boolean isJumping() {
        return jumping;
    }

    public boolean isChanging() {
        return changing;
    }

    public void setChanging(boolean changing) {
        this.changing = changing;
    }

    /**
     * 显示重复取件码的对话框
     * @param activity activity上下文
     * @param model 包裹信息实体对象
     * @param pickCode 取件码
     * @param message 弹窗提醒文本
     * @param scanMode 扫码类型
     * @param voice 语音操作类
     */
    public void showRepeatDialog(final Activity activity, final PickupModel model,
                                 final String pickCode, String message, int scanMode, VoiceManager voice) {
        if (activity == null || TextUtils.isEmpty(message) || listener == null) {
            return;
        }
        XNLog.i(TAG, "show repeat pickCode dialog" + StringUtils.getEmptyParams(message));

        // Input stays disabled until handleRepeatResult takes the skip path.
        listener.setInputEnabled(false);

        // voice and model must be non-null here, because both are used without a check.
        voice.playRepeatPickCode();

        final int mode = model.getMode();
        String cancelText = activity.getResources().getString(R.string.i_know);
        String waringText = message;
        String okText = "";
        // Only scanMode 2 gets extra text and action labels. Other scan modes show the bare
        // message with an "i know" cancel label, and handleRepeatResult returns at once for them,
        // so no flag changes.
        if (scanMode == 2) {
            // Modes 7 and 8 ask for a shelf change, phone-end or waybill-end modes ask for a shelf
            // choice with an empty ok label, and every other mode asks to change or update.
            if (mode == 7 || mode == 8) {
                waringText = String.format("%s\n%s", waringText, activity.getResources().getString(R.string.practical_please_change_shelves_str));
                okText = activity.getResources().getString(R.string.practical_jump_action_str);
                cancelText = activity.getResources().getString(R.string.practical_change_action_str);
            } else if (PickupModel.isPhoneOrWaybillEnd(mode)) {
                waringText = String.format("%s\n%s", waringText, activity.getResources().getString(R.string.practical_please_choose_shelves_str));
            } else {
                waringText = String.format("%s\n%s", waringText, activity.getResources().getString(R.string.practical_please_change_or_update_str));
                okText = activity.getResources().getString(R.string.practical_jump_action_str);
                cancelText = activity.getResources().getString(R.string.practical_change_action_str);
            }
        }

        // A left selection is handled as a skip and a right selection as a change request.
        repeatDialog = OperateDialogHelper.showRepeatPickupCodeDialog(activity, "取件码重复", waringText, okText, cancelText, new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onLeftSelect() {
                handleRepeatResult(pickCode, mode, scanMode, true);
            }

            @Override
            public void onRightSelect() {
                handleRepeatResult(pickCode, mode, scanMode, false);
            }
        });
    }

    /**
     * 处理重复的操作结果
     *
     * @param pickCode   取件码
     * @param mode       业务模式
     * @param scanMode   扫码类型
     * @param shouldJump 跳过还是更改
     */
    private void handleRepeatResult(String pickCode, int mode, int scanMode, boolean shouldJump) {
        if (scanMode != 2) {
            return;
        }
        boolean isEndMode = PickupModel.isPhoneOrWaybillEnd(mode);
        // Phone-end and waybill-end modes always take the skip path, whichever button was pressed;
        // for example, mode 7 with the right button becomes a change request.
        if (shouldJump || isEndMode) {
            XNLog.i(TAG, "重复提醒了，但是用户选择跳过了~" + pickCode);
            jumping = true;
            listener.onCodeChanged(pickCode);
            jumping = false;
            listener.setInputEnabled(true);
        } else {
            XNLog.i(TAG, "重复提醒了，用户选择变更了~" + pickCode);
            // On this path the dialog stays open and input stays off until confirmChange dismisses
            // the dialog.
            changing = true;
            listener.setInputEnabled(false);
            listener.onChangeRequested();
        }
    }

    /**
     * 新版逻辑
     * 显示重复取件码的对话框
     * @param activity activity上下文
     * @param pickCode 取件码
     * @param message 弹窗提醒文本
     * @param mode 业务模式
     * @param scanMode 扫码类型
     * @param voice 语音操作类
     */
    public void showNewRepeatDialog(final Activity activity, final String pickCode,
                                    String message, int mode, int scanMode, VoiceManager voice){

        if (activity == null || listener == null) {
            return;
        }

        // A nonzero mode with scanMode 2 or 3 finishes without any prompt, and scanMode 3 also
        // shows a toast; for example, mode 5 with scanMode 2 goes straight to notifyAndDismiss.
        if (mode != 0 && (scanMode == 3 || scanMode == 2)) {
            if (scanMode == 3) {
                XNToast.show("已自动继续上次递增编码");
            }
            notifyAndDismiss(pickCode, mode);
            return;
        } else {

            // With mode 0 or another scan mode, an empty message finishes at once and a non-empty
            // one asks the user first.
            if (TextUtils.isEmpty(message)) {
                notifyAndDismiss(pickCode, mode);
            } else {
                listener.setInputEnabled(false);
                voice.playRepeatPickCode();
                OperateDialogHelper.showNewUpdateRepeatDialog(activity, message, new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onLeftSelect() {
                        // confirmChange reports the code only if changing is already true, so
                        // prepareChange runs first.
                        listener.prepareChange();
                        confirmChange(pickCode);
                    }

                    @Override
                    public void onRightSelect() {
                        notifyAndDismiss(pickCode, mode);
                    }
                });
            }

        }

    }

    /**
     * 用户取消变更取件码时重新显示重复弹框
     * @param fragmentManager fragmentManager
     */
    public void showPendingDialog(FragmentManager fragmentManager) {
        // Shows the dialog again only while a requested change is pending.
        if (!changing) {
            return;
        }
        if (repeatDialog == null || fragmentManager == null) {
            return;
        }
        XNLog.i(TAG, "用户取消变更取件码显示重复弹框~");
        try {
            // The isAdded check avoids adding the same fragment twice, and any exception from show
            // is ignored, so this call never throws.
            if (!repeatDialog.isAdded()) {
                repeatDialog.show(fragmentManager, "RepeatPickCodeDialog");
            }
        }catch (Exception ignored){

        }
    }

    private void notifyAndDismiss(String pickCode, int mode) {
        if (listener != null) {
            // The mode is always reported before confirmChange.
            listener.onModeChosen(mode);
        }
        confirmChange(pickCode);
    }

    /**
     * 变更取件码成功后通知使用者并关闭重复弹框
     */
    public void confirmChange(String pickCode) {
        // Does nothing unless a change is pending, so onCodeChanged and the dismissal happen at
        // most once for each requested change; with changing false, notifyAndDismiss only reports
        // the mode.
        if (changing) {
            changing = false;
            XNLog.i(TAG, "用户选择变更取件码成功~");
            if (listener != null) {
                listener.onCodeChanged(pickCode);
            }
            if (repeatDialog != null) {
                repeatDialog.dismissAllowingStateLoss();
            }
        }
    }

}
