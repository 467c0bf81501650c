/*
 * A bottom-anchored dialog that the user cannot cancel, in which a phone number is typed, spoken
 * while holding a wave view, or picked from suggestions matched against the digits typed so far.
 * PdaInputFragmentBuilder fills model and unionCode before the view is created, and onCreateView
 * reads them to show the waybill row and start the tail-match helper. Each text change goes to
 * that helper, whose callback opens the suggestion pop. completeAct validates the number, reports
 * it with its source type and dismisses. onDismiss then unregisters recording, reports mPhoneNum
 * and cancels matching.
 */
package com.jaldedor.android.operate.pda.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.orange.OperatorRuleOrangeConfig;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.voice.RecordManager;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.operate.operate.helper.StationPhoneTailMatchHelper;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.dialog.window.PhonesMatchPopWindow;
import com.jaldedor.android.ui.widget.XNEditText;
import com.jaldedor.android.ui.widget.waveview.WaveView;
import com.jaldedor.ocr.model.InputPhoneType;

import java.util.List;

public class PdaManualInputFragment extends DialogFragment {
    public static final String TAG = VoiceFragment.class.getSimpleName();
    /**
     * Only setOnListener assigns this, and it ignores null, so once set it cannot be cleared that
     * way.
     */
    private IDialogListener mOnListener;
    /**
     * Holds the number last filled from the match pop; completeAct compares it with the submitted
     * number to pick the input source, then resets it to an empty string.
     */
    private String phoneTailMatchSelected;

    public interface IDialogListener {
        void onPhoneInput(String phone, InputPhoneType source);

        void onPhoneDismiss(String phone);

        void onJumpAction();
    }

    private XNEditText mPhoneEt;
    private TextView mJumpAction;
    private WaveView mWaveView;
    private ImageView mVoiceIv;
    private TextView mClickTv;
    private TextView mCompleteTv;
    /**
     * Written only by completeAct: emptied on a format failure, but kept on an operator-rule
     * failure, so a later dismissal still reports that number.
     */
    private String mPhoneNum;
    private RecordManager mRecordManage;
    /**
     * True between touch-down and touch-up; the asynchronous permission grant checks it so that a
     * grant arriving after release does not start the recording UI.
     */
    private boolean mTouchHeld;
    private Context mContext;
    /**
     * Both this and unionCode are assigned by the builder before the view is created; a null model
     * hides the waybill row.
     */
    private WaybillResultModel model;
    private String unionCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog title bar; this works here because the dialog's content view has not
        // been set yet.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.fragment_pda_manual_input, null);
        mContext = getContext();

        mPhoneEt = rootView.findViewById(R.id.et_phone);
        mJumpAction = rootView.findViewById(R.id.tv_jump_action);
        mWaveView = rootView.findViewById(R.id.waveView);
        mVoiceIv = rootView.findViewById(R.id.iv_voice);
        mClickTv = rootView.findViewById(R.id.tv_click);
        mCompleteTv = rootView.findViewById(R.id.tv_complete);
        LinearLayout mWaybillLayout = rootView.findViewById(R.id.ll_waybill_layout);
        ImageView mCustomerIv = rootView.findViewById(R.id.iv_customer);
        TextView mBillTv = rootView.findViewById(R.id.tv_bill);
        // mWaybillNo is set on both branches because the logging calls in showPhonesMatchPop and
        // completeAct pass it along, as an empty string when there is no model.
        if (model != null) {
            ViewUtils.showHideView(mWaybillLayout, true);
            ViewUtils.setCustomerLogo(mCustomerIv, model.getCustomerCode());
            mWaybillNo = model.getWaybillNo();
            mBillTv.setText(mWaybillNo);
        } else {
            mWaybillNo = "";
            ViewUtils.showHideView(mWaybillLayout, false);
        }

        mCompleteTv.setOnClickListener(mClickListener);
        mJumpAction.setOnClickListener(mClickListener);
        // The keyboard Done action runs the same validation as the complete button; returning true
        // consumes the action.
        mPhoneEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                completeAct();
                return true;
            }
            return false;
        });

        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                String inputString = s.toString();
                // Typing the eleventh digit at the end gives start 10, so the check is skipped and
                // completeAct validates later. Text replaced in one go, such as by voice or the
                // match pop, has start 0 and is checked, and a failing number clears the field.
                if (inputString.length() == 11) {//只有在满11位才去判断
                    //如果第一位发生变化时，eraseText:s=.....,str=,start=0,before=1,count=0。这种情况不需要判断手机号的格式正确与否
                    //这里的first位就是start
                    if (start == 0 && !PatternUtils.isMatchMobileRule(s.toString())) {
                        mPhoneEt.setText("");
                    }
                }
                // Every change goes to the helper, including the empty text produced by the clear
                // above, and the helper may answer through onPhonesLoaded.
                if (mPhonesMatchHelper != null) {
                    mPhonesMatchHelper.onPhoneTailInput(inputString);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setTouchListener();

        //录音 相关结果处理
        mRecordManage = new RecordManager();
        // Recognised speech is accepted only if the StringUtils.regexNumber result has 11
        // characters and passes the mobile rule; otherwise a toast shows what was heard and the
        // field stays unchanged.
        mRecordManage.setVoiceDecodeResult((result, requestId) -> {
            if (mPhoneEt == null || TextUtils.isEmpty(result)) {
                return;
            }

            String phone = StringUtils.regexNumber(result);
            if (phone.length() == 11 && PatternUtils.isMatchMobileRule(phone)) {
                // Setting the text fires the watcher with start 0, so the number also feeds tail
                // matching.
                mPhoneEt.setText(phone);
                // Moves the cursor to the end so that further typing appends.
                mPhoneEt.setSelection(phone.length());
            } else {
                XNToast.show("您录的不是手机号：" + phone);
            }
        });

        initPhonesMatch();
        return rootView;
    }

    private ViewClickListener mClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            // Jumping notifies the listener and dismisses, so onDismiss then also sends
            // onPhoneDismiss with whatever mPhoneNum holds.
            if (id == R.id.tv_jump_action) {
                if (mOnListener != null) {
                    mOnListener.onJumpAction();
                }
                dismiss();
            } else if (id == R.id.tv_complete) {
                completeAct();
            }
        }
    };

    /**
     * 匹配逻辑初始化
     */
    private StationPhoneTailMatchHelper mPhonesMatchHelper;
    /**
     * 手机号与运单号匹配的窗口
     */
    private PhonesMatchPopWindow mPhonesMatchWindow;

    /**
     * Reuses an existing helper and window, falls back to the current user's union code when the
     * builder gave none, and routes each loaded match list to showPhonesMatchPop.
     */
    private void initPhonesMatch() {
        if (mPhonesMatchHelper == null) {
            mPhonesMatchHelper = new StationPhoneTailMatchHelper();
        }
        if (TextUtils.isEmpty(unionCode)) {
            unionCode = XNUser.getInstance().getUnionCode();
        }
        if (mPhonesMatchWindow == null) {
            mPhonesMatchWindow = new PhonesMatchPopWindow(mContext, unionCode);
        }
        mPhonesMatchHelper.initMatchPipeline(unionCode);
        mPhonesMatchHelper.setCallBack(new StationPhoneTailMatchHelper.IStationPhonesCallBack() {
            @Override
            public void onPhonesLoaded(List<OcrPhoneMatchModel> models,
                                       String inputPhoneTail) {
                //做一些展示处理
                showPhonesMatchPop(models, inputPhoneTail);
            }
        });
    }

    private String mWaybillNo;

    /**
     * 展示下拉列表
     *
     * @param models
     */
    private void showPhonesMatchPop(List<OcrPhoneMatchModel> models,
                                    String inputPhoneTail) {
        // An empty or null list shows no pop and sends no log.
        if (models == null || models.size() == 0) { // 没有数据时候，不显示

            return;
        }
        int screenWidth = XNSizeUtil.getScreenWidth();
        int halfWidth = screenWidth / 2; // 二分之一屏幕宽
        int fitDp = XNSizeUtil.getFitPxFromDp(100.0F);
        // Horizontal offset of the pop: with a 1080 px screen and 100 dp fitting to 300 px, this
        // gives |540 − 300| = 240 px. On a 500 px screen it gives |250 − 300| = 50, so the value
        // stays positive.
        int offsetSite = Math.abs(halfWidth - fitDp);
        mPhonesMatchWindow.showAsDropDown(mPhoneEt, offsetSite, 0);

        // Choosing an entry and dismissing without a choice send the same log, with the chosen
        // model or with null.
        mPhonesMatchWindow.showLocationWithList(mPhoneEt, models, new PhonesMatchPopWindow.IPhonesClickItemListener() {
            @Override
            public void onPhoneSelected(OcrPhoneMatchModel model) {
                if (model == null) {
                    return;
                }
                String receiver = model.getReceiverPhone();
                if (!TextUtils.isEmpty(receiver)) {
                    phoneTailMatchSelected = receiver; // 记录一下receiver是哪里来的
                    // Sets the field before completeAct reads it; if validation fails the dialog
                    // stays open with that number filled in.
                    mPhoneEt.setText(receiver);
                    mPhoneEt.setSelection(receiver.length());
                    // 点击手机号directly尝试完成
                    completeAct();
                }
                // 点击手机号的聚合callBack
                OperatePhoneSlsUtil.sendPhonesTailMatchSls(mWaybillNo, models, model, inputPhoneTail);
            }

            @Override
            public void onDismissWithoutSelection() {
                // 不点击手机号，点击空白，Dismiss的聚合callBack
                OperatePhoneSlsUtil.sendPhonesTailMatchSls(mWaybillNo, models, null, inputPhoneTail);
            }

        });
    }

    private void setTouchListener() {
        mWaveView.setTouchListener(new WaveView.TouchListener() {
            @Override
            public void onTouchDown() {
                // Recording starts only after microphone permission is granted, and only while the
                // touch is still held. Touch-up always stops it.
                mTouchHeld = true;
                // The permission result arrives later, which is why the grant handler checks
                // mTouchHeld first.
                PermissionRequestManager.requestNecessaryPermission(getActivity(), PermissionRequestManager.getCommonMicroPermissionConfig(), new IPermissionCallback() {

                    @Override
                    public void onPermissionGranted() {
                        if (!mTouchHeld) {
                            return;
                        }
                        mVoiceIv.setImageResource(R.drawable.ic_voice);
                        mRecordManage.showVoice(0);
                        mClickTv.setText(mContext.getResources().getString(R.string.practical_please_recode_telephone));
                        mClickTv.setTextColor(mContext.getResources().getColor(R.color.app_action_color));
                        mClickTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                    @Override
                    public void onPermissionDenied() {
                        XNToast.show("没有麦克风权限哦~去应用---权限 设置一下吧~");
                    }
                });
            }

            @Override
            public void onTouchUp() {
                // Cleared first so that a grant still pending sees the release. The label, icon
                // and recording are reset whether or not recording ever started.
                mTouchHeld = false;
                mClickTv.setText(mContext.getResources().getString(R.string.practical_click_input_voice));
                mClickTv.setTextColor(mContext.getResources().getColor(R.color.text_second_color));
                mClickTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mVoiceIv.setImageResource(R.drawable.icon_voice_default);
                mRecordManage.stopVoice();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //停止录音
        RecordManager.unRegister();
        // The listener receives null if completeAct never ran, an empty string after a format
        // failure, or the last number that completeAct read.
        super.onDismiss(dialog);
        if (mOnListener != null) {
            mOnListener.onPhoneDismiss(mPhoneNum);
        }
        // 切换了手机号输入状态的聚合callBack
        if (mPhonesMatchHelper != null) mPhonesMatchHelper.cancelMatch();
    }

    /**
     * Checks run in order: trimmed format, then the operator rule, which logs with a fixed scene
     * label and keeps the dialog open. The source is then chosen by equality. For example, a
     * number picked from the pop and submitted unchanged is PHONE_FROM_MANUAL_PHONE_TAIL, but
     * after one digit is edited it becomes PHONE_FROM_MANUAL.
     */
    private void completeAct() {
        mPhoneNum = mPhoneEt.getText().toString().trim();
        if (!PatternUtils.isMatchMobileRule(mPhoneNum)) {
            XNToast.show("手机号格式不正确");
            mPhoneNum = "";
            return;
        }
        if (!OperatorRuleOrangeConfig.isMatchOperatorRule(mPhoneNum)) {
            XNToast.show(R.string.practical_phone_num_not_operator_error);
            OperateSlsUtils.sendOperatorRuleSls(mWaybillNo, mPhoneNum,
                    "PDA极速修改手机号");
            return;
        }
        // 判断是否从手机号匹配填充进入
        boolean isFromPhoneTail = !TextUtils.isEmpty(mPhoneNum)
                && (mPhoneNum.equals(phoneTailMatchSelected));
        // phoneTailMatchSelected is reset only when a listener exists, yet the dialog is dismissed
        // either way.
        if (mOnListener != null) {
            mOnListener.onPhoneInput(mPhoneNum, isFromPhoneTail ? InputPhoneType.PHONE_FROM_MANUAL_PHONE_TAIL :
                    InputPhoneType.PHONE_FROM_MANUAL);
            // 重置一下matchSelected
            phoneTailMatchSelected = "";
        }
        dismiss();
    }

    /**
     * 设置完成接口
     *
     * @param listener listener
     */
    public void setOnListener(IDialogListener listener) {
        if (listener == null) {
            return;
        }
        mOnListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Styles the window on every start, because the dialog window exists only after
        // super.onStart.
        Window window = getDialog().getWindow();
        if (window != null) {
            // Adds the fullscreen flag only when BizPrefUtils.isA25() returns true.
            if (BizPrefUtils.isA25()) {
                // 25的渠道处理
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // 取消四周的内边距
            View view = window.getDecorView();
            if (view != null) {
                view.setPadding(0, 0, 0, 0);
            }
            // The transparent background, zero decor padding and full-size bottom gravity let the
            // layout alone decide the visible area.
            window.setBackgroundDrawableResource(android.R.color.transparent);  //设置主题背景
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Neither the back key nor an outside touch closes the dialog; only jump, complete, or
            // a caller's dismiss does.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Collects the waybill model and union code, either of which may be null, and copies them into
     * the new fragment's private fields in build.
     */
    public static final class PdaInputFragmentBuilder {
        private WaybillResultModel model;
        private String unionCode;

        /**
         * Private, so createFragmentBuild is the only way to obtain a builder.
         */
        private PdaInputFragmentBuilder() {

        }

        public static PdaInputFragmentBuilder createFragmentBuild() {
            return new PdaInputFragmentBuilder();
        }

        public PdaInputFragmentBuilder setModel(WaybillResultModel model) {
            this.model = model;
            return this;
        }

        public PdaInputFragmentBuilder setUnionCode(String unionCode) {
            this.unionCode = unionCode;
            return this;
        }

        public PdaManualInputFragment build() {
            PdaManualInputFragment manualInputFragment = new PdaManualInputFragment();
            manualInputFragment.model = this.model;
            manualInputFragment.unionCode = this.unionCode;
            return manualInputFragment;
        }
    }
}
