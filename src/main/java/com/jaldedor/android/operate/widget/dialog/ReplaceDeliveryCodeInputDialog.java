/*
 * Collects another courier's three-segment codes and an employee number in a bottom sheet and
 * hands them back to the caller. createContentView inflates six input fields; tapping the title
 * dismisses the sheet, and the complete button runs submitCodes. submitCodes rejects an all-empty
 * form with a toast, checks each field through validateCodes, and only then builds a
 * ReplaceCodeModel for the listener's onCodeInput. fillCodes writes a saved model back into the
 * fields, so createContentView must have run first. getContentHeight chooses full screen height on
 * station PDAs and 74% of it elsewhere.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.orange.WaybillRuleOrangeConfig;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.CustomerCodeEnum;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.ReplaceCodeModel;
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 替单输入弹窗
 */
public class ReplaceDeliveryCodeInputDialog extends XNBottomSheetDialog {

    /**
     * Receives both the finished model and validation messages; when it is null, submitting
     * neither reports errors nor closes the dialog.
     */
    private IReplaceDeliveryCodeInputListener listener;

    // 标题
    private TextView tvTitle;
    // 极兔工号输入框
    private EditText etJtEmployeeCode;

    // 三通一达统一输入框
    private EditText etUnifyCode;

    // 圆通输入框
    private EditText etYtoCode;

    // 中通输入框
    private EditText etZtoCode;
    // 申通输入框
    private EditText etStoCode;

    // 韵达输入框
    private EditText etYundaCode;

    public ReplaceDeliveryCodeInputDialog(@NonNull Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public View createContentView(@NonNull Context context) {
        // Every field reference used by submitCodes and fillCodes is assigned here, so those
        // methods must not run before this.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_replace_delivery_input_code, null);
        tvTitle = view.findViewById(R.id.tv_top_title);
        etJtEmployeeCode = view.findViewById(R.id.ed_jt_employee_code);
        etUnifyCode = view.findViewById(R.id.ed_unify_code);
        etZtoCode = view.findViewById(R.id.ed_zto_code);
        etYtoCode = view.findViewById(R.id.ed_yto_code);
        etStoCode = view.findViewById(R.id.ed_sto_code);
        etYundaCode = view.findViewById(R.id.ed_yunda_code);

        // 顶部标题点击事件,主要用于关闭弹窗
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 完成按钮点击事件
        TextView tvComplete = view.findViewById(R.id.tv_complete);
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitCodes();
            }
        });
        return view;
    }

    /**
     * 提交三段码/工号，进行回调
     */
    private void submitCodes() {
        // All six fields are read as strings; an untouched field yields an empty string, not null.
        String jtEmployeeCode = etJtEmployeeCode.getText().toString();
        String generalThreeCode = etUnifyCode.getText().toString();
        String ytoThreeCode = etYtoCode.getText().toString();
        String ztoThreeCode = etZtoCode.getText().toString();
        String stoThreeCode = etStoCode.getText().toString();
        String yundaThreeCode = etYundaCode.getText().toString();
        // 判断三段吗是否为空
        if (TextUtils.isEmpty(jtEmployeeCode) && TextUtils.isEmpty(generalThreeCode) &&
                TextUtils.isEmpty(ytoThreeCode) && TextUtils.isEmpty(ztoThreeCode) &&
                TextUtils.isEmpty(yundaThreeCode) && TextUtils.isEmpty(stoThreeCode)) {
            // The toast appears only when every field is empty; any single filled field is enough
            // to go on to validation.
            CustomToast.showSignTopToast("请设置他人三段码/工号");
            return;
        }

        // 判断三段码格式是否合法
        if (!validateCodes(jtEmployeeCode, generalThreeCode, ytoThreeCode, ztoThreeCode, stoThreeCode, yundaThreeCode)) {
            return;
        }

        // 将输入的数据封装成对象返回
        ReplaceCodeModel replaceCodeModel = new ReplaceCodeModel();
        replaceCodeModel.setGeneralThreeCode(generalThreeCode);
        replaceCodeModel.setJtEmployeeCode(jtEmployeeCode);
        replaceCodeModel.setYtoThreeCode(ytoThreeCode);
        replaceCodeModel.setStoThreeCode(stoThreeCode);
        replaceCodeModel.setYundaThreeCode(yundaThreeCode);
        replaceCodeModel.setZtoThreeCode(ztoThreeCode);

        // dismiss runs only together with the callback, so without a listener the dialog stays
        // open after a valid submit.
        if (listener != null) {
            listener.onCodeInput(replaceCodeModel);
            dismiss();
        }

    }

    /**
     * Each field is checked against the carrier key passed to threePartCodeValid; a non-empty
     * returned string marks that field as invalid and is collected.
     */
    private boolean validateCodes(String jtEmployeeCode, String generalThreeCode, String ytoThreeCode, String ztoThreeCode, String stoThreeCode, String yundaThreeCode) {
        String jtTip = WaybillRuleOrangeConfig.threePartCodeValid("JT", jtEmployeeCode);
        String UNIONTip = WaybillRuleOrangeConfig.threePartCodeValid("UNION", generalThreeCode);
        String ztoTip = WaybillRuleOrangeConfig.threePartCodeValid("ZTO", ztoThreeCode);
        String ytoTip = WaybillRuleOrangeConfig.threePartCodeValid("YTO", ytoThreeCode);
        String stoTip = WaybillRuleOrangeConfig.threePartCodeValid("STO", stoThreeCode);
        String yundaTip = WaybillRuleOrangeConfig.threePartCodeValid("YUNDA", yundaThreeCode);

        // Failures are gathered in the order JT, UNION, YTO, ZTO, STO, YUNDA, which differs from
        // the call order above; only the first collected one is reported.
        List<String> invalidTipList = new ArrayList<>();
        if (!TextUtils.isEmpty(jtTip)) {
            invalidTipList.add(jtTip);
        }
        if (!TextUtils.isEmpty(UNIONTip)) {
            invalidTipList.add(UNIONTip);
        }
        if (!TextUtils.isEmpty(ytoTip)) {
            invalidTipList.add(ytoTip);
        }
        if (!TextUtils.isEmpty(ztoTip)) {
            invalidTipList.add(ztoTip);
        }
        if (!TextUtils.isEmpty(stoTip)) {
            invalidTipList.add(stoTip);
        }
        if (!TextUtils.isEmpty(yundaTip)) {
            invalidTipList.add(yundaTip);
        }
        if (invalidTipList.size() == 0) {
            return true;
        } else {
            // The collected string is treated as a carrier code: "UNION" gives the unified-code
            // message, and any other value is turned into a display name by
            // CustomerCodeEnum.getNameWithCode and placed inside the 【】 brackets. For example, if
            // both the ZTO and STO fields fail, only the ZTO message is sent.
            String invalidTipType = invalidTipList.get(0);
            if (listener != null) {
                String title = invalidTipType.equals("UNION") ? "统一三段码格式错误，请修正"
                        : String.format("【%s】三段码格式错误，请修正", CustomerCodeEnum.getNameWithCode(invalidTipType));
                listener.onValidationError(title);
            }
            // false is returned even without a listener, so submission still stops.
            return false;
        }
    }


    @Override
    public int getContentHeight() {
        // On a station PDA the window is made full screen and the whole screen height is used;
        // otherwise the height is 74%, truncated, so a 2000 px screen gives 1480 px.
        int height = XNSizeUtil.getScreenHeight();
        if (BizPrefUtils.isSupportStationPDA()) {
            Window window = getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            height = (int) (height * 0.74);
        }
        return height;
    }

    /**
     * May be set at any time before the complete button is tapped, since submitCodes and
     * validateCodes read it only then.
     */
    public void setListener(IReplaceDeliveryCodeInputListener listener) {
        this.listener = listener;
    }

    // 回填数据
    public void fillCodes(ReplaceCodeModel model) {
        // A non-null model fills each field and moves the cursor to the end of any non-empty
        // value; a null model clears all six fields. In both cases focus ends on the JT employee
        // field.
        if (model != null) {
            etUnifyCode.setText(model.getGeneralThreeCode());
            if (!TextUtils.isEmpty(model.getGeneralThreeCode())) {
                etUnifyCode.setSelection(model.getGeneralThreeCode().length());
            }
            etJtEmployeeCode.setText(model.getJtEmployeeCode());
            if (!TextUtils.isEmpty(model.getJtEmployeeCode())) {
                etJtEmployeeCode.setSelection(model.getJtEmployeeCode().length());
            }
            etYundaCode.setText(model.getYundaThreeCode());
            if (!TextUtils.isEmpty(model.getYundaThreeCode())) {
                etYundaCode.setSelection(model.getYundaThreeCode().length());
            }

            etYtoCode.setText(model.getYtoThreeCode());
            if (!TextUtils.isEmpty(model.getYtoThreeCode())) {
                etYtoCode.setSelection(model.getYtoThreeCode().length());
            }
            etZtoCode.setText(model.getZtoThreeCode());
            if (!TextUtils.isEmpty(model.getZtoThreeCode())) {
                etZtoCode.setSelection(model.getZtoThreeCode().length());
            }
            etStoCode.setText(model.getStoThreeCode());
            if (!TextUtils.isEmpty(model.getStoThreeCode())) {
                etStoCode.setSelection(model.getStoThreeCode().length());
            }
        } else {
            etUnifyCode.setText("");
            etJtEmployeeCode.setText("");
            etYundaCode.setText("");
            etStoCode.setText("");
            etZtoCode.setText("");
            etYtoCode.setText("");
        }
        etJtEmployeeCode.requestFocus();
    }

    /**
     * 提交三段码/工号回调接口
     */
    public interface IReplaceDeliveryCodeInputListener {

        /**
         * 输入完并提交
         *
         * @param replaceCodeModel 封装好的替单对象
         */
        void onCodeInput(ReplaceCodeModel replaceCodeModel);

        /**
         * Called with a ready-to-show message when a filled field fails its format check;
         * submitCodes then leaves the dialog open.
         */
        void onValidationError(String errorMsg);
    }
}
