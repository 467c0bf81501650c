/*
 * Keeps light-strip state: the scanned current RFID, a map from order number to RFID, and whether
 * check-in mode is on. Callers set the current RFID after a scan, then call checkRfidAvailable for
 * a parcel, which records the binding before judging it. The dialog methods report a repeated or
 * unusable strip, clear the current RFID in check-in mode and play a voice prompt. The mode starts
 * from a stored preference and changes afterwards only through setCheckinMode.
 */
package com.jaldedor.android.operate.helper;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.widget.dialog.BottomAlertDialog;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;
import com.jaldedor.android.smart.base.widget.IDialogListener;

import java.util.HashMap;
import java.util.Map;

public class RfidHelper {

    /**
     * 是否入库模式
     */
    private boolean checkinMode;
    /**
     *  RFID绑定关系
     */
    private Map<String, String> boundRfids = new HashMap<>();
    /**
     * 当前RFID
     */
    private String currentRfid;


    public RfidHelper() {
        // The initial mode comes from the saved preference. setCheckinMode changes only this
        // instance's field, not the preference.
        checkinMode = BizPrefUtils.isLightbarCheckinMode();
    }

    /**
     * 设置RFID模式
     *
     * @param checkinMode 是否为入库模式，true为入库模式，false为出库模式
     */
    public void setCheckinMode(boolean checkinMode) {
        this.checkinMode = checkinMode;
    }

    /**
     * 当前模式
     *
     * @return
     */
    public boolean isCheckinMode() {
        return checkinMode;
    }

    /**
     * 设置当前扫描的RFID
     *
     * @param rfid
     */
    public void setCurrentRfid(String rfid) {
        currentRfid = rfid;
    }

    /**
     * 记录RFID
     * <p>
     * 包裹和RFID的绑定关系（orderNo -> rfid）：记录当前RFID，表示该RFID被该包裹绑定
     *
     * @param orderNo
     */
    public void recordRfid(String orderNo) {
        // Both values must be non-empty. A second call for the same order number replaces its
        // earlier RFID, and one RFID may be stored under several order numbers.
        if (TextUtils.isEmpty(currentRfid) || TextUtils.isEmpty(orderNo)) {
            return;
        }
        boundRfids.put(orderNo, currentRfid);
    }

    /**
     * 检查RFID是否可用
     *
     * @param orderNo 运单编码
     * @return true 可用，false 不可用
     */
    public boolean checkRfidAvailable(String orderNo) {
        // Because recording happens first, the lookup below finds the current RFID whenever both
        // values are non-empty. So in check-in mode the result is false only when the current RFID
        // or the order number is empty: currentRfid "A1" with orderNo "X" gives true, and
        // currentRfid null gives false. Outside check-in mode the result is always true.
        recordRfid(orderNo);
        if (checkinMode) {
            // 入库模式下，当前RFID为空或包裹未绑定RFID时不可用
            String boundOrderNo = getBoundRfid(orderNo);
            if (isCurrentRfidEmpty() || TextUtils.isEmpty(boundOrderNo)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 当前RFID是否重复不可用
     *
     * @param activity
     */
    public void showRfidRepeatDialogWithDetail(FragmentActivity activity, VoiceManager voiceManager, String wayBillNo, final IDialogListener.OnDismissListener dismissListener) {
        if (activity == null) {
            return;
        }
        // In check-in mode this makes checkRfidAvailable return false until setCurrentRfid is
        // called again.
        clearCurrentRfid();
        OperateDialogHelper.showRFIDRepeatDialog(activity.getSupportFragmentManager(), new CommonBottomDialog.CommonBottomDialogListener() {
            @Override
            public void onRightClick() {
                OrderDetailIntentParams orderDetailIntentParams =
                        OrderDetailIntentParams.DetailRouterParamsBuilder
                                .createBuilder()
                                .withBillId(wayBillNo)
                                .withPageComeFrom("代收扫描")
                                .build();
                // The right button opens the order detail page for the given waybill number,
                // passing the fixed source label.
                OperateRouter.launchOrderDetailActivity(activity, orderDetailIntentParams);
            }

            @Override
            public void onDialogDismiss() {
                if (dismissListener != null) {
                    // The dismissal is forwarded with a null argument, so listeners must not rely
                    // on it.
                    dismissListener.onDismiss(null);
                }
            }
        });
        if (voiceManager != null) {
            voiceManager.playHasMore();
        }
    }

    /**
     * 当前RFID是否重复不可用
     *
     * @param activity
     */
    public void showRfidRepeatDialog(FragmentActivity activity, VoiceManager voiceManager, CommonBottomDialog.CommonBottomDialogListener rightClickSubmitListener) {
        if (activity == null) {
            return;
        }
        clearCurrentRfid();


        String TAG = "RFID_REPEAT_DIALOG";
        FragmentManager fm = activity.getSupportFragmentManager();
        // The fixed tag keeps at most one repeat dialog attached. A new dialog is built only when
        // none is found, and an existing DialogFragment is shown again only if it is not currently
        // added.
        Fragment firstDialog = fm.findFragmentByTag(TAG);


        if (firstDialog == null) {
            CommonBottomDialog dialog = new CommonBottomDialog.Builder()
                    .setTitle5("重复")
                    .setContent4("当前灯条已被绑定到其它包裹，暂不可用！")
                    .setLeftText3("取消")
                    .setRightText3("解绑包裹")
                    .setCancelable(false)
                    .build();
            if (rightClickSubmitListener != null) {
                dialog.setListener(rightClickSubmitListener);
            }
            dialog.show(fm, TAG);

        } else if (firstDialog instanceof DialogFragment) {
            DialogFragment firstDialogFragment = (DialogFragment) firstDialog;
            if (!firstDialogFragment.isAdded()) {
                firstDialogFragment.show(fm, TAG);
            }
        }


        // The voice prompt plays even when an existing dialog was left as it is, so repeated scans
        // still sound.
        if (voiceManager != null) {
            voiceManager.playHasMore();
        }
    }


    /**
     * RFID是否不可用
     *
     * @param activity
     */
    public void showRfidUnusableDialog(FragmentActivity activity, VoiceManager voiceManager, String content) {
        if (activity == null) {
            return;
        }
        clearCurrentRfid();
        // The dialog is shown with its cancel button hidden and the caller's content as its
        // message.
        BottomAlertDialog bottomAlertDialog = new BottomAlertDialog(activity, 0);
        bottomAlertDialog.hideCancelButton(true)
                .setTitle("灯条无法使用")
                .setMessage(content)
                .setConfirmText("我知道了");
        bottomAlertDialog.show();
        if (voiceManager != null) {
            voiceManager.playHasMore();
        }
    }

    /**
     * 当前rfid 是否为空
     *
     * @return
     */
    public boolean isCurrentRfidEmpty() {
        return TextUtils.isEmpty(currentRfid);
    }

    /**
     * 把当前rfid值清空
     */
    public void clearCurrentRfid() {
        // In outbound mode the current RFID survives the dialogs and stays set. clearAll drops it
        // regardless of mode.
        if (checkinMode) {
            currentRfid = null;
        }
    }

    /**
     * 清除灯条使用 缓存信息
     */
    public void clearAll() {
        // Resets both the binding map and the current RFID in either mode; the mode itself is
        // kept.
        boundRfids.clear();
        currentRfid = null;
    }

    /**
     * 根据运单编码 查询 绑定的 rfid
     *
     * @param orderNo 运单编码
     * @return 绑定的 rfid
     */
    public String getBoundRfid(String orderNo) {
        return boundRfids.get(orderNo);
    }



    /**
     * 灯条编号脱敏，只保留后四位
     *
     * @param rfid
     * @return
     */
    public static String cutOutRfidDigits(String rfid) {
        if (TextUtils.isEmpty(rfid)) {
            return null;
        }
        // Keeps the last four characters, or the whole value if it has four or fewer: "ABCD1234"
        // becomes "灯**1234", and "12" becomes "灯**12". An empty or null input returns null instead
        // of a masked string.
        rfid = rfid.length() > 4 ? rfid.substring(rfid.length() - 4) : rfid;
        return String.format("灯**%s", rfid);
    }


}
