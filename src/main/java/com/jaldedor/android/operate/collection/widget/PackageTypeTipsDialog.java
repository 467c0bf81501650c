/*
 * Shows a non-cancellable confirm/cancel dialog that describes a scan mode marking every scanned
 * package with the type chosen by packageType. The host calls setPackageType and setCallBack
 * before the view is created, because onCreateView reads packageType once to build the text.
 * Either button reports to the optional callback and then dismisses the dialog. onStart sizes and
 * centres the window after the parent has run.
 */
package com.jaldedor.android.operate.collection.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class PackageTypeTipsDialog extends XNDialogFragment {
    public static transient volatile IpChange $ipChange;
    private TipsCallBack callBack;
    /**
     * Read only in onCreateView. The values 1 and 2 pick a label; any other value leaves the label
     * empty inside the sentence.
     */
    private int packageType;

    public interface TipsCallBack {
        void onCancel();

        void onConfirm();
    }

    public void setCallBack(TipsCallBack callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9413fd26", new Object[]{this, callBack});
        } else {
            this.callBack = callBack;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Runs before inflation and needs getDialog() to be non-null, so the fragment must be
        // shown as a dialog.
        initDialogSetting();
        View view = inflater.inflate(R.layout.dialog_partition_tag, container);
        final TextView describeTv = (TextView) view.findViewById(R.id.describe_tv);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm_tv);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        int i = this.packageType;
        // Example: packageType 2 selects the second label, which is then put into the %s of the
        // description.
        String type = i == 1 ? "大件" : i == 2 ? "文件" : "";
        describeTv.setText(String.format("打开该扫描模式后，所有扫描包裹都将被标记为%s，需手动才能关闭。", type));
        // One click action serves both buttons and tells them apart by view id.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(Object v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("63da96cc", new Object[]{this, v});
                } else {
                    handleClick((View) v);
                }
            }

            public void handleClick(View clickedView) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("9501e36a", new Object[]{this, clickedView});
                    return;
                }
                // Confirm calls onConfirm and cancel calls onCancel, each only if a callback is
                // set, then the dialog dismisses. A click from any other id does nothing.
                int id = clickedView.getId();
                if (id != R.id.confirm_tv) {
                    if (id == R.id.cancel_tv) {
                        if (PackageTypeTipsDialog.this.callBack != null) {
                            PackageTypeTipsDialog.this.callBack.onCancel();
                        }
                        // dismissAllowingStateLoss lets the dialog close even after the host's
                        // state has been saved, without throwing.
                        PackageTypeTipsDialog.this.dismissAllowingStateLoss();
                        return;
                    }
                    return;
                }
                if (PackageTypeTipsDialog.this.callBack != null) {
                    PackageTypeTipsDialog.this.callBack.onConfirm();
                }
                PackageTypeTipsDialog.this.dismissAllowingStateLoss();
            }
        }, confirmTv, cancelTv);
        return view;
    }

    private void initDialogSetting() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4642953f", new Object[]{this});
            return;
        }
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(1);
        // Together with the key listener below, this leaves the two buttons as the only way to
        // close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    return ((Boolean) ipChange2.ipc$dispatch("196ae81c", new Object[]{this, dialogInterface, Integer.valueOf(keyCode), event})).booleanValue();
                }
                // Swallow the back key so the dialog can only be closed by its buttons
                return keyCode == 4;
            }
        });
    }

    public void setPackageType(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d830bb3e", new Object[]{this, Integer.valueOf(type)});
        } else {
            this.packageType = type;
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        // The parent's onStart runs first, so the dialog window is in place before it is styled
        // here.
        super.onStart();
        Window window = getDialog().getWindow();
        // With no window, sizing is skipped and the dialog keeps its default layout.
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(17170445);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = 17;
        // The width comes from a dimension resource, so it scales with screen density.
        params.width = getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_270);
        params.height = -2;
        window.setAttributes(params);
    }

    // Super-call entry point for the hot-patch runtime.
    public static Object ipc$super(PackageTypeTipsDialog dialog, String name, Object... args) throws InstantReloadException {
        // Only the one name hash handled here reaches the parent onStart through super$onStart;
        // any other name throws.
        if (name.hashCode() != 2133689546) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/jaldedor/android/operate/collection/widget/PackageTypeTipsDialog"));
        }
        dialog.super$onStart();
        return null;
    }

    /**
     * Gives ipc$super a way to call the parent onStart from outside an instance method.
     */
    private void super$onStart() {
        super.onStart();
    }
}
