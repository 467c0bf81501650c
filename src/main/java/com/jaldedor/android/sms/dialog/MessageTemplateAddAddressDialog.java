/*
 * A dialog fragment that asks for an address string and reports it through the AddAddress
 * callback. onCreateView inflates the layout, applies XNUtils.filterEmoji to the input, and wires
 * three things: cancel, which dismisses; confirm, which validates the text and passes it on with
 * all spaces removed; and a dismiss listener that forwards to onDismissed. Confirm does not
 * dismiss the dialog itself, so closing after a valid entry is left to the callback's owner.
 * onStart centres the window, clears its background and fixes its width. The callback is a plain
 * field set through setAddAddress. A newly created instance starts with it null, and while it is
 * null both callbacks are skipped.
 */
package com.jaldedor.android.sms.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.smart.base.widget.IDialogListener;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class MessageTemplateAddAddressDialog extends XNDialogFragment {
    /**
     * Hot-patch hook: when it is non-null, each method hands its arguments to it and skips the
     * local body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * tag
     */
    public static final String TAG = "AddStationAddressDialog";

    /**
     * May be null; every use is guarded, so without a callback confirm and dismiss do nothing
     * beyond their local effects.
     */
    private AddAddress mAddAddress;

    /**
     * Assigned in onCreateView and read by the confirm handler, so confirm can only work after the
     * view has been created.
     */
    private EditText mEditText;

    public interface AddAddress {
        /**
         * 地址输入完成
         *
         * @param address 地址名称
         */
        void onAddressEntered(String address);

        /**
         * dialog消失
         */
        void onDismissed();
    }

    public void setAddAddress(AddAddress addAddress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aaffcb86", new Object[]{this, addAddress});
            return;
        }

        mAddAddress = addAddress;
    }

    /**
     * Takes no arguments; the callback must be supplied separately through setAddAddress.
     */
    public static MessageTemplateAddAddressDialog newInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MessageTemplateAddAddressDialog) ipChange.ipc$dispatch("4e96a89b", new Object[]{});
        }

        return new MessageTemplateAddAddressDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }

        // Android requires window features to be requested before the dialog's content is set,
        // which is why this call comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.add_station_address_dialog_layout, container);
        mEditText = view.findViewById(R.id.et_content);
        XNUtils.filterEmoji(mEditText,20);
        view.findViewById(R.id.leftTv).setOnClickListener(v -> {
            IpChange $ipChange = MessageTemplateAddAddressDialog.$ipChange;
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("8e86363e", new Object[]{MessageTemplateAddAddressDialog.this, v});
                return;
            }

            dismiss();
        });
        view.findViewById(R.id.rightTv).setOnClickListener(new View.OnClickListener() {

            // The anonymous listener has its own hook field, and the check below reads that field,
            // not the dialog's.
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                // Empty input is rejected twice. First the raw text is checked; then, after every
                // ASCII space is removed, the result is checked again. For example "   " passes
                // the first check but becomes "" and shows the toast, while "a b" is reported as
                // "ab".
                String content = mEditText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    XNToast.show("内容不能为空");
                    return;
                }
                //如果存在空格，去掉空格
                String trim = content.replace(" ", "");
                if (TextUtils.isEmpty(trim)) {
                    XNToast.show("内容不能为空");
                    return;
                }
                // The dialog stays open after a valid entry; only the callback receives the
                // address.
                if (null != mAddAddress) {
                    mAddAddress.onAddressEntered(trim);
                }
            }
        });

        // Registered each time the view is created, so onDismissed follows any dismissal of the
        // dialog, including the cancel button's.
        setOnDismissListener(new IDialogListener.OnDismissListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialogInterface});
                    return;
                }

                if (mAddAddress != null) {
                    mAddAddress.onDismissed();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }

        super.onStart();
        Window window = getDialog().getWindow();
        // The key listener returns false, so every key event, back included, proceeds normally.
        // With setCancelable(true), back therefore cancels the dialog.
        getDialog().setOnKeyListener((dialogInterface, keyCode, event) -> {
            IpChange $ipChange = MessageTemplateAddAddressDialog.$ipChange;
            if ($ipChange != null && $ipChange instanceof IpChange) {
                // The hook receives the boxed key code and the event, without the dialog instance.
                return (boolean) $ipChange.ipc$dispatch("c0644a85", new Object[]{dialogInterface, new Integer(keyCode), event});
            }

            return false;
        });
        getDialog().setCancelable(true);

        // getWindow() can return null, in which case the default window styling is kept.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // The width is the dp_270 dimension converted to pixels, while the height wraps the
            // content. Together with the transparent background, only the inflated layout's own
            // drawing shows.
            layoutParams.width = getActivity().getResources().getDimensionPixelOffset(com.jaldedor.android.common.R.dimen.dp_270);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }
}
