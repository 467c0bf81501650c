/*
 * Bottom-sheet dialog that wraps a ZtoProblemInputDescView for entering a problem description. It
 * passes the view's callbacks and the pass and intercept buttons on to a single
 * IInputFinishListener. createContentView inflates the layout and caches the views that
 * showProblem, the setters and setBottomPadding use later, so it has to run before they are
 * called. showProblem chooses which controls are visible from the problem type. It also uses the
 * type remembered from the previous call to decide whether to rebuild the description fields. The
 * remaining setters forward address, time, option and scan results into the description view.
 */
package com.jaldedor.android.operate.widget.problem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.milavan.wireless.sdk.uikit.util.ScreenUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.model.BottomSelectedModel;
import com.jaldedor.android.common.util.AppUtils;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.ProblemAddressParam;
import com.jaldedor.android.operate.model.ProblemScanLocalModel;
import com.jaldedor.android.operate.model.ProblemScanWaybillModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog;

import java.util.List;

/**
 * <p>
 * Description input problem desc
 * </p>
 */
public class InputZtoProblemDescBottomDialog extends XNBottomSheetDialog {

    private static final String TAG = "InputZtoProblemDescBottomDialog";

    private IInputFinishListener finishListener;
    private TextView titleView;
    private ImageView customerLogo;
    private View toggleView;
    private ZtoProblemInputDescView descView;
    private TextView passView;
    /**
     * Problem type from the previous showProblem call. 0 means no call yet, and showProblem then
     * adopts the current type before deciding whether to rebuild the fields.
     */
    private int lastProblemType;
    private ToggleButton toggleButton;
    private View contentView;

    public InputZtoProblemDescBottomDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns the full screen height so the sheet covers the screen. When BizPrefUtils.isA25() is
     * true, it also sets the window's fullscreen flag as a side effect.
     */
    @Override
    public int getContentHeight() {
        int screenHeight = XNSizeUtil.getScreenHeight();
        if (BizPrefUtils.isA25()) {
            Window window = getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        return screenHeight;
    }

    public void setFinishListener(IInputFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @NonNull
    @Override
    public View createContentView(@NonNull Context context) {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.input_problem_desc_bottom_layout, null);
        toggleButton = contentView.findViewById(R.id.problem_toggle);
        this.contentView = contentView.findViewById(R.id.problem_content);
        descView = contentView.findViewById(R.id.content_detail_rl);
        // Bottom padding is a fixed 40dp on station PDA devices and the navigation bar height
        // otherwise. setBottomPadding(false) restores these same values.
        if (BizPrefUtils.isSupportStationPDA()) {
            this.contentView.setPadding(0, 0, 0, ScreenUtils.dpToPxInt(getContext(),40));
        } else {
            this.contentView.setPadding(0, 0 , 0, AppUtils.getNavigationBarHeight(getContext()));
        }
        titleView = contentView.findViewById(R.id.tv_title);
        customerLogo = contentView.findViewById(R.id.iv_customer);
        toggleView = contentView.findViewById(R.id.toggle_rl);
        // With no listener set, none of these callbacks does anything, not even dismiss. Address
        // selection is reported as onIntercept and time selection as onSkip.
        descView.setCallBack(new ZtoProblemInputDescView.ZtoInputDescViewCallBack() {
            @Override
            public void onAddressSelect() {
                // Dismisses before notifying, so the listener can open its own picker over a
                // closed sheet.
                if (finishListener != null) {
                    dismiss();
                    finishListener.onIntercept();
                }
            }

            @Override
            public void onTimeSelect() {
                if (finishListener != null) {
                    dismiss();
                    finishListener.onSkip();
                }
            }

            @Override
            public void onOptionSelect(ProblemTypeAndReasonModel.ParamsDTO optionInfo) {
                if (finishListener != null) {
                    dismiss();
                    finishListener.onProblemSelected(optionInfo);
                }
            }

            @Override
            public void onInputSubmit(List<ProblemTypeAndReasonModel.ParamsDTO> params, ProblemAddressParam problemAddressParam) {
                if (finishListener != null) {
                    // The toggle state is sent along with the submitted params. Here the listener
                    // is notified before dismiss, which is the reverse of the selection callbacks.
                    finishListener.onDescSubmit(toggleButton.isChecked(), params, problemAddressParam);
                    dismiss();
                }
            }

            @Override
            public void onScanClick(String code) {
                // A scan keeps the dialog open and reports the scanned code through
                // onTimeSelected.
                if (finishListener != null) {
                    finishListener.onTimeSelected(code);
                }
            }
        });
        TextView interceptView = (TextView) contentView.findViewById(R.id.tv_intercept);
        passView = (TextView) contentView.findViewById(R.id.tv_pass);
        passView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the description callbacks, pass dismisses the dialog even when no
                // listener is set.
                if (finishListener != null) {
                    finishListener.onPass();
                }
                dismiss();
            }
        });
        // The intercept button does not call the listener directly. It only asks descView to
        // handle its current input.
        interceptView.setOnClickListener(v -> onInterceptClick(v));
        return contentView;
    }

    private void onInterceptClick(View v) {
        descView.handleInput();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Runs after super.setContentView so the window lookup happens once content is set. It
        // removes the background dim and makes the design_bottom_sheet container transparent, so
        // only the inflated layout's own background shows.
        super.setContentView(view, layoutParams);
        Window window = getWindow();
        if (null != window) {
            window.setDimAmount(0f);
            View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
    }

    /**
     * Types 6 and 7 show both the pass button and the toggle, and type 5 shows pass but hides the
     * toggle. Any other type leaves visibility as it was. The toggle is only ever checked here,
     * never unchecked.
     */
    public void showProblem(ProblemScanLocalModel localModel, ProblemScanWaybillModel problemScanWaybillModel, int problemType) {
        if (problemType == 6) {
            passView.setVisibility(View.VISIBLE);
            toggleView.setVisibility(View.VISIBLE);
        } else if (problemType == 7) {
            toggleView.setVisibility(View.VISIBLE);
            passView.setVisibility(View.VISIBLE);
        } else if (problemType == 5) {
            toggleView.setVisibility(View.GONE);
            passView.setVisibility(View.VISIBLE);
        }
        if (localModel.isDescUseInType()) {
            toggleButton.setChecked(true);
        }

        ViewUtils.setCustomerLogo(customerLogo, localModel.getUpCpCode());
        if (problemScanWaybillModel != null) {
            // The title is the customer name, a colon, then the issue reason, falling back to the
            // exception reason when the issue reason is empty. The waybill model takes priority
            // over the local model.
            titleView.setText(TextUtils.isEmpty(problemScanWaybillModel.getIssueReason()) ? (problemScanWaybillModel.getCustomerName() + ":" + problemScanWaybillModel.getExceptionReason()) : (problemScanWaybillModel.getCustomerName() + ":" + problemScanWaybillModel.getIssueReason()));
        } else {
            titleView.setText(TextUtils.isEmpty(localModel.getIssueReason()) ? (localModel.getUpCpName() + ":" + localModel.getExceptionReason()) : (localModel.getUpCpName() + ":" + localModel.getIssueReason()));
        }
        // Example: on the first call with type 6, lastProblemType becomes 6. The fields are then
        // rebuilt unless localModel.isDescUseInType() is true.
        if (lastProblemType == 0) {
            lastProblemType = problemType;
        }
        // Type 5, or a previous type of 5, always rebuilds the fields. After type 6, switching to
        // 7 or having isDescUseInType true keeps the existing input. In every other case the
        // fields are built only when descView is empty.
        if (problemType == 5) {
            descView.setParams(localModel, problemScanWaybillModel);
        } else {
            if (lastProblemType == 5) {
                descView.setParams(localModel, problemScanWaybillModel);
            } else if (lastProblemType == 6) {
                if (!(problemType == 7 || localModel.isDescUseInType())) {
                    descView.setParams(localModel, problemScanWaybillModel);
                }
            } else {
                if (descView.getChildCount() == 0) {
                    descView.setParams(localModel, problemScanWaybillModel);
                }
            }
        }
        lastProblemType = problemType;
    }

    public void setSelectedAddress(String provinceName, String provinceId, String cityName, String cityId, String areaName, String areaId) {
        if (descView != null) {
            descView.setSelectedAddress(provinceName, provinceId, cityName, cityId, areaName, areaId);
        }
    }

    public void setSelectedTime(String s) {
        if (descView != null) {
            descView.setSelectedTime(s);
        }
    }

    public void setOptionSelect(BottomSelectedModel bottomSheetSelectedModel, ProblemTypeAndReasonModel.ParamsDTO paramsDTO, int problemType) {
        descView.setOptionSelect(bottomSheetSelectedModel, paramsDTO, problemType);
    }

    /**
     * Builds fields only when descView has no children, so existing input is never overwritten.
     */
    public void fillParamsIfEmpty(ProblemScanLocalModel localModel, ProblemScanWaybillModel problemScanWaybillModel) {
        if (descView.getChildCount() == 0) {
            descView.setParams(localModel, problemScanWaybillModel);
        }
    }

    /**
     * Removes every description field. A later fillParamsIfEmpty call, or a showProblem call that
     * reaches the empty-view branch, rebuilds them.
     */
    public void applyPeekHeight() {
        if (descView.getChildCount() != 0) {

            descView.removeAllViews();
        }
    }

    /**
     * Rebuilds the fields unconditionally, unlike fillParamsIfEmpty.
     */
    public void setProblemParams(ProblemScanLocalModel localModel, ProblemScanWaybillModel problemScanWaybillModel) {
        descView.setParams(localModel, problemScanWaybillModel);
    }

    public void setScanResult(String childKey, String code) {
        if (descView != null) {
            descView.setScanResult(childKey, code);
        }
    }

    /**
     * Scans only the direct children of descView and stops at the first ProblemOptionsSelectView
     * tagged with a ParamsDTO whose code is "transferOrder". It returns whether that view has a
     * selected option, and false when there is no such child or descView is null.
     */
    public boolean hasTransferOrderSelected() {
        if (descView == null) {
            return false;
        }
        for (int i = 0; i < descView.getChildCount(); i++) {
            View child = descView.getChildAt(i);
            if (child instanceof ProblemOptionsSelectView) {
                Object tag = child.getTag();
                if (tag instanceof ProblemTypeAndReasonModel.ParamsDTO) {
                    ProblemTypeAndReasonModel.ParamsDTO paramsDTO = (ProblemTypeAndReasonModel.ParamsDTO) tag;
                    if ("transferOrder".equals(paramsDTO.getCode())) {
                        ProblemOptionsSelectView selectView = (ProblemOptionsSelectView) child;
                        ProblemTypeAndReasonModel.ParamsDTO.OptionsDTO selected = selectView.getSelectOptions();
                        return selected != null;
                    }
                }
            }
        }
        return false;
    }

    public interface IInputFinishListener {
        void onPass();

        void onProblemSelected(ProblemTypeAndReasonModel.ParamsDTO option);

        void onTimeSelected(String code);

        void onDescSubmit(boolean isChecked, List<ProblemTypeAndReasonModel.ParamsDTO> params, ProblemAddressParam addressParam);

        void onIntercept();

        void onSkip();
    }

    /**
     * true reserves 200dp below the content. false restores the device-dependent padding used in
     * createContentView.
     */
    public void setBottomPadding(boolean show) {
        if (show) {
            contentView.setPadding(0, 0, 0, ScreenUtils.dpToPxInt(getContext(),200));
        } else {
            if (BizPrefUtils.isSupportStationPDA()) {
                contentView.setPadding(0, 0, 0, ScreenUtils.dpToPxInt(getContext(),40));
            } else {
                contentView.setPadding(0, 0 , 0, AppUtils.getNavigationBarHeight(getContext()));
            }
        }
    }
}
