/*
 * Bottom-sheet dialog that collects a free-text description for a problem item and reports the
 * result through IInputFinishListener. createContentView inflates the layout and caches the views,
 * so it must run before bindProblem or setBottomPadding. bindProblem then sets the scene type,
 * title, toggle, text and hint from the waybill or local scan model. Submit passes the toggle
 * state and text to the listener and stays open. Pass notifies the listener and then dismisses.
 */
package com.jaldedor.android.operate.widget.problem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.milavan.wireless.sdk.uikit.util.ScreenUtils;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.AppUtils;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.ProblemScanLocalModel;
import com.jaldedor.android.operate.model.ProblemScanWaybillModel;
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog;

public class InputProblemDescBottomDialog extends XNBottomSheetDialog {

    private ToggleButton descToggle;
    private EditText descEditText;
    private View contentView;
    private TextView countText;
    private IInputFinishListener finishListener;
    private TextView titleText;
    private TextView passButton;
    private ImageView customerLogo;
    private View toggleLayout;
    /**
     * Scene code set by bindProblem. It decides which controls are visible and whether submit
     * requires text.
     */
    private int sceneType;


    public InputProblemDescBottomDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Always reports the full screen height. When BizPrefUtils.isA25() is true, it also switches
     * the window to fullscreen as a side effect.
     */
    @Override
    public int getContentHeight() {
        int height = XNSizeUtil.getScreenHeight();
        if (BizPrefUtils.isA25()) {
            Window window = this.getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        return height;
    }

    /**
     * Lifts the content 200dp while the keyboard is up and falls back to the navigation-bar inset
     * otherwise. It needs contentView from createContentView.
     */
    public void setBottomPadding(boolean isKeyboardShowing) {
        if (isKeyboardShowing) {
            contentView.setPadding(0, 0, 0, ScreenUtils.dpToPxInt(getContext(), 200));
        } else {
            contentView.setPadding(0, 0, 0, AppUtils.getNavigationBarHeight(getContext()));
        }
    }

    public void setFinishListener(IInputFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @NonNull
    @Override
    public View createContentView(@NonNull Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.input_problem_desc_bottom_layout_normal, null);
        descToggle = root.findViewById(R.id.problem_toggle);
        contentView = root.findViewById(R.id.problem_content);
        // Starts with the navigation-bar inset so the buttons sit above the system bar, matching
        // the keyboard-hidden case of setBottomPadding.
        contentView.setPadding(0, 0, 0, AppUtils.getNavigationBarHeight(getContext()));
        titleText = root.findViewById(R.id.tv_title);
        customerLogo = root.findViewById(R.id.iv_customer);
        toggleLayout = root.findViewById(R.id.toggle_rl);
        descEditText = root.findViewById(R.id.problem_ed);
        descEditText.setCursorVisible(true);
        descEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Updates the counter to length over 200, so "abc" shows "3/200". It only displays the
            // count and does not cut the text. countText is assigned further down, but this
            // watcher only fires on later edits, such as setText in bindProblem.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(descEditText.getText().toString())) {
                    countText.setText("0/200");
                } else {
                    countText.setText(descEditText.getText().toString().length() + "/200");
                }
            }
        });
        countText = root.findViewById(R.id.count_tv);
        TextView okExitButton = root.findViewById(R.id.tv_intercept);
        passButton = root.findViewById(R.id.tv_pass);
        passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. Without one, pass just closes the dialog.
                if (finishListener != null){
                    finishListener.onPassed();
                }
                dismiss();
            }
        });
        // Submit goes through onSubmitClicked, which does not dismiss the dialog itself.
        okExitButton.setOnClickListener(v -> {
            onSubmitClicked(v);
        });
        return root;
    }

    private void onSubmitClicked(View v){
        // In scene 5 an empty description shows a toast and returns without notifying the
        // listener. Other scenes submit even empty text.
        if (sceneType == 5) { //描述必填
            if (TextUtils.isEmpty(descEditText.getText().toString())){
                XNToast.show("请输入描述");
                return;
            }
            if (finishListener != null) {
                finishListener.onSubmitted(descToggle.isChecked(), descEditText.getText().toString());
            }
        }else{
            if (finishListener != null) {
                finishListener.onSubmitted(descToggle.isChecked(), descEditText.getText().toString());
            }
        }
    }

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        super.setContentView(contentView, params);
        Window window = getWindow();
        if (window != null) {
            // Zero dim keeps the screen behind visible. The transparent sheet background lets the
            // inflated layout supply its own shape.
            window.setDimAmount(0f);
            View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
    }

    /**
     * scanLocalModel is dereferenced unconditionally, while model may be null. Scenes 5, 6 and 7
     * set the toggle and pass visibility, and any other value leaves both as they were.
     */
    public void bindProblem(ProblemScanLocalModel scanLocalModel, ProblemScanWaybillModel model, int sceneType) {
        this.sceneType = sceneType;
        if (this.sceneType == 6) {
            toggleLayout.setVisibility(View.VISIBLE);
            passButton.setVisibility(View.GONE);
        } else if (sceneType == 7) {
            toggleLayout.setVisibility(View.VISIBLE);
            passButton.setVisibility(View.VISIBLE);
        }else if (sceneType == 5) {
            toggleLayout.setVisibility(View.GONE);
            passButton.setVisibility(View.VISIBLE);
        }

        // Only ever checks the toggle. A previously checked state is not cleared here.
        if (scanLocalModel.isDescUseInType()) {
            descToggle.setChecked(true);
        }

        ViewUtils.setCustomerLogo(customerLogo, scanLocalModel.getUpCpCode());

        String title = "";

        // The waybill model takes priority over the local scan, and issue reason wins over
        // exception reason. For example, customer "A" with an empty issue reason and exception
        // reason "B" gives "A:B".
        if (model != null) {
            if (TextUtils.isEmpty(model.getIssueReason())) {
                title = model.getCustomerName() + ":" + model.getExceptionReason();
            } else {
                title = model.getCustomerName() + ":" + model.getIssueReason();
            }
        } else {
            if (TextUtils.isEmpty(scanLocalModel.getIssueReason())) {
                title = scanLocalModel.getUpCpName() + ":" + scanLocalModel.getExceptionReason();
            } else {
                title = scanLocalModel.getUpCpName() + ":" + scanLocalModel.getIssueReason();
            }
        }

        titleText.setText(title);

        // Text comes from the waybill's issue description, else the local description, else empty.
        // The hint is descRemind when present, otherwise the default prompt.
        if (model != null) {
            descEditText.setText(model.getIssueDescription());

            if (! TextUtils.isEmpty(scanLocalModel.getDescRemind())) {//提示不为空
                descEditText.setHint(scanLocalModel.getDescRemind());
            } else {
                descEditText.setHint("请根据问题件原因填写描述");
            }
        }else if (!TextUtils.isEmpty(scanLocalModel.getDesc())) {
            if (!TextUtils.isEmpty(scanLocalModel.getDescRemind())) {
                descEditText.setHint(scanLocalModel.getDescRemind());
            } else {
                descEditText.setHint("请根据问题件原因填写描述");
            }
            descEditText.setText(scanLocalModel.getDesc());
        } else if (!TextUtils.isEmpty(scanLocalModel.getDescRemind())) {//描述为空，提示非空
            descEditText.setHint(scanLocalModel.getDescRemind());
            descEditText.setText("");
        } else {
            descEditText.setText("");
            descEditText.setHint("请根据问题件原因填写描述");
        }
        // Moves the cursor to the end of any prefilled text so typing appends rather than inserts
        // at the start.
        String desc = descEditText.getText().toString();
        if(!TextUtils.isEmpty(desc)){
            descEditText.setSelection(desc.length());
        }
    }

    /**
     * onSubmitted receives the toggle's checked state and the current text. onPassed is sent just
     * before the dialog dismisses.
     */
    public interface IInputFinishListener {

        void onSubmitted(boolean isProblem, String desc);

        void onPassed();
    }
}
