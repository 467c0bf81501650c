/*
 * Runs a return-receipt scanning screen. Barcodes from the scanner or a manual-input dialog go to
 * the controller, which reports back through the ReturnReceiptScanView callbacks implemented here.
 * Scanned models are listed newest-first in a bottom panel layout, whose callback object sends
 * deletes, upload confirmation and panel toggles back into this fragment and its controller. A
 * batch number is requested in initData; until the controller holds one, barcodes are dropped.
 * Most user actions disable scanning first, and the result callbacks or follow-up dialogs enable
 * it again, so scanning pauses while a request or dialog is pending.
 */
package com.jaldedor.android.operate.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.OperateTopTipsView;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.controller.ReturnReceiptScanController;
import com.jaldedor.android.operate.controller.view.ReturnReceiptScanView;
import com.jaldedor.android.operate.data.model.ReturnReceiptScanModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.ScanCompleteDialog;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;
import com.jaldedor.android.operate.widget.scanpanel.ReturnReceiptPanelLayout;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;

import java.util.List;

/**
 * getController() is used throughout to reach the ReturnReceiptScanController named in this
 * annotation. Each overridden or public method first checks $ipChange; when it holds an IpChange,
 * the call and its arguments go to ipc$dispatch and the method's own body is skipped.
 */
@CreateController(ReturnReceiptScanController.class)
public class ReturnReceiptFragment extends ScanRelatedFragment<ReturnReceiptScanView, ReturnReceiptScanController> implements ReturnReceiptScanView {
    /**
     * Static hook read at the start of most methods in this class; while it is null, every method
     * runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created on the first manual input and reused for later ones; it is not recreated per click.
     */
    private NewInputScanDialog mNewInputScanDialog;
    /**
     * Built in getContentView, which must run before any callback that reads adapter data or
     * inserts rows through this field.
     */
    private ReturnReceiptPanelLayout mReturnReceiptPanelLayout;
    /**
     * Panel events come back through this listener, set on the panel in getContentView. Each
     * handler routes into the fragment's scanning state or its controller.
     */
    private final ReturnReceiptPanelLayout.IReturnReceiptPanelCallBack mReturnReceiptPanelCallBack = new ReturnReceiptPanelLayout.IReturnReceiptPanelCallBack() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onPanelVisibilityChanged(boolean enabled) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(enabled)});
            } else {
                // Scanning follows the panel, so while the panel reports itself disabled no
                // barcodes reach onGetBarCode's controller path.
                ReturnReceiptFragment.this.setScanEnabled(enabled);
            }
        }

        @Override
        public void onPullIndicatorClick() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            } else {
                ReturnReceiptFragment.this.switchPanelState();
            }
        }

        @Override
        public void onItemDelete(int position, ReturnReceiptScanModel model) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("84ab90cd", new Object[]{this, new Integer(position), model});
                return;
            }
            // Scanning stays off while the delete confirmation is open. A left click turns it back
            // on, but a right click leaves it off until onWaybillDelete or a failure callback
            // re-enables it.
            ReturnReceiptFragment.this.setScanEnabled(false);
            OperateDialogHelper.showDeleteWaybillDialogInCollection(ReturnReceiptFragment.this.getActivity(), model.getWaybillNo(), model.getCustomerCode(), false, null, new CommonBottomDialog.CommonBottomDialogListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLeftClick() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5889b6a", new Object[]{this});
                    } else {
                        ReturnReceiptFragment.this.setScanEnabled(true);
                    }
                }

                @Override
                public void onRightClick() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("57a83e9", new Object[]{this});
                        return;
                    }
                    // The loading dialog shown here is hidden again in onWaybillDelete or in the
                    // failure callbacks onRequestFail and errorToast.
                    ReturnReceiptFragment.this.showXNLoadingDialog();
                    ReturnReceiptFragment.this.getController().deleteWaybill(position, model.getWaybillNo(), model.getLogId());
                }
            });
        }

        @Override
        public void onUploadConfirmed() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                return;
            }
            // Scanning is locked and a loading dialog shown before the batch upload.
            // onBatchUploadSuccess or onBatchUploadFail clears that state.
            ReturnReceiptFragment.this.setScanEnabled(false);
            ReturnReceiptFragment.this.showXNLoadingDialog();
            ReturnReceiptFragment.this.getController().uploadReturnReceipts();
        }
    };

    @Override
    public View getContentView(@NonNull LayoutInflater inflater) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("8f06fbf5", new Object[]{this, inflater});
        }
        // The panel is attached as the content view, and its bottom completion view is inflated
        // into the scan_related_root frame. For that reason mRootView must already be inflated
        // when this runs.
        this.mReturnReceiptPanelLayout = new ReturnReceiptPanelLayout(getContext());
        this.mReturnReceiptPanelLayout.setPanelCallBack(this.mReturnReceiptPanelCallBack);
        FrameLayout relatedRoot = (FrameLayout) this.mRootView.findViewById(R.id.scan_related_root);
        this.mReturnReceiptPanelLayout.initBottomCompleteView(inflater, relatedRoot);
        // The tip appears only outside PDA scan mode and only until the user closes it once. The
        // preference defaults to true, so a first launch shows it.
        if (!this.isPdaModeScanFlag && OperateSharePerf.getInstance().getBoolean("returnReceiptTopTipsVisible", true)) {
            this.mTopTipsView.setVisibility(View.VISIBLE);
            this.mTopTipsView.updateTopTips("收取站点/快递员退件，仅记录，不回传快递公司");
            this.mTopTipsView.setListener(new OperateTopTipsView.ITopTipsListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onTipsClosed(View v) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("9501e36a", new Object[]{this, v});
                    } else {
                        // Storing false here keeps the tip hidden on every later opening of this
                        // screen.
                        OperateSharePerf.getInstance().putBoolean("returnReceiptTopTipsVisible", false);
                    }
                }
            });
        } else {
            this.mTopTipsView.setVisibility(View.GONE);
        }
        return this.mReturnReceiptPanelLayout;
    }

    @Override
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        super.initData();
        // Requests the batch number after the parent setup. The controller later answers with
        // onBatchNoReady, which restores any saved models.
        getController().initBatchNo();
    }

    @Override
    public void onGetBarCode(@NonNull String barCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("acb01d7a", new Object[]{this, barCode});
        } else if (TextUtils.isEmpty(getController().getBatchNo())) {
            setScanEnabled(true);
        } else {
            getController().scanWaybill(barCode);
        }
    }

    @Override
    public void onInputBtnClick() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9ba367de", new Object[]{this});
        } else {
            showNewInputScanDialog();
        }
    }

    public void showNewInputScanDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a153b833", new Object[]{this});
            return;
        }
        if (this.mNewInputScanDialog == null) {
            this.mNewInputScanDialog = new NewInputScanDialog(getActivity());
        }
        // The input config is rebound on every show, so the dialog always opens in waybill-only
        // mode even though the instance is reused.
        this.mNewInputScanDialog.bindConfig(OperateCommonInputDialogConfig.createOnlyInputWaybillConfig());
        this.mNewInputScanDialog.show();
        // Scanning is paused while the dialog is up. onDismiss, or a null confirm, turns it back
        // on.
        setScanEnabled(false);
        this.mNewInputScanDialog.setCallBack(new NewInputScanDialog.InputCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onConfirm(CollectionPhoneParams param) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("c825ff48", new Object[]{this, param});
                } else if (param == null) {
                    ReturnReceiptFragment.this.setScanEnabled(true);
                } else {
                    // The entered number is cleared before the lookup and logged as a manual
                    // input, then it takes the same scanWaybill path as a scanned barcode.
                    mNewInputScanDialog.clearBillNo();
                    String waybillNo = param.getWaybillNo();
                    OperateSlsUtils.manualInputBill(waybillNo, "", "退件收货手动输入", true);
                    ReturnReceiptFragment.this.getController().scanWaybill(waybillNo);
                }
            }

            @Override
            public void onDismiss() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("56c6c68", new Object[]{this});
                } else {
                    ReturnReceiptFragment.this.setScanEnabled(true);
                }
            }
        });
    }

    // Extra peek height of the bottom panel depends on whether the list has items.
    private void onDataListChange() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9d6bd9fe", new Object[]{this});
            return;
        }
        // Worked example: with 0 items the extra peek height is 10 dp, and with 1 or more items it
        // is 210 dp; either value is converted to pixels before being applied.
        int divideSize = getListSize();
        int fit = XNSizeUtil.getFitPxFromDp(divideSize != 0 ? 210 : 10);
        setExtraPeekHeight(fit);
    }

    public int getListSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d3f5a52f", new Object[]{this})).intValue();
        }
        // Null adapter data counts as an empty list, so callers get 0 instead of a crash.
        List<ReturnReceiptScanModel> data = this.mReturnReceiptPanelLayout.getAdapterData();
        return data != null ? data.size() : 0;
    }

    @Override
    public void onWaybillRequestBack(ReturnReceiptScanModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6d60ff8", new Object[]{this, model});
            return;
        }
        // On success the order is: play the success tone, persist the model asynchronously, insert
        // it at the top of the list, resize the peek height, then resume scanning.
        getVoiceManager().playSuccess();
        getController().saveModelAsync(model);
        this.mReturnReceiptPanelLayout.insertRecyclerviewHead(model);
        onDataListChange();
        setScanEnabled(true);
    }

    @Override
    public void onRequestFail(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fabc1aff", new Object[]{this, message});
            return;
        }
        // Hides any loading dialog, shows the message as a top toast and unlocks scanning, so the
        // user can scan again after a failed lookup.
        hideXNLoadingDialog();
        CustomToast.showNewTopToast(message, null, 1);
        setScanEnabled(true);
    }

    @Override
    public void errorToast(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("da79ba50", new Object[]{this, message});
            return;
        }
        // Same recovery as onRequestFail, but the message is shown through XNToast instead of a
        // top toast.
        hideXNLoadingDialog();
        XNToast.show(message);
        setScanEnabled(true);
    }

    @Override
    public void onScanFail(String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3301214b", new Object[]{this, errorMsg});
            return;
        }
        // Plays the error tone first, then reuses onRequestFail for the toast and for unlocking
        // scanning.
        getVoiceManager().playError();
        onRequestFail(errorMsg);
    }

    @Override
    public void onBatchNoReady() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4d3b6c4e", new Object[]{this});
            return;
        }
        // Restores models saved for this batch. A null or empty result leaves the panel and its
        // peek height untouched.
        List<ReturnReceiptScanModel> list = getController().loadModels();
        if (list != null && list.size() > 0) {
            this.mReturnReceiptPanelLayout.bindRecyclerviewData(list);
            onDataListChange();
        }
    }

    @Override
    public void onWaybillDelete(int position, String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1781ec4", new Object[]{this, new Integer(position), waybillNo});
            return;
        }
        // The model is removed from the store before the panel row. When the last row goes, the
        // panel collapses and the peek height drops back to 10 dp.
        getController().removeModel(waybillNo);
        hideXNLoadingDialog();
        setScanEnabled(true);
        this.mReturnReceiptPanelLayout.notifyItemDeleted(position);
        List<ReturnReceiptScanModel> data = this.mReturnReceiptPanelLayout.getAdapterData();
        if (data == null || data.size() == 0) {
            collapsePanel();
            onDataListChange();
        }
    }

    @Override
    public void onBatchUploadSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bca486ee", new Object[]{this});
            return;
        }
        // After a successful upload the stored models and the panel list are both cleared.
        // Scanning stays disabled until the completion dialog's continue action.
        hideXNLoadingDialog();
        getController().clearModels();
        this.mReturnReceiptPanelLayout.bindRecyclerviewData(null);
        showScanCompleteDialog();
    }

    public void showScanCompleteDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("732270a2", new Object[]{this});
            return;
        }
        // The dialog cannot be cancelled, so the user must choose between leaving the screen and
        // starting a new batch.
        final ScanCompleteDialog dialog = new ScanCompleteDialog(getActivity());
        dialog.setScanDescription(null);
        dialog.setCancelable(false);
        dialog.setMoveDone(false);
        dialog.hideSmsLayout();
        dialog.getContentHeight();
        dialog.setSmsSelectListener(new ScanCompleteDialog.ISendSmsSelectListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDismissed() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                // The dialog is dismissed before finish() so it is not left attached to a
                // finishing activity.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ReturnReceiptFragment.this.getActivity().finish();
            }

            @Override
            public void onContinue() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("57a83e9", new Object[]{this});
                    return;
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Starting over resets the panel, gets a fresh batch number, and collapses the
                // panel. The list is now empty, so the peek height returns to 10 dp before
                // scanning resumes.
                mReturnReceiptPanelLayout.resetUI();
                ReturnReceiptFragment.this.getController().resetBatchNo();
                ReturnReceiptFragment.this.collapsePanel();
                ReturnReceiptFragment.this.onDataListChange();
                ReturnReceiptFragment.this.setScanEnabled(true);
            }
        });
        dialog.show();
    }

    @Override
    public void onBatchUploadFail(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bea486cb", new Object[]{this, message});
            return;
        }
        hideXNLoadingDialog();
        CustomToast.showNewTopToast(message, null, 1);
        setScanEnabled(true);
        // The panel is told the upload failed, and the scanned list is kept so the user can retry.
        this.mReturnReceiptPanelLayout.onBatchRequestFail();
    }

    public void showBackSelectDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7745ed8f", new Object[]{this});
            return;
        }
        // With unsent items the user is asked before leaving, and scanning is paused meanwhile.
        // With an empty or null list the activity finishes at once.
        List<ReturnReceiptScanModel> list = this.mReturnReceiptPanelLayout.getAdapterData();
        if (list != null && list.size() > 0) {
            setScanEnabled(false);
            OperateDialogHelper.showBackSelectDialog(getActivity(), new XNSelectAlertDialog.SelectListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLeftSelect() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("56c6c68", new Object[]{this});
                    } else {
                        // The left choice leaves the screen without uploading the listed items.
                        ReturnReceiptFragment.this.getActivity().finish();
                    }
                }

                @Override
                public void onRightSelect() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("f523d6e0", new Object[]{this});
                    } else {
                        ReturnReceiptFragment.this.setScanEnabled(true);
                    }
                }
            });
        } else {
            getActivity().finish();
        }
    }

    public static Object ipc$super(ReturnReceiptFragment fragment, String methodKey, Object... args) throws InstantReloadException {
        // Any methodKey whose hash differs from the one constant throws InstantReloadException
        // with the key and its hash. The matching key runs the parent initData.
        if (methodKey.hashCode() != -240236447) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey, Integer.valueOf(methodKey.hashCode()), "com/jaldedor/android/operate/fragment/ReturnReceiptFragment"));
        }
        fragment.super$initData();
        return null;
    }

    /**
     * Gives ipc$super access to the parent's initData, which it cannot call directly on the
     * fragment.
     */
    private void super$initData() {
        super.initData();
    }
}
