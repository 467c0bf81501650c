/*
 * Unbinds light bar codes for one user, whose phone number and name come from the fragment
 * arguments. A code arrives either from the scanner through onGetBarCode or from the manual-entry
 * dialog. In both cases handleLightBar validates it with PatternUtils.isRFID, then asks the
 * controller to unbind it and shows a loading dialog. The controller answers through
 * onRequestSuccess, which adds the model to the scan panel and lowers the remaining count, or
 * through one of two error callbacks: a toast, or a tips dialog whose cancel button retries the
 * unbind. Scanning is switched on and off through setScanEnabled, which forwards to the host
 * activity.
 */
package com.jaldedor.android.operate.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.controller.BatchUnbindLightBarContentController;
import com.jaldedor.android.operate.controller.view.IBatchUnbindLightBarContentView;
import com.jaldedor.android.operate.model.BatchUnbindLightBarModel;
import com.jaldedor.android.operate.widget.dialog.CommonTipsDialog;
import com.jaldedor.android.operate.widget.dialog.HandInputLightBarDialog;
import com.jaldedor.android.operate.widget.scanpanel.BatchUnbindLightBarScanPanelLayout;

@CreateController(BatchUnbindLightBarContentController.class)
public class BatchUnbindLightBarContentFragment extends ScanRelatedFragment<IBatchUnbindLightBarContentView, BatchUnbindLightBarContentController> implements IBatchUnbindLightBarContentView {
    /**
     * When this is non-null, every method below passes its arguments to it and returns its result
     * instead of running its own body; when null, the bodies run as written.
     */
    public static transient volatile IpChange $ipChange = null;

    private BatchUnbindLightBarScanPanelLayout mScanPanelLayout;
    /**
     * Sent with every unbind and receiver query; if it is empty, onCreate only shows a toast and
     * the empty value is still used.
     */
    private String mPhoneNum;
    private String mUserName;
    /**
     * Remaining count taken from the arguments and decremented once per successful unbind;
     * handleLightBar compares it with 1 to choose a flag for the controller.
     */
    private int mLastTotalCount = 0;
    private CommonTipsDialog mCommonTipsDialog;
    private HandInputLightBarDialog mHandInputLightBarDialog;
    /**
     * Holds "scan" or "manual" and is set just before handleLightBar runs; the retry in the error
     * dialog reuses whichever value was set last.
     */
    private String mInputType = "scan";

    public static final String TAG = BatchUnbindLightBarContentFragment.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle arguments = getArguments();
            mPhoneNum = arguments.getString("phoneNum");
            mUserName = arguments.getString("userName");
            // A literal "null" string is treated as an absent name, so the panel receives null
            // rather than that text.
            if ("null".equals(mUserName)) {
                mUserName = null;
            }
            String total = arguments.getString("lastTotalCount");
            // A missing or empty value keeps the default 0, while non-numeric text such as "3a"
            // makes parseInt throw NumberFormatException inside onCreate.
            if (!TextUtils.isEmpty(total)) {
                mLastTotalCount = Integer.parseInt(total);
            }

            if (TextUtils.isEmpty(mPhoneNum)) {
                CustomToast.showNewTopToast("用户手机号为空，请退出页面后重试", null, 1);
            }
        }
    }

    @Override
    public View getContentView(@NonNull LayoutInflater inflater) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (View) ipChange$.ipc$dispatch("8f06fbf5", new Object[]{this, inflater});
        }

        // The panel only exists after this runs; updateUserInfo and onRequestSuccess dereference
        // it without a null check, while getListSize checks.
        mScanPanelLayout = new BatchUnbindLightBarScanPanelLayout(getContext());
        mScanPanelLayout.setUserInfo(true, mPhoneNum, mUserName);
        mScanPanelLayout.setListener(() -> {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("23703fc2", new Object[]{this});
                return;
            }

            // Tapping the panel's listener queries receiver info again for the phone number taken
            // from the arguments.
            getController().queryReceiverInfo(mPhoneNum);
        });
        setScanTipsText("扫描包裹灯条码\n解绑灯条");
        return mScanPanelLayout;
    }

    @Override
    public void onGetBarCode(@NonNull String barCode) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("acb01d7a", new Object[]{this, barCode});
            return;
        }

        mInputType = "scan";
        handleLightBar(barCode);
    }

    @Override
    public void onRequestSuccess(BatchUnbindLightBarModel model) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b1c839f3", new Object[]{this, model});
            return;
        }
        // Example: starting from 3, two successes leave 1, so the next handleLightBar passes true
        // as its count flag.
        mLastTotalCount -= 1;
        hideXNLoadingDialog();
        mScanPanelLayout.insertData(model);
        // A successful request re-enables scanning, subject to the collapsed-state check in
        // setScanEnabled.
        setScanEnabled(true);
        CustomToast.showNewTopToast("已解绑", null, 1);
        getVoiceManager().speak("已解绑");
    }

    @Override
    public void onRequestErrorDialog(String message, String lightBarCode) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("4b4bbdbb", new Object[]{this, message, lightBarCode});
            return;
        }
        // On the dialog path scanning stays as it was until the user picks a button, whereas the
        // toast path re-enables it at once.
        getVoiceManager().playError();
        hideXNLoadingDialog();
        showBatchUnbindLightBarDialog("提示", message, lightBarCode);
    }

    @Override
    public void onRequestErrorToast(String message, String rfid) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("54e4d3ea", new Object[]{this, message, rfid});
            return;
        }
        getVoiceManager().playError();
        hideXNLoadingDialog();
        // Only the message is shown; the rfid is not displayed.
        CustomToast.showNewTopToast(message, null, 1);
        setScanEnabled(true);
    }

    @Override
    public void showBatchUnbindLightBarDialog(String title, String message, String lightBarCode) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("c8e02dbd", new Object[]{this, title, message, lightBarCode});
            return;
        }
        // The dialog is created once and reused; each call re-runs init with the new title and
        // message and a fresh listener that captures this lightBarCode.
        if (mCommonTipsDialog == null) {
            mCommonTipsDialog = new CommonTipsDialog();
        }
        mCommonTipsDialog.init(title, message, "暂不解绑", "继续解绑", new CommonTipsDialog.Listener() {

            @Override
            public void onCancel() {
                IpChange ipChange$ = $ipChange;
                if (ipChange$ instanceof IpChange) {
                    ipChange$.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                // 继续解绑灯条
                getController().unbindLightBar(lightBarCode, mPhoneNum, mInputType,
                        true, true);
                showXNLoadingDialog();
            }

            @Override
            public void onConfirm() {
                IpChange ipChange$ = $ipChange;
                if (ipChange$ instanceof IpChange) {
                    ipChange$.ipc$dispatch("57a83e9", new Object[]{this});
                    return;
                }
                // 暂不解绑灯条， 解锁扫描
                setScanEnabled(true);
            }
        });
        mCommonTipsDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showHandInputLightBarDialog() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("2283f8a", new Object[]{this});
            return;
        }

        // Scanning is turned off before the dialog opens. Cancel turns it back on; confirm does so
        // only through handleLightBar, either on an invalid code or after the request returns.
        setScanEnabled(false);

        if (mHandInputLightBarDialog == null) {
            mHandInputLightBarDialog = new HandInputLightBarDialog();
        }
        mHandInputLightBarDialog.init("输入灯条码", "输入灯条码", "确定", "取消",
                new HandInputLightBarDialog.Listener() {

                    @Override
                    public void onCancel() {
                        IpChange ipChange$ = $ipChange;
                        if (ipChange$ instanceof IpChange) {
                            ipChange$.ipc$dispatch("56c6c68", new Object[]{this});
                            return;
                        }

                        setScanEnabled(true);
                    }

                    @Override
                    public void onConfirm(String barcode) {
                        IpChange ipChange$ = $ipChange;
                        if (ipChange$ instanceof IpChange) {
                            ipChange$.ipc$dispatch("f3a64c32", new Object[]{this, barcode});
                            return;
                        }

                        // Set before validation, so a later retry from the error dialog also
                        // reports "manual".
                        mInputType = "manual";
                        handleLightBar(barcode);
                    }
                });
        mHandInputLightBarDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void updateUserInfo(String phoneNum, String userName) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("1c77431d", new Object[]{this, phoneNum, userName});
            return;
        }
        // Unlike the call in getContentView, this passes false as the first argument.
        mScanPanelLayout.setUserInfo(false, phoneNum, userName);
    }

    @Override
    public int getLastTotalCount() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("e2e1e951", new Object[]{this})).intValue();
        }
        return mLastTotalCount;
    }

    @Override
    public void onInputBtnClick() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("9ba367de", new Object[]{this});
            return;
        }
        showHandInputLightBarDialog();
    }

    public int getListSize() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("d3f5a52f", new Object[]{this})).intValue();
        }
        // Returns 0 before getContentView has created the panel.
        return mScanPanelLayout != null ? mScanPanelLayout.getListSize() : 0;
    }

    @Override
    public void setScanEnabled(boolean enabled) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("2fcd582b", new Object[]{this, enabled});
            return;
        }

        // Without an attached activity both enabling and disabling are dropped.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Enabling is only forwarded while the panel is collapsed
        if (enabled && !isStateCollapsed) {
            return;
        }
        // Disabling always reaches this point; any activity that is neither a BaseScanActivity nor
        // a BasePdaActivity ignores the call.
        if (activity instanceof BaseScanActivity) {
            ((BaseScanActivity) activity).setScanEnabled(enabled);
        } else if (activity instanceof BasePdaActivity) {
            ((BasePdaActivity) activity).setScanEnabled(enabled);
        }
    }

    private void handleLightBar(String barCode) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("ec73ca36", new Object[]{this, barCode});
            return;
        }

        XNLog.i(TAG, "handleLightBar barcode: " + barCode + " count: " + getLastTotalCount());
        // An invalid code never reaches the controller: the user gets a toast and scanning is
        // re-enabled, though mInputType has already been changed.
        if (!PatternUtils.isRFID(barCode)) {
            CustomToast.showNewTopToast("请输入正确的灯条码", null, 1);
            setScanEnabled(true);
        } else {
            getController().unbindLightBar(barCode, mPhoneNum, mInputType,
                    (getLastTotalCount() <= 1), false);
            showXNLoadingDialog();
        }
    }
}
