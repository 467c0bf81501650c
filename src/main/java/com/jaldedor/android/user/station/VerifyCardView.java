/*
 * A four-step progress card for station verification. setStationType picks the step titles and
 * icons and decides whether step 2 is shown. setApproveInfo turns the approval status strings into
 * a current step, and updateStep redraws selection, text colours, status lines and check marks for
 * that step. Clicks on a step's row reach the VerifyCardListener only when that step is current.
 * Call setStationType before setApproveInfo, because both the step choice and the click rules read
 * stationType, and setApproveInfo changes nothing for types other than TYPE_2 and TYPE_3.
 */
package com.jaldedor.android.user.station;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.model.ApproveInfoModel;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.station.StationType;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.user.R;

public class VerifyCardView extends LinearLayout {

    /**
     * Step the card last drew, 1 to 4. It stays 0 until setApproveInfo picks a step, so until then
     * onStepClick matches no step and every click is dropped.
     */
    private int currentStep;

    private StationType stationType;
    /**
     * Kept so updateStep can read the individual status strings; it is only assigned from a
     * non-null argument, before any updateStep call.
     */
    private ApproveInfoModel approveInfo;

    private VerifyCardListener listener;

    public ConstraintLayout step1Layout;
    public ConstraintLayout step2Layout;
    public ConstraintLayout step3Layout;
    public ConstraintLayout step4Layout;

    public ImageView step1Icon;
    public ImageView step2Icon;
    public ImageView step3Icon;
    public ImageView step4Icon;

    public TextView step1Desc;
    public TextView step2Desc;
    public TextView step3Desc;
    public TextView step4Desc;

    public TextView step1Status;
    public TextView step2Status;
    public TextView step3Status;
    public TextView step4Status;

    /**
     * Check marks for finished steps; the last step has none.
     */
    public ImageView step1Success;
    public ImageView step2Success;
    public ImageView step3Success;

    /**
     * Targets handed to the listener: firstApplyUrl for the step 1 click, walletUrl for step 2 and
     * secondApplyUrl for step 3, each built on the shared web server base.
     */
    public static final String firstApplyUrl = XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-create-station/index.html?type=firstApply";
    public static final String secondApplyUrl = XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-create-station/index.html?type=secondApply";
    public static final String walletUrl = XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/wallet/?fullScreen=YES#/sign-info";

    /**
     * Every constructor chains to the three-argument form, so initView runs once whichever one
     * code or the layout inflater uses.
     */
    public VerifyCardView(Context context) {
        this(context, null);
    }

    public VerifyCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // attachToRoot true puts the layout's children directly under this LinearLayout, which the
        // findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.station_verify_process_card_layout, this, true);
        step1Layout = findViewById(R.id.layout_step_1);
        step2Layout = findViewById(R.id.layout_step_2);
        step3Layout = findViewById(R.id.layout_step_3);
        step4Layout = findViewById(R.id.layout_step_4);

        step1Icon = findViewById(R.id.step_1_icon);
        step2Icon = findViewById(R.id.step_2_icon);
        step3Icon = findViewById(R.id.step_3_icon);
        step4Icon = findViewById(R.id.step_4_icon);

        step1Desc = findViewById(R.id.step_1_desc);
        step2Desc = findViewById(R.id.step_2_desc);
        step3Desc = findViewById(R.id.step_3_desc);
        step4Desc = findViewById(R.id.step_4_desc);

        step1Status = findViewById(R.id.step_1_status);
        step2Status = findViewById(R.id.step_2_status);
        step3Status = findViewById(R.id.step_3_status);
        step4Status = findViewById(R.id.step_4_status);

        step1Success = findViewById(R.id.step_1_success);
        step2Success = findViewById(R.id.step_2_success);
        step3Success = findViewById(R.id.step_3_success);

        // Icons start on the four step drawables; setStationType may swap those of rows 3 and 4,
        // and updateStep toggles their selected state to mark the current step.
        step1Icon.setImageResource(R.drawable.selector_verify_step_1_intr);
        step2Icon.setImageResource(R.drawable.selector_verify_step_2_intr);
        step3Icon.setImageResource(R.drawable.selector_verify_step_3_intr);
        step4Icon.setImageResource(R.drawable.selector_verify_step_4_intr);

        // All four rows share one handler, which tells them apart by identity.
        RxViewUtil.setOnClickListener(view -> onStepClick(view), step1Layout, step2Layout, step3Layout, step4Layout);
    }

    private void onStepClick(View view) {
        // A TYPE_1 card reacts to no click at all.
        if(stationType == StationType.TYPE_1) {
            return;
        }
        if(view == step1Layout) {
            // For TYPE_3 the step 1 row is inert, as is the step 3 row below; with step2Layout
            // hidden, step 4 is the only row that can reach the listener.
            if(stationType == StationType.TYPE_3) {
                return;
            }
            // A row acts only when it is the current step and a listener is set; for example, with
            // currentStep 3, tapping step 1 does nothing.
            if(currentStep == 1 && listener != null) {
                if(!TextUtils.isEmpty(firstApplyUrl)) {
                    listener.onFirstApplyClick(firstApplyUrl);
                }
            }
        } else if(view == step2Layout) {
            if(currentStep == 2 && listener != null) {
                if(!TextUtils.isEmpty(walletUrl)) {
                    listener.onWalletClick(walletUrl);
                }
            }
        } else if(view == step3Layout) {
            if(stationType == StationType.TYPE_3) {
                return;
            }
            if(currentStep == 3 && listener != null) {
                if(!TextUtils.isEmpty(secondApplyUrl)) {
                    listener.onSecondApplyClick(secondApplyUrl);
                }
            }
        } else if(view == step4Layout) {
            if(currentStep == 4 && listener != null) {
                 // The listener learns whether the card is TYPE_2; for TYPE_3, the only other type
                 // that gets this far, it receives false.
                 boolean isType2 = stationType == StationType.TYPE_2;
                 listener.onStep4Click(isType2);
            }
        }
    }


    /**
     * Relabels steps 1, 3 and 4 for the type and shows or hides step 2. For TYPE_3, rows 3 and 4
     * take the step 2 and step 3 drawables, so the card reads as three steps. Any other type keeps
     * the labels and icons from initView.
     */
    public void setStationType(StationType stationType) {
        this.stationType = stationType;
        switch (stationType) {
            case TYPE_2:
                step1Desc.setText(R.string.user_station_verify_type2_step_1_title);
                step3Desc.setText(R.string.user_station_verify_type2_step_2_title);
                step4Desc.setText(R.string.user_station_verify_type2_step_4_title);

                ViewUtils.showHideView(step2Layout, true);

                // Setting the default icons again here restores them if the card was set to TYPE_3
                // before.
                step3Icon.setImageResource(R.drawable.selector_verify_step_3_intr);
                step4Icon.setImageResource(R.drawable.selector_verify_step_4_intr);
                break;
            case TYPE_3:
                step1Desc.setText(R.string.user_station_verify_type3_step_1_title);
                step3Desc.setText(R.string.user_station_verify_type3_step_2_title);
                step4Desc.setText(R.string.user_station_verify_type3_step_4_title);

                ViewUtils.showHideView(step2Layout, false);

                step3Icon.setImageResource(R.drawable.selector_verify_step_2_intr);
                step4Icon.setImageResource(R.drawable.selector_verify_step_3_intr);
                break;
        }
    }

    public void setVerifyCardListener(VerifyCardListener listener) {
        this.listener = listener;
    }


    public void setApproveInfo(ApproveInfoModel approveInfo) {
        // Null input is ignored, and the card keeps its previous step and listener state.
        if(approveInfo == null) {
            return;
        }
        this.approveInfo = approveInfo;

        //判断是否审核成功进度
        String firstApproveStatus = approveInfo.getFirstApproveStatus(); //一级审核状态
        String chargeStatus = approveInfo.getChargeStatus();//枪乐充值状态
        String secondApproveStatus = approveInfo.getSecondApproveStatus();//二级审核状态
        String approveStatus = approveInfo.getApproveStatus();//最终完成的审核状态

        // Both station types need first-approval status "7" before moving past step 1.
        boolean isFirstApproveSuccess = TextUtils.equals("7", firstApproveStatus);

        // Example for TYPE_3: first "7" with second "13" gives step 3, first "7" with second "19"
        // gives step 4, and any other first status gives step 1. Step 2 is never chosen, matching
        // its hidden row.
        if(stationType == StationType.TYPE_3) {
            boolean isAllApproveSuccess = TextUtils.equals("19", secondApproveStatus);//根据第一和第二审核状态判断是否全部审核成功
            if(isFirstApproveSuccess && isAllApproveSuccess) {
                updateStep(4);
            } else if(isFirstApproveSuccess) {
                updateStep(3);
            } else {
                updateStep(1);
            }
            if(listener != null) {
                // TYPE_3 always reports false to the listener, even when step 4 is reached.
                listener.onApproveResult(false);
            }
        } else if(stationType == StationType.TYPE_2) {
            // Example for TYPE_2: approveStatus "99" alone decides step 4. Otherwise first "7"
            // with charge "9" gives step 3, first "7" with any other charge status gives step 2,
            // and anything else gives step 1.
            boolean isAllApproveSuccess = TextUtils.equals("99", approveStatus);//根据最终审核状态判断是否全部审核成功
            boolean isWalletSuccess = TextUtils.equals("9", chargeStatus);//钱包是否审核通过
            if(isAllApproveSuccess) {
                updateStep(4);
            } else if(isFirstApproveSuccess && isWalletSuccess) {
                updateStep(3);
            } else if(isFirstApproveSuccess) {
                updateStep(2);
            } else {
                updateStep(1);
            }
            if(listener != null) {
                // Here the reported result is exactly the step 4 condition.
                listener.onApproveResult(isAllApproveSuccess);
            }
        }

    }

    /**
     * Each case marks the chosen step as selected with main-colour text, unselects and dims the
     * later steps, shows check marks on earlier steps and hides their status lines, then writes
     * the current step's status line from the matching status string. approveInfo must already be
     * set, which setApproveInfo guarantees.
     */
    private void updateStep(int step) {
        currentStep = step;
        switch (step) {
            case 1:
                // The arrow beside the status appears only for TYPE_2, except at step 4 where it
                // is always shown.
                setArrowVisible(step1Status, stationType == StationType.TYPE_2);

                String firstApproveStatus = approveInfo.getFirstApproveStatus();

                step1Icon.setSelected(true);
                step2Icon.setSelected(false);
                step3Icon.setSelected(false);
                step4Icon.setSelected(false);

                setStepTextColor(step1Desc, true);
                setStepTextColor(step2Desc, false);
                setStepTextColor(step3Desc, false);
                setStepTextColor(step4Desc, false);


                // -1 marks that no colour was chosen. Status "1", "3" and "6" use the main colour,
                // and "5" uses the warning colour with the fail text; "3" fills the verifying text
                // with the first reviewer. Any other value leaves step1Status as it was.
                int textColor1 = -1;
                String statusText1 = null;
                if(TextUtils.equals("1", firstApproveStatus)) {
                    textColor1 = getResources().getColor(R.color.text_main_color);
                    statusText1 = getResources().getString(R.string.user_station_verify_wiat_commit);
                } else if(TextUtils.equals("3", firstApproveStatus)) {
                    textColor1 = getResources().getColor(R.color.text_main_color);
                    statusText1 = getResources().getString(R.string.user_station_verifying_status, approveInfo.getFirstReviewer());
                } else if(TextUtils.equals("6", firstApproveStatus)) {
                    textColor1 = getResources().getColor(R.color.text_main_color);
                    statusText1 = getResources().getString(R.string.user_station_verify_revocation);
                } else if(TextUtils.equals("5", firstApproveStatus)) {
                    statusText1 = getResources().getString(R.string.user_station_verify_fail);
                    textColor1 = getResources().getColor(R.color.text_red_warning_color);
                }

                if(statusText1 != null) {
                    step1Status.setVisibility(View.VISIBLE);
                    step1Status.setText(statusText1);
                    if(textColor1 != -1) {
                        step1Status.setTextColor(textColor1);
                    }
                }

                step2Status.setVisibility(View.GONE);
                step3Status.setVisibility(View.GONE);
                step4Status.setVisibility(View.GONE);

                // At step 1 no step counts as finished, so every check mark is hidden.
                step1Success.setVisibility(View.GONE);
                step2Success.setVisibility(View.GONE);
                step3Success.setVisibility(View.GONE);

                break;
            case 2:

                // Step 2 is only chosen for TYPE_2, so this arrow is always shown.
                setArrowVisible(step2Status, stationType == StationType.TYPE_2);

                String chargeStatus = approveInfo.getChargeStatus();//枪乐充值状态

                step1Status.setVisibility(View.GONE);
                step1Icon.setSelected(false);
                setStepTextColor(step1Desc, false);
                step1Success.setVisibility(View.VISIBLE);

                step2Icon.setSelected(true);
                setStepTextColor(step2Desc, true);

                int textColor = -1;
                String statusText = null;
                // Only charge status "8" produces a status line, using the freeze text; any other
                // value leaves step2Status with whatever text and visibility it had before.
                if(TextUtils.equals("8", chargeStatus)) {
                    textColor = getResources().getColor(R.color.text_main_color);
                    statusText = getResources().getString(R.string.user_station_verify_freeze);
                }
                if(statusText != null) {
                    step2Status.setVisibility(View.VISIBLE);
                    step2Status.setText(statusText);
                    if(textColor != -1) {
                        step2Status.setTextColor(textColor);
                    }
                }

                step3Status.setVisibility(View.GONE);
                step4Status.setVisibility(View.GONE);

                step2Success.setVisibility(View.GONE);
                step3Success.setVisibility(View.GONE);

                step3Icon.setSelected(false);
                step4Icon.setSelected(false);
                setStepTextColor(step3Desc, false);
                setStepTextColor(step4Desc, false);
                break;
            case 3:
                setArrowVisible(step3Status, stationType == StationType.TYPE_2);

                String secondApproveStatus = approveInfo.getSecondApproveStatus();


                step1Status.setVisibility(View.GONE);
                step2Status.setVisibility(View.GONE);

                step1Success.setVisibility(View.VISIBLE);
                step2Success.setVisibility(View.VISIBLE);
                step3Success.setVisibility(View.GONE);

                step1Icon.setSelected(false);
                step2Icon.setSelected(false);
                step3Icon.setSelected(true);
                step4Icon.setSelected(false);

                setStepTextColor(step1Desc, false);
                setStepTextColor(step2Desc, false);
                setStepTextColor(step3Desc, true);
                setStepTextColor(step4Desc, false);

                // Second-approval "11", "13", "15" and "16" map to the same texts and colours as
                // first-approval "1", "3", "6" and "5" in case 1, with "13" naming the second
                // reviewer.
                int textColor3 = -1;
                String statusText3 = null;
                if(TextUtils.equals("11", secondApproveStatus)) {
                    textColor3 = getResources().getColor(R.color.text_main_color);
                    statusText3 = getResources().getString(R.string.user_station_verify_wiat_commit);
                } else if(TextUtils.equals("13", secondApproveStatus)) {
                    textColor3 = getResources().getColor(R.color.text_main_color);
                    statusText3 = getResources().getString(R.string.user_station_verifying_status, approveInfo.getSecondReviewer());
                } else if(TextUtils.equals("15", secondApproveStatus)) {
                    textColor3 = getResources().getColor(R.color.text_main_color);
                    statusText3 = getResources().getString(R.string.user_station_verify_revocation);
                } else if(TextUtils.equals("16", secondApproveStatus)) {
                    statusText3 = getResources().getString(R.string.user_station_verify_fail);
                    textColor3 = getResources().getColor(R.color.text_red_warning_color);
                } else if(TextUtils.equals("19", secondApproveStatus)) {
                    String endApproveStatus = approveInfo.getEndApproveStatus();
                    if(TextUtils.equals("63", endApproveStatus)) {
                        statusText3 = getResources().getString(R.string.user_station_verifying_status, approveInfo.getEndReviewer());
                        textColor3 = getResources().getColor(R.color.text_main_color);
                    } else if(TextUtils.equals("64", endApproveStatus)) {
                        textColor3 = getResources().getColor(R.color.text_main_color);
                        statusText3 = getResources().getString(R.string.user_station_verify_revocation);
                    } else if(TextUtils.equals("65", endApproveStatus)) {
                        statusText3 = getResources().getString(R.string.user_station_verify_fail);
                        textColor3 = getResources().getColor(R.color.text_red_warning_color);
                    }
                }

                if(statusText3 != null) {
                    step3Status.setVisibility(View.VISIBLE);
                    step3Status.setText(statusText3);
                    if(textColor3 != -1) {
                        step3Status.setTextColor(textColor3);
                    }
                }

                step4Status.setVisibility(View.GONE);

                step4Icon.setSelected(false);
                setStepTextColor(step4Desc, false);

                break;
            case 4:
                setArrowVisible(step4Status, true);

                step1Status.setVisibility(View.GONE);
                step2Status.setVisibility(View.GONE);
                step3Status.setVisibility(View.GONE);

                step1Icon.setSelected(false);
                step2Icon.setSelected(false);
                step3Icon.setSelected(false);
                step4Icon.setSelected(true);

                setStepTextColor(step1Desc, false);
                setStepTextColor(step2Desc, false);
                setStepTextColor(step3Desc, false);
                setStepTextColor(step4Desc, true);

                // step4Status is made visible, but its text is not set here, so it shows what the
                // layout or an earlier call left in it.
                step4Status.setVisibility(View.VISIBLE);

                step1Success.setVisibility(View.VISIBLE);
                step2Success.setVisibility(View.VISIBLE);
                step3Success.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are first set to its
     * minimum size; without that the arrow would have empty bounds and not appear. Passing false
     * clears every compound drawable on the view.
     */
    private void setArrowVisible(TextView step1Status, boolean isVisible) {
        if(isVisible) {
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_right_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            step1Status.setCompoundDrawables(null, null, drawable, null);
            step1Status.setCompoundDrawablePadding(XNSizeUtil.getFitPxFromDp(8f));
        } else {
            step1Status.setCompoundDrawables(null, null, null, null);
        }
    }

    private void setStepTextColor(TextView step1Desc, boolean isMain) {
        // Null views are skipped, so a layout missing a description id does not throw here.
        if(step1Desc == null) {
            return;
        }
        step1Desc.setTextColor(isMain ? getResources().getColor(R.color.text_main_color) : getResources().getColor(R.color.text_second_color));
    }


    /**
     * onApproveResult fires after each setApproveInfo for TYPE_2 or TYPE_3. The three apply and
     * wallet callbacks receive the URL constants, and onStep4Click receives whether the station is
     * TYPE_2.
     */
    public interface VerifyCardListener {
        void onApproveResult(boolean isSuccess);
        void onFirstApplyClick(String url);
        void onSecondApplyClick(String url);
        void onWalletClick(String url);

        void onStep4Click(boolean showSubmitBtn);
    }
}
