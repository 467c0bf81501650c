/*
 * Runs the dialogs, pickers and popups of a problem-waybill collection screen for one host
 * Activity, and reports each user choice back through a single IProblemDialogListener. Most show
 * paths hide the host's own view through onVisibilityChanged(false) and restore it from dismiss,
 * pass or cancel callbacks. The ztoDescDialog description dialog opens the option dialog, the time
 * picker and the address popup on top of itself. Each of those re-shows it on dismiss and writes
 * its result into it, or into a ProblemSettingActivity host when no such dialog was ever created.
 * Dialogs are created lazily, kept in fields and reused, and every method first offers its call to
 * the static $ipChange hook and runs its own body only when that hook is unset.
 */
package com.jaldedor.android.operate.collection.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.ali.user.mobile.login.util.KeyboardUtils;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.common.address.AddressPopWindow;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.model.BottomSelectedModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.datapicker.DateTimePickerDailog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.common.widget.dialog.XnBottomSelectItemCenterDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.ProblemSettingActivity;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.ProblemAddressParam;
import com.jaldedor.android.operate.model.ProblemScanLocalModel;
import com.jaldedor.android.operate.model.ProblemScanWaybillModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.ProblemBottomImgSureDialog;
import com.jaldedor.android.operate.widget.ProblemChooseCustomerFragment;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.ProblemBottomListDialog;
import com.jaldedor.android.operate.widget.dialog.ScanCompleteDialog;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;
import com.jaldedor.android.operate.widget.problem.InputProblemDescBottomDialog;
import com.jaldedor.android.operate.widget.problem.InputZtoProblemDescBottomDialog;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;
import com.jaldedor.android.smart.base.widget.IDialogListener;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProblemDialogUtil {
    /**
     * Class-wide hook shared by all instances: when it is non-null, each method forwards its
     * receiver and boxed arguments to ipc$dispatch and skips its own body. Each anonymous callback
     * class below declares its own field of the same name that works the same way.
     */
    public static transient volatile IpChange $ipChange;
    private static final String EMPTY_STRING = "";
    /**
     * Host activity. Fragment-based dialogs cast it to BaseActivity, and option, time and address
     * results fall back to it when it is a ProblemSettingActivity and ztoDescDialog was never
     * created.
     */
    private Activity activity;
    /**
     * Receives every outcome. Most callbacks tolerate null, but showAddressPopup dereferences it
     * without a check and showDeleteWaybillDialog shows nothing while it is unset.
     */
    private IProblemDialogListener listener;
    private NewInputScanDialog inputScanDialog;
    private ProblemBottomListDialog bottomListDialog;
    private ProblemChooseCustomerFragment chooseCustomerFragment;
    private InputProblemDescBottomDialog descDialog;
    private InputZtoProblemDescBottomDialog ztoDescDialog;
    private ProblemBottomImgSureDialog imgSureDialog;
    /**
     * One-shot flag read by showBackDialog: when set, a blocking back press skips finish() once
     * and then clears the flag.
     */
    private boolean skipFinish;
    private boolean needsReset = true;
    private AddressPopWindow addressPopWindow;
    /**
     * Parsed address data cached after the first successful asset read, so later address requests
     * go straight to the popup.
     */
    private JSONObject addressJson;
    private DateTimePickerDailog timePickerDialog;
    private XnBottomSelectItemCenterDialog optionDialog;
    /**
     * Written by each showProblemDialog call together with typeAndReason, and read by
     * isSpecialReason while the ztoDescDialog callbacks run, so they always reflect the latest
     * problem shown.
     */
    private String customerCode;
    private ProblemTypeAndReasonModel typeAndReason;

    /**
     * Callbacks fired from the dialogs built here. They are read from the listener field at the
     * moment each user action happens, not when the dialog is shown.
     */
    public interface IProblemDialogListener {
        void onDescSubmit(ProblemScanWaybillModel problemWaybill, boolean local, String desc, List<ProblemTypeAndReasonModel.ParamsDTO> params, ProblemAddressParam address, int operationType, boolean freshList);

        void onProblemSubmit(ProblemScanWaybillModel problemWaybill, int operationType, String collectionType);

        void onCustomerSelected(String collectionType, CustomerItemModel customer);

        void onSelectionChanged(int index, boolean state);

        void onImgConfirm(byte[] imageData, boolean from);

        void onImgConfirmWithCode(byte[] imageData, boolean from, int buttonCode);

        void onImgCancel();

        void onImgCancelWithType(int code, int type);

        void onContinue();

        void onWaybillSelected(String waybill);

        /**
         * Supplies the view the address popup is placed against.
         */
        View getAnchorView();

        /**
         * Receives false when a dialog here takes over the screen and true when it goes away,
         * through setListenerVisible.
         */
        void onVisibilityChanged(boolean visible);

        void onTypeSelected(ProblemTypeAndReasonModel type, String collectionType);

        void onTimeSelected(String time);
    }

    /**
     * Keeps only the activity. No listener is set yet, so callbacks that fire before setListener
     * reach nobody, and showAddressPopup would fail.
     */
    public ProblemDialogUtil(Activity activity) {
        this.activity = activity;
    }

    public void setSkipFinish(boolean skipFinish) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.skipFinish = skipFinish;
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, new Boolean(skipFinish)});
        }
    }

    /**
     * Clears the skipFinish flag so the next blocking back press finishes the activity again. The
     * needsReset flag is only lowered here.
     */
    public void resetState() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.skipFinish = false;
            if (this.needsReset) {
                this.needsReset = false;
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this});
        }
    }

    /**
     * Opens the manual waybill entry dialog, reusing one instance across calls, and hides the host
     * view while it is open.
     */
    public void showWaybillInput() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.inputScanDialog == null) {
                this.inputScanDialog = new NewInputScanDialog(this.activity);
            }
            // The config is bound on every call, including to a reused dialog, so it always opens
            // in waybill-only input mode.
            this.inputScanDialog.bindConfig(OperateCommonInputDialogConfig.createOnlyInputWaybillConfig());
            this.inputScanDialog.show();
            setListenerVisible(false);
            this.inputScanDialog.setCallBack(new NewInputScanDialog.InputCallBack() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onConfirm(CollectionPhoneParams params) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // A null result only restores the host view, and no waybill is reported.
                        if (params == null) {
                            ProblemDialogUtil.this.setListenerVisible(true);
                            return;
                        }
                        // The entry is cleared before reporting, so a reused dialog opens blank
                        // next time. The host view stays hidden on this path until onDismiss
                        // restores it.
                        ProblemDialogUtil.this.inputScanDialog.clearBillNo();
                        String waybill = params.getWaybillNo();
                        if (ProblemDialogUtil.this.listener != null) {
                            ProblemDialogUtil.this.listener.onWaybillSelected(waybill);
                            return;
                        }
                        return;
                    }
                    ipChange.ipc$dispatch("", new Object[]{this, params});
                }

                @Override
                public void onDismiss() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        ProblemDialogUtil.this.setListenerVisible(true);
                    } else {
                        ipChange.ipc$dispatch("", new Object[]{this});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("", new Object[]{this});
        }
    }

    /**
     * Shows a one-off completion dialog whose close finishes the given context and whose continue
     * action is reported to the listener.
     */
    public void showCompleteDialog(Context context, int itemCount) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A count of zero or less shows nothing.
            if (itemCount <= 0) {
                return;
            }
            // A new dialog is made on each call and is not cached, so the listener below captures
            // exactly this instance.
            final ScanCompleteDialog completeDialog = new ScanCompleteDialog(context);
            completeDialog.setScanDescription("");
            // Because it is not cancelable, the dialog closes only through the listener's
            // onDismissed path.
            completeDialog.setCancelable(false);
            completeDialog.setMoveDone(false);
            completeDialog.getContentHeight();
            completeDialog.hideSmsLayout();
            completeDialog.setSmsSelectListener(new ScanCompleteDialog.ISendSmsSelectListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onDismissed() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Dismisses the dialog if it is still shown, then finishes the context
                        // when it is an Activity. Any other context type only loses the dialog.
                        if (completeDialog.isShowing()) {
                            completeDialog.dismiss();
                        }
                        Context hostContext = context;
                        if (hostContext instanceof Activity) {
                            ((Activity) hostContext).finish();
                            return;
                        }
                        return;
                    }
                    ipChange.ipc$dispatch("", new Object[]{this});
                }

                @Override
                public void onContinue() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Continue is only reported to the listener. The dialog is not dismissed
                        // here.
                        if (ProblemDialogUtil.this.listener != null) {
                            ProblemDialogUtil.this.listener.onContinue();
                            return;
                        }
                        return;
                    }
                    ipChange.ipc$dispatch("", new Object[]{this});
                }
            });
            completeDialog.show();
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, context, new Integer(itemCount)});
    }

    /**
     * Shows the reusable image confirmation dialog and routes confirm or cancel to the listener
     * variant chosen by from and buttonCode.
     */
    public void showImgSureDialog(final byte[] imageData, final boolean flag, final int buttonCode, final String type, final int from) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.imgSureDialog == null) {
                this.imgSureDialog = new ProblemBottomImgSureDialog(this.activity);
            }
            this.imgSureDialog.setCanceledOnTouchOutside(false);
            this.imgSureDialog.setCallback(new ProblemBottomImgSureDialog.ProblemImgSureCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onConfirm() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // When type is not empty, confirming only restores the host view and
                        // reports no image. TextUtils.isEmpty treats null as empty too.
                        if (!TextUtils.isEmpty(type)) {
                            ProblemDialogUtil.this.setListenerVisible(true);
                        } else if (ProblemDialogUtil.this.listener != null) {
                            // Only from 4 with a real button code uses the coded callback. For
                            // example, from=4 with buttonCode=2 calls onImgConfirmWithCode(data,
                            // flag, 2), while from=4 with buttonCode=-1, or from=3, calls
                            // onImgConfirm(data, flag).
                            if (from == 4 && buttonCode != -1) {
                                ProblemDialogUtil.this.listener.onImgConfirmWithCode(imageData, flag, buttonCode);
                            } else {
                                ProblemDialogUtil.this.listener.onImgConfirm(imageData, flag);
                            }
                        } else {
                            return;
                        }
                    } else {
                        ipChange.ipc$dispatch("", new Object[]{this});
                    }
                }

                @Override
                public void onCancel() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (ProblemDialogUtil.this.listener != null) {
                            int i = from;
                            // Sources 3 and 4 report which button and source were cancelled, as
                            // onImgCancelWithType(buttonCode, from). Every other source gets the
                            // plain onImgCancel.
                            if (i == 3 || i == 4) {
                                ProblemDialogUtil.this.listener.onImgCancelWithType(buttonCode, from);
                            } else {
                                ProblemDialogUtil.this.listener.onImgCancel();
                            }
                        }
                    } else {
                        ipChange.ipc$dispatch("", new Object[]{this});
                    }
                }
            });
            // The dialog is shown before setImageUrl runs, and its callback is replaced on every
            // call, so the latest arguments are the ones used.
            this.imgSureDialog.show();
            this.imgSureDialog.setImageUrl(type);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, imageData, new Boolean(flag), new Integer(buttonCode), type, new Integer(from)});
    }

    /**
     * Shows a problem description dialog for one waybill and picks between the plain descDialog
     * and ztoDescDialog by the customer code and the type's time requirement.
     */
    public void showProblemDialog(final ProblemScanWaybillModel model, ProblemTypeAndReasonModel type, int from, final ProblemScanLocalModel localModel, int sourceType) {
        boolean needSelectTime = false;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Precondition: when model is null, localModel must be non-null, or this line throws.
            if (model != null) {
                this.customerCode = model.getCustomerCode();
            } else {
                this.customerCode = localModel.getUpCpCode();
            }
            this.typeAndReason = type;
            boolean useDescDialog = true;
            // Reads the code from model when it is present and from localModel otherwise, and
            // checks it against the literal. The result, together with needSelectTime, decides
            // which dialog is used below.
            boolean hasCustomerCode = model != null ? ("".equals(model.getCustomerCode()) || "".equals(model.getCustomerCode())) ? false : true : ("".equals(localModel.getUpCpCode()) || "".equals(localModel.getUpCpCode())) ? false : true;
            if (type != null) {
                needSelectTime = type.isNeedSelectTime();
            }
            // The plain description dialog only fits a known customer code without a time selection
            if (!hasCustomerCode || needSelectTime) {
                useDescDialog = false;
            }
            // Plain path: the dialog reports free text only, and the early return below keeps the
            // zto path from also running.
            if (useDescDialog) {
                if (this.descDialog == null) {
                    this.descDialog = new InputProblemDescBottomDialog(this.activity);
                }
                // The finish listener is replaced on every call, so a reused dialog reports this
                // call's model and from value.
                this.descDialog.setFinishListener(new InputProblemDescBottomDialog.IInputFinishListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    @RequiresApi(api = 23)
                    public void onSubmitted(boolean unordered, String result) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (ProblemDialogUtil.this.listener != null) {
                                // Only the typed text is reported. The params list and the address
                                // are null, and freshList is true.
                                ProblemDialogUtil.this.listener.onDescSubmit(model, unordered, result, null, null, from, true);
                                return;
                            }
                            return;
                        }
                        ipChange.ipc$dispatch("", new Object[]{this, new Boolean(unordered), result});
                    }

                    @Override
                    public void onPassed() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            ProblemDialogUtil.this.setListenerVisible(true);
                        } else {
                            ipChange.ipc$dispatch("", new Object[]{this});
                        }
                    }
                });
                this.descDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            ProblemDialogUtil.this.setListenerVisible(true);
                        } else {
                            ipChange.ipc$dispatch("", new Object[]{this, dialog});
                        }
                    }
                });
                // The dialog is shown first and then bound to the models and sourceType, so the
                // binding fills the visible dialog.
                this.descDialog.show();
                this.descDialog.bindProblem(localModel, model, sourceType);
                return;
            }
            // Zto path: the dialog collects structured params and can open the address popup, the
            // time picker and the option dialog on top of itself.
            if (this.ztoDescDialog == null) {
                this.ztoDescDialog = new InputZtoProblemDescBottomDialog(this.activity);
            }
            this.ztoDescDialog.setFinishListener(new InputZtoProblemDescBottomDialog.IInputFinishListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                @RequiresApi(api = 23)
                public void onDescSubmit(boolean select, List<ProblemTypeAndReasonModel.ParamsDTO> list, ProblemAddressParam params) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (ProblemDialogUtil.this.listener != null) {
                            // Reports the selected params and address with the text argument set
                            // to the literal, the same from value and freshList true.
                            ProblemDialogUtil.this.listener.onDescSubmit(model, select, "", list, params, from, true);
                        }
                    } else {
                        ipChange.ipc$dispatch("", new Object[]{this, new Boolean(select), list, params});
                    }
                }

                @Override
                public void onPass() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        ProblemDialogUtil.this.setListenerVisible(true);
                    } else {
                        ipChange.ipc$dispatch("", new Object[]{this});
                    }
                }

                @Override
                public void onIntercept() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Each sub-picker path hides the keyboard and resets the bottom padding
                        // before opening. The address popup's dismiss listener later re-shows this
                        // dialog.
                        KeyboardUtils.hideSoftInput(ProblemDialogUtil.this.activity);
                        ProblemDialogUtil.this.ztoDescDialog.setBottomPadding(false);
                        ProblemDialogUtil.this.loadAddressData();
                        return;
                    }
                    ipChange.ipc$dispatch("", new Object[]{this});
                }

                @Override
                public void onSkip() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        KeyboardUtils.hideSoftInput(ProblemDialogUtil.this.activity);
                        ProblemDialogUtil.this.ztoDescDialog.setBottomPadding(false);
                        // The picker mode comes from the first param: if its code matches the
                        // literal, mode 4 is used (times from getPickerSelectedTimes(0, 7)). A
                        // null or empty params list, or any other code, gives -1 (times from 5,
                        // 5).
                        ProblemTypeAndReasonModel problemTypeAndReasonModel = type;
                        if (problemTypeAndReasonModel != null && problemTypeAndReasonModel.getParams() != null && type.getParams().size() > 0 && "".equals(type.getParams().get(0).getCode())) {
                            ProblemDialogUtil.this.showTimePicker(4);
                        } else {
                            ProblemDialogUtil.this.showTimePicker(-1);
                        }
                    } else {
                        ipChange.ipc$dispatch("", new Object[]{this});
                    }
                }

                @Override
                public void onProblemSelected(ProblemTypeAndReasonModel.ParamsDTO dto) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        KeyboardUtils.hideSoftInput(ProblemDialogUtil.this.activity);
                        ProblemDialogUtil.this.ztoDescDialog.setBottomPadding(false);
                        ProblemDialogUtil.this.showOptionDialog(dto);
                        return;
                    }
                    ipChange.ipc$dispatch("", new Object[]{this, dto});
                }

                @Override
                public void onTimeSelected(String time) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // For the special reason, a time equal to the literal is not forwarded
                        // while no transfer order is selected. A toast is shown instead, and every
                        // other case goes to the listener.
                        if (ProblemDialogUtil.this.isSpecialReason() && "".equals(time) && !ProblemDialogUtil.this.checkDefaultHeight()) {
                            XNToast.show("");
                        } else if (ProblemDialogUtil.this.listener != null) {
                            ProblemDialogUtil.this.listener.onTimeSelected(time);
                        }
                    } else {
                        ipChange.ipc$dispatch("", new Object[]{this, time});
                    }
                }
            });
            this.ztoDescDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        ProblemDialogUtil.this.setListenerVisible(true);
                    } else {
                        ipChange.ipc$dispatch("", new Object[]{this, dialog});
                    }
                }
            });
            this.ztoDescDialog.show();
            this.ztoDescDialog.showProblem(localModel, model, sourceType);
            // sourceType 6 sets the params from the models, 7 only fills params that are still
            // empty, and any other value leaves what showProblem set.
            if (6 == sourceType) {
                this.ztoDescDialog.setProblemParams(localModel, model);
            } else if (7 == sourceType) {
                this.ztoDescDialog.fillParamsIfEmpty(localModel, model);
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, model, type, new Integer(from), localModel, new Integer(sourceType)});
        }
    }

    /**
     * Shows the reusable choice list for one param's options and writes the picked option back to
     * ztoDescDialog or the settings activity.
     */
    public void showOptionDialog(final ProblemTypeAndReasonModel.ParamsDTO params) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.optionDialog == null) {
                this.optionDialog = new XnBottomSelectItemCenterDialog(this.activity);
            }
            this.optionDialog.setItemSelectedCallback(new XnBottomSelectItemCenterDialog.onBottomItemSelectedCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onItemSelected(BottomSelectedModel model, int position) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // ztoDescDialog is never set back to null in this class, so once any zto
                        // dialog exists, choices go to it. The activity route is taken only when
                        // it was never created.
                        if (ProblemDialogUtil.this.ztoDescDialog != null) {
                            ProblemDialogUtil.this.ztoDescDialog.setOptionSelect(model, params, position);
                            // Selecting this param code under the special reason also sends a
                            // cleared time to the listener through notifyTimeCleared.
                            if (ProblemDialogUtil.this.isSpecialReason() && "".equals(params.getCode())) {
                                ProblemDialogUtil.this.notifyTimeCleared();
                            }
                        } else if (ProblemDialogUtil.this.activity != null && (ProblemDialogUtil.this.activity instanceof ProblemSettingActivity)) {
                            ((ProblemSettingActivity) ProblemDialogUtil.this.activity).applyOptionSelect(model, params, position);
                        }
                    } else {
                        ipChange.ipc$dispatch("", new Object[]{this, model, new Integer(position)});
                    }
                }
            });
            // 0 is View.VISIBLE, so the cancel button shows.
            this.optionDialog.setCancelVisibility(0);
            this.optionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Closing the option list brings the zto description dialog back, since it
                        // was set aside when the list opened.
                        if (ProblemDialogUtil.this.ztoDescDialog != null) {
                            ProblemDialogUtil.this.ztoDescDialog.show();
                        }
                    } else {
                        ipChange.ipc$dispatch("", new Object[]{this, dialog});
                    }
                }
            });
            // Data is set after show. Each option becomes one BottomSelectedModel with its label
            // and code, in list order, and getOptions must not be null or the loop throws.
            this.optionDialog.show();
            List<BottomSelectedModel> resList = new ArrayList<>();
            for (ProblemTypeAndReasonModel.ParamsDTO.OptionsDTO option : params.getOptions()) {
                resList.add(new BottomSelectedModel(option.getLabel(), "", option.getCode()));
            }
            this.optionDialog.setData(resList);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, params});
    }

    /**
     * Shows the date-time picker as a fragment of the host, which must be a BaseActivity or the
     * cast throws. The type picks the time range offered.
     */
    public void showTimePicker(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ArrayList<String> lastSelectData = new ArrayList<>();
            FragmentManager fragmentManager = ((BaseActivity) this.activity).getSupportFragmentManager();
            // After the host saved its state, nothing is shown and the call returns quietly.
            if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // An attached picker is reused as it is. Otherwise a new one is built: type 4 uses
                // getPickerSelectedTimes(0, 7), and any other type uses (5, 5).
                if (this.timePickerDialog == null || !this.timePickerDialog.isAdded()) {
                    if (type == 4) {
                        this.timePickerDialog = DateTimePickerDailog.getInstance(type, OperateCommonUtil.getPickerSelectedTimes(0, 7));
                    } else {
                        this.timePickerDialog = DateTimePickerDailog.getInstance(type, OperateCommonUtil.getPickerSelectedTimes(5, 5));
                    }
                }
                // The start time and the last selection are reset on every call, so a reused
                // picker does not keep the previous choice.
                this.timePickerDialog.setStartTime(0L);
                this.timePickerDialog.setLastSelectData(lastSelectData);
                this.timePickerDialog.setPickerViewConfirmCallback(new DateTimePickerDailog.PickerViewConfirmCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void confirm(long startTime, long endTime, String startTimeStr, String endTimeStr, String content) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (ProblemDialogUtil.this.ztoDescDialog != null) {
                                // The shown text is start, a space, end, then content directly
                                // appended. For example "09:00", "10:00" and "X" give "09:00
                                // 10:00X".
                                ProblemDialogUtil.this.ztoDescDialog.setSelectedTime(startTimeStr + " " + endTimeStr + "" + content);
                            } else if (ProblemDialogUtil.this.activity != null && (ProblemDialogUtil.this.activity instanceof ProblemSettingActivity)) {
                                ((ProblemSettingActivity) ProblemDialogUtil.this.activity).applySelectedTime(startTimeStr + " " + endTimeStr + "" + content);
                            }
                        } else {
                            ipChange.ipc$dispatch("", new Object[]{this, new Long(startTime), new Long(endTime), startTimeStr, endTimeStr, content});
                        }
                    }
                });
                this.timePickerDialog.setOnDismissListener(new IDialogListener.OnDismissListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (ProblemDialogUtil.this.ztoDescDialog != null) {
                                ProblemDialogUtil.this.ztoDescDialog.show();
                            }
                        } else {
                            ipChange.ipc$dispatch("", new Object[]{this, dialog});
                        }
                    }
                });
                // Only a picker that is not yet attached is added. An attached one stays on screen
                // and just gets the new callbacks.
                if (!this.timePickerDialog.isAdded()) {
                    transaction.add(this.timePickerDialog, "");
                    transaction.commitAllowingStateLoss();
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, new Integer(type)});
    }

    /**
     * Opens the address popup, first loading and caching the address JSON from assets when no copy
     * is cached yet.
     */
    public void loadAddressData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            XNLog.d("");
            if (this.addressJson == null) {
                // The asset is read and parsed on an io thread. The result is delivered on the
                // main thread, where it is cached and the popup is shown.
                Single.just(true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(done -> loadAddressFromAssets(done))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<JSONObject>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // The Disposable is not kept, so the load cannot be cancelled from
                            // here.
                            return;
                        }
                        ipChange.ipc$dispatch("", new Object[]{this, disposable});
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            onAddressLoaded(json);
                        } else {
                            ipChange.ipc$dispatch("", new Object[]{this, json});
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // Errors are dropped: no popup appears and addressJson stays null, so
                            // the next call tries the asset again.
                            return;
                        }
                        ipChange.ipc$dispatch("", new Object[]{this, e});
                    }

                    public void onAddressLoaded(JSONObject json) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // The data is cached before the popup opens, so a repeated request
                            // skips the asset read.
                            ProblemDialogUtil.this.addressJson = json;
                            ProblemDialogUtil.this.showAddressPopup(json);
                            return;
                        }
                        ipChange.ipc$dispatch("", new Object[]{this, json});
                    }
                });
            } else {
                showAddressPopup(this.addressJson);
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this});
        }
    }

    /**
     * Reads the whole asset file as text through FileUtil and parses it. Malformed text throws
     * here and ends in the observer's onError.
     */
    private JSONObject loadAddressFromAssets(Boolean done) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new JSONObject(FileUtil.getFromAssets(this.activity.getApplicationContext(), ""));
        }
        return (JSONObject) ipChange.ipc$dispatch("", new Object[]{this, done});
    }

    /**
     * Shows the address popup at the bottom of the host's anchor view, building it on first use.
     */
    public void showAddressPopup(JSONObject json) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The popup is built only once: json and the callbacks are applied only then, so later
            // calls reuse the first data and ignore their argument.
            if (this.addressPopWindow == null) {
                this.addressPopWindow = new AddressPopWindow(this.activity);
                this.addressPopWindow.setData(json);
                this.addressPopWindow.setSelectAddressBack((countryCode, countryName, provinceCode, province, cityCode, city, districtCode, district, detail) ->
                        applySelectedAddress(countryCode, countryName, provinceCode, province, cityCode, city, districtCode, district, detail));
                this.addressPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onDismiss() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (ProblemDialogUtil.this.ztoDescDialog != null) {
                                ProblemDialogUtil.this.ztoDescDialog.show();
                            }
                        } else {
                            ipChange.ipc$dispatch("", new Object[]{this});
                        }
                    }
                });
            }
            // Gravity 80 is Gravity.BOTTOM with zero offsets. The listener must be set here, since
            // it is dereferenced without a check.
            this.addressPopWindow.showAtLocation(this.listener.getAnchorView(), 80, 0, 0);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, json});
    }

    /**
     * Routes a picked address to the zto dialog or, if that was never created, to a
     * ProblemSettingActivity host.
     */
    private void applySelectedAddress(String countryCode, String countryName, String provinceCode, String province, String cityCode, String city, String districtCode, String district, String detail) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            InputZtoProblemDescBottomDialog inputZtoProblemDescBottomDialog = this.ztoDescDialog;
            if (inputZtoProblemDescBottomDialog != null) {
                // Only six of the nine values are passed on: country name, province code and name,
                // city code and name, and district code. Country code, district name and detail
                // are not used.
                inputZtoProblemDescBottomDialog.setSelectedAddress(countryName, provinceCode, province, cityCode, city, districtCode);
            } else if (this.activity != null && (this.activity instanceof ProblemSettingActivity)) {
                ((ProblemSettingActivity) this.activity).applyAddress(countryName, provinceCode, province, cityCode, city, districtCode);
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, countryCode, countryName, provinceCode, province, cityCode, city, districtCode, district, detail});
        }
    }

    /**
     * Shows the customer chooser fragment for a list of customers, reusing an attached fragment
     * when one is found by its tag.
     */
    public void showCustomerDialog(List<CustomerItemModel> customers, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null or empty list shows nothing, and so does a host whose state is already saved.
            if (customers != null && customers.size() != 0) {
                FragmentManager fragmentManager = ((BaseActivity) this.activity).getSupportFragmentManager();
                if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The field is refreshed from the fragment manager, so a fragment that was
                    // restored is updated instead of being added twice.
                    this.chooseCustomerFragment = (ProblemChooseCustomerFragment) fragmentManager.findFragmentByTag(ProblemChooseCustomerFragment.TAG);
                    if (this.chooseCustomerFragment == null) {
                        this.chooseCustomerFragment = ProblemChooseCustomerFragment.newInstance();
                        this.chooseCustomerFragment.setData(customers, type);
                        transaction.add(this.chooseCustomerFragment, ProblemChooseCustomerFragment.TAG);
                    } else {
                        this.chooseCustomerFragment.setData(customers, type);
                    }
                    transaction.commitAllowingStateLoss();
                    // The listener is attached after commit on every call, so a reused fragment
                    // also reports to onCustomerPicked.
                    this.chooseCustomerFragment.setCustomerListener(customer -> onCustomerPicked(customer));
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, customers, type});
    }

    /**
     * Forwards the picked customer with the literal collection type.
     */
    private void onCustomerPicked(CustomerItemModel customer) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IProblemDialogListener iProblemDialogListener = this.listener;
            if (iProblemDialogListener != null) {
                iProblemDialogListener.onCustomerSelected("", customer);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, customer});
    }

    /**
     * Asks for confirmation before a waybill is removed. Confirming reports a problem submission
     * with the given source.
     */
    public void showDeleteWaybillDialog(Activity targetActivity, final ProblemScanWaybillModel model, final int from, boolean showSms) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // It needs an activity, a model and a listener, and does nothing if any of them is
            // null.
            if (!(targetActivity == null || model == null || this.listener == null)) {
                setListenerVisible(false);
                OperateDialogHelper.showDeleteWaybillDialogInCollection(targetActivity, model.getWaybillNo(), model.getCustomerCode(), showSms, "", new CommonBottomDialog.CommonBottomDialogListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onLeftClick() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            ProblemDialogUtil.this.setListenerVisible(true);
                        } else {
                            ipChange.ipc$dispatch("", new Object[]{this});
                        }
                    }

                    @Override
                    public void onRightClick() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // The listener was checked before showing. The host view is not
                            // restored on this path, only on the left button.
                            ProblemDialogUtil.this.listener.onProblemSubmit(model, from, "");
                        } else {
                            ipChange.ipc$dispatch("", new Object[]{this});
                        }
                    }
                });
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, targetActivity, model, new Integer(from), new Boolean(showSms)});
    }

    /**
     * Handles leaving the screen. A blocking call finishes the activity at once, unless skipFinish
     * suppresses it; otherwise the user is asked.
     */
    public void showBackDialog(final String batchNo, boolean block, final boolean showNoUpload) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.activity != null) {
                // A blocking call with skipFinish set only consumes the flag, so exactly one
                // finish is skipped, and the next blocking call finishes.
                if (block) {
                    if (!this.skipFinish) {
                        this.activity.finish();
                    } else {
                        this.skipFinish = false;
                    }
                } else {
                    OperateDialogHelper.showBackSelectDialog(this.activity, new XNSelectAlertDialog.SelectListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override // com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog.SelectListener
                        public void onLeftSelect() {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // The left choice records the batch through finishNoUploadBatch,
                                // with an argument picked by showNoUpload, and then finishes the
                                // activity.
                                OperateSlsUtils.finishNoUploadBatch(batchNo, showNoUpload ? "" : "");
                                ProblemDialogUtil.this.activity.finish();
                                return;
                            }
                            ipChange.ipc$dispatch("", new Object[]{this});
                        }

                        @Override // com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog.SelectListener
                        public void onRightSelect() {
                            IpChange ipChange = $ipChange;
                            // The right choice does nothing more here, and the activity stays
                            // open.
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                            } else {
                                ipChange.ipc$dispatch("", new Object[]{this});
                            }
                        }
                    });
                }
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, batchNo, new Boolean(block), new Boolean(showNoUpload)});
        }
    }

    /**
     * Closes the input, bottom list, customer chooser and both description dialogs. The time
     * picker, option dialog, address popup, image and completion dialogs are not touched.
     */
    public void dismissAllDialogs() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            dismissInputScanDialog();
            dismissBottomListDialog();
            dismissChooseCustomerDialog();
            dismissProblemDescDialogs();
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this});
    }

    /**
     * Relays visibility to the listener when one is set. Paths that hide the host view depend on a
     * matching call with true later.
     */
    private void setListenerVisible(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IProblemDialogListener iProblemDialogListener = this.listener;
            if (iProblemDialogListener != null) {
                iProblemDialogListener.onVisibilityChanged(flag);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, new Boolean(flag)});
    }

    /**
     * Callbacks read this field when they fire, so replacing the listener also redirects dialogs
     * that are already showing.
     */
    public void setListener(IProblemDialogListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.listener = listener;
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, listener});
        }
    }

    /**
     * Each description dialog is checked on its own, so both are closed if both happen to be
     * showing.
     */
    public void dismissProblemDescDialogs() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            InputProblemDescBottomDialog inputProblemDescBottomDialog = this.descDialog;
            if (inputProblemDescBottomDialog != null && inputProblemDescBottomDialog.isShowing()) {
                this.descDialog.dismiss();
            }
            InputZtoProblemDescBottomDialog inputZtoProblemDescBottomDialog = this.ztoDescDialog;
            if (inputZtoProblemDescBottomDialog != null && inputZtoProblemDescBottomDialog.isShowing()) {
                this.ztoDescDialog.dismiss();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this});
    }

    /**
     * getDialog is null before the fragment's dialog exists. Dismissing allows state loss, so this
     * also works after the host saved its state.
     */
    public void dismissBottomListDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ProblemBottomListDialog problemBottomListDialog = this.bottomListDialog;
            if (problemBottomListDialog != null && problemBottomListDialog.getDialog() != null && this.bottomListDialog.getDialog().isShowing()) {
                this.bottomListDialog.dismissAllowingStateLoss();
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this});
        }
    }

    public void dismissInputScanDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NewInputScanDialog newInputScanDialog = this.inputScanDialog;
            if (newInputScanDialog != null && newInputScanDialog.isShowing()) {
                this.inputScanDialog.dismiss();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this});
    }

    /**
     * Uses the same guard as the bottom list: only a fragment whose dialog is showing is
     * dismissed, with state loss allowed.
     */
    public void dismissChooseCustomerDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ProblemChooseCustomerFragment problemChooseCustomerFragment = this.chooseCustomerFragment;
            if (problemChooseCustomerFragment != null && problemChooseCustomerFragment.getDialog() != null && this.chooseCustomerFragment.getDialog().isShowing()) {
                this.chooseCustomerFragment.dismissAllowingStateLoss();
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this});
        }
    }

    /**
     * Shows a two-button alert. Only the right button reports, passing index and showNoUpload to
     * onSelectionChanged.
     */
    public void showSelectAlert(String title, String content, String leftText, String rightText, int leftColor, int rightColor, final boolean showNoUpload, final int index) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            OperateDialogHelper.showSelectAlertDialog(this.activity, title, content, leftText, rightText, leftColor, rightColor, false, false, new XNSelectAlertDialog.SelectListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog.SelectListener
                public void onLeftSelect() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                    } else {
                        ipChange.ipc$dispatch("", new Object[]{this});
                    }
                }

                @Override // com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog.SelectListener
                public void onRightSelect() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (ProblemDialogUtil.this.listener != null) {
                            ProblemDialogUtil.this.listener.onSelectionChanged(index, showNoUpload);
                        }
                    } else {
                        ipChange.ipc$dispatch("", new Object[]{this});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, title, content, leftText, rightText, new Integer(leftColor), new Integer(rightColor), new Boolean(showNoUpload), new Integer(index)});
    }

    /**
     * Shows the problem type list as a fragment tagged by type, reusing an existing fragment with
     * that tag.
     */
    public void showProblemList(FragmentManager fragmentManager, String title, String choose, List<ProblemTypeAndReasonModel> reasonModels, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The field is cleared first, so a dialog from an earlier type is never reused under
            // another tag.
            this.bottomListDialog = null;
            Fragment fragmentByTag = fragmentManager.findFragmentByTag(type);
            if (fragmentByTag instanceof ProblemBottomListDialog) {
                this.bottomListDialog = (ProblemBottomListDialog) fragmentByTag;
            }
            if (this.bottomListDialog == null) {
                // reasonModels must be an ArrayList, or this cast throws.
                this.bottomListDialog = ProblemBottomListDialog.newInstance(title, (ArrayList) reasonModels, type);
            }
            this.bottomListDialog.setSelectItemCode(choose);
            this.bottomListDialog.setProblemTypeItemBack(model -> onProblemItemSelected(type, model));
            // Adding happens only for a detached dialog. Any exception from the transaction is
            // swallowed, and the list then just does not appear.
            try {
                if (!this.bottomListDialog.isAdded()) {
                    fragmentManager.beginTransaction().add(this.bottomListDialog, type).commitAllowingStateLoss();
                }
            } catch (Exception e) {
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, fragmentManager, title, choose, reasonModels, type});
        }
    }

    /**
     * A null pick is ignored. Otherwise the model and the list's type go to onTypeSelected.
     */
    private void onProblemItemSelected(String type, ProblemTypeAndReasonModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (model != null) {
                IProblemDialogListener iProblemDialogListener = this.listener;
                if (iProblemDialogListener != null) {
                    iProblemDialogListener.onTypeSelected(model, type);
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, type, model});
    }

    /**
     * Applies the padding change to each of the three dialogs that is showing at the moment, and
     * skips the others.
     */
    public void setBottomPadding(boolean change) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            InputZtoProblemDescBottomDialog inputZtoProblemDescBottomDialog = this.ztoDescDialog;
            if (inputZtoProblemDescBottomDialog != null && inputZtoProblemDescBottomDialog.isShowing()) {
                this.ztoDescDialog.setBottomPadding(change);
            }
            InputProblemDescBottomDialog inputProblemDescBottomDialog = this.descDialog;
            if (inputProblemDescBottomDialog != null && inputProblemDescBottomDialog.isShowing()) {
                this.descDialog.setBottomPadding(change);
            }
            ProblemBottomListDialog problemBottomListDialog = this.bottomListDialog;
            if (problemBottomListDialog != null && problemBottomListDialog.getDialog() != null && this.bottomListDialog.getDialog().isShowing()) {
                // The bottom list changes its height instead of its padding.
                this.bottomListDialog.changeDialogHeight(change);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, new Boolean(change)});
    }

    /**
     * Builds a fresh alert titled with name that has only its right button, and shows it on the
     * given fragment manager.
     */
    public void showOnlyRightDialog(FragmentManager fragmentManager, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            XNSelectAlertDialog selectAlertDialog = XNSelectAlertDialog.Builder.createDialog().setTitle2(name).setRightText("").setRightColor(R.color.app_action_color).setContent("").build();
            selectAlertDialog.showOnlyRightBtn();
            selectAlertDialog.show(fragmentManager, "");
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, fragmentManager, name});
    }

    /**
     * Does nothing if ztoDescDialog was never created.
     */
    public void applyZtoPeekHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            InputZtoProblemDescBottomDialog inputZtoProblemDescBottomDialog = this.ztoDescDialog;
            if (inputZtoProblemDescBottomDialog != null) {
                inputZtoProblemDescBottomDialog.applyPeekHeight();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this});
    }

    /**
     * Passes a scan result into ztoDescDialog. It is a no-op if that dialog was never created.
     */
    public void updateScanResult(String selectCatagory, String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            InputZtoProblemDescBottomDialog inputZtoProblemDescBottomDialog = this.ztoDescDialog;
            if (inputZtoProblemDescBottomDialog != null) {
                inputZtoProblemDescBottomDialog.setScanResult(selectCatagory, waybillNo);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, selectCatagory, waybillNo});
    }

    /**
     * Sends the literal time to the listener, used when an option choice clears the time.
     */
    private void notifyTimeCleared() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IProblemDialogListener iProblemDialogListener = this.listener;
            if (iProblemDialogListener != null) {
                iProblemDialogListener.onTimeSelected("");
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this});
    }

    /**
     * Returns whether ztoDescDialog has a transfer order selected, and false when that dialog was
     * never created.
     */
    private boolean checkDefaultHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            InputZtoProblemDescBottomDialog inputZtoProblemDescBottomDialog = this.ztoDescDialog;
            if (inputZtoProblemDescBottomDialog == null) {
                return false;
            }
            return inputZtoProblemDescBottomDialog.hasTransferOrderSelected();
        }
        return ((Boolean) ipChange.ipc$dispatch("", new Object[]{this})).booleanValue();
    }

    /**
     * True only when the stored customer code equals the literal and the stored type has a name
     * containing the other literal. Both values come from the latest showProblemDialog call.
     */
    private boolean isSpecialReason() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return "".equals(this.customerCode) && this.typeAndReason != null && this.typeAndReason.getName() != null && this.typeAndReason.getName().contains("");
        }
        return ((Boolean) ipChange.ipc$dispatch("", new Object[]{this})).booleanValue();
    }
}
