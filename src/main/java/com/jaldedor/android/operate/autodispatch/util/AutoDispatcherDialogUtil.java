/*
 * Manages the dialogs of an auto-dispatch screen and turns their clicks into calls on one
 * DialogListener. The dialogs are a site picker, a delivery-person picker, a waybill input, a
 * delete confirmation, a scan-error sheet and a finish popup. Dialogs are created on first use and
 * kept for reuse, except the scan-error sheet, which the constructor builds so the error paths can
 * count on it. Most show paths call onStateChanged(false) when a dialog comes up and
 * onStateChanged(true) when it closes or is cancelled. The dispatchPending flag, set by
 * showScanError and showRiskBill, decides what the scan-error sheet's two buttons report.
 * setListener must be called first, or showPersonList, showInputDialog and showDeleteConfirm
 * return without showing anything.
 */
package com.jaldedor.android.operate.autodispatch.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.db.autodispatch.AutoDispatcherModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.autodispatch.widget.AutoDispatcherInputDialog;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.operate.helper.OperatePwHelper;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.operate.widget.dialog.DeliveryPersonSelectDialog;
import com.jaldedor.android.operate.widget.dialog.DeliverySiteSelectDialog;
import com.jaldedor.android.operate.widget.dialog.ScanErrorBottomDialog;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;

import java.util.List;

/**
 * 自动分单工具类
 *
 */
public class AutoDispatcherDialogUtil {

    /**
     * When this holds an IpChange, each method in the class passes its call to ipc$dispatch with a
     * string key and its arguments and uses that in place of its own body; each anonymous listener
     * below carries its own field of the same kind.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "AutoDispatcherDialogUtil";

    /**
     * Used to build dialogs, read string resources and finish the screen; if it is null,
     * showInputDialog, showDeleteConfirm and handleBack return at once.
     */
    private Activity activity;
    /**
     * Dialog fields stay null until their show method first builds them, then are reused; each
     * show call sets their listeners again, replacing the previous ones.
     */
    private DeliverySiteSelectDialog siteDialog;
    private DeliveryPersonSelectDialog personDialog;
    private AutoDispatcherInputDialog inputDialog;
    private ScanErrorBottomDialog scanErrorDialog;
    /**
     * Built on first use by getPwHelper; dismissAll only closes it if it already exists, so it
     * never creates one just to close it.
     */
    private OperatePwHelper pwHelper;
    /**
     * May be null; notifyListener then does nothing, and the methods that need it return early.
     */
    private DialogListener listener;

    /**
     * Starts true and is cleared by reset; nothing else in this class reads it.
     */
    private boolean firstShow = true;
    // 配送员列表是否已到最后一页
    private boolean lastPage;
    // 为 true 时，handleBack 跳过一次关闭页面
    private boolean suppressFinish;
    // 为 true 时，onIntercept 回传 PASS，onPass 只提示已取消派件
    private boolean dispatchPending;
    /**
     * Starts at 1 and is set back to 1 on every site selection; getDispatchMode is the only reader
     * here.
     */
    private int dispatchMode = 1;

    /**
     * The scan-error sheet is built here, so showScanError, showRiskBill and showErrorDialog have
     * a dialog to use from the start.
     */
    public AutoDispatcherDialogUtil(Activity activity) {
        this.activity = activity;
        initScanErrorDialog(activity);
    }

    /**
     * Arms a one-shot skip: the next handleBack call with hasData true clears the flag and returns
     * instead of finishing the activity.
     */
    public void setSuppressFinish(boolean suppressFinish) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(suppressFinish)});
            return;
        }
        this.suppressFinish = suppressFinish;
    }

    /**
     * Clears suppressFinish and firstShow only; dialogs, dispatchPending and dispatchMode keep
     * their values.
     */
    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        suppressFinish = false;
        if (firstShow) {
            firstShow = false;
        }
    }

    /**
     * Reuses an existing sheet if there is one, but installs a fresh click listener on every call.
     */
    private void initScanErrorDialog(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("68a25ba", new Object[]{this, activity});
            return;
        }
        if (scanErrorDialog == null) {
            scanErrorDialog = new ScanErrorBottomDialog(activity);
        }
        scanErrorDialog.setClickListener(new ScanErrorBottomDialog.IScanErrorClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPass() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                // While a dispatch is pending, this button cancels it locally and only restores
                // state. Otherwise it is reported as a PASS scan action.
                if (dispatchPending) {
                    dispatchPending = false;
                    XNToast.show("已取消派件");
                    // Only the cancel branch resumes the host here; in the PASS branch any state
                    // change is left to the listener's onScanAction handling.
                    notifyListener(true);
                } else if (listener != null) {
                    listener.onScanAction("", "", "PASS");
                }
            }

            @Override
            public void onIntercept() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("57a83e9", new Object[]{this});
                    return;
                }
                // While a dispatch is pending this button also reports PASS. Example: after
                // showRiskBill sets the flag, tapping it sends onScanAction("", "", "PASS");
                // otherwise it sends "INTERCEPT". In both cases the flag is then cleared and the
                // host resumed.
                String action = dispatchPending ? "PASS" : "INTERCEPT";
                if (listener != null) {
                    listener.onScanAction("", "", action);
                }
                dispatchPending = false;
                notifyListener(true);
            }
        });
    }

    public int getDispatchMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("57a83dc", new Object[]{this})).intValue();
        }
        return dispatchMode;
    }

    /**
     * Builds the site picker once, loads sites with deliverySite marked as current, and rebinds
     * both listeners. It does not show the dialog; showSiteSelect does that.
     */
    public void showSiteSelector(List<SiteModel> sites, String deliverySite, String hint) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6f2065ed", new Object[]{this, sites, deliverySite, hint});
            return;
        }
        if (siteDialog == null) {
            siteDialog = new DeliverySiteSelectDialog(activity);
        }
        siteDialog.showSearchView();
        siteDialog.setSites(sites, deliverySite);
        siteDialog.setSelectListener(new DeliverySiteSelectDialog.SiteSelectListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSelect(SiteModel siteModel) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("e3cc3d67", new Object[]{this, siteModel});
                    return;
                }
                // A null pick is ignored, leaving lastPage and dispatchMode unchanged.
                if (siteModel == null) {
                    return;
                }
                if (listener != null) {
                    listener.onSiteSelected(siteModel);
                }
                // A new site resets person paging and the mode, so the next person list starts
                // from a fresh state.
                lastPage = false;
                dispatchMode = 1;
            }
        });
        // 设置消失监听，关闭时通知监听方
        siteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDismiss(DialogInterface dialog) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("7c9109f4", new Object[]{this, dialog});
                    return;
                }
                notifyListener(true);
            }
        });
    }

    public DeliverySiteSelectDialog getSiteDialog() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (DeliverySiteSelectDialog) ipChange.ipc$dispatch("f628610e", new Object[]{this}) : siteDialog;
    }

    public DeliveryPersonSelectDialog getPersonDialog() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (DeliveryPersonSelectDialog) ipChange.ipc$dispatch("dabd9b41", new Object[]{this}) : personDialog;
    }

    /**
     * With no picker built yet, the host is told to resume (true) rather than waiting on a dialog
     * that cannot appear; otherwise it is paused before the picker is shown.
     */
    public void showSiteSelect() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }
        if (siteDialog == null) {
            notifyListener(true);
        } else {
            notifyListener(false);
            siteDialog.show();
        }
    }

    /**
     * Three cases. No picker yet resumes the host. A picker with people shows it and pauses. An
     * empty picker is shown without any state call.
     */
    public void showPersonSelect() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }
        if (personDialog == null) {
            notifyListener(true);
        } else if (personDialog.hasPersons()) {
            personDialog.show();
            notifyListener(false);
        } else {
            personDialog.show();
        }
    }

    /**
     * Needs both a listener and a summary. An empty or null employee list only recomputes the
     * height of an existing picker; it neither creates one nor updates lastPage. Otherwise
     * lastPage comes from the summary, the picker is created if needed, keyword is passed on as
     * the department id, and the list is loaded as page 1.
     */
    public void showPersonList(DeliveryPersonModel personSummary, String keyword, String hint) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("107ece03", new Object[]{this, personSummary, keyword, hint});
            return;
        }
        if (listener == null) {
            return;
        }
        if (personSummary == null) {
            return;
        }
        List<EmployeeItemModel> persons = personSummary.getEmployeeInfoList();
        if (persons == null || persons.size() == 0) {
            if (personDialog != null) {
                personDialog.computeDefaultHeight();
            }
            return;
        }
        lastPage = personSummary.isLastPage();
        if (personDialog == null) {
            personDialog = new DeliveryPersonSelectDialog(activity);
        }
        personDialog.applyPeekHeight();
        personDialog.setDepartmentId(keyword);
        // The page number is fixed at 1, so each call loads the list as a first page rather than
        // appending to one.
        personDialog.onPersonsLoaded(persons, 1, lastPage, hint);

        personDialog.setSelectListener(new DeliveryPersonSelectDialog.ISelectListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPersonSelected(EmployeeItemModel employeeItem) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("62552ca7", new Object[]{this, employeeItem});
                    return;
                }
                // Reads the listener field at click time; the null check earlier only covered the
                // moment the list was loaded.
                listener.onPersonSelected(employeeItem);
            }

            @Override
            public void onDismissed() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                notifyListener(true);
            }
        });
    }

    /**
     * Needs both activity and listener. The dialog's config is rebuilt from this waybill on each
     * call, and the callback is attached after show with the current scene and flag captured.
     */
    public void showInputDialog(AutoDispatcherModel waybill, int scene, boolean additionalDeliveryCapacity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("487157a9", new Object[]{this, waybill, new Integer(scene), new Boolean(additionalDeliveryCapacity)});
            return;
        }
        if (activity == null || listener == null) {
            return;
        }
        if (inputDialog == null) {
            inputDialog = new AutoDispatcherInputDialog(activity);
        }

        inputDialog.applyConfig(OperateCommonInputDialogConfig.createWithWaybillModel(waybill));
        inputDialog.show();

        inputDialog.setCallBack(new AutoDispatcherInputDialog.InputCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onConfirm(CollectionPhoneParams params) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("c825ff48", new Object[]{this, params});
                    return;
                }
                // A null result from the dialog just resumes the host, calling the listener
                // directly.
                if (params == null) {
                    listener.onStateChanged(true);
                } else {
                    String waybillNo = params.getWaybillNo();
                    // The sign of scene picks the path. Example: scene -1 sends
                    // onWaybillInput(params.getWaybillNo()), while scene 0 sends onCustomerInput
                    // with the entered customer code plus the original waybill, scene and flag
                    // passed through unchanged.
                    if (scene < 0) {
                        listener.onWaybillInput(waybillNo);
                    } else {
                        String customerCode = params.getCustomerCode();
                        listener.onCustomerInput(customerCode, waybill, scene, additionalDeliveryCapacity);
                    }
                }
            }

            @Override
            public void onDismiss() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                notifyListener(true);
            }
        });

    }

    /**
     * Checks activity, waybill and listener before pausing the host, so a missing one leaves the
     * state untouched. It then shows the delete dialog for this waybill's number and customer
     * code.
     */
    public void showDeleteConfirm(AutoDispatcherModel waybill, int deleteType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5d2cec8b", new Object[]{this, waybill, new Integer(deleteType)});
            return;
        }
        if (activity == null) {
            return;
        }

        if (waybill == null) {
            return;
        }

        if (listener == null) {
            return;
        }
        notifyListener(false);

        String waybillNo = waybill.getWaybillNo();
        String customerCode = waybill.getCustomerCode();
        OperateDialogHelper.showDeleteWaybillDialog(activity, waybillNo, customerCode, new CommonBottomDialog.CommonBottomDialogListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLeftClick() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                // Cancel resumes the host. Confirm does not call notifyListener, so the
                // onDeleteWaybill handler is left to restore the state.
                notifyListener(true);
                XNLog.i(TAG, "click cancel delete waybill" + waybillNo);
            }

            @Override
            public void onRightClick() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("57a83e9", new Object[]{this});
                    return;
                }
                XNLog.i(TAG, "click query delete waybill" + waybillNo);
                // The third argument is a fixed entrance text naming a user-initiated delete from
                // the list.
                listener.onDeleteWaybill(waybill, deleteType, "用户点击列表主动删除");
            }
        });

    }

    /**
     * Returns without any state change if the waybill or sheet is missing. Otherwise it pauses the
     * host, shows the error with "0" and the waybill number, then picks a sound and sets
     * dispatchPending from the error code.
     */
    public void showScanError(VoiceManager voiceManager, AutoDispatcherModel waybill, String errorCode, String tips) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c0a218e6", new Object[]{this, voiceManager, waybill, errorCode, tips});
            return;
        }
        if (waybill == null) {
            return;
        }
        if (scanErrorDialog == null) {
            return;
        }

        notifyListener(false);

        scanErrorDialog.showDeliveryError(errorCode, tips, "0", waybill.getWaybillNo());
        scanErrorDialog.show();

        // XNP-5004 (case-insensitive) plays the intercept sound and clears the pending flag.
        // XNP-8050 (exact case) plays the error sound and leaves the flag as it was. Every other
        // code sets the flag, with extra sounds for 5055 and 5056. Example: "xnp-8050" fails the
        // exact match and falls to the last branch, so the flag becomes true and no sound plays.
        // voiceManager is only dereferenced in the branches that play a sound.
        if ("XNP-5004".equalsIgnoreCase(errorCode)) {
            voiceManager.playIntercept();
            dispatchPending = false;
        } else if ("XNP-8050".equals(errorCode)) {
            voiceManager.playError();
        } else {
            if ("XNP-5055".equalsIgnoreCase(errorCode)) {
                voiceManager.playCollectingTip();
            } else if ("XNP-5056".equalsIgnoreCase(errorCode)) {
                voiceManager.playFreight();
            }
            dispatchPending = true;
        }
    }

    /**
     * Without the sheet it resumes the host and stops. Otherwise it plays the error sound, pauses,
     * marks a dispatch as pending and shows the HTML message with cancel/confirm-delivery labels.
     * The pending flag makes onPass show the cancelled toast and onIntercept report PASS.
     */
    public void showRiskBill(VoiceManager voiceManager, String tipInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3f524a98", new Object[]{this, voiceManager, tipInfo});
            return;
        }
        if (scanErrorDialog == null) {
            notifyListener(true);
            return;
        }

        voiceManager.playError();

        notifyListener(false);
        dispatchPending = true;
        scanErrorDialog.showHtmlError(activity.getString(R.string.text_risk_bill), tipInfo,
                activity.getString(R.string.text_cancle_delivery), activity.getString(R.string.text_sure_delivery));
        scanErrorDialog.show();
    }

    /**
     * With hasData true, the activity finishes unless suppressFinish is armed, and the flag is
     * consumed. Example: setSuppressFinish(true) followed by two backs ignores the first and
     * finishes on the second. With hasData false, a confirm dialog appears: the left option
     * records the batch through finishNoUploadBatch and then finishes, while the right option
     * leaves the screen open.
     */
    public void handleBack(String dispatcherBatch, boolean hasData, String entrance) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c3b0622c", new Object[]{this, dispatcherBatch, new Boolean(hasData), entrance});
            return;
        }
        if (activity == null) {
            return;
        }
        if (hasData) {
            if (suppressFinish) {
                suppressFinish = false;
                return;
            }
            activity.finish();
        } else {
            // 弹窗确认是否离开本页
            OperateDialogHelper.showBackSelectDialog(activity, new XNSelectAlertDialog.SelectListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLeftSelect() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("56c6c68", new Object[]{this});
                        return;
                    }
                    OperateSlsUtils.finishNoUploadBatch(dispatcherBatch, entrance);
                    activity.finish();
                }

                @Override
                public void onRightSelect() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("f523d6e0", new Object[]{this});
                    }
                }
            });
        }
    }

    /**
     * Unlike showScanError, this resumes the host right after showing the sheet and does not touch
     * dispatchPending.
     */
    public void showErrorDialog(String errorCode, String errorMsg, String subErrorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("929ad046", new Object[]{this, errorCode, errorMsg, subErrorCode});
            return;
        }
        if (scanErrorDialog == null) {
            return;
        }
        scanErrorDialog.showErrorByCode(errorCode, errorMsg, subErrorCode);
        scanErrorDialog.show();
        notifyListener(true);
    }

    /**
     * Creates the helper on first call and returns that same instance afterwards, so it never
     * returns null.
     */
    @NonNull
    private OperatePwHelper getPwHelper() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OperatePwHelper) ipChange.ipc$dispatch("b64a6d0e", new Object[]{this});
        }
        if (pwHelper == null) {
            pwHelper = new OperatePwHelper();
        }
        return pwHelper;
    }

    /**
     * Both calls go through getPwHelper, so the first call creates the helper that dismissAll can
     * later close.
     */
    public void showPopups() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c0f96e", new Object[]{this});
            return;
        }
        getPwHelper().showInFinishPopup(activity);
        getPwHelper().closeOnDismiss(activity);
    }

    /**
     * The single path to onStateChanged. In this class, show paths mostly pass false and dismiss
     * or cancel paths pass true.
     */
    private void notifyListener(boolean state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9d6ac0b", new Object[]{this, new Boolean(state)});
            return;
        }
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    /**
     * Only dismisses when the dialog exists and is showing, so it is safe to call before any input
     * dialog was built.
     */
    public void dismissInputDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5cf10ef", new Object[]{this});
            return;
        }
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
    }

    public void dismissErrorDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5dd2870", new Object[]{this});
            return;
        }
        if (scanErrorDialog != null && scanErrorDialog.isShowing()) {
            scanErrorDialog.dismiss();
        }
    }

    /**
     * Closes whatever exists and is showing. Dismissing the site picker runs the OnDismissListener
     * set in showSiteSelector, which resumes the host. dispatchPending, lastPage and
     * suppressFinish are left unchanged.
     */
    public void dismissAll() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5eb3ff1", new Object[]{this});
            return;
        }
        if (siteDialog != null && siteDialog.isShowing()) {
            siteDialog.dismiss();
        }
        if (personDialog != null && personDialog.isShowing()) {
            personDialog.dismiss();
        }
        if (pwHelper != null) {
            pwHelper.closePopup();
        }
        dismissInputDialog();
        dismissErrorDialog();
    }

    /**
     * Replacing or nulling the listener affects the callbacks already attached to open dialogs,
     * because they read this field when they run.
     */
    public void setListener(DialogListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("843a60b0", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    /**
     * Callbacks this class sends to the host. onStateChanged(false) comes as a dialog takes over,
     * and onStateChanged(true) comes when control returns.
     */
    public interface DialogListener {
        void onSiteSelected(SiteModel siteModel);

        void onPersonSelected(EmployeeItemModel employeeItemModel);

        void onWaybillInput(String waybillNo);

        void onDeleteWaybill(AutoDispatcherModel waybill, int deleteType, String entrance);

        void onCustomerInput(String customerCode, AutoDispatcherModel waybill, int scene, boolean additionalDeliveryCapacity);

        /**
         * From the scan-error sheet, type is "PASS" or "INTERCEPT", and both code arguments are
         * empty strings.
         */
        void onScanAction(String customerCode, String waybillNo, String type);

        void onStateChanged(boolean state);
    }
}
