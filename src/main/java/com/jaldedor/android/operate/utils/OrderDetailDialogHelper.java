/*
 * Builds and shows the dialogs of an order detail screen: a receiver-info input dialog, plus
 * problem, station, self-pickup reason, RFID, confirm, notice, callback-error and logistics
 * callback dialogs. showFirstCallbackInfo scans a logistics track list and shows at most one
 * callback dialog. It also leaves its findings in fields, which showCallbackInfo reads later, so
 * the result of showCallbackInfo depends on the last showFirstCallbackInfo call. The input-scan
 * and station dialogs are held in fields so they can be reused and then closed by the dismiss
 * methods, which also clear those fields.
 */
package com.jaldedor.android.operate.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.AESUtil;
import com.jaldedor.android.common.util.SecretGuardUtils;
import com.jaldedor.android.common.widget.dialog.CommonKonwDialog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.model.OrderDetailModel;
import com.jaldedor.android.operate.model.LogisticItemModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.model.SelfMentionReasonModel;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.widget.dialog.InputRfidDialog;
import com.jaldedor.android.operate.widget.dialog.InputScanDialog;
import com.jaldedor.android.operate.widget.dialog.LogisticsCallbackInfoDialog;
import com.jaldedor.android.operate.widget.dialog.NewProblemSetDialog;
import com.jaldedor.android.operate.widget.dialog.PostBackErrorDialog;
import com.jaldedor.android.operate.widget.dialog.StationDialog;
import com.jaldedor.android.operate.widget.dialog.TransformSelfMentionReasonDialog;
import com.jaldedor.android.operate.widget.dialog.view.IBillInputListener;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailDialogHelper {

    /**
     * When this is non-null, each method passes a fixed string id and its arguments (primitives
     * boxed) to ipc$dispatch. It returns that result, cast where the method has a return value,
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Holds the fragment that showStationDialog found by StationDialog.TAG or newly created.
     * getStationDialog returns it, and dismissStationDialog clears it.
     */
    private StationDialog stationDialog;

    /**
     * These fields are cleared at the start of each showFirstCallbackInfo call. selfCallbackItem
     * keeps the first own-company callback in that list, while the "other" and "status" items are
     * overwritten by later matches.
     */
    private LogisticItemModel selfCallbackItem = null;
    private LogisticItemModel otherCallbackItem = null;
    private LogisticItemModel selfStatusItem = null;

    /**
     * These store the list positions of the last other-station callback entry and the last
     * own-station flag-2 entry. Both are reset to 0 on each scan, so a value of 0 means "not
     * found" only when the matching item field is null.
     */
    private int otherCallbackIndex = 0;
    private int selfStatusIndex = 0;

    /**
     * Created on the first showInputScanDialog call and reused afterwards, still bound to the
     * activity from that first call, until dismissInputScanDialog sets it back to null.
     */
    private InputScanDialog inputScanDialog;

    /**
     * 显示信息输入对话框
     *
     * @param activity 上下文
     * @param orderDetailModel 订单详情
     * @param phone 电话
     * @param callBack 回调
     */
    public void showInputScanDialog(Activity activity, OrderDetailModel orderDetailModel, String phone, InputScanDialog.InputCallBack callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("81829413", new Object[]{this, activity, orderDetailModel, phone, callBack});
            return;
        }
        WaybillResultModel waybillResultModel = new WaybillResultModel();
        waybillResultModel.setWaybillNo(orderDetailModel.getWaybillNo());
        waybillResultModel.setCustomerCode(orderDetailModel.getUpCpCode());
        waybillResultModel.setCornetNum(orderDetailModel.getCornetNum());
        
        // 解密收件人姓名（加密字段，优先使用）
        String encryptReceiverName = orderDetailModel.getEncryptReceiverName();
        // Stays empty when the encrypted name is empty or when decryption throws. The exception is
        // only logged, so the fallback names below are used instead.
        String decryptedReceiverName = "";
        if (!TextUtils.isEmpty(encryptReceiverName)) {
            try {
                String secretKey = SecretGuardUtils.getThirdCollectAesKey();
                decryptedReceiverName = AESUtil.decrypt(encryptReceiverName, secretKey);
            } catch (Exception e) {
                XNLog.e("OrderDetailDialogHelper", "decrypt encryptReceiverName error: " + e.getMessage());
            }
        }
        
        // 优先使用解密后的姓名，为空时依次使用相似姓名、普通姓名
        String receiverName;
        if (!TextUtils.isEmpty(decryptedReceiverName)) {
            // 加密姓名存在且解密成功，使用解密后的姓名
            receiverName = decryptedReceiverName;
        } else if (!TextUtils.isEmpty(orderDetailModel.getSimilarReceiverName())) {
            // 加密姓名不存在或解密失败，使用相似姓名
            receiverName = orderDetailModel.getSimilarReceiverName();
        } else {
            // 都没有，使用原来的 getReceiverName
            receiverName = orderDetailModel.getReceiverName();
        }
        
        // 打印日志（姓名与电话只打印长度）
        XNLog.i("OrderDetailDialogHelper", "showInputScanDialog receiverName length=" + 
                (receiverName != null ? receiverName.length() : 0) + 
                ", similarReceiverName=" + orderDetailModel.getSimilarReceiverName() + 
                ", phone length=" + (phone != null ? phone.length() : 0));
        
        waybillResultModel.setReceiverName(receiverName);
        // A phone longer than 11 characters keeps only its first 11. For example, a 13-character
        // value keeps characters 0 to 10, while 11 characters or fewer are passed through
        // unchanged.
        if (StringUtils.getEmptyParams(phone).length() > 11) {
            waybillResultModel.setReceiverPhone(phone.substring(0, 11));
        } else {
            waybillResultModel.setReceiverPhone(phone);
        }
        if (inputScanDialog == null) {
            inputScanDialog = new InputScanDialog(activity);
        }
        XNUser xnUser = XNUser.getInstance();
        // The order's own union code wins. The current user's code is used only when the order's
        // code is empty.
        String currentUserUnionCode = TextUtils.isEmpty(orderDetailModel.getUnionCode()) ? xnUser.getUnionCode() : orderDetailModel.getUnionCode();
        inputScanDialog.setUnionCode(currentUserUnionCode);
        inputScanDialog.bindReceiverResult(waybillResultModel, false, true, true);
        Window window = inputScanDialog.getWindow();
        if (window != null) {
            window.setDimAmount(0.8f);
            // With ADJUST_NOTHING, the window is neither resized nor panned when the soft keyboard
            // opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        inputScanDialog.showOcrImage(orderDetailModel.ocrPicture);
        inputScanDialog.show();
        inputScanDialog.setInputCallBack(callBack);
    }

    /**
     * Forwards to OperateDialogHelper with its last flag always set to true.
     */
    public void showNewProblemDialog(Activity activity, List<ProblemTypeAndReasonModel> problemList, NewProblemSetDialog.NewProblemTypeItemBack callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("418151bc", new Object[]{this, activity, problemList, callback});
        } else {
            OperateDialogHelper.showNewProblemDialog(activity, problemList, callback, true);
        }
    }

    /**
     * 显示第一次回传成功的信息
     *
     * @param mList 物流信息对象
     * @return 显示了弹窗时为 View.VISIBLE，否则为 View.GONE
     */
    public int showFirstCallbackInfo(List<LogisticItemModel> mList, FragmentManager fragmentManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("7b50c73d", new Object[]{this, mList, fragmentManager})).intValue();
        }

        // All five tracking fields are reset before the scan. A null or empty list therefore also
        // clears any result of an earlier scan that showCallbackInfo would otherwise read.
        XNUser mUser = XNUser.getInstance();
        selfCallbackItem = null;
        otherCallbackItem = null;
        selfStatusItem = null;
        otherCallbackIndex = 0;
        selfStatusIndex = 0;
        if (mList != null && mList.size() != 0) {
            for (int i = 0; i < mList.size(); i++) {
                LogisticItemModel selfCenterTrack = mList.get(i);

                //是否是回传状态
                if (selfCenterTrack.getCallbackFlag() == 4) {
                    if (mUser.getUnionCode().equals(selfCenterTrack.actualStationCode)) {
                        if (selfCallbackItem == null) {
                            selfCallbackItem = selfCenterTrack; //自己公司第一次回传成功
                        }
                    } else {
                        otherCallbackItem = selfCenterTrack;    // 别人公司回传
                        otherCallbackIndex = i;
                    }
                }

                //是否是当前运单的状态 2
                if (selfCenterTrack.getCallbackFlag() == 2 && mUser.getUnionCode().equals(selfCenterTrack.actualStationCode)) {
                    selfStatusItem = selfCenterTrack;
                    selfStatusIndex = i;
                }
            }

            // An own-station callback always wins and is shown without the has-callback mark.
            // Without one, a dialog is shown only when both an other-station callback and an
            // own-station flag-2 entry exist.
            if (selfCallbackItem != null) {
                //优先级最高
                showLogisticsCallbackDialog(selfCallbackItem, false, fragmentManager);
                return View.VISIBLE;
            } else {
                //次优先，当自己运单状态下，并且在别人回传的最后面
                if (otherCallbackItem != null && selfStatusItem != null) {
                    // The other station's callback must come after the own status entry. For
                    // example, flag 2 (own) at index 0 and flag 4 (other) at index 2 gives 2 > 0,
                    // so the own status item is shown with showHasCallback true. If the order is
                    // reversed, 0 > 2 fails and the method falls through to GONE.
                    if (otherCallbackIndex > selfStatusIndex) {
                        showLogisticsCallbackDialog(selfStatusItem, true, fragmentManager);
                        return View.VISIBLE;
                    }
                }
            }
        }

        // Returned for a null or empty list, or when neither display rule matches.
        return View.GONE;
    }


    /**
     * 回传信息显示
     *
     * @param selfCenterTrack 要显示的物流信息
     */
    public void showCallbackInfo(LogisticItemModel selfCenterTrack, FragmentManager fragmentManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aa8f5b4a", new Object[]{this, selfCenterTrack, fragmentManager});
            return;
        }
        //自己没有回传，别人有回传且是自己公司的状态
        if (selfCallbackItem == null && otherCallbackItem != null
                && XNUser.getInstance().getUnionCode().equals(selfCenterTrack.actualStationCode)
                && otherCallbackIndex > selfStatusIndex) {
            showLogisticsCallbackDialog(selfCenterTrack, true, fragmentManager);
        } else {
            showLogisticsCallbackDialog(selfCenterTrack, false, fragmentManager);
        }

    }

    private void showLogisticsCallbackDialog(LogisticItemModel data, boolean showHasCallback,
                                             FragmentManager fragmentManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c824548c", new Object[]{this, data, new Boolean(showHasCallback), fragmentManager});
            return;
        }
        // The fragment is added through a transaction and not via show(). A fresh
        // FragmentTransaction is opened on each call.
        LogisticsCallbackInfoDialog logisticsCallbackInfoDialog = LogisticsCallbackInfoDialog.getInstance(data,
                showHasCallback);
        FragmentTransaction mFTransaction = fragmentManager.beginTransaction();
        // Skipped if the fragment returned by getInstance is already added.
        if (!logisticsCallbackInfoDialog.isAdded()) {
            // commitAllowingStateLoss lets the commit go through after the host's state has been
            // saved. Any Throwable from add or commit is swallowed, so in that case no dialog
            // appears and nothing is reported.
            try {
                mFTransaction.add(logisticsCallbackInfoDialog, "LogisticsCallbackInfoDialog");
                mFTransaction.commitAllowingStateLoss();
            } catch (Throwable ignored) {

            }
        }
    }

    public void showPostBackErrorDialog(LogisticItemModel item, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("413548f", new Object[]{this, item, context});
            return;
        }
        // The content is set after show(). With both texts present they are joined with a
        // semicolon, so message "A" and tip "B" give "A;B". If both are empty, setContent is not
        // called.
        PostBackErrorDialog dialog = new PostBackErrorDialog(context);
        dialog.show();
        if (!TextUtils.isEmpty(item.callbackMsg) && !TextUtils.isEmpty(item.callbackTip)) {
            dialog.setContent(item.callbackMsg + ";" + item.callbackTip);
        } else if (!TextUtils.isEmpty(item.callbackMsg)) {
            dialog.setContent(item.callbackMsg);
        } else if (!TextUtils.isEmpty(item.callbackTip)) {
            dialog.setContent(item.callbackTip);
        }
    }

    /**
     * 显示确认弹窗
     *
     * @param leftBtn   左边按钮文字
     * @param rightBtn  右边按钮文字
     * @param title     主标题
     * @param subTitle  副标题
     * @param listener  点击事件
     * @param tag       fragment标记
     * @param fragmentManager fragment管理器
     */
    public void showSelectAlertDialog(String leftBtn, String rightBtn, String title, String subTitle, XNSelectAlertDialog.SelectListener listener, String tag, FragmentManager fragmentManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("729ba9f", new Object[]{this, leftBtn, rightBtn, title, subTitle, listener, tag, fragmentManager});
            return;
        }
        XNSelectAlertDialog mAlarmDialog = XNSelectAlertDialog.Builder.createDialog()
                                                                      .setLeftText(leftBtn)
                                                                      .setRightText(rightBtn)
                                                                      .setTitle2(title)
                                                                      .setContent(subTitle)
                                                                      .build();
        // A null listener is simply not set, and the dialog keeps whatever default it has.
        if (listener != null) {
            mAlarmDialog.setSelectListener(listener);
        }
        mAlarmDialog.show(fragmentManager, tag);
    }


    /**
     * 显示RFID输入信息
     *
     * @param fragmentManager fragment管理器
     * @param l 输入回调
     */
    public void showInputRfidDialog(FragmentManager fragmentManager, IBillInputListener l) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("33543cfe", new Object[]{this, fragmentManager, l});
            return;
        }
        InputRfidDialog dialog = new InputRfidDialog();
        dialog.setListener(l);
        dialog.show(fragmentManager, "rfidDialog");
    }

    public void showStationDialog(FragmentActivity fragmentActivity, String setting, int actionFlag,
                                  String billNo, StationDialog.SettingButtonListener settingButtonListener,
                                  StationDialog.OnBackListener OnBackListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cfff4b1a", new Object[]{this, fragmentActivity, setting, new Integer(actionFlag), billNo, settingButtonListener, OnBackListener});
            return;
        }
        // An empty setting string shows a toast and creates no dialog.
        if (!TextUtils.isEmpty(setting)) {
            // The setting string is parsed as a JSON array of StationReasonModel. It is parsed
            // even when an existing dialog is reused, but in that case the parsed list is not
            // passed on.
            List<StationReasonModel> stationReasonList = JSON.parseArray(setting, StationReasonModel.class);
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // An existing fragment under StationDialog.TAG is reused as is. Only a newly created
            // one receives actionFlag, the reason list and settingButtonListener.
            stationDialog = (StationDialog) fragmentManager.findFragmentByTag(StationDialog.TAG);
            if (stationDialog == null) {
                stationDialog = StationDialog.newInstance(actionFlag, stationReasonList);
                stationDialog.setSettingButtonListener(settingButtonListener);
                fragmentTransaction.add(stationDialog, StationDialog.TAG);
                fragmentTransaction.commitAllowingStateLoss();
            }
            // The back listener is set on every call, on both new and reused dialogs.
            stationDialog.setOnListener(OnBackListener);
        } else {
            XNToast.show(fragmentActivity.getResources().getString(R.string.select_dont_has_info));
        }
    }

    public void showTransformSelfMentionDialog(FragmentManager fragmentManager, ArrayList<SelfMentionReasonModel> data,
                                               TransformSelfMentionReasonDialog.ReasonItemBack reasonItemBack,
                                               String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bc46b6f4", new Object[]{this, fragmentManager, data, reasonItemBack, tag});
            return;
        }
        TransformSelfMentionReasonDialog fragment = null;
        // The lookup uses the fixed tag "TransformSelfMention", while show() uses the caller's
        // tag. An existing dialog is therefore reused only when the caller passes that same tag;
        // otherwise a new instance is built from data.
        Fragment dialogFragment = fragmentManager.findFragmentByTag("TransformSelfMention");
        if (dialogFragment instanceof TransformSelfMentionReasonDialog) {
            fragment = (TransformSelfMentionReasonDialog) dialogFragment;
        }
        if (fragment == null) {
            fragment = TransformSelfMentionReasonDialog.newInstance("选择转自提原因", data);
        }
        // The reason callback is replaced on every call, on both new and reused fragments.
        fragment.setProblemTypeItemBack(reasonItemBack);
        // show() is skipped for an already added fragment. Any exception it throws is swallowed.
        try {
            if (!fragment.isAdded()) {
                fragment.show(fragmentManager, tag);
            }
        } catch (Exception e) {

        }
    }

    public StationDialog getStationDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StationDialog) ipChange.ipc$dispatch("73a094f", new Object[]{this});
        }
        return stationDialog;
    }

    public void dismissInputScanDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        // Once the field is set to null, the next showInputScanDialog builds a new dialog with
        // that call's activity.
        if (inputScanDialog != null) {
            inputScanDialog.dismiss();
            inputScanDialog = null;
        }
    }

    public void dismissStationDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        // Once the field is cleared, the next showStationDialog looks the fragment up again by
        // tag.
        if (stationDialog != null) {
            stationDialog.dismiss();
            stationDialog = null;
        }

    }

    public void showCommonKnowDialog(String title, String content, String confrim, FragmentActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aeff639d", new Object[]{this, title, content, confrim, activity});
            return;
        }
        CommonKonwDialog commonKonwDialog = new CommonKonwDialog(activity);
        // Title, content and button text are set only after show().
        commonKonwDialog.show();
        commonKonwDialog.setTitleText(title);
        commonKonwDialog.setContentText(content);
        commonKonwDialog.setKnowText(confrim);
    }
}
