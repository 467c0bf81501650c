/*
 * Shows the callback status of one logistics record in a centered dialog. The static factory
 * copies fields from a LogisticItemModel into the argument Bundle. onCreateView inflates the
 * layout, reads those arguments back and fills the title, time, station and problem views through
 * the private helpers. callbackFlag and the two time strings are kept in fields because the handle
 * button's click listener reads them later to build a web page URL. onStart then sizes the window
 * to the screen width minus 90dp.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.util.ScreenUtils;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.OperateConstant;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.LogisticItemModel;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * @Description: 回传时间相关弹窗
 */
public class LogisticsCallbackInfoDialog extends XNDialogFragment {

    public static final String TAG = "ShortChainDialog";
    private TextView mTvNetCode;
    private TextView mTvReason;
    private TextView mTvClose;
    private TextView mTvCallbackTime;
    private TextView mTvTitle;
    private LinearLayout llHand;

    /**
     * Assigned from the arguments in onCreateView; before that they hold defaults (0 and null),
     * which the handle listener and handleTime would see.
     */
    private int callbackFlag;
    private String cetTime;
    private String optTime;


    /**
     * The model must be non-null. Empty strings are never written, so on reading those keys come
     * back null. The feature keys and both message keys are written only when model.feature is
     * non-null, so callbackMsg and callbackTip are dropped whenever feature is null.
     */
    public static LogisticsCallbackInfoDialog getInstance(LogisticItemModel model, boolean isCallbackLoading) {

        LogisticsCallbackInfoDialog logisticsCallbackInfoDialog = new LogisticsCallbackInfoDialog();

        Bundle bundle = new Bundle();

        bundle.putBoolean("isCallbackLoading", isCallbackLoading);

        bundle.putInt("callbackFlag", model.getCallbackFlag());

        bundle.putString("nodeCode", model.actualStationCode);

        bundle.putString("optTime", model.optTime);

        if (model.feature != null) {
            if (!TextUtils.isEmpty(model.feature.getCET())) {

                bundle.putString("CET", model.feature.getCET());
            }
            if (!TextUtils.isEmpty(model.feature.getONC())) {
                bundle.putString("ONC", model.feature.getONC());
            }
            if (!TextUtils.isEmpty(model.feature.getOSMC())) {
                bundle.putString("OSMC", model.feature.getOSMC());
            }
            if (!TextUtils.isEmpty(model.feature.getCTC())) {
                bundle.putString("CTC", model.feature.getCTC());
            }

            if (!TextUtils.isEmpty(model.callbackMsg)) {

                bundle.putString("callbackMsg", model.callbackMsg);
            }


            if (!TextUtils.isEmpty(model.callbackTip)) {
                bundle.putString("callbackTip", model.callbackTip);
            }
        }

        logisticsCallbackInfoDialog.setArguments(bundle);

        return logisticsCallbackInfoDialog;

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Called before the view is returned so the dialog is built without a title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.logistics_callback_info_dialog_layout, container);

        mTvTitle = view.findViewById(R.id.tv_callback_title);

        mTvCallbackTime = view.findViewById(R.id.tv_callback_time);

        mTvNetCode = view.findViewById(R.id.tv_net_code);

        mTvReason = view.findViewById(R.id.tv_reason);

        llHand = view.findViewById(R.id.ll_handle);

        mTvClose = view.findViewById(R.id.tv_callback_close);

        view.findViewById(R.id.tv_ok).setOnClickListener(v -> dismiss());

        // Flag 2 opens the callback page with optTime in mode 1; any other flag uses cetTime in
        // mode 0. Only the first 10 characters are passed, the date part of "yyyy-MM-dd HH:mm:ss".
        // A time of 10 characters or fewer is replaced by an empty string.
        view.findViewById(R.id.tv_handle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbackFlag == 2) {
                    if (!TextUtils.isEmpty(optTime) && optTime.length() > 10) {
                        WindvaneRouter.launchWebActivity(getContext(), OperateConstant.getCallBackUrl(optTime.substring(0, 10), 1));
                    } else {
                        WindvaneRouter.launchWebActivity(getContext(), OperateConstant.getCallBackUrl("", 1));
                    }
                } else {
                    if (!TextUtils.isEmpty(cetTime) && cetTime.length() > 10) {
                        WindvaneRouter.launchWebActivity(getContext(), OperateConstant.getCallBackUrl(cetTime.substring(0, 10), 0));
                    } else {
                        WindvaneRouter.launchWebActivity(getContext(), OperateConstant.getCallBackUrl("", 0));
                    }
                }
                dismiss();
            }
        });

        mTvClose.setOnClickListener(v -> {
            dismiss();
        });


        // The fields cetTime and optTime must be assigned before handleOperateView runs, since it
        // may call handleTime with them. If there are no arguments, every view keeps its layout
        // defaults.
        Bundle bundle = getArguments();

        if (bundle != null) {
            cetTime = bundle.getString("CET");
            optTime = bundle.getString("optTime");
            String ONC = bundle.getString("ONC");
            String OSMC = bundle.getString("OSMC");
            String CTC = bundle.getString("CTC");
            String callbackMsg = bundle.getString("callbackMsg");
            String callbackTip = bundle.getString("callbackTip");
            callbackFlag = bundle.getInt("callbackFlag");
            String nodeCode = bundle.getString("nodeCode");
            boolean isCallbackLoading = bundle.getBoolean("isCallbackLoading");
            // The helpers run in this order, but they touch separate views, except that
            // handleOperateView and handleTime share mTvClose and llHand.
            handleOperateView(callbackFlag, nodeCode, isCallbackLoading);
            setTimeText(callbackFlag, cetTime);
            bindStationInfo(ONC, OSMC, CTC);
            bindProblem(callbackMsg, callbackTip);
        }
        return view;

    }

    /**
     * Sets the title for flags 2, 3, 4, 5 and 7, and a generic title for any other value. It also
     * chooses between the lone close button and the handle row. Flags 3 and 5 and unknown flags
     * leave that choice to the layout.
     */
    private void handleOperateView(int callbackFlag, String nodeCode, boolean isCallbackLoading) {

        if (callbackFlag == 2) {

            mTvTitle.setVisibility(View.VISIBLE);

            mTvTitle.setText("为保证回传顺序，排队等待前面扫描记录先回传");

            // For flag 2, the handle row's visibility is set from optTime's age only while a
            // callback is loading.
            if (isCallbackLoading) {
                handleTime(optTime);
            }

        } else if (callbackFlag == 4) {

            mTvTitle.setText("回传失败");
            // For flag 4, the age check applies only when the record's station code equals the
            // current user's union code. Any other station gets only the close button.
            if (XNUser.getInstance().getUnionCode().equals(nodeCode)) {

                handleTime(cetTime);

            } else {
                mTvClose.setVisibility(View.VISIBLE);
                llHand.setVisibility(View.GONE);
            }
        } else if (callbackFlag == 5) {

            mTvTitle.setText("回传失败(跳过)");

        } else if (callbackFlag == 3) {

            mTvTitle.setText("回传成功");

        } else if (callbackFlag == 7) {

            mTvTitle.setText("驿站掌柜同步");
            mTvClose.setVisibility(View.VISIBLE);
            llHand.setVisibility(View.GONE);
        } else {
            mTvTitle.setText("回传详情");
        }
    }

    /**
     * The parameter receives optTime for flag 2 and cetTime for flag 4. The string must match
     * "yyyy-MM-dd HH:mm:ss". An empty value, or one that fails to parse, leaves both views
     * unchanged.
     */
    private void handleTime(String cetTime) {
        if (!TextUtils.isEmpty(cetTime)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                long time = simpleDateFormat.parse(cetTime).getTime();
                // older than 30 days: only allow closing
                if ((System.currentTimeMillis() - time) / 1000 > (30 * 24 * 60 * 60)) {
                    mTvClose.setVisibility(View.VISIBLE);
                    llHand.setVisibility(View.GONE);
                } else {
                    mTvClose.setVisibility(View.GONE);
                    llHand.setVisibility(View.VISIBLE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds up to two lines, reason then solution. The newline is added only when both are
     * present, so a single value never leaves a trailing line break.
     */
    private void bindProblem(String callbackMsg, String callbackTip) {
        StringBuilder builder = new StringBuilder();

        if (TextUtils.isEmpty(callbackMsg) && TextUtils.isEmpty(callbackTip)) {
            mTvReason.setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(callbackMsg)) {
            builder.append("失败原因：").append(callbackMsg);
            if (!TextUtils.isEmpty(callbackTip)) {
                builder.append("\n");
            }
        }

        if (!TextUtils.isEmpty(callbackTip)) {
            builder.append("解决方案：").append(callbackTip);
        }

        mTvReason.setVisibility(View.VISIBLE);
        mTvReason.setText(builder);
    }

    /**
     * Builds up to three lines: station code, work number and the CTC code. Each newline is added
     * only when a later value follows, so the text never ends with a line break.
     */
    private void bindStationInfo(String ONC, String OSMC, String CTC) {
        StringBuilder builder = new StringBuilder();

        if (TextUtils.isEmpty(ONC) && TextUtils.isEmpty(OSMC) && TextUtils.isEmpty(CTC)) {
            mTvNetCode.setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(ONC)) {
            builder.append("网点编码：").append(ONC);
            if (!TextUtils.isEmpty(OSMC) || !TextUtils.isEmpty(CTC)) {
                builder.append("\n");
            }
        }

        if (!TextUtils.isEmpty(OSMC)) {
            builder.append("工号：").append(OSMC);
            if (!TextUtils.isEmpty(CTC)) {
                builder.append("\n");
            }
        }

        if (!TextUtils.isEmpty(CTC)) {
            builder.append("三段码：").append(CTC);
        }

        mTvNetCode.setVisibility(View.VISIBLE);
        mTvNetCode.setText(builder);
    }


    private void setTimeText(int callbackFlag, String cetTime) {
        if (!TextUtils.isEmpty(cetTime)) {

            // Strings longer than 10 characters lose their first 5, the year part. For example
            // "yyyy-MM-dd HH:mm:ss" becomes "MM-dd HH:mm:ss". Shorter values are shown as they
            // are.
            if (cetTime.length() > 10) {
                cetTime = cetTime.substring(5);
            }

            String str = "";
            switch (callbackFlag) {
                case 2:
                case 3:
                case 4:
                case 5:
                    str = "最新回传时间：" + cetTime;
                    break;
                // For flags outside 2 to 5, the text is set to empty but the view stays visible
                // and takes layout space.
                default:
                    break;
            }
            mTvCallbackTime.setText(str);
        } else {
            mTvCallbackTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has started, so its attributes are adjusted here
        // rather than in onCreateView.
        Window window = getDialog().getWindow();
        getDialog().setCancelable(true);
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent); // 去掉白色边框
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Example: a screen 1080 px wide at density 3 gives 1080 - 270 = 810 px. The height
            // still follows the content.
            params.width = ScreenUtils.getW(getContext()) - ScreenUtils.dpToPxInt(getContext(), 90.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
