/*
 * Shows printer-related dialogs through a support FragmentManager: an error prompt chosen from a
 * print status code, the Bluetooth device list, and a fixed not-connected prompt. Every method
 * does nothing when the manager is null or has already saved its state. Each method looks up its
 * fragment tag first, so at most one fragment per tag is added. Listeners and cancel flags are
 * applied to the dialog object after the transaction is committed. The commit only schedules the
 * add, so the underlying Dialog may not exist yet, and getDialog is null-checked for that reason.
 */
package com.jaldedor.android.operate.printer;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jaldedor.android.common.printer.PrinterCode;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.fragment.BluetoothDeviceFragment;
import com.jaldedor.android.smart.base.widget.IDialogListener;

public class PrinterDialogHelper {
    public PrinterDialogHelper() {
    }

    /**
     * 通过打印状态码，展示打印错误弹窗
     * @param code 打印状态码，-2 表示蓝牙打印机未连接
     */
    public static void showPrintErrorFragment(int code,FragmentManager manager, XNSelectAlertDialog.SelectListener selectListener, IDialogListener.OnDismissListener dismissListener) {
        // Skipping when state is saved means nothing is shown while the host is being stopped, and
        // the caller gets no signal that the prompt was dropped.
        if (manager != null && !manager.isStateSaved()) {
            FragmentTransaction transaction = manager.beginTransaction();
            // Shares XNSelectAlertDialog.TAG with showBluetoothConnectFragment. If either dialog
            // is already added, a second call shows nothing and the new listeners are never
            // attached.
            XNSelectAlertDialog dialogFragment = (XNSelectAlertDialog)manager.findFragmentByTag(XNSelectAlertDialog.TAG);
            if (dialogFragment == null) {
                XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
                // -2 produces the same not-connected texts as showBluetoothConnectFragment, with a
                // left skip-printing button and a right go-connect button.
                if (code == -2) {
                    builder.setTitle2("蓝牙打印机未连接").setContent("将无法打印标签").setLeftText("本次不打印").setRightText("去连接");
                }else {
                    PrinterCode errorType = PrinterCode.fetch(code);
                    switch (errorType){
                        case NO_PAPER:
                            builder.setTitle2("打印机缺纸，请补纸后重试")
                                    .setLeftText("本次不打印").setRightText("去补纸");
                            break;
                        // These three states share one layout: the title is the enum's own message
                        // and there is only a right acknowledge button.
                        case BATTERY_LOW:
                        case COVER_OPENED:
                        case OVER_HEATING:
                            builder.setTitle2(errorType.getMsg()).setRightText("我知道了");
                            break;
                        case PRINT_TIMEOUT:
                            builder.setTitle2("打印超时，您可在代收管理中重新打印")
                                    .setRightText("我知道了");
                            break;
                        // Any other PrinterCode falls through to a generic device-error prompt
                        // with content text and one right button.
                        default:
                            builder.setTitle2("当前设备异常，打印失败").setContent("请检查后重试").setRightText("好的");
                            break;
                    }
                }
                XNSelectAlertDialog selectAlertDialog = builder.build();
                transaction.add(selectAlertDialog, XNSelectAlertDialog.TAG);
                transaction.commitAllowingStateLoss();
                // The flag is set on the fragment, so it still applies once the dialog is created
                // later by the scheduled commit.
                selectAlertDialog.setCancelable(false);
                // This may be null here because the commit has not run yet; the dialog-level flags
                // are then applied only if the dialog already exists.
                Dialog dialog = selectAlertDialog.getDialog();
                if (dialog != null) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
                // Each listener is set only when given, so a null argument leaves the dialog's own
                // default in place.
                if (selectListener != null) {
                    selectAlertDialog.setSelectListener(selectListener);
                }
                if (dismissListener != null) {
                    selectAlertDialog.setDismissListener(dismissListener);
                }
            }
        }
    }

    /**
     * Adds the device list fragment, or reuses the one already under its tag. In both cases the
     * listener is replaced and the fragment is returned so the caller can keep a reference.
     * Returns null when the manager is null or its state is saved.
     */
    public static BluetoothDeviceFragment showBluetoothDevicesFragment(FragmentManager manager,
                                                                       BluetoothDeviceFragment.OnItemSelectListener selectListener) {
        if (manager != null && !manager.isStateSaved()) {
            FragmentTransaction transaction = manager.beginTransaction();
            BluetoothDeviceFragment deviceFragment = (BluetoothDeviceFragment)manager.findFragmentByTag(BluetoothDeviceFragment.TAG);
            if (deviceFragment == null) {
                deviceFragment = new BluetoothDeviceFragment();
                transaction.add(deviceFragment, BluetoothDeviceFragment.TAG);
                transaction.commitAllowingStateLoss();
            }
            deviceFragment.setOnItemSelectListener(selectListener);
            return deviceFragment;
        } else {
            return null;
        }
    }

    /**
     * Same not-connected prompt as code -2 above. Here the select listener is set even when null,
     * and no dismiss listener is attached.
     */
    public static void showBluetoothConnectFragment(FragmentManager manager, XNSelectAlertDialog.SelectListener selectListener) {
        if (manager != null && !manager.isStateSaved()) {
            FragmentTransaction transaction = manager.beginTransaction();
            XNSelectAlertDialog dialogFragment = (XNSelectAlertDialog)manager.findFragmentByTag(XNSelectAlertDialog.TAG);
            if (dialogFragment == null) {
                XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
                builder.setTitle2("蓝牙打印机未连接").setContent("将无法打印标签").setLeftText("本次不打印").setRightText("去连接");
                XNSelectAlertDialog selectAlertDialog = builder.build();
                transaction.add(selectAlertDialog, XNSelectAlertDialog.TAG);
                transaction.commitAllowingStateLoss();
                selectAlertDialog.setCancelable(false);
                Dialog dialog = selectAlertDialog.getDialog();
                if (dialog != null) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
                // Set after the scheduled commit, so a reused call never reaches here: an existing
                // tagged dialog keeps its earlier listener.
                selectAlertDialog.setSelectListener(selectListener);
            }
        }
    }
}
