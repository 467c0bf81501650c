/*
 * Shows one mail assessment indicator: a ratio with its label, the period, two order counts, a
 * needed-send hint, two on/off service states, a reach badge and an optional tip row. The
 * constructor inflates the layout, caches the child views and attaches click listeners. refreshUI
 * then fills every view from an AssessmentIndicator, handing the count labels to
 * updateProfileTitle and the hint to updateNeedSendCnt. The indicator given to refreshUI is kept
 * in a field that the click listeners read at tap time, so taps open URLs from the most recently
 * shown data. Passing null hides the whole layout.
 */
package com.jaldedor.android.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.data.model.MailAssessmentDataModel;
import com.jaldedor.android.app.util.LinkUrlProvider;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.router.WindvaneRouter;

public class MailAssessmentIndicatorLayout extends LinearLayout {

    private TextView mRateText;
    private TextView mRate;
    private TextView mPeriod;
    private TextView mMailCnt;
    private TextView mThreeDaySendCnt;
    private TextView mNeedSendCnt;
    private TextView mTbStatus;
    private TextView mTbPreFlow;
    private RelativeLayout mTipsLayout;
    private TextView mTips;
    private TextView mTipsDetail;
    private TextView mReachState;
    private TextView mMailCntLabel;
    private TextView mThreeDaySendCntLabel;
    private ImageView mTipsNextIv;

    /**
     * The last value given to refreshUI. It is null until the first call and again after
     * refreshUI(null).
     */
    private MailAssessmentDataModel.AssessmentIndicator indicator;

    public MailAssessmentIndicatorLayout(Context context) {
        this(context, null);
    }

    public MailAssessmentIndicatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MailAssessmentIndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // With this as the root, the inflated children are attached directly under this vertical
        // LinearLayout, and inflate returns this. That is why later findViewById calls on view and
        // on this reach the same children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_mail_assessment_indicator, this);
        mRateText = view.findViewById(R.id.home_assessment_indicator_rate);
        mRate = view.findViewById(R.id.home_assessment_indicator_rate_text);
        mPeriod = view.findViewById(R.id.home_assessment_indicator_period_text);
        mMailCnt = view.findViewById(R.id.home_assessment_indicator_mailCnt_text);
        mThreeDaySendCnt = view.findViewById(R.id.home_assessment_indicator_threeDaySendCnt_text);
        mNeedSendCnt = view.findViewById(R.id.home_assessment_indicator_needSendCnt_text);

        mTbStatus = view.findViewById(R.id.home_assessment_indicator_tbStatus_text);
        mTbPreFlow = view.findViewById(R.id.home_assessment_indicator_tbPreFlow_text);

        mTipsLayout = view.findViewById(R.id.home_assessment_indicator_tips_layout);
        mTipsLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tap is counted first. It then opens the indicator's skip URL, or the fixed
                // tips URL from LinkUrlProvider when no indicator has been stored yet.
                ViewClickCounter.click("寄件面板","三日寄出率");
                if (indicator==null){
                    WindvaneRouter.launchWebActivity(getContext(), LinkUrlProvider.getMailTipsUrl());
                }else{
                    WindvaneRouter.launchWebActivity(getContext(), indicator.getSkipUrl());
                }
            }
        });
        // Unlike the tips row, this listener and the next one do nothing, and count no click,
        // until refreshUI has stored a non-null indicator.
        findViewById(R.id.home_assessment_indicator_tbPreFlow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indicator!=null) {
                    WindvaneRouter.launchWebActivity(getContext(), indicator.getTbPreFlowUrl());
                    ViewClickCounter.click("寄件面板","淘系升级流量");
                }
            }
        });
        findViewById(R.id.home_assessment_indicator_tbStatus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indicator!=null){
                    WindvaneRouter.launchWebActivity(getContext(), indicator.getTbStatusUrl());
                    ViewClickCounter.click("寄件面板","淘系退货服务");
                }
            }
        });

        mTips = view.findViewById(R.id.home_assessment_indicator_tips);
        mTipsNextIv = view.findViewById(R.id.home_assessment_indicator_tips_next_iv);
        mTipsDetail = view.findViewById(R.id.home_assessment_indicator_tips_detail);
        mReachState = view.findViewById(R.id.home_assessment_indicator_reach_state);
        mMailCntLabel = view.findViewById(R.id.home_assessment_indicator_mailCnt);
        mThreeDaySendCntLabel = view.findViewById(R.id.home_assessment_indicator_threeDaySendCnt);
    }

    /**
     * Stores the indicator for the click listeners, then rewrites the views from it. With null the
     * layout is only hidden, and the child views keep the text and colors of the previous refresh.
     */
    public void refreshUI(MailAssessmentDataModel.AssessmentIndicator indicator) {
        this.indicator = indicator;
        if (indicator != null) {
            setVisibility(VISIBLE);
            // An empty name falls back to the fixed label; otherwise a full-width colon is
            // appended to the name.
            if (TextUtils.isEmpty(indicator.getName())) {
                mRateText.setText("线上三日寄出率：");
            } else {
                mRateText.setText(indicator.getName() + "：");
            }

            mRate.setText(indicator.getCurrentRatio());

            // An empty tip hides the tip row, but the reach branches below still restyle it while
            // it is hidden.
            if (TextUtils.isEmpty(indicator.getTip())) {
                mTipsLayout.setVisibility(GONE);
            } else {
                mTipsLayout.setVisibility(VISIBLE);
                mTips.setText(indicator.getTip());
            }

            mPeriod.setText(indicator.getPeriod());
            updateProfileTitle(indicator);

            // The last character (the unit) gets the secondary color and everything before it gets
            // the main color. For example, a count of 12 gives "12 单" of length 4: indexes 0 to 2
            // ("12 ") take the main color and index 3 takes the secondary color.
            String mailCnt = indicator.getMailCnt() + " 单";
            SpannableString mailCntSpan = new SpannableString(mailCnt);
            mailCntSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_main_color)), 0, mailCnt.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mailCntSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_second_color)), mailCnt.length()
                    - 1, mailCnt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mMailCnt.setText(mailCntSpan);

            // Same two-color split as the order count above.
            String threeDaySendCnt = indicator.getThreeDaySendCnt() + " 单";
            SpannableString threeDaySendCntSpan = new SpannableString(threeDaySendCnt);
            threeDaySendCntSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_main_color)), 0, threeDaySendCnt.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            threeDaySendCntSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_second_color)), threeDaySendCnt.length() - 1, threeDaySendCnt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mThreeDaySendCnt.setText(threeDaySendCntSpan);
            updateNeedSendCnt(indicator);

            // Only 1 counts as on; 0 or any other code shows the off text, color and background.
            if (indicator.getTbStatus() == 1) {
                mTbStatus.setText("已开启");
                mTbStatus.setTextColor(Color.parseColor("#2AD3A9"));
                mTbStatus.setBackgroundResource(R.drawable.shape_righttop_blue);
            } else {
                mTbStatus.setText("未开启");
                mTbStatus.setTextColor(Color.parseColor("#FF4D4D"));
                mTbStatus.setBackgroundResource(R.drawable.shape_righttop_red);
            }

            // Same on/off rule as tbStatus.
            if (indicator.getTbPreFlow() == 1) {
                mTbPreFlow.setText("已开启");
                mTbPreFlow.setTextColor(Color.parseColor("#2AD3A9"));
                mTbPreFlow.setBackgroundResource(R.drawable.shape_righttop_blue);
            } else {
                mTbPreFlow.setText("未开启");
                mTbPreFlow.setTextColor(Color.parseColor("#FF4D4D"));
                mTbPreFlow.setBackgroundResource(R.drawable.shape_righttop_red);
            }

            // -1 hides the badge. 1 and 0 each restyle the badge, tip row, tip texts, arrow icon
            // and rate color. Any other value makes the badge visible but leaves its text and
            // styling as an earlier refresh set them. The tip and rate colors change only in these
            // branches, so with -1 they also keep their earlier values.
            if ("-1".equals(indicator.getReach())) {
                mReachState.setVisibility(GONE);
            } else {
                mReachState.setVisibility(VISIBLE);
                if ("1".equals(indicator.getReach())) { // 已达标（蓝色）
                    mReachState.setText("已达标");
                    mTipsLayout.setBackgroundResource(R.drawable.shape_jijian_tip_true);
                    mTips.setTextColor(Color.parseColor("#1C89F6"));
                    mTipsDetail.setTextColor(Color.parseColor("#1C89F6"));
                    mRate.setTextColor(getResources().getColor(R.color.text_main_color));
                    mReachState.setBackgroundResource(R.drawable.shape_righttop_leftbottom_blue);
                    mReachState.setTextColor(Color.parseColor("#1C89F6"));
                    mTipsNextIv.setImageResource(R.drawable.icon_next_blue);
                } else if ("0".equals(indicator.getReach())) {
                    mReachState.setText("未达标");
                    mTipsLayout.setBackgroundResource(R.drawable.shape_righttop_leftbottom_blue);
                    mRate.setTextColor(Color.parseColor("#FF4D4D"));
                    mReachState.setBackgroundResource(R.drawable.shape_righttop_leftbottom_red);
                    mReachState.setTextColor(Color.parseColor("#FF4D4D"));
                    mTipsLayout.setBackgroundResource(R.drawable.shape_jijian_tip_false);
                    mTips.setTextColor(Color.parseColor("#FF605D"));
                    mTipsDetail.setTextColor(Color.parseColor("#FF605D"));
                    mTipsNextIv.setImageResource(R.drawable.icon_next_red);
                }
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 线上下单量:    MailCntProfileTitle
     * 线上订单寄出量: ThreeDaySendCntProfileTitle
     */
    private void updateProfileTitle(MailAssessmentDataModel.AssessmentIndicator indicator) {
        // With the flag off, both labels are always the defaults. With it on, each server title is
        // used with a colon appended and falls back to its own default when empty, so the two
        // labels fall back independently.
        boolean isHitNewGray = indicator.isHitNewGray();
        if (isHitNewGray) {
            String mailCntProfileTitle = indicator.getMailCntProfileTitle();
            String threeDaySendCntProfileTitle = indicator.getThreeDaySendCntProfileTitle();
            mMailCntLabel.setText(TextUtils.isEmpty(mailCntProfileTitle) ? "线上下单量：" : mailCntProfileTitle + "：");
            mThreeDaySendCntLabel.setText(TextUtils.isEmpty(threeDaySendCntProfileTitle) ? "线上订单寄出量：" : threeDaySendCntProfileTitle + "：");
        } else {
            mMailCntLabel.setText("线上下单量：");
            mThreeDaySendCntLabel.setText("线上订单寄出量：");
        }
    }

    /**
     * Shows the hint only for a positive count. Zero or a negative count makes the view INVISIBLE,
     * which unlike GONE keeps its space in the layout.
     */
    private void updateNeedSendCnt(MailAssessmentDataModel.AssessmentIndicator indicator) {
        if (indicator.getNeedSendCnt() > 0) {
            // Default target used when the indicator gives no target ratio.
            String targetRatio = !TextUtils.isEmpty(indicator.getTargetRatio()) ? indicator.getTargetRatio() : "80.00%";
            String needSendText = "，还需寄出" + indicator.getNeedSendCnt() + "单线上订单";
            String fullText = "如需达标至" + targetRatio + needSendText;
            // 5 is the length of the fixed prefix before the ratio, so [5, toIndex) covers exactly
            // the ratio, which gets the highlight color. For example, the default "80.00%" gives
            // toIndex 11: the prefix is 0-4, the ratio is 5-10 and the remainder starts at 11.
            // Changing the prefix text means changing every 5 below as well.
            int toIndex = 5 + targetRatio.length();
            SpannableString needSendCntSpan = new SpannableString(fullText);
            needSendCntSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_second_color)), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            needSendCntSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4D4D")), 5, toIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            needSendCntSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_second_color)), toIndex, fullText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mNeedSendCnt.setVisibility(VISIBLE);
            mNeedSendCnt.setText(needSendCntSpan);
        } else {
            mNeedSendCnt.setVisibility(INVISIBLE);
        }
    }
}
