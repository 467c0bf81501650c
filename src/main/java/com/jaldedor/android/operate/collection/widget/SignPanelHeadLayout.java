/*
 * Builds the header strip of a sign panel and forwards its taps to a SignPanelHeaderCallback. The
 * strip has flash-light, identity-switch, manual-input and take-photo controls, taken from an
 * inflated layout. setSignMode and the control*Visibility methods decide which controls show and
 * where the identity button sits. The manual-input dialog is created on first use and reused after
 * that. While it is open the callback is told to disable scanning, and it re-enables scanning when
 * the dialog is dismissed or confirmed with no data. setSignPanelHeaderCallback must be called
 * before the user can tap, because every listener calls the callback directly.
 */
package com.jaldedor.android.operate.collection.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.TakePhotoImageView;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;

/**
 * @description 签收抽屉头部layout
 */
public class SignPanelHeadLayout extends RelativeLayout{

    /**
     * Set through setSignPanelHeaderCallback and read by every click listener and by the input
     * dialog's callback.
     */
    public SignPanelHeaderCallback mSignPanelHeaderCallback;
    private TextView mIdentityButton;
    private ImageView mInput;
    private TakePhotoImageView mTakePhotoImageView;
    /**
     * Stays null until the first tap on the input button, then is reused for later taps.
     */
    private NewInputScanDialog mNewInputScanDialog;

    public SignPanelHeadLayout(Context context) {
        this(context, null);
    }

    public SignPanelHeadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so initView runs exactly once per instance
     * whichever constructor the layout inflater picks.
     */
    public SignPanelHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated children are added to this layout and the returned
        // view is this layout itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sign_panel_header_view, this, true);
        ImageView flashLightView = view.findViewById(R.id.sign_iv_flash_light);
        mInput = view.findViewById(R.id.sign_scan_input);
        mIdentityButton = view.findViewById(R.id.sign_tv_switch_identity);
        mTakePhotoImageView = view.findViewById(R.id.sign_iv_take_picture);

        flashLightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is notified before the button background is toggled, so both change
                // on the same tap.
                mSignPanelHeaderCallback.onFlashLightClick();
                OperateCommonUtil.changeFlashLightBg(flashLightView);
            }
        });

        mIdentityButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The identity button hides itself once tapped and only comes back through
                // controlIdentityButtonVisibility.
                mIdentityButton.setVisibility(GONE);
                mSignPanelHeaderCallback.onIdentityClick();
            }
        });

        mInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputDialog();
            }
        });

        mTakePhotoImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo button hides itself once tapped and comes back through
                // controlTakePhotoViewVisibility or setSignMode(false, ...).
                mTakePhotoImageView.setVisibility(GONE);
                mSignPanelHeaderCallback.onTakePhotoClick();
            }
        });
    }

    public void controlInputButtonVisibility(int visibility) {
        mInput.setVisibility(visibility);
    }

    public void controlTakePhotoViewVisibility(int visibility) {
        mTakePhotoImageView.setVisibility(visibility);
    }

    /**
     * For example, setSignMode(true, false) hides the photo and input buttons and centres the
     * identity button, while setSignMode(false, true) shows both buttons and aligns the identity
     * button to the right.
     */
    public void setSignMode(boolean signMode, boolean isBillNumberInput) {
        if (signMode) {
            mTakePhotoImageView.setVisibility(GONE);
        } else {
            mTakePhotoImageView.setVisibility(VISIBLE);
        }

        mInput.setVisibility(isBillNumberInput ? VISIBLE : GONE);

        controlIdentityButtonLocation(signMode);
    }

    public void controlIdentityButtonVisibility(int visibility) {
        mIdentityButton.setVisibility(visibility);
    }

    private void controlIdentityButtonLocation(boolean center) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mIdentityButton.getLayoutParams();
        if (center) {
            // The opposite rule is removed before the new one is added, so ALIGN_PARENT_RIGHT and
            // CENTER_HORIZONTAL are never set together.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        // Passing the params back through setLayoutParams makes the view lay out again with the
        // changed rules.
        mIdentityButton.setLayoutParams(layoutParams);
    }

    private void showInputDialog() {
        if (mNewInputScanDialog == null) {
            // The cast needs this view's context to be an Activity, or a ClassCastException is
            // thrown.
            mNewInputScanDialog = new NewInputScanDialog((Activity) getContext());
        }
        // The waybill-only input config is bound again on every show, not just when the dialog is
        // first created.
        mNewInputScanDialog.bindConfig(OperateCommonInputDialogConfig.createOnlyInputWaybillConfig());
        mNewInputScanDialog.show();
        // False is passed while the dialog is open, so the callback can stop scanning during
        // manual entry.
        mSignPanelHeaderCallback.setInputDialogShowing(false);
        // The callback is set again on every open, which replaces the listener from the previous
        // open.
        mNewInputScanDialog.setCallBack(new NewInputScanDialog.InputCallBack() {
            @Override
            public void onConfirm(CollectionPhoneParams params) {
                if (params == null) {
                    // Null params are handled like a dismiss: scanning is re-enabled and nothing
                    // is submitted.
                    mSignPanelHeaderCallback.setInputDialogShowing(true);
                } else {
                    // The typed number is cleared so the next open starts empty. The waybill is
                    // then logged as a manual sign-in input and submitted with a null package
                    // result and needShowDialog false.
                    mNewInputScanDialog.clearBillNo();
                    String billNumber = params.getWaybillNo();
                    OperateSlsUtils.manualInputBill(billNumber, "", "签收手动输入", true);
                    mSignPanelHeaderCallback.onWaybillSubmitted(billNumber, null, false);
                }
            }

            @Override
            public void onDismiss() {
                mSignPanelHeaderCallback.setInputDialogShowing(true);
            }
        });
    }

    public void setSignPanelHeaderCallback(SignPanelHeaderCallback signPanelHeaderCallback) {
        mSignPanelHeaderCallback = signPanelHeaderCallback;
    }

    public interface SignPanelHeaderCallback {

        void onIdentityClick();

        void onTakePhotoClick();

        void onFlashLightClick();

        void onWaybillSubmitted(String waybillNo, String changePackageResult, boolean needShowDialog);

        void setInputDialogShowing(boolean isEnableScan);
    }
}
