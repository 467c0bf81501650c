/*
 * Loads the current user's station address into an editor and lets the user save a changed one.
 * onCreateView starts the load, and the reply fills addrEt when its JSON feature holds a non-empty
 * address. Confirm trims the text and saves it. When the server answers with warnings, they are
 * joined into hintTv and the dialog stays open; otherwise a success toast is shown and the dialog
 * closes. Every network callback first checks isVisible and isAdded, so a reply that arrives after
 * the dialog has gone touches no views. Cancel and confirm both route through this class's onClick
 * by view id.
 */
package com.jaldedor.android.sms.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.data.SmsData;
import com.jaldedor.android.sms.model.MessageConfigResultModel;
import com.jaldedor.android.sms.model.SaveAddrResultModel;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改站点地址弹框
 */
public class ModifyStationAddrDialog extends XNDialogFragment implements View.OnClickListener{
    /**
     * Hot-patch hook: when it is non-null, each method forwards to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static String TAG = "ModifyStationAddrDialog";
    /**
     * Set in onCreateView; later read by the load callback and by submitAddr, which therefore
     * depend on the view existing.
     */
    private EditText addrEt;

    /**
     * A single hint view shows both the empty-input message and any server warnings.
     */
    private TextView hintTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }

        // Inflating with a null parent drops the root layout's layout_ parameters, which is why
        // onStart sizes the window itself.
        View view = inflater.inflate(R.layout.dialog_modify_addr, null);
        addrEt = view.findViewById(R.id.addr_input_et);
        hintTv = view.findViewById(R.id.addr_invalid_hint);

        view.findViewById(R.id.addr_cancel).setOnClickListener(this);
        view.findViewById(R.id.addr_confirm).setOnClickListener(this);
        // The request starts before the view is returned. Any reply that arrives while isVisible()
        // is false is dropped and the editor stays empty.
        requestAddr();
        return view;
    }

    private void requestAddr() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("519317a7", new Object[]{this});
            return;
        }

        Map<String,Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        SmsData.getSmsServerMsgConfig(params).subscribe(new NetworkObserver<BaseResponse<MessageConfigResultModel>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleNext(BaseResponse<MessageConfigResultModel> response) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                    return;
                }

                // Ignores replies once the dialog is hidden or detached, so the code never writes
                // into views that are gone.
                if (!ModifyStationAddrDialog.this.isVisible() || !ModifyStationAddrDialog.this.isAdded()){
                    return;
                }
                if (response == null || response.data == null) {
                    return;
                }
                try {
                    // The address sits inside a JSON string held in the feature field. optString
                    // returns "" when the key is absent, so the empty check below covers that case
                    // too.
                    String feature = response.data.getFeature();
                    JSONObject jsonObject = new JSONObject(feature);
                    String address = jsonObject.optString("address");
                    if (TextUtils.isEmpty(address)){
                        return;
                    }
                    int length = address.length();
                    // 16 is the threshold the code uses. A 20-character address, for example, gets
                    // a single LengthFilter(20), which replaces every existing filter so that
                    // setText is not cut short; at 16 characters or fewer the existing filters are
                    // kept.
                    if (length > 16){
                        //地址过长时放宽输入长度限制
                        InputFilter[] inputFilters = new InputFilter[1];
                        inputFilters[0] = new InputFilter.LengthFilter(length);
                        addrEt.setFilters(inputFilters);
                    }
                    addrEt.setText(address);
                    // Places the caret at the end of the prefilled text.
                    addrEt.setSelection(length, length);
                } catch (JSONException e) {
                    // A malformed feature string is only logged, and the editor is left unfilled.
                    e.printStackTrace();
                }
            }

            @Override
            public void handleError(Throwable e) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                }
            }
        });
    }

    private void submitAddr() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ec22cc30", new Object[]{this});
            return;
        }

        // trim() removes only leading and trailing whitespace, so inner spaces are saved as typed.
        // "  " becomes "" and shows the hint.
        String trim = addrEt.getText().toString().trim();
        if (TextUtils.isEmpty(trim)){
            hintTv.setVisibility(View.VISIBLE);
            hintTv.setText("内容不能为空");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("address", trim);
        SmsData.saveStationAddr(params).subscribe(new NetworkObserver<BaseResponse<SaveAddrResultModel>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleNext(BaseResponse<SaveAddrResultModel> response) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                    return;
                }

                if (!ModifyStationAddrDialog.this.isVisible() || !ModifyStationAddrDialog.this.isAdded()) {
                    return;
                }
                if (response == null || response.getData() == null) {
                    return;
                }
                SaveAddrResultModel data = response.getData();
                // With warnings, the dialog stays open so the user can correct the address.
                // Otherwise it closes, and allowing state loss keeps the dismissal from throwing
                // after the activity has saved its state.
                if (data.isHaveWarning()){
                    fillWarnings(data.getMessages());
                }else {
                    XNToast.show("保存成功");
                    ModifyStationAddrDialog.this.dismissAllowingStateLoss();
                }
            }

            @Override
            public void handleError(Throwable e) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                    return;
                }

                // Uses the same guard as the success path, so the error toast appears only while
                // the dialog is still showing.
                if (!ModifyStationAddrDialog.this.isVisible() || !ModifyStationAddrDialog.this.isAdded()) {
                    return;
                }
                XNToast.show("网络错误，请稍后再试");
            }
        });
    }

    private void fillWarnings(String[] messages) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c8f28fe", new Object[]{this, messages});
            return;
        }

        // A null array leaves any earlier hint text as it is.
        if (messages == null){
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the messages with newlines, for example ["A","B"] gives "A\nB". An empty array
        // yields "", which the check below skips.
        for (int i = 0, length = messages.length; i < length; i++) {
            if (i > 0){
                stringBuilder.append("\n");
            }
            stringBuilder.append(messages[i]);
        }
        String hint = stringBuilder.toString();
        if (!TextUtils.isEmpty(hint)) {
            hintTv.setVisibility(View.VISIBLE);
            hintTv.setText(hint);
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }

        // The sizing matches the add-address dialog: centred, a transparent background, a width of
        // dp_270 in pixels, and a height that wraps the content.
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = getActivity().getResources().getDimensionPixelOffset(com.jaldedor.android.common.R.dimen.dp_270);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
            return;
        }

        // Clicks are told apart by view id; any other id registered here is ignored.
        if (v.getId() == R.id.addr_cancel){
            dismissAllowingStateLoss();
        }else if (v.getId() == R.id.addr_confirm){
            submitAddr();
        }
    }
}
