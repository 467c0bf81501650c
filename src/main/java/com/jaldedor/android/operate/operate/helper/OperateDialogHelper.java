/*
 * Shows the operate module's alert, bottom-sheet, picker and toast prompts for a host object that
 * may be a FragmentActivity or a support Fragment. Most public methods take the same path: hand
 * the call to the $ipChange hook when it is set, check that the host's activity is alive, get a
 * FragmentManager that has not saved its state, and look up an existing dialog by tag. They then
 * reuse that dialog or build a new one, attach the caller's listener, and show it only if it is
 * not already added. Methods that use the same tag share one instance, so a second call while a
 * dialog is registered changes at most its listener or text instead of stacking a second copy. A
 * few methods take a FragmentManager or Context directly and skip some of these checks.
 */
package com.jaldedor.android.operate.operate.helper;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.model.ExpressInfoModel;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.datapicker.DateTimePickerDailog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.model.CommonDialogConfigInfo;
import com.jaldedor.android.operate.data.waybill.WindowObjectModel;
import com.jaldedor.android.operate.fragment.ChoiceCustomerFragment;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.ParcleChannelBottomItemModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.pda.fragment.PdaScanPhoneDialogFragment;
import com.jaldedor.android.operate.widget.dialog.CommonOperateInterceptDialog;
import com.jaldedor.android.operate.widget.dialog.DiffCallPhoneDialog;
import com.jaldedor.android.operate.widget.dialog.KeyCustomerFragment;
import com.jaldedor.android.operate.widget.dialog.MultiBarcodePickDialog;
import com.jaldedor.android.operate.widget.dialog.NewOperateIncrementDialog;
import com.jaldedor.android.operate.widget.dialog.NewProblemSetDialog;
import com.jaldedor.android.operate.widget.dialog.OcrLowQualityDialog;
import com.jaldedor.android.operate.widget.dialog.OperateIncrementDialog;
import com.jaldedor.android.operate.widget.dialog.ParcelChannelBottomDialog;
import com.jaldedor.android.operate.widget.dialog.ShelvesCodeChoiceDialog;
import com.jaldedor.android.operate.widget.dialog.view.IncrementCallback;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;
import com.jaldedor.android.smart.base.widget.IDialogListener;
import com.jaldedor.ocr.model.WaybillImage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 运营弹窗
 */
public class OperateDialogHelper {

    /**
     * Static hook read at the top of every method. When it is non-null, the method boxes its
     * arguments into an array, passes them to ipc$dispatch under a fixed key, and returns that
     * result (cast where needed) without running its own body. Because the field is volatile, a
     * value set on one thread is seen by the next call on any thread.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Resolves the manager the dialog is attached to. An activity host gives its support manager,
     * and a fragment host gives its child manager, so the dialog is owned and restored with that
     * fragment. Any other object, including a plain Context or null, yields null, and callers
     * treat null as "show nothing".
     */
    private static FragmentManager getFragmentManager(@Nullable Object host) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FragmentManager) ipChange.ipc$dispatch("529d2083", new Object[]{host});
        }
        if (host instanceof FragmentActivity) {
            return ((FragmentActivity) host).getSupportFragmentManager();
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getChildFragmentManager();
        }
        return null;
    }

    /**
     * Maps the host to the Context used for liveness checks and resource strings. A fragment host
     * yields getActivity(), which is null while the fragment is detached. Hosts of any other type,
     * including an Activity that is not a FragmentActivity, give null.
     */
    private static Context getHostContext(@Nullable Object host) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Context) ipChange.ipc$dispatch("9eea0b7d", new Object[]{host});
        }
        if (host instanceof FragmentActivity) {
            return (Context) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return null;
    }

    /**
     * True only for an Activity that still has a window and is not finishing. Null, or a context
     * that is not an Activity, counts as dead, so callers return before touching any fragment
     * manager.
     */
    private static boolean isActivityAlive(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("9e1d6464", new Object[]{context})).booleanValue();
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.getWindow() != null && !activity.isFinishing();
        } else {
            return false;
        }
    }

    /**
     * Chains getHostContext and isActivityAlive, so a fragment host counts as alive only while it
     * is attached to a live activity, and any host type other than the two supported ones counts
     * as dead.
     */
    private static boolean isHostAlive(@Nullable Object host) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("3a8844ca", new Object[]{host})).booleanValue();
        } else {
            return isActivityAlive(getHostContext(host));
        }
    }

    /**
     * Two-button form that forwards with an empty dismissText, so the dialog is looked up and
     * shown under XNSelectAlertDialog.TAG and shares that instance with every other caller using
     * the default tag.
     */
    public static void showSelectAlertDialog(@Nullable Object hostObj, String title, CharSequence content, String leftStr, String rightStr, int leftColor, int rightColor, boolean withCancelBack, boolean withCancelOutSide, XNSelectAlertDialog.SelectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3057b144", new Object[]{hostObj, title, content, leftStr, rightStr, new Integer(leftColor), new Integer(rightColor), new Boolean(withCancelBack), new Boolean(withCancelOutSide), listener});
            return;
        }
        // 双按钮
        showSelectAlertDialog(hostObj, title, content, leftStr, rightStr, leftColor, rightColor, withCancelBack, withCancelOutSide, listener, "");
    }

    /**
     * dismissText doubles as the fragment tag. Empty or null selects XNSelectAlertDialog.TAG, and
     * any other value is used as given; for example, "PayTip" lets this dialog live beside a
     * default-tagged one. The lookup and the show call use the same expression, so a repeat call
     * finds the instance it added earlier.
     */
    public static void showSelectAlertDialog(@Nullable Object hostObj, String title, CharSequence content, String leftStr, String rightStr, int leftColor, int rightColor, boolean withCancelBack, boolean withCancelOutSide, XNSelectAlertDialog.SelectListener listener, String dismissText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5a34920e", new Object[]{hostObj, title, content, leftStr, rightStr, new Integer(leftColor), new Integer(rightColor), new Boolean(withCancelBack), new Boolean(withCancelOutSide), listener, dismissText});
            return;
        } else if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        // A manager that has already saved its state cannot accept a normal commit, so the request
        // is dropped rather than queued; nothing is shown later when the host resumes.
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        XNSelectAlertDialog dialog = null;
        // A fragment found under the tag is reused as it is. Its title, content, button texts,
        // colours and dismiss flags stay as first built, and only the listener set below is
        // replaced.
        Fragment fragment = fm.findFragmentByTag(TextUtils.isEmpty(dismissText) ? XNSelectAlertDialog.TAG : dismissText);
        if (fragment instanceof XNSelectAlertDialog) {
            dialog = (XNSelectAlertDialog)fragment;
        }
        if (dialog == null) {
            XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
            builder.setTitle2(title).setContent(content).setLeftText(leftStr).setRightText(rightStr).setLeftColor(leftColor).setRightColor(rightColor).setClickBackCanDismiss(withCancelBack).setClickOutSideCanDismiss(withCancelOutSide);
            dialog = builder.build();
        }
        // The listener is set on both new and reused dialogs, so the most recent caller receives
        // the button callbacks.
        dialog.setSelectListener(listener);
        try {
            // show() is skipped when the reused instance is already added. Any exception from
            // show() is swallowed, so a failure leaves no dialog and gives the caller no signal.
            if (!dialog.isAdded()) {
                dialog.show(fm, TextUtils.isEmpty(dismissText) ? XNSelectAlertDialog.TAG : dismissText);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as the two-button variant, but the builder gets no left text or colour, so a new
     * dialog has only its right button configured. A dialog reused under the same tag keeps
     * whatever buttons it was built with.
     */
    public static void showOneButtonAlertDialog(@Nullable Object hostObj, String title, CharSequence content, String rightStr, int rightColor, boolean withCancelBack, boolean withCancelOutSide, XNSelectAlertDialog.SelectListener listener, String dismissText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c4a8727d", new Object[]{hostObj, title, content, rightStr, new Integer(rightColor), new Boolean(withCancelBack), new Boolean(withCancelOutSide), listener, dismissText});
            return;
        } else if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        XNSelectAlertDialog dialog = null;
        Fragment fragment = fm.findFragmentByTag(TextUtils.isEmpty(dismissText) ? XNSelectAlertDialog.TAG : dismissText);
        if (fragment instanceof XNSelectAlertDialog) {
            dialog = (XNSelectAlertDialog)fragment;
        }
        if (dialog == null) {
            XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
            builder.setTitle2(title).setContent(content).setRightText(rightStr).setRightColor(rightColor).setClickBackCanDismiss(withCancelBack).setClickOutSideCanDismiss(withCancelOutSide);
            dialog = builder.build();
        }
        dialog.setSelectListener(listener);
        try {
            if (!dialog.isAdded()) {
                dialog.show(fm, TextUtils.isEmpty(dismissText) ? XNSelectAlertDialog.TAG : dismissText);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes straight through to CustomToast.showNewTopToast with the caller's duration; no host,
     * liveness or fragment-manager check happens on this path.
     */
    public static void showOperateTopToast(String title, String message, int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ee7499af", new Object[]{title, message, new Integer(duration)});
        } else {
            CustomToast.showNewTopToast(title, message, duration);
        }
    }

    /**
     * Resolves a Context, falling back to ContextUtil.getContext() when null, and fills in a
     * default title from resources when title is empty. It then picks the right-button text by
     * noBalance and always uses 取消 on the left. The context is passed on as the host, so unless it
     * is a FragmentActivity, realShowBalanceDisableScanDialog fails its host check and shows
     * nothing.
     */
    public static void showBalanceDisableScanDialog(@Nullable Context context, boolean noBalance, String title, String content, XNSelectAlertDialog.SelectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2f891e89", new Object[]{context, new Boolean(noBalance), title, content, listener});
            return;
        }
        Context contextRealy = context == null ? ContextUtil.getContext() : context;
        if (TextUtils.isEmpty(title)) {
            // Example: noBalance true with an empty title gives the no-balance description, while
            // false gives the go-to-pay description; any non-empty title is kept unchanged. The
            // right button follows the same flag: recharge text when true, pay text when false.
            title = noBalance ? contextRealy.getResources().getString(R.string.check_practice_no_balance_des) : contextRealy.getResources().getString(R.string.check_practice_goto_pay_des);
        }
        realShowBalanceDisableScanDialog(contextRealy, title, content, "取消", noBalance ? contextRealy.getResources().getString(R.string.check_practice_goto_recharge) : contextRealy.getResources().getString(R.string.check_practice_goto_pay), listener);
    }

    /**
     * Builds a two-button dialog under the fixed tag "BalanceDisableScanDialog" that neither the
     * back key nor an outside tap can dismiss. It uses the main text colour on the left and the
     * action colour on the right. A reused instance keeps its first title, content and texts, and
     * only its listener is replaced.
     */
    public static void realShowBalanceDisableScanDialog(@Nullable Object host, String title, String content, String leftTxt, String rightTxt, XNSelectAlertDialog.SelectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e18d732b", new Object[]{host, title, content, leftTxt, rightTxt, listener});
            return;
        } else if (!isHostAlive(host)) {
            return;
        }
        FragmentManager fm = getFragmentManager(host);
        if (fm != null && !fm.isStateSaved()) {
            XNSelectAlertDialog dialog = null;
            Fragment fragment = fm.findFragmentByTag("BalanceDisableScanDialog");
            if (fragment instanceof XNSelectAlertDialog) {
                dialog = (XNSelectAlertDialog)fragment;
            }
            if (dialog == null) {
                XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
                builder.setTitle2(title).setContent(content).setLeftText(leftTxt).setRightText(rightTxt).setLeftColor(R.color.text_main_color).setRightColor(R.color.app_action_color).setClickOutSideCanDismiss(false).setClickBackCanDismiss(false);
                dialog = builder.build();
            }
            dialog.setSelectListener(listener);
            try {
                if (!dialog.isAdded()) {
                    dialog.show(fm, "BalanceDisableScanDialog");
                }
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * 显示客户家拣货弹窗
     *
     * @param hostObj
     */
    public static void showKeyCustomerDialog(@Nullable Object hostObj, String expressCode, String tipText, IDialogListener.OnDismissListener dismissListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("28e78a12", new Object[]{hostObj, expressCode, tipText, dismissListener});
            return;
        } else if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);

        if (fm != null && !fm.isStateSaved()) {
            KeyCustomerFragment dialog = null;
            Fragment fragment = fm.findFragmentByTag(KeyCustomerFragment.TAG);
            if (fragment instanceof KeyCustomerFragment) {
                dialog = (KeyCustomerFragment)fragment;
            }
            if (dialog == null) {
                // A new KeyCustomerFragment receives expressCode and tipText through newInstance.
                // A reused one keeps the values it was created with, although its dismiss listener
                // is replaced on every call.
                dialog = KeyCustomerFragment.newInstance(expressCode, tipText);
            }
            dialog.setOnDismissListener(dismissListener);

            // Unlike most methods here, show() is not wrapped in try/catch, so an exception from
            // it reaches the caller.
            if (!dialog.isAdded()) {
                dialog.show(fm, KeyCustomerFragment.TAG);
            }
        }
    }

    /**
     * 判断是否有消息，没有消息弹窗提醒
     *
     * @param hostObj
     * @param model
     */
    public static void showNoMessageDialog(@Nullable Object hostObj, CommonDialogConfigInfo model, XNSelectAlertDialog.SelectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b2d7b01b", new Object[]{hostObj, model, listener});
            return;
        } else if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        // The transaction is handed to show(FragmentTransaction, tag), which adds the dialog and
        // commits the transaction itself.
        FragmentTransaction ft = fm.beginTransaction();
        XNSelectAlertDialog dialog = null;
        Fragment fragment = fm.findFragmentByTag(XNSelectAlertDialog.TAG);
        if (fragment instanceof XNSelectAlertDialog) {
            dialog = (XNSelectAlertDialog)fragment;
        }
        if (dialog == null) {
            XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
            // Back and outside taps are both disabled, so a button press is the only way out of
            // this dialog. model is dereferenced only on this branch, when no dialog is already
            // registered under the tag.
            builder.setClickBackCanDismiss(false).setClickOutSideCanDismiss(false);
            builder.setTitle2(model.getTitle());
            builder.setContent(model.getContent());
            // getType() chooses the buttons. Type 1 sets only the left text from getButtonOne(),
            // type 2 sets the left from getButtonOne() and the right from getButtonTwo(), and any
            // other value sets neither button text.
            if (model.getType() == 1) {
                builder.setLeftText(model.getButtonOne());
            } else if (model.getType() == 2) {
                builder.setLeftText(model.getButtonOne());
                builder.setRightText(model.getButtonTwo());
            }
            dialog = builder.build();
        }
        dialog.setSelectListener(listener);

        try {
            if (!dialog.isAdded()) {
                dialog.show(ft, XNSelectAlertDialog.TAG);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 退出editText界面弹窗
     *
     * @param hostObj
     * @param listener
     */
    public static void showBackSelectDialog(@Nullable Object hostObj, XNSelectAlertDialog.SelectListener listener) {
        // Delegates with isMoveBound false, resId -1 and an empty left text. The title therefore
        // comes from practical_close_page_title and the left button from practical_confirm_close.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1ccbf77f", new Object[]{hostObj, listener});
        } else {
            showBackSelectDialog(hostObj, listener, false, -1, "");
        }
    }

    /**
     * 退出editText界面弹窗(带左边文案)
     *
     * @param hostObj
     * @param listener
     */
    public static void showBackSelectDialogWithLeftTxt(@Nullable Object hostObj, XNSelectAlertDialog.SelectListener listener, String leftTxt) {
        // Same as the plain back dialog but with caller-supplied left text; an empty or null
        // string still falls back to the resource text.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("eef7c21c", new Object[]{hostObj, listener, leftTxt});
        } else {
            showBackSelectDialog(hostObj, listener, false, -1, leftTxt);
        }
    }

    /**
     * 退出editText界面弹窗(带左边文案, 支持移库绑定文案)
     *
     * @param hostObj
     * @param listener
     */
    public static void showBackSelectDialog(@Nullable Object hostObj, XNSelectAlertDialog.SelectListener listener, boolean isMoveBound, int resId, String leftTxt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6ccdd8b8", new Object[]{hostObj, listener, new Boolean(isMoveBound), new Integer(resId), leftTxt});
            return;
        }
        // The context is fetched and checked directly, rather than through isHostAlive, because it
        // is also needed below to read resource strings.
        Context context = getHostContext(hostObj);
        if (!isActivityAlive(context)) {
            return;
        }
        // An empty or null leftTxt is replaced by the practical_confirm_close string before the
        // dialog is built.
        if (TextUtils.isEmpty(leftTxt)) {
            leftTxt = context.getResources().getString(R.string.practical_confirm_close);
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm != null && !fm.isStateSaved()) {
            FragmentTransaction ft = fm.beginTransaction();
            XNSelectAlertDialog dialog = null;
            Fragment fragment = fm.findFragmentByTag(XNSelectAlertDialog.TAG);
            if (fragment instanceof XNSelectAlertDialog) {
                dialog = (XNSelectAlertDialog)fragment;
            }
            // -1 is the sentinel for "no title given", and isMoveBound then picks the move-bound
            // or the practical close-page title; any other value is read as a string resource id.
            // The right-button text is chosen by isMoveBound alone, whatever resId is. Example:
            // isMoveBound true with resId -1 gives move_bound_close_page_title and
            // move_bound_back_to_upload.
            if (resId == -1) {
                resId = isMoveBound ? R.string.move_bound_close_page_title : R.string.practical_close_page_title;
            }
            int rigthResId = isMoveBound ? R.string.move_bound_back_to_upload : R.string.practical_back_to_upload;
            if (dialog == null) {
                XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
                // No dismiss flags are set on this builder, so the builder's defaults for back and
                // outside taps apply.
                builder.setTitle2(context.getResources().getString(resId)).setLeftText(leftTxt).setRightText(context.getResources().getString(rigthResId)).setLeftColor(R.color.text_main_color).setRightColor(R.color.app_action_color);
                dialog = builder.build();
            }
            dialog.setSelectListener(listener);
            try {
                if (!dialog.isAdded()) {
                    dialog.show(ft, XNSelectAlertDialog.TAG);
                }
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * 显示选择客户对话框
     *
     * @param hostObj
     */
    public static void showChoiceCustomerDialog(@Nullable Object hostObj, List<CustomerItemModel> items, String waybillNum, ChoiceCustomerFragment.ICustomerSelectListener customerSelectListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bd24b6c2", new Object[]{hostObj, items, waybillNum, customerSelectListener});
        } else {
            // Shorthand that forwards with an empty choice message and showCancel false, so the
            // list is built through newInstance.
            showChoiceCustomerDialog(hostObj, items, waybillNum, "", false, customerSelectListener);
        }
    }

    public static void showChoiceCustomerDialog(@Nullable Object hostObj, List<CustomerItemModel> items, String waybillNum, String choiceMsg, boolean showCancel, ChoiceCustomerFragment.ICustomerSelectListener customerSelectListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("23630348", new Object[]{hostObj, items, waybillNum, choiceMsg, new Boolean(showCancel), customerSelectListener});
            return;
        }
        if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm != null && !fm.isStateSaved()) {
            ChoiceCustomerFragment dialog = null;
            Fragment fragment = fm.findFragmentByTag(ChoiceCustomerFragment.TAG);
            if (fragment instanceof ChoiceCustomerFragment) {
                dialog = (ChoiceCustomerFragment)fragment;
            }
            // showCancel picks the factory: instanceWithCancel for a cancellable list, otherwise
            // newInstance with its last flag false. Either way, waybillNum, choiceMsg and items
            // reach the fragment only when it is first created.
            if (dialog == null) {
                if (showCancel) {
                    dialog = ChoiceCustomerFragment.instanceWithCancel(waybillNum, choiceMsg, items);
                } else {
                    dialog = ChoiceCustomerFragment.newInstance(waybillNum, choiceMsg, items, false);
                }
            }

            dialog.setCustomerSelectListener(customerSelectListener);
            // show() is not guarded here, so an exception from it propagates to the caller.
            if (!dialog.isAdded()) {
                dialog.show(fm, ChoiceCustomerFragment.TAG);
            }
        }
    }

    /**
     * 疑似无效单
     *
     * @param waybillNumber
     */
    public static void showDoubtWaybillDialog(@Nullable Object hostObj, String waybillNumber, String number, CommonBottomDialog.CommonBottomDialogListener dialogListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f0ab6883", new Object[]{hostObj, waybillNumber, number, dialogListener});
            return;
        }
        if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        CommonBottomDialog commonBottomDialog = null;
        Fragment fragment = fm.findFragmentByTag("DoubtWaybill.CommonBottomDialog");
        if (fragment instanceof CommonBottomDialog) {
            commonBottomDialog = (CommonBottomDialog)fragment;
        }
        // The customer name is looked up from number on every call, before it is known whether a
        // dialog exists, so a reused dialog still gets fresh content. Example: a name "ABC" and
        // waybillNumber "123" give "ABC 123, 请核对快递公司或单号".
        String customerName = ViewUtils.getExpressInfoModel(number).getCustomerName();
        String content = String.format("%s %s, 请核对快递公司或单号", customerName, waybillNumber);
        if (commonBottomDialog == null) {
            // setCancelable(false) means back and outside taps do not close the sheet, so the user
            // must choose forced entry or waybill deletion.
            commonBottomDialog = new CommonBottomDialog.Builder().setTitle5("疑似无效单").setContent4(content)
                    .setLeftText3("强制录入").setRightText3("删除运单").setTitleLeftDrawable(R.drawable.pda_cod)
                    .setUseStrokeBackground(true).setCancelable(false).build();
        } else {
            // On a reused sheet only the content is refreshed; the title, icon and button texts
            // stay as built.
            commonBottomDialog.setContent(content);
        }
        commonBottomDialog.setListener(dialogListener);
        if (!commonBottomDialog.isAdded()) {
            commonBottomDialog.show(fm, "DoubtWaybill.CommonBottomDialog");
        }
    }

    /**
     * 显示删除运单对话框
     *
     * @param waybillNumber
     */
    public static void showDeleteWaybillDialogInCollection(@Nullable Object hostObj, String waybillNumber, String number, boolean hasPickupCode, String pickupCode, CommonBottomDialog.CommonBottomDialogListener dialogListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e38d29cb", new Object[]{hostObj, waybillNumber, number, new Boolean(hasPickupCode), pickupCode, dialogListener});
            return;
        }
        if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        CommonBottomDialog commonBottomDialog = null;
        // Shares the "DeleteWaybill.CommonBottomDialog" tag with showDeleteWaybillDialog.
        // Whichever of the two is called second reuses the first one's instance and replaces only
        // its content and listener.
        Fragment fragment = fm.findFragmentByTag("DeleteWaybill.CommonBottomDialog");
        if (fragment instanceof CommonBottomDialog) {
            commonBottomDialog = (CommonBottomDialog)fragment;
        }
        ExpressInfoModel expressInfoModel = ViewUtils.getExpressInfoModel(number);
        String customerName = expressInfoModel.getCustomerName();
        String content = String.format("%s %s", customerName, waybillNumber);
        // Example: a pickup code "8-2-1001" appends a CRLF and the line "删除后取件码 8-2-1001 将作废"
        // below the "name waybill" line. When hasPickupCode is false, the content is the single
        // line only.
        if (hasPickupCode) {
            content += "\r\n删除后取件码 " + pickupCode + " 将作废";
        }
        if (commonBottomDialog == null) {
            commonBottomDialog = new CommonBottomDialog.Builder().setTitle5("删除运单").setContent4(content)
                    .setLeftText3("取消").setRightText3("确认删除").setTitleLeftDrawable(R.drawable.pda_cod)
                    .setUseStrokeBackground(true).setCancelable(false).build();
        } else {
            commonBottomDialog.setContent(content);
        }
        commonBottomDialog.setListener(dialogListener);
        if (!commonBottomDialog.isAdded()) {
            commonBottomDialog.show(fm, "DeleteWaybill.CommonBottomDialog");
        }
    }

    /**
     * 显示删除运单对话框
     *
     * @param waybillNumber
     */
    public static void showDeleteWaybillDialog(@Nullable Object hostObj, String waybillNumber, String number, CommonBottomDialog.CommonBottomDialogListener dialogListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7c4d802c", new Object[]{hostObj, waybillNumber, number, dialogListener});
            return;
        }
        if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        CommonBottomDialog commonBottomDialog = null;
        Fragment fragment = fm.findFragmentByTag("DeleteWaybill.CommonBottomDialog");
        if (fragment instanceof CommonBottomDialog) {
            commonBottomDialog = (CommonBottomDialog)fragment;
        }
        // The content is the customer name and the waybill number joined by one space, with no
        // pickup-code line.
        String customerName = ViewUtils.getExpressInfoModel(number).getCustomerName();
        String content = String.format("%s %s", customerName, waybillNumber);
        if (commonBottomDialog == null) {
            commonBottomDialog = new CommonBottomDialog.Builder().setTitle5("删除运单").setContent4(content)
                    .setLeftText3("取消").setRightText3("确认删除").setTitleLeftDrawable(R.drawable.pda_cod)
                    .setUseStrokeBackground(true).setCancelable(false).build();
        } else {
            commonBottomDialog.setContent(content);
        }
        commonBottomDialog.setListener(dialogListener);
        if (!commonBottomDialog.isAdded()) {
            commonBottomDialog.show(fm, "DeleteWaybill.CommonBottomDialog");
        }
    }

    /**
     * pda取件码重复修改
     *
     * @param title
     * @param message
     */
    @Nullable
    public static XNSelectAlertDialog showRepeatPickupCodeDialog(@Nullable Object hostObj, String title, String message, String leftText, String rightText, XNSelectAlertDialog.SelectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (XNSelectAlertDialog) ipChange.ipc$dispatch("843aa500", new Object[]{hostObj, title, message, leftText, rightText, listener});
        } else if (!isHostAlive(hostObj)) {
            return null;
        }

        // Returns the dialog it found or built even when show() threw, so callers can hold it to
        // dismiss or inspect it later. Null means the host was dead, the manager was missing, or
        // its state was already saved.
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm != null && !fm.isStateSaved()) {
            Fragment fragment = fm.findFragmentByTag("RepeatPickCodeDialog");
            XNSelectAlertDialog dialog = null;
            if (fragment instanceof XNSelectAlertDialog) {
                dialog = (XNSelectAlertDialog) fragment;
            }
            if (dialog == null) {
                XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
                // Neither back nor outside taps dismiss this dialog, so the caller's listener
                // always receives a button choice.
                builder.setTitle2(title).setContent(message).setLeftText(leftText)
                        .setRightText(rightText).setClickBackCanDismiss(false).setClickOutSideCanDismiss(false);
                dialog = builder.build();
            }
            dialog.setSelectListener(listener);

            try {
                if (!dialog.isAdded()) {
                    dialog.show(fm, "RepeatPickCodeDialog");
                }
            } catch (Exception e) {
                // do nothing
            }
            return dialog;
        } else {
            return null;
        }

    }

    /**
     * pda新单更新弹窗
     *
     * @param title
     * @param listener
     */
    @Nullable
    public static XNSelectAlertDialog showNewUpdateRepeatDialog(@Nullable Object hostObj, String title, XNSelectAlertDialog.SelectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (XNSelectAlertDialog) ipChange.ipc$dispatch("55414e48", new Object[]{hostObj, title, listener});
        } else if (!isHostAlive(hostObj)) {
            return null;
        }

        FragmentManager fm = getFragmentManager(hostObj);
        if (fm != null && !fm.isStateSaved()) {
            Fragment fragment = fm.findFragmentByTag("UpdateRepeatPickCodeDialog");
            XNSelectAlertDialog dialog = null;
            if (fragment instanceof XNSelectAlertDialog) {
                dialog = (XNSelectAlertDialog) fragment;
            }
            if (dialog == null) {
                XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
                // The content is empty and the buttons are fixed as 不了 and 好的. Only the title
                // varies, and only when a new dialog is built.
                builder.setTitle2(title).setContent("").setLeftText("不了")
                        .setRightText("好的").setClickBackCanDismiss(false).setClickOutSideCanDismiss(false);
                dialog = builder.build();
            }
            dialog.setSelectListener(listener);

            try {
                if (!dialog.isAdded()) {
                    dialog.show(fm, "UpdateRepeatPickCodeDialog");
                }
            } catch (Exception e) {
                // do nothing
            }
            return dialog;
        } else {
            return null;
        }
    }

    /**
     * 显示重复派件确认弹窗
     *
     * @param title
     * @param content
     */
    public static void showCollectRepeatDeliveryDialog(@Nullable Object hostObj, String title, String content, XNSelectAlertDialog.SelectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9fcc52ef", new Object[]{hostObj, title, content, listener});
            return;
        }
        Context context = getHostContext(hostObj);
        if (!isActivityAlive(context)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        XNSelectAlertDialog dialog = null;
        Fragment fragment = fm.findFragmentByTag(XNSelectAlertDialog.TAG);
        if (fragment instanceof XNSelectAlertDialog) {
            dialog = (XNSelectAlertDialog)fragment;
        }
        if (dialog == null) {
            XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
            // The confirming right button uses the red warning colour, and both dismiss paths are
            // off, so the user must either cancel or confirm the delivery.
            builder.setTitle2(title).setContent(content).setLeftText("取消").setLeftColor(R.color.text_main_color)
                    .setRightText("确认派件").setClickOutSideCanDismiss(false).setClickBackCanDismiss(false).setRightColor(R.color.text_red_warning_color);
            dialog = builder.build();
            // The listener is attached only when the dialog is built here. A dialog found under
            // XNSelectAlertDialog.TAG keeps the listener it already had, so this caller's callback
            // is not invoked for it.
            dialog.setSelectListener(listener);
        }

        try {
            if (!dialog.isAdded()) {
                dialog.show(fm, XNSelectAlertDialog.TAG);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示货架选择对话框
     */
    public static void showShelvesCodeChoiceDialog(@Nullable Object hostObj, boolean shelvesMode, String line, ShelvesCodeChoiceDialog.OnShelvesItemClickListener itemClickListener, IDialogListener.OnDismissListener dismissListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f41779de", new Object[]{hostObj, new Boolean(shelvesMode), line, itemClickListener, dismissListener});
            return;
        } else if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm != null && !fm.isStateSaved()) {
            ShelvesCodeChoiceDialog dialog = null;
            Fragment fragment = fm.findFragmentByTag(ShelvesCodeChoiceDialog.TAG);
            if (fragment instanceof ShelvesCodeChoiceDialog) {
                dialog = (ShelvesCodeChoiceDialog)fragment;
            }
            if (dialog == null) {
                ShelvesCodeChoiceDialog.ShelvesChoiceDialogBuilder builder = ShelvesCodeChoiceDialog.ShelvesChoiceDialogBuilder.dialogBuilder();
                // shelvesMode and line go to the builder. Both the item-click and dismiss
                // listeners are set only on a newly built dialog, so a reused one keeps its
                // earlier callbacks.
                builder.setShelvesCodeMode(shelvesMode);
                builder.setOwnerCode(line);
                dialog = builder.build();
                dialog.setItemClickListener(itemClickListener);
                dialog.setOnDismissListener(dismissListener);
            }
            try {
                if (!dialog.isAdded()) {
                    dialog.show(fm, ShelvesCodeChoiceDialog.TAG);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 有未上传的订单，不能修改仓位
     */
    public static void showHasNotUploadBillsDialog(@Nullable Object hostObj, XNSelectAlertDialog.SelectListener selectListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f0c1c594", new Object[]{hostObj, selectListener});
            return;
        }
        Context context = getHostContext(hostObj);
        if (!isActivityAlive(context)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        XNSelectAlertDialog dialog = null;
        Fragment fragment = fm.findFragmentByTag(XNSelectAlertDialog.TAG);
        if (fragment instanceof XNSelectAlertDialog) {
            dialog = (XNSelectAlertDialog)fragment;
        }
        if (dialog == null) {
            XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
            builder.setTitle2(context.getResources().getString(R.string.please_can_not_change_kw));
            builder.setRightText(context.getResources().getString(R.string.i_know));
            builder.setClickOutSideCanDismiss(false).setRightColor(R.color.app_action_color);
            dialog = builder.build();
            dialog.setSelectListener(selectListener);
        }
        try {
            if (!dialog.isAdded()) {
                dialog.show(fm, XNSelectAlertDialog.TAG);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 提示运单未被识别
     *
     * @param listener
     */
    public static void showNotRecognizedBillDialog(@Nullable Object hostObj, String leftTxt, XNSelectAlertDialog.SelectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3d3abb1c", new Object[]{hostObj, leftTxt, listener});
            return;
        }
        Context context = getHostContext(hostObj);
        if (!isActivityAlive(context)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        XNSelectAlertDialog dialog = null;
        Fragment fragment = fm.findFragmentByTag(XNSelectAlertDialog.TAG);
        if (fragment instanceof XNSelectAlertDialog) {
            dialog = (XNSelectAlertDialog)fragment;
        }
        if (dialog == null) {
            XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
            // The left button shows the caller's leftTxt and the right button shows the confirm
            // string; neither back nor outside taps dismiss it.
            builder.setTitle2(context.getResources().getString(R.string.dont_recoginized_bill)).setLeftText(leftTxt).setLeftColor(R.color.text_main_color)
                    .setRightText(context.getResources().getString(R.string.text_btn_confirm)).setClickOutSideCanDismiss(false).setRightColor(R.color.app_action_color).setClickBackCanDismiss(false);
            dialog = builder.build();
        }
        dialog.setSelectListener(listener);

        try {
            if (!dialog.isAdded()) {
                dialog.show(fm, XNSelectAlertDialog.TAG);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 显示运单与照片不一致
     *
     * @param listener
     */
    public static void showNotMatchBillDialog(@Nullable Object hostObj, String leftTxt, XNSelectAlertDialog.SelectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("55ea6fdf", new Object[]{hostObj, leftTxt, listener});
            return;
        }
        Context context = getHostContext(hostObj);
        if (!isActivityAlive(context)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        XNSelectAlertDialog dialog = null;
        Fragment fragment = fm.findFragmentByTag(XNSelectAlertDialog.TAG);
        if (fragment instanceof XNSelectAlertDialog) {
            dialog = (XNSelectAlertDialog)fragment;
        }
        if (dialog == null) {
            XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
            // Built the same way as the not-recognized dialog except for its title, and it shares
            // XNSelectAlertDialog.TAG with it. If one of them is already registered, a call for
            // the other reuses that instance with the first title and only swaps the listener.
            builder.setTitle2(context.getResources().getString(R.string.photo_dont_match_bill)).setLeftText(leftTxt).setLeftColor(R.color.text_main_color)
                    .setRightText(context.getResources().getString(R.string.text_btn_confirm)).setRightColor(R.color.app_action_color).setClickOutSideCanDismiss(false).setClickBackCanDismiss(false);
            dialog = builder.build();
        }
        dialog.setSelectListener(listener);

        try {
            if (!dialog.isAdded()) {
                dialog.show(fm, XNSelectAlertDialog.TAG);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 集单签收确认弹窗
     *
     * @param signNumber
     * @param listener
     */
    public static void showCollectionSignSureDialog(@Nullable Object hostObj, String signNumber, CommonBottomDialog.CommonBottomDialogListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7ad03497", new Object[]{hostObj, signNumber, listener});
            return;
        }
        if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        CommonBottomDialog commonBottomDialog = null;
        Fragment fragment = fm.findFragmentByTag("CollectionSignSure.CommonBottomDialog");
        if (fragment instanceof CommonBottomDialog) {
            commonBottomDialog = (CommonBottomDialog)fragment;
        }
        // The sign number itself becomes the title, and a reused sheet has its title refreshed.
        // Unlike the waybill sheets above, this one is cancelable.
        String title = signNumber;
        if (commonBottomDialog == null) {
            commonBottomDialog = new CommonBottomDialog.Builder().setCancelable(true)
                    .setTitle5(title).setLeftText3("取消").setRightText3("确定").build();
        } else {
            commonBottomDialog.setTitle(title);
        }
        commonBottomDialog.setListener(listener);
        if (!commonBottomDialog.isAdded()) {
            commonBottomDialog.show(fm, "CollectionSignSure.CommonBottomDialog");
        }
    }

    /**
     * 显示更多底部弹窗
     *
     * @param type
     * @param btns
     * @param btnListener
     */
    public static void showOperateMoreDialog(@Nullable Object hostObj, int type, ArrayList<ParcleChannelBottomItemModel> btns, ParcelChannelBottomDialog.IBtnClickListener btnListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("214c03f9", new Object[]{hostObj, new Integer(type), btns, btnListener});
            return;
        }
        if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        ParcelChannelBottomDialog dialog = null;
        Fragment fragment = fm.findFragmentByTag(ParcelChannelBottomDialog.TAG);
        if (fragment instanceof ParcelChannelBottomDialog) {
            dialog = (ParcelChannelBottomDialog)fragment;
        }
        if (dialog == null) {
            // type and btns reach the sheet only through newInstance, when nothing is found under
            // ParcelChannelBottomDialog.TAG. A reused sheet keeps its old buttons and receives
            // only the new click listener.
            dialog = ParcelChannelBottomDialog.newInstance(type, btns);
        }
        dialog.setBtnClickListener(btnListener);
        try {
            if (!dialog.isAdded()) {
                dialog.show(fm, ParcelChannelBottomDialog.TAG);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 批量集单确认弹窗
     *
     * @param title
     * @param content
     * @param listener
     */
    public static void showBatchCollectionDialog(@Nullable Object hostObj, String title, String content, CommonBottomDialog.CommonBottomDialogListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("cdb0159f", new Object[]{hostObj, title, content, listener});
            return;
        }
        if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        CommonBottomDialog commonBottomDialog = null;
        Fragment fragment = fm.findFragmentByTag("BatchCollection.CommonBottomDialog");
        if (fragment instanceof CommonBottomDialog) {
            commonBottomDialog = (CommonBottomDialog)fragment;
        }
        if (commonBottomDialog == null) {
            commonBottomDialog = new CommonBottomDialog.Builder().setTitle5(title).setContent4(content)
                    .setLeftText3("取消").setRightText3("确定").build();
        } else {
            // Both title and content are refreshed on a reused sheet, so a repeat call updates the
            // text already showing.
            commonBottomDialog.setTitle(title);
            commonBottomDialog.setContent(content);
        }
        commonBottomDialog.setListener(listener);
        try {
            if (!commonBottomDialog.isAdded()) {
                commonBottomDialog.show(fm, "BatchCollection.CommonBottomDialog");
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示来电不匹配弹窗
     *
     * @param comingPhoneNumber
     * @param btnListener
     */
    public static void showDiffCallPhoneDialog(@Nullable Object hostObj, String comingPhoneNumber, DiffCallPhoneDialog.IBtnClickListener btnListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("24a26f88", new Object[]{hostObj, comingPhoneNumber, btnListener});
            return;
        }
        if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        DiffCallPhoneDialog diffCallPhoneDialog = null;
        Fragment fragment = fm.findFragmentByTag("DiffCallPhoneDialog");
        if (fragment instanceof DiffCallPhoneDialog) {
            diffCallPhoneDialog = (DiffCallPhoneDialog)fragment;
        }
        if (diffCallPhoneDialog == null) {
            // The incoming phone number is given only to a new instance. A reused dialog keeps the
            // number it was created with and receives only the new listener.
            diffCallPhoneDialog = DiffCallPhoneDialog.newInstance(comingPhoneNumber);
        }
        diffCallPhoneDialog.setBtnClickListener(btnListener);
        try {
            if (!diffCallPhoneDialog.isAdded()) {
                diffCallPhoneDialog.show(fm, "DiffCallPhoneDialog");
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示新的问题弹窗
     *
     * @param problemTypeAndReasonList
     */
    public static void showNewProblemDialog(@Nullable Object hostObj, List<ProblemTypeAndReasonModel> problemTypeAndReasonList, NewProblemSetDialog.NewProblemTypeItemBack problemTypeItemBack, Boolean usePda) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4bbae91e", new Object[]{hostObj, problemTypeAndReasonList, problemTypeItemBack, usePda});
            return;
        }
        if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        NewProblemSetDialog newProblemSetDialog = null;
        Fragment fragment = fm.findFragmentByTag("newProblemSetDialog");
        if (fragment instanceof NewProblemSetDialog) {
            newProblemSetDialog = (NewProblemSetDialog)fragment;
        }
        if (newProblemSetDialog == null) {
            // The list is cast to the raw ArrayList that newInstance takes, so callers must pass
            // an ArrayList; any other List implementation fails the cast. usePda is forwarded as
            // the boxed Boolean it arrives as.
            newProblemSetDialog = NewProblemSetDialog.newInstance((ArrayList)problemTypeAndReasonList, usePda);
        }
        newProblemSetDialog.setNewProblemTypeItemBack(problemTypeItemBack);
        try {
            if (!newProblemSetDialog.isAdded()) {
                newProblemSetDialog.show(fm, "newProblemSetDialog");
            }
        } catch (Exception e) {
            // Do Nothing
        }
    }

    /**
     * 显示多条码弹窗
     *
     * @param title           弹窗title
     * @param frame           从识别接口返回到data
     * @param allowRescan     是否显示rescan按钮
     * @param allowManualType 是否显示manualType
     * @param selectedListener 二次识别完之后的回调
     */
    public static void showMultiBarcodeDialog(@Nullable Object hostObj,
                                              String title,
                                              DecodeResult.Frame frame,
                                              HashSet<DecodeResult.CodeInfo> validCodeInfoList,
                                              boolean allowRescan,
                                              boolean allowManualType,
                                              MultiBarcodePickDialog.MultiBarcodeSelect selectedListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7fa5fc79", new Object[]{hostObj, title, frame, validCodeInfoList, new Boolean(allowRescan), new Boolean(allowManualType), selectedListener});
            return;
        }
        if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        if (fm.isStateSaved()) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();

        // A fresh dialog is built on every call with no tag lookup, so isAdded() is always false
        // here, and each call adds another instance under "MultiBarcodePickDialog". Frame data,
        // the valid code set, the title and both flags are set before the add, so they are in
        // place when the dialog is created.
        MultiBarcodePickDialog dialog = new MultiBarcodePickDialog();
        dialog.setData(frame, validCodeInfoList, title, allowRescan, allowManualType);
        dialog.setMultiBarcodeSelect(selectedListener);
        if (!dialog.isAdded()) {
            ft.add(dialog, "MultiBarcodePickDialog");
            // commitAllowingStateLoss does not throw if state is saved between the check above and
            // this commit; in that case the added dialog is not part of the saved state.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 显示图片质量偏低弹窗
     *
     * @param title            标题
     * @param validCodeInfo    运单图片
     * @param allowRescan      是否支持重新扫描
     * @param allowManualInput 是否支持手动录入
     * @param selectListener   选择监听
     */
    public static void showLowQualityDialog(@Nullable Object hostObj,
                                            String title,
                                            WaybillImage validCodeInfo,
                                            boolean allowRescan,
                                            boolean allowManualInput,
                                            OcrLowQualityDialog.OcrLowQualitySelectListener selectListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8c9f7078", new Object[]{hostObj, title, validCodeInfo, new Boolean(allowRescan), new Boolean(allowManualInput), selectListener});
            return;
        }
        if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        if (fm.isStateSaved()) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();

        // Same pattern as the multi-barcode dialog: a new instance on every call, with data and
        // listener set before it is added under "OcrLowQualityDialog" and committed allowing state
        // loss.
        OcrLowQualityDialog dialog = new OcrLowQualityDialog();
        dialog.setData(validCodeInfo, title, allowRescan, allowManualInput);
        dialog.setSelectListener(selectListener);
        if (!dialog.isAdded()) {
            ft.add(dialog, "OcrLowQualityDialog");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 请求权限引导框
     */
    public static void showRequestPermissionDialog(@Nullable Object hostObj,
                                                   boolean isShowLeft, boolean isShowRight,
                                                   String title, String msgContent,
                                                   XNSelectAlertDialog.SelectListener selectListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("705783b4", new Object[]{hostObj, new Boolean(isShowLeft), new Boolean(isShowRight), title, msgContent, selectListener});
            return;
        } else if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        XNSelectAlertDialog dialog = null;
        Fragment fragment = fm.findFragmentByTag("PermissionTipsDialog");
        if (fragment instanceof XNSelectAlertDialog) {
            dialog = (XNSelectAlertDialog)fragment;
        }
        if (dialog == null) {
            XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
            // The left text is 放弃 only when both flags are true, and empty otherwise. The right
            // text is 去设置 when isShowRight is set, else 我知道了. Example: isShowLeft true with
            // isShowRight false gives an empty left text and a 我知道了 right button.
            builder.setTitle2(title).setContent(msgContent).
                    setLeftText(isShowLeft && isShowRight ? "放弃" : "")
                    .setRightText(isShowRight ? "去设置" : "我知道了")
                    .setClickBackCanDismiss(false).setClickOutSideCanDismiss(false);
            dialog = builder.build();
        }
        dialog.setSelectListener(selectListener);
        try {
            if (!dialog.isAdded()) {
                dialog.show(fm, "PermissionTipsDialog");
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /*
     * 携带新的操作增量完善展示Dialog
     */
    public static void showBoundIncrementDialog(@Nullable Object hostObj,
                                                String customerWarning,
                                                String waybillNumberHeader,
                                                String hintDialogHeader,
                                                List<String> waybillNums,
                                                IncrementCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8029e5c1", new Object[]{hostObj, customerWarning, waybillNumberHeader, hintDialogHeader, waybillNums, callback});
            return;
        }
        if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        String tag = OperateIncrementDialog.TAG;
        OperateIncrementDialog dialog = null;
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment instanceof OperateIncrementDialog) {
            dialog = (OperateIncrementDialog) fragment;
        }
        // On first show the builder's setters take the values, and on reuse the plain setters
        // overwrite the title, waybill list, cancel text and pass text. hintDialogHeader becomes
        // the cancel text and waybillNumberHeader becomes the pass text.
        if (dialog == null) {
            dialog = new OperateIncrementDialog.OperateIncrementDialogBuilder()
                    .setWindowTitle2(customerWarning).setWindowContexts2(waybillNums)
                    .setCancelStr2(hintDialogHeader).setPassStr2(waybillNumberHeader).build();
        } else {
            dialog.setWindowTitle(customerWarning);
            dialog.setWindowContexts(waybillNums);
            dialog.setCancelStr(hintDialogHeader);
            dialog.setPassStr(waybillNumberHeader);
        }
        dialog.setIncrementCallback(callback);
        try {
            if (!dialog.isAdded()) {
                dialog.show(fm, tag);
            }
        } catch (Exception ignore) {
        }
    }

    public static void showIncrementDialog(@Nullable Object hostObj,
                                           String customerWarning,
                                           String waybillNumberHeader,
                                           String hintDialogHeader,
                                           List<WindowObjectModel.RemindContext> waybillNums,
                                           IncrementCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("913e723d", new Object[]{hostObj, customerWarning, waybillNumberHeader, hintDialogHeader, waybillNums, callback});
            return;
        }
        if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        // Mirrors showBoundIncrementDialog but uses NewOperateIncrementDialog and RemindContext
        // items in place of plain strings. The same mapping applies: hintDialogHeader becomes the
        // cancel text and waybillNumberHeader the pass text.
        String tag = NewOperateIncrementDialog.TAG;
        NewOperateIncrementDialog dialog = null;
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment instanceof NewOperateIncrementDialog) {
            dialog = (NewOperateIncrementDialog) fragment;
        }
        if (dialog == null) {
            dialog = new NewOperateIncrementDialog.NewOperateIncrementDialogBuilder()
                    .windowTitle(customerWarning).remindContexts(waybillNums)
                    .cancelStr(hintDialogHeader).passStr(waybillNumberHeader).build();
        } else {
            dialog.setWindowTitle(customerWarning);
            dialog.setRemindContexts(waybillNums);
            dialog.setCancelStr(hintDialogHeader);
            dialog.setPassStr(waybillNumberHeader);
        }
        dialog.setIncrementCallback(callback);
        try {
            if (!dialog.isAdded()) {
                dialog.show(fm, tag);
            }
        } catch (Exception ignore) {
        }
    }

    public static void showNewCommonIncrementDialog(@Nullable Object hostObj, CharSequence title, CharSequence content, CharSequence hintFirst, CharSequence hintSecond,
                                                    String passStr, String cancelStr,int backgroundResource,  IncrementCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e078dd36", new Object[]{hostObj, title, content ,hintFirst, hintSecond, passStr, cancelStr, new Integer(backgroundResource), callback});
            return;
        }
        if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        // All seven display values (title, content, both hints, cancel text, pass text and
        // background resource) are set at build time or overwritten on reuse, so a repeat call
        // fully updates a dialog that is already showing.
        String tag = CommonOperateInterceptDialog.TAG;
        CommonOperateInterceptDialog dialog = null;
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment instanceof CommonOperateInterceptDialog) {
            dialog = (CommonOperateInterceptDialog) fragment;
        }
        if (dialog == null) {
            dialog = new CommonOperateInterceptDialog.CommonOperateIntercepDialogBuilder()
                    .windowTitle(title).content(content).content(content).hintFirst(hintFirst).hintSecond(hintSecond)
                    .cancelStr(cancelStr).passStr(passStr).backgroundResource(backgroundResource).build();

        } else {
            dialog.setWindowTitle(title);
            dialog.setContent(content);
            dialog.setHintFirst(hintFirst);
            dialog.setHintSecond(hintSecond);
            dialog.setCancelStr(cancelStr);
            dialog.setPassStr(passStr);
            dialog.setBackgroundResourse(backgroundResource);
        }
        dialog.setIncrementCallback(callback);
        try {
            if (!dialog.isAdded()) {
                dialog.show(fm, tag);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * PDA扫描到手机，弹出对话框
     *
     * @param fm
     * @param clickListener
     */
    public static void showPdaScanPhoneDialog(FragmentManager fm, PdaScanPhoneDialogFragment.IClickListener clickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6b49c970", new Object[]{fm, clickListener});
            return;
        }
        // The manager is passed in directly, so there is no host liveness check here, only the
        // null and saved-state guard.
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        PdaScanPhoneDialogFragment scanPhoneDialog = null;
        Fragment fragment = fm.findFragmentByTag(PdaScanPhoneDialogFragment.TAG);
        if (fragment instanceof PdaScanPhoneDialogFragment) {
            scanPhoneDialog = (PdaScanPhoneDialogFragment)fragment;
        }

        // Only a new fragment is added and committed, allowing state loss; an existing one is left
        // where it is and not re-shown.
        if (scanPhoneDialog == null) {
            scanPhoneDialog = new PdaScanPhoneDialogFragment();
            ft.add(scanPhoneDialog, PdaScanPhoneDialogFragment.TAG);
            ft.commitAllowingStateLoss();
        }

        // Runs after the add, on either the new or the found instance. A null listener leaves
        // whatever listener the dialog already had.
        if (clickListener != null) {
            scanPhoneDialog.setClickListener(clickListener);
        }
    }

    /**
     * 展示当前运单已经和其它灯条绑定
     *
     * @param fragmentManager
     * @param dialogListener
     */
    public static void showWaybillAlreadyBindRfidDialog(FragmentManager fragmentManager, CommonBottomDialog.CommonBottomDialogListener dialogListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1f8738e", new Object[]{fragmentManager, dialogListener});
            return;
        }
        // fragmentManager is dereferenced without a null check, so callers must pass a non-null
        // manager.
        CommonBottomDialog commonBottomDialog;
        Fragment fragment = fragmentManager.findFragmentByTag("RFID_REPEAT_DIALOG");
        // "RFID_REPEAT_DIALOG" is also used by showRFIDRepeatDialog. If either dialog is
        // registered, a call to the other finds it and, when it is not added, re-shows that
        // fragment with its own text and listener.
        if (fragment == null) {
            commonBottomDialog = new CommonBottomDialog.Builder()
                    .setTitle5("移库失败")
                    .setContent4("当前运单已绑其它灯条，不支持携灯条移库！")
                    .setLeftText3("取消")
                    .setRightText3("去解绑")
                    .setCancelable(true)
                    .build();
            if (dialogListener != null) {
                commonBottomDialog.setListener(dialogListener);
            }
            commonBottomDialog.show(fragmentManager, "RFID_REPEAT_DIALOG");
            return;
        }
        // A found fragment that is not a DialogFragment is left alone and nothing is shown. A
        // found DialogFragment is given no new listener.
        if (fragment instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) fragment;
            if (!dialogFragment.isAdded()) {
                dialogFragment.show(fragmentManager, "RFID_REPEAT_DIALOG");
            }
        }
    }

    /**
     * RFID重复弹窗
     */
    public static void showRFIDRepeatDialog(FragmentManager fragmentManager, CommonBottomDialog.CommonBottomDialogListener dialogListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c0d2c732", new Object[]{fragmentManager, dialogListener});
            return;
        }
        CommonBottomDialog commonBottomDialog;
        Fragment fragment = fragmentManager.findFragmentByTag("RFID_REPEAT_DIALOG");
        // The sheet is built only when no fragment holds the shared tag, and the listener is
        // attached only when it is non-null, so a null listener leaves the builder's default.
        if (fragment == null) {
            commonBottomDialog = new CommonBottomDialog.Builder()
                    .setTitle5("灯条重复绑定")
                    .setContent4("当前灯条已绑定其它包裹，请解绑或更换灯条")
                    .setLeftText3("取消")
                    .setRightText3("查看包裹")
                    .setCancelable(true)
                    .build();
            if (dialogListener != null) {
                commonBottomDialog.setListener(dialogListener);
            }
            commonBottomDialog.show(fragmentManager, "RFID_REPEAT_DIALOG");
            return;
        }
        if (fragment instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) fragment;
            if (!dialogFragment.isAdded()) {
                dialogFragment.show(fragmentManager, "RFID_REPEAT_DIALOG");
            }
        }
    }

    /**
     * Forwards the Context as the host, so a dialog appears only when it is a FragmentActivity. It
     * passes a null left text, colours of 0 and a 我知道了 right text, and both back and outside taps
     * can dismiss it.
     */
    public static void showDialogFailed(Context context, String title, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ec38cab3", new Object[]{context, title, message});
            return;
        }
        showSelectAlertDialog(context, title, message, null, "我知道了", 0, 0, true, true, null);
    }

    /**
     * Same as the plain failure prompt but with a 好的 button, the caller's listener, and both
     * dismiss paths disabled, so only a button press closes it.
     */
    public static void showDialogFailed(Context context, String title, String message, XNSelectAlertDialog.SelectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d9a6fe87", new Object[]{context, title, message, listener});
            return;
        }
        showSelectAlertDialog(context, title, message, null, "好的", 0, 0, false, false, listener);
    }

    /**
     * Two-button intercept prompt with the cancel text on the left and the confirm text on the
     * right. Neither back nor outside taps dismiss it, and it shares XNSelectAlertDialog.TAG with
     * the other default-tagged dialogs.
     */
    public static void showDialogIntercept(Context context, String title, String message, String cancel, String confirm, XNSelectAlertDialog.SelectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1dbd6120", new Object[]{context, title, message, cancel, confirm, listener});
            return;
        }
        // 双按钮
        showSelectAlertDialog(context, title, message, cancel, confirm, 0, 0, false, false, listener);
    }

    public static void showReplaceSignWarningDialog(Context context, String message, XNSelectAlertDialog.SelectListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b7cb916f", new Object[]{context, message, listener});
            return;
        }
        // The title is empty, the left button offers 不再提醒 and the right one 我知道了, and the listener
        // decides what each choice does.
        String title = "";
        String cancel = "不再提醒";
        String confirm = "我知道了";
        showSelectAlertDialog(context, title, message, cancel, confirm, 0, 0, false, false, listener);
    }

    /**
     * 显示日期时间选择器
     */
    public static void showDateTimePickerDialog(@Nullable Object hostObj, long startTime, int minTimeDiff,
                                                List<String> lastSelectData, DateTimePickerDailog.PickerViewConfirmCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e1ffc778", new Object[]{hostObj, new Long(startTime), new Integer(minTimeDiff), lastSelectData, callback});
            return;
        }
        if (!isHostAlive(hostObj)) {
            return;
        }
        FragmentManager fm = getFragmentManager(hostObj);
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();

        // getInstance receives minTimeDiff. startTime, the previous selection and the confirm
        // callback are set before the picker is added under "DateTimePickerDailog" with
        // commitAllowingStateLoss. There is no tag lookup first; the add is skipped only if the
        // returned picker already reports isAdded().
        DateTimePickerDailog pickerDailog = DateTimePickerDailog.getInstance(minTimeDiff);
        pickerDailog.setStartTime(startTime);
        pickerDailog.setLastSelectData(lastSelectData);
        pickerDailog.setPickerViewConfirmCallback(callback);
        if (!pickerDailog.isAdded()) {
            ft.add(pickerDailog, "DateTimePickerDailog");
            ft.commitAllowingStateLoss();
        }
    }

}
