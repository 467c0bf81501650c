/*
 * Shows a full-screen bottom dialog where the user enters a phone number by typing, by speaking
 * while holding a wave view, or by picking a number from a popup that suggests matches for the
 * typed tail digits. Typed or voice-filled text goes to StationPhoneTailMatchHelper, which reports
 * matches back to showPhonesMatchPop. A pick fills the field and submits it. Every submission runs
 * through completeAct, which checks the number against the mobile and operator rules and then
 * notifies both listeners. initPhonesMatch must be called before typing for tail matching to
 * happen, and dismissal cancels any match in progress.
 */
package com.jaldedor.android.operate.pda.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.dialog.BaseDialogFragment;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.orange.OperatorRuleOrangeConfig;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.voice.RecordManager;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.operate.operate.helper.StationPhoneTailMatchHelper;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.dialog.view.IOnBackListener;
import com.jaldedor.android.operate.widget.dialog.window.PhonesMatchPopWindow;
import com.jaldedor.android.ui.widget.waveview.WaveView;
import com.jaldedor.ocr.model.InputPhoneType;

import java.util.List;

public class VoiceFragment extends BaseDialogFragment {

    public static final String TAG = VoiceFragment.class.getSimpleName();

    private ImageView mClosePv;

    private EditText mPhoneEt;
    private WaveView mWaveView;

    private ImageView mVoiceIv;
    private TextView mClickTv;
    private TextView mCompleteTv;

    private IOnBackListener mOnListener;

    private OnCloseDialogListener mCloseDialogListener;

    private RecordManager mRecordManage;
    /**
     * Set on press and cleared on release, so a permission grant that arrives after the finger
     * lifted does not start recording.
     */
    private boolean mTouchHeld;

    /**
     * Captured in onCreateView and used by the touch callbacks for string and color lookups, so
     * those callbacks assume the view has been created.
     */
    private Context mContext;

    //声音手机尾号匹配
    private StationPhoneTailMatchHelper mPhonesMatchHelper;
    private PhonesMatchPopWindow mPhonesMatchWindow;
    /**
     * The number last taken from the match popup; completeAct compares the submitted text with it
     * to tag the input source, then resets it to an empty string.
     */
    private String phoneTailMatchSelected;
    /**
     * Used only to tag the match logs sent from the popup callbacks.
     */
    private String mWaybillNo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The no-title feature has to be requested before the dialog content is installed, which
        // is why it comes first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_voice,null);
        mContext = getContext();

        mClosePv = (ImageView) view.findViewById(R.id.pv_close);
        mPhoneEt = view.findViewById(R.id.et_phone);
        mWaveView = (WaveView) view.findViewById(R.id.waveView);
        mVoiceIv = view.findViewById(R.id.iv_voice);
        mClickTv = view.findViewById(R.id.tv_click);
        mCompleteTv = (TextView) view.findViewById(R.id.tv_complete);

        mCompleteTv.setOnClickListener(mClickListener);
        mClosePv.setOnClickListener(mClickListener);

        // The keyboard's Done action submits through the same validation path as the complete
        // button; other actions return false so the default handling still runs.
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
                // This also fires for programmatic setText calls, so voice results and popup picks
                // are sent to the matcher too; with no helper, typing triggers no matching at all.
                if (s != null) {
                    String number = s.toString();
                    if(mPhonesMatchHelper != null) {
                        mPhonesMatchHelper.onPhoneTailInput(number);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setTouchListener();

        mRecordManage = new RecordManager();
        mRecordManage.setVoiceDecodeResult(new RecordManager.IVoiceDecodeResult() {
            @Override
            public void onVoiceDecodeResult(String result, int code) {
                if (mPhoneEt != null && !TextUtils.isEmpty(result)) {
                    String number = StringUtils.regexNumber(result);
                    // For example, if the extracted string has 13 characters, substring(2, 13)
                    // keeps its last 11; shorter strings are kept whole.
                    int len = number.length();
                    //取后11位数字
                    if (len > 11) {
                        number = number.substring(len - 11, len);
                    }
                    mPhoneEt.setText(number);
                    // Moves the cursor to the end so further typing appends to the recognised
                    // digits.
                    mPhoneEt.setSelection(number.length());
                }
            }
        });

        return view;
    }

    /**
     * Recording UI and RecordManager start only in the permission-granted branch, while release
     * always resets the label, icon and typeface and calls stopVoice, even if recording never
     * began.
     */
    private void setTouchListener() {
        mWaveView.setTouchListener(new WaveView.TouchListener() {
            @Override
            public void onTouchDown() {
                // Permission is checked on every press, and recording starts only in the granted
                // callback while the touch is still held.
                mTouchHeld = true;
                // The permission request runs on every press, and its callback may arrive after
                // the finger has lifted; the mTouchHeld check below handles that case.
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
                mTouchHeld = false;
                mClickTv.setText(mContext.getResources().getString(R.string.practical_click_input_voice));
                mClickTv.setTextColor(mContext.getResources().getColor(R.color.text_second_color));
                mClickTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mVoiceIv.setImageResource(R.drawable.icon_voice_default);
                mRecordManage.stopVoice();
            }
        });
    }

    /**
     * Creates the helper and popup only once, so a later call reuses the first popup, built with
     * the first union code, while re-running initMatchPipeline and replacing the callback with the
     * new code. An empty unionCode falls back to the logged-in user's code.
     */
    public void initPhonesMatch(Context context, String waybillNo, String unionCode) {
        this.mWaybillNo = waybillNo;
        if (this.mPhonesMatchHelper == null) {
            this.mPhonesMatchHelper = new StationPhoneTailMatchHelper();
        }
        if (TextUtils.isEmpty(unionCode)) {
            unionCode = XNUser.getInstance().getUnionCode();
        }

        if(this.mPhonesMatchWindow == null) {
            this.mPhonesMatchWindow = new PhonesMatchPopWindow(context, unionCode);
        }
        this.mPhonesMatchHelper.initMatchPipeline(unionCode);
        this.mPhonesMatchHelper.setCallBack(new StationPhoneTailMatchHelper.IStationPhonesCallBack() {
            @Override
            public void onPhonesLoaded(List<OcrPhoneMatchModel> result, String unionCode) {
                showPhonesMatchPop(result, unionCode);
            }
        });
    }

    /**
     * Does nothing for a null or empty list, so the popup appears only when there is at least one
     * candidate.
     */
    private void showPhonesMatchPop(final List<OcrPhoneMatchModel> phoneMatchList, final String unionCode) {
        if (phoneMatchList == null || phoneMatchList.size() == 0) {
            return;
        }

        int halfWidth = XNSizeUtil.getScreenWidth() / 2;
        // Horizontal offset for the dropdown. For example, on a 1080px-wide screen where 100dp
        // fits to 300px, the offset is |540 - 300| = 240; abs keeps it non-negative on narrow
        // screens.
        int leftXOff = Math.abs(halfWidth - XNSizeUtil.getFitPxFromDp(100.0F));
        this.mPhonesMatchWindow.showAsDropDown(this.mPhoneEt, leftXOff, 0);
        this.mPhonesMatchWindow.showLocationWithList(this.mPhoneEt,
                phoneMatchList, new PhonesMatchPopWindow.IPhonesClickItemListener() {
                    @Override
                    public void onPhoneSelected(OcrPhoneMatchModel phoneModel) {
                        // A null pick returns early, so no log is sent for it, unlike the dismiss
                        // path.
                        if(phoneModel == null) {
                            return;
                        }
                        String phone = phoneModel.getReceiverPhone();
                        if (!TextUtils.isEmpty(phone)) {
                            // The selection is recorded before setText so that completeAct can
                            // recognise the submitted text as the popup choice.
                            VoiceFragment.this.phoneTailMatchSelected = phone;
                            VoiceFragment.this.mPhoneEt.setText(phone);
                            VoiceFragment.this.mPhoneEt.setSelection(phone.length());
                            VoiceFragment.this.completeAct();
                        }

                        // Logged for every non-null pick, including one whose phone is empty and
                        // therefore was not submitted.
                        OperatePhoneSlsUtil.sendPhonesTailMatchSls(VoiceFragment.this.mWaybillNo, phoneMatchList, phoneModel, unionCode);
                    }

                    @Override
                    public void onDismissWithoutSelection() {
                        OperatePhoneSlsUtil.sendPhonesTailMatchSls(VoiceFragment.this.mWaybillNo, phoneMatchList, null, unionCode);
                    }
                });
    }

    private ViewClickListener mClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            int vId = view.getId();
            // The close button tells the listener before dismissing, and it does not call
            // onPhoneSubmit or the back listener.
            if (vId == R.id.pv_close) {
                if (mCloseDialogListener != null) {
                    mCloseDialogListener.closeDialog();
                }
                dismiss();
            } else if (vId == R.id.tv_complete) {
                completeAct();
            }
        }
    };

    /**
     * Validation order matters: the mobile format check runs first, and only a well-formed number
     * reaches the operator rule, whose failure is logged. Both failures return early and keep the
     * dialog open.
     */
    private void completeAct() {
        String txt = mPhoneEt.getText().toString().trim();

        if (!PatternUtils.isMatchMobileRule(txt)) {
            XNToast.show("手机号格式不正确");
            return;
        }

        if (!OperatorRuleOrangeConfig.isMatchOperatorRule(txt)) {
            XNToast.show(R.string.practical_phone_num_not_operator_error);
            OperateSlsUtils.sendOperatorRuleSls("", txt, "PDA修改手机号");
            return;
        }
        // The empty-text guard stops an empty field from matching the empty reset value, although
        // the format check above already rejects empty input.
        boolean isSelectMatchPhone = !TextUtils.isEmpty(txt)
                && txt.equals(VoiceFragment.this.phoneTailMatchSelected);
        if (mCloseDialogListener != null) {
            mCloseDialogListener.onPhoneSubmit(txt, isSelectMatchPhone ?
                    InputPhoneType.PHONE_FROM_MANUAL_PHONE_TAIL :
                    InputPhoneType.PHONE_FROM_MANUAL);
            // The selection is cleared only when a close listener is set; otherwise it carries
            // over to the next submission.
            VoiceFragment.this.phoneTailMatchSelected = "";
        }
        if (mOnListener != null) {
            mOnListener.backListener(txt);
        }

        // Dismissal comes last, after both listeners have received the trimmed number.
        dismiss();
    }

    /**
     * A null argument is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    public void setOnListener(IOnBackListener listener) {
        if (listener != null) {
            this.mOnListener = listener;
        }
    }

    public void setCloseDialogListener(OnCloseDialogListener listener) {
        mCloseDialogListener = listener;
    }

    public interface OnCloseDialogListener{

        void closeDialog();

        /**
         * The default body does nothing, so implementers that only handle closing need not
         * override it.
         */
        default void onPhoneSubmit(String phone, InputPhoneType from) {
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // The window is adjusted in onStart rather than onCreateView so that these attributes are
        // applied after the dialog window has been set up.
        Window window = getDialog().getWindow();

        if (window != null) {
            if (BizPrefUtils.isA25()) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // The transparent background lets the layout's own shape show over the screen, since
            // the window fills the whole screen and is anchored to the bottom.
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Cancels pending tail matching so that no results arrive for the dismissed dialog; the
        // helper is null if initPhonesMatch was never called.
        if(this.mPhonesMatchHelper != null) {
            this.mPhonesMatchHelper.cancelMatch();
        }
    }
}
