/*
 * Provides a view for entering a waybill number and a receiver phone, either by typing or by
 * holding a voice button on the phone field. Speech results come from RecordManager into
 * updateEditContent, which filters and trims them into the edit texts. Every phone text change is
 * passed to StationPhoneTailMatchHelper, and the matches it loads are shown in a
 * PhonesMatchPopWindow; a picked match is written back and remembered. The complete button
 * validates both fields and hands a CollectionPhoneParams to the InputCallBack. The customer logo
 * is kept as the tag of mCustomerPv between updateExpressInfo and completion.
 */
package com.jaldedor.android.thirdparty.collection.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.PermissionUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.orange.WaybillRuleOrangeConfig;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.voice.RecordManager;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.operate.operate.helper.StationPhoneTailMatchHelper;
import com.jaldedor.android.operate.widget.dialog.window.PhonesMatchPopWindow;
import com.jaldedor.android.operate.widget.dialog.window.RecordAnimPopWindow;
import com.jaldedor.android.thirdparty.collection.R;

import java.util.List;

public class InputPhoneView extends android.support.constraint.ConstraintLayout {
    private static final String TAG = "InputPhoneView";
    private InputCallBack mCallBackListener;
    private TextView mCompleteTv;
    private TextView mCancelTv;
    private EditText mBillEt;
    private EditText mPhoneEt;
    private LinearLayout mCustomerView;
    private ImageView mCustomerPv;
    private ImageView mRightArrowPv;
    private ImageView mIvPhoneVoice;
    private ConstraintLayout mClBillLayout;
    private ConstraintLayout mClPhoneLayout;
    private Context mContext;
    private RecordManager mRecordManage;
    private RecordAnimPopWindow mAnimPopWindow;
    private WindowLoadingDialog loadingDialog;
    private AnimationDrawable animationDrawable;
    private StationPhoneTailMatchHelper mPhonesMatchHelper;
    private PhonesMatchPopWindow mPhonesMatchWindow;
    /**
     * Read once in the constructor and only decides whether the recording animation runs; nothing
     * in this class updates it, while startVoiceRecode re-checks the permission on every press.
     */
    public boolean hasRecordPermission;
    private String mUnionCode;
    /**
     * Last phone picked from the match popup; completeAct flags the result as matched only when
     * the current phone text equals it, and it is never cleared here.
     */
    private String phoneTailMatchSelected;
    /**
     * Gates the phone hint and tail matching; it starts true and initPhonesMatch sets it true
     * again.
     */
    private boolean isSupportPhoneEnd = true;

    /**
     * Cancel is forwarded only when a callback is set, while complete always runs validation
     * first.
     */
    private ViewClickListener mClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_complete) {
                XNLog.i(TAG, "点击输入框保存");
                completeAct();
            } else if (id == R.id.tv_cancel && mCallBackListener != null) {
                mCallBackListener.onCancel();
            }
        }
    };

    public InputPhoneView(Context context) {
        this(context, null);
    }

    public InputPhoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initView must run before initVoiceManager, which attaches a watcher to
     * mPhoneEt, and phone matching starts last with the current user's union code.
     */
    public InputPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        loadingDialog = new WindowLoadingDialog(this.mContext);
        hasRecordPermission = PermissionUtils.hasPermission(mContext, PermissionUtils.RECORD_AUDIO);
        initView(context);
        initVoiceManager();
        initPhonesMatch(XNUser.getInstance().getUnionCode());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.window_input_phone_layout, this, true);
        mCompleteTv = view.findViewById(R.id.tv_complete);
        mCancelTv = view.findViewById(R.id.tv_cancel);
        mCustomerView = view.findViewById(R.id.customerView);
        mCustomerPv = view.findViewById(R.id.pv_customer);
        mRightArrowPv = view.findViewById(R.id.pv_icon);
        mClBillLayout = view.findViewById(R.id.cl_waybill_layout);
        mClPhoneLayout = view.findViewById(R.id.cl_phone_layout);
        mBillEt = view.findViewById(R.id.et_billNo);

        mPhoneEt = view.findViewById(R.id.et_phone);
        mPhoneEt.setHint(isSupportPhoneEnd ? "输入手机号或后四位" : "输入手机号");
        mIvPhoneVoice = view.findViewById(R.id.iv_phone_voice);
        // Returning true consumes every touch, so pressing starts recording as type 2 (phone) and
        // releasing or cancelling stops it.
        mIvPhoneVoice.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startVoiceRecode(2);
                    if (hasRecordPermission) {
                        startRecordAnim(2);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mRecordManage.stopVoice();
                    stopRecordAnim();
                    break;
            }
            return true;
        });

        mCompleteTv.setOnClickListener(mClickListener);
        mCancelTv.setOnClickListener(mClickListener);
    }

    private void initVoiceManager() {
        mRecordManage = new RecordManager();
        // Each decoded result is routed with its type to updateEditContent.
        mRecordManage.setVoiceDecodeResult((content, type) -> updateEditContent(content, type));
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String phoneTail = s.toString().trim();
                    // Toggles the voice icon's visibility on whether the trimmed phone text is
                    // empty.
                    ViewUtils.showHideView(mIvPhoneVoice, TextUtils.isEmpty(phoneTail));
                    if (phoneTail.length() == 11) {
                        // Setting the empty text re-enters this watcher, so the nested pass and
                        // this outer one both forward an empty tail to the matcher.
                        if (!PatternUtils.isMatchMobileRule(phoneTail)) {
                            // 11位但不符合手机号规则，清空
                            mPhoneEt.setText("");
                            phoneTail = "";
                        }
                    }
                    // Any phone text change, including one written by a voice result, stops
                    // recording and its animation.
                    stopVoiceRecode();
                    //输入框匹配
                    if (isSupportPhoneEnd) {
                        if (mPhonesMatchHelper != null) {
                            mPhonesMatchHelper.onPhoneTailInput(phoneTail);
                        }
                    }
                }
            }
        });
    }

    /**
     * 更新输入框内容
     *
     * @param content 识别结果
     * @param type    1:运单号 2:手机号
     */
    private void updateEditContent(String content, int type) {
        // Only types 1 and 2 are handled; any other type leaves both fields unchanged.
        XNLog.i("RecordManager", "录音结果：" + StringUtils.getEmptyParams(content));
        if (type == 1) {
            String recogResult = StringUtils.regexChinese(content);
            int contentLen = recogResult.length();
            // Keeps only the last 30 characters, for example a 35-character result becomes
            // substring(5, 35).
            if (contentLen > 30) {
                recogResult = recogResult.substring(contentLen - 30, contentLen);
            }
            mBillEt.setText(recogResult);
            mBillEt.setSelection(recogResult.length());
            mBillEt.setFocusable(true);

        } else if (type == 2) {
            String recogResult = StringUtils.regexNumber(content);
            int contentLen = recogResult.length();
            // Keeps the last 11 digits, for example 13 recognised digits become substring(2, 13);
            // setting the text then fires the phone watcher and its tail matching.
            if (contentLen > 11) {
                recogResult = recogResult.substring(recogResult.length() - 11, contentLen);
            }
            mPhoneEt.setText(recogResult);
            mPhoneEt.setSelection(recogResult.length());
            mPhoneEt.setFocusable(true);
        }
    }

    public void setOnListener(InputCallBack callBack) {
        this.mCallBackListener = callBack;
    }

    /**
     * May be called again with another code: the helper and popup are reused, so the popup keeps
     * the code it was first built with, while the pipeline is re-initialised and the callback
     * replaced.
     */
    public void initPhonesMatch(String unionCode) {
        this.mUnionCode = unionCode;
        this.isSupportPhoneEnd = true;
        if (mPhonesMatchHelper == null) {
            mPhonesMatchHelper = new StationPhoneTailMatchHelper();
        }
        if (mPhonesMatchWindow == null) {
            mPhonesMatchWindow = new PhonesMatchPopWindow(mContext, unionCode);
        }
        mPhonesMatchHelper.initMatchPipeline(unionCode);
        mPhonesMatchHelper.setCallBack(new StationPhoneTailMatchHelper.IStationPhonesCallBack() {
            @Override
            public void onPhonesLoaded(List<OcrPhoneMatchModel> list, String phoneTail) {
                showPhonesMatchPop(list, phoneTail);
            }
        });
    }

    /**
     * A null or empty list shows nothing; the popup is anchored to the complete button.
     */
    private void showPhonesMatchPop(final List<OcrPhoneMatchModel> phoneModels, final String phoneTail) {
        if (phoneModels == null || phoneModels.size() == 0) {
            return;
        }
        if (mPhonesMatchWindow == null) {
            mPhonesMatchWindow = new PhonesMatchPopWindow(mContext, mUnionCode);
        }
        mPhonesMatchWindow.showWindowWithList(mCompleteTv, phoneModels,
                new PhonesMatchPopWindow.IPhonesClickItemListener() {
                    @Override
                    public void onPhoneSelected(final OcrPhoneMatchModel model) {
                        if (model == null) {
                            return;
                        }
                        final String phone = model.getReceiverPhone();
                        if (!TextUtils.isEmpty(phone)) {
                            // Stored before setText so the watcher fired by setText sees the full
                            // number, and completeAct can later tell the phone came from this
                            // pick.
                            phoneTailMatchSelected = phone;
                            mPhoneEt.setText(phone);
                            mPhoneEt.setSelection(phone.length());

                        }
                        BaseWindowDialog.hideKeyBoard(mPhoneEt, getContext());
                        // Both a pick and a dismissal are reported with the current waybill, the
                        // list and the tail; a dismissal passes null as the chosen model.
                        OperatePhoneSlsUtil.sendPhonesTailMatchSls(mBillEt.getText().toString().trim(), phoneModels,
                                model, phoneTail);
                    }

                    @Override
                    public void onDismissWithoutSelection() {
                        OperatePhoneSlsUtil.sendPhonesTailMatchSls(mBillEt.getText().toString().trim(),
                                phoneModels, null, phoneTail);
                        BaseWindowDialog.hideKeyBoard(mPhoneEt, getContext());
                    }
                });
    }

    public void hideInputKeyBoard() {
        if (mPhoneEt == null) {
            return;
        }
        BaseWindowDialog.hideKeyBoard(mPhoneEt, getContext());
    }

    /**
     * Clearing the phone fires its watcher; with a waybill present the waybill field is locked and
     * focus moves to the phone, otherwise the waybill field takes focus.
     */
    public void updateExpressInfo(String billNo, String customerLogo) {
        mBillEt.setText(billNo);
        mPhoneEt.setText("");
        if (!StringUtils.isEmpty(billNo)) {
            requestFocusable(mBillEt, false);
            requestFocusable(mPhoneEt, true);
        } else {
            requestFocusable(mBillEt, true);
        }
        if (!StringUtils.isEmpty(customerLogo)) {
            mCustomerView.setVisibility(VISIBLE);
            ViewUtils.setCustomerLogo(mCustomerPv, customerLogo);
            // The logo is kept on the view's tag so completeAct can read it back; with no logo the
            // tag becomes null.
            mCustomerPv.setTag(customerLogo);
            mRightArrowPv.setVisibility(GONE);
            mCustomerView.setClickable(false);
        } else {
            mCustomerView.setVisibility(GONE);
            mCustomerPv.setTag(null);
        }
    }

    /**
     * Focusing both sets focus flags, requests focus, and shows the keyboard 300 ms later through
     * a delayed post on the field; unfocusing only clears the flags.
     */
    private void requestFocusable(EditText et, boolean focusable) {
        if (et == null) {
            return;
        }
        if (focusable) {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            et.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeviceUtils.showKeyboard(getContext());
                }
            }, 300);

        } else {
            et.setFocusable(false);
            et.setFocusableInTouchMode(false);
        }
    }

    /**
     * onCancel has an empty default, so callers need implement only onComplete.
     */
    public interface InputCallBack {
        void onComplete(CollectionPhoneParams params);

        default void onCancel() {

        }
    }

    private void completeAct() {
        String billNo = mBillEt.getText().toString().trim();
        // The waybill must pass the barcode rule with the minimum length from
        // WaybillRuleOrangeConfig; the first failing check shows a toast and stops without calling
        // back.
        if (!PatternUtils.isSimpleBarcodeRule(billNo, WaybillRuleOrangeConfig.getAppWBMinLen())) {
            loadingDialog.showToastDialog("请输入有效的运单号");
            return;
        }
        String phone = mPhoneEt.getText().toString().trim();
        if (!PatternUtils.isNewMatchMobileRule(phone)){
            loadingDialog.showToastDialog("手机号格式不正确");
            return;
        }
        // True only when a non-empty phone equals the last popup pick; a typed number identical to
        // that pick is also counted.
        boolean isFromMatch = false;
        if (!TextUtils.isEmpty(phone)) {
            if (phone.equals(phoneTailMatchSelected)) {
                isFromMatch = true;
            }
        }
        // The customer logo comes from the tag set in updateExpressInfo and is null when no logo
        // was given.
        CollectionPhoneParams params = CollectionPhoneParams.CollectionPhoneParamsBuilder
                .builder(billNo, (String) mCustomerPv.getTag())
                .phone(phone)
                .matchSelected(isFromMatch)
                .build();
        if (mCallBackListener != null) {
            mCallBackListener.onComplete(params);
        }
    }


    /**
     * Without the microphone permission only a toast is shown and nothing is recorded.
     */
    private void startVoiceRecode(int type) {
        if (PermissionUtils.hasPermission(mContext, PermissionUtils.RECORD_AUDIO)) {
            mRecordManage.showVoice(type);
        } else {
            loadingDialog.showToastDialog("没有麦克风权限");
        }
    }

    /**
     * Stops any previous animation first; only type 2 focuses the phone field, loads the animation
     * drawable and shows the record popup.
     */
    private void startRecordAnim(int type) {
        stopRecordAnim();
        if (type == 2) {
            requestFocusable(mPhoneEt, true);
            mIvPhoneVoice.setImageResource(R.drawable.record_anim_list);
            // The cast requires record_anim_list to be an animation-list drawable.
            animationDrawable = (AnimationDrawable) mIvPhoneVoice.getDrawable();
            showRecordWindow(mClPhoneLayout);
        }
        animationDrawable.start();
    }

    private void showRecordWindow(View view) {
        if (mAnimPopWindow == null) {
            mAnimPopWindow = new RecordAnimPopWindow(mContext);
        }
        if (view != null) {
            // Centres the popup near mid-screen and lifts it above the anchor: with a 1080 px
            // screen and 60 dp converting to 180 px, xOff is 540 - 180 = 360, and the negative
            // yOff of the anchor height plus 10 dp places it over the phone row.
            int xOff = XNSizeUtil.getScreenWidth() / 2 - XNSizeUtil.getFitPxFromDp(60.0F);
            int yOff = view.getMeasuredHeight() + XNSizeUtil.getFitPxFromDp(10.0F);
            mAnimPopWindow.showAsDropDown(view, xOff, -yOff);
            mAnimPopWindow.startAudioAnim();
        }
    }

    private void hideRecordWindow() {
        if (mAnimPopWindow != null && mAnimPopWindow.isShowing()) {
            mAnimPopWindow.dismiss();
        }
    }

    /**
     * Can be called when nothing is running; it then only resets the icon to the default drawable
     * and hides the popup if shown.
     */
    private void stopRecordAnim() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        mIvPhoneVoice.setImageResource(R.drawable.record_anim_default);
        hideRecordWindow();
    }

    /**
     * Stops the recorder as well as the animation, and is reached from every phone text change.
     */
    private void stopVoiceRecode() {
        if (mRecordManage != null) {
            mRecordManage.stopVoice();
        }
        stopRecordAnim();
    }
}
