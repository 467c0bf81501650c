/*
 * Shows a bottom-sheet dialog where the user enters or corrects a waybill number, receiver phone,
 * phone tail and optionally a receiver name, by keyboard, by voice, or by picking a phone from a
 * tail-number match popup. Callers pass a WaybillResultModel to bindWaybillResult or
 * bindReceiverResult; both store the waybill, customer and phone state and call refreshView, which
 * sets editability, focus, visible controls and the sheet's peek height. Focus listeners keep
 * billNoInput and phoneTailFocused in step with the focused field, and RecordManager voice results
 * are routed by those flags into the bill, tail or phone field. complete() validates the inputs
 * and reports through InputCallBack, then dismisses; dismiss stops voice, calls onDismiss and
 * cancels tail matching.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.util.Utils;
import com.github.chrisbanes.photoview.PhotoView;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.orange.OperatorRuleOrangeConfig;
import com.jaldedor.android.common.orange.WaybillRuleOrangeConfig;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.common.voice.RecordManager;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.common.widget.window.XNCenterPopWindow;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.operate.helper.StationPhoneTailMatchHelper;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.ui.widget.XNEditText;
import com.jaldedor.android.ui.widget.waveview.WaveView;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 扫描输入对话框
 */
public class InputScanDialog extends BottomSheetDialog {
    /**
     * True while the dialog is in keyboard mode chosen through switchInputType; refreshView resets
     * it to false whenever it runs with byHand true.
     */
    private boolean keyboardInput = false;           // 是否为键盘输入
    /**
     * Decides where fillRecognizeResult writes voice text: the bill field when true, otherwise the
     * tail or phone field. refreshView sets it from whether waybillNo is empty, and the focus
     * listeners update it afterwards.
     */
    private boolean billNoInput = true;              // 是否编辑运单号，false为编辑手机号
    /**
     * True only while the phone-tail field has focus; with billNoInput false it sends voice digits
     * to the tail field, where at most 4 are kept.
     */
    private boolean phoneTailFocused = false;
    /**
     * Phone last chosen in the tail-match popup; complete compares the typed phone with it to pick
     * the PHONE_FROM_MANUAL_PHONE_TAIL source.
     */
    private String previousPhone;
    private InputCallBack callBack;
    /**
     * Set by bindReceiverResult; selects which branch of complete runs and which callback method
     * receives the result.
     */
    private boolean nameRequired;
    private String waybillNo;
    private String customerCode;
    /**
     * When true and the dialog was not opened by hand, the customer row shows a background and an
     * arrow, and clicks open the customer picker.
     */
    private boolean updateCustomerCode;
    private String receiverPhone;
    /**
     * Tag state captured by bindTags; complete compares the current checkbox states with these two
     * values to report isTagChanged.
     */
    private boolean initialDeliveryChecked;
    private boolean initialCollectChecked;
    /**
     * Created lazily on the first matchPhoneTail call, with the unionCode current at that moment
     * used to initialize its pipeline.
     */
    private StationPhoneTailMatchHelper phoneTailMatchHelper;
    private String unionCode;

    /**
     * Looked up in initBehavior, which runs from a posted task, so it can still be null right
     * after construction; hence the null checks wherever hideable is toggled.
     */
    private BottomSheetBehavior behavior;
    // 定义打开对话框窗口最小化时的高度
    private int peekHeight;

    /**
     * Created by showFirstTip and shown once the anchor view has been laid out.
     */
    private XNCenterPopWindow popWindow;

    /**
     * One listener serves all six clickable views registered in initListener and dispatches on the
     * view id.
     */
    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            int vid = view.getId();
            if (vid == R.id.iv_ocr_flash_light) {
                if (callBack != null) {
                    callBack.onFlashLight();
                    // The flash icon background changes only when a callback exists to act on the
                    // flash request.
                    OperateCommonUtil.changeFlashLightBg(flashLightView);
                }
            } else if (vid == R.id.pv_close) {
                // The keyboard is hidden before closing so it does not stay on screen after the
                // sheet is gone.
                DeviceUtils.hideKeyboard(activity);
                dismiss();
            } else if (vid == R.id.tv_complete) {
                complete();
            } else if (vid == R.id.customerView) {
                // Clicks are ignored unless the bound model allows a customer change; refreshView
                // also makes the row unclickable in by-hand mode.
                if (updateCustomerCode) {
                    changeCustomer();
                }
            } else if (vid == R.id.tv_jump) {
                // Without a callback the jump button does nothing. With one, the caller gets
                // onJump and then onDismiss, because dismiss also notifies.
                if (callBack != null) {
                    callBack.onJump();
                    dismiss();
                }
            } else if (vid == R.id.tv_inputType) {
                switchInputType();
            }
        }
    }.setMinInterval(300L);

    private TextView billNameLabel;
    private EditText billNoEdit;
    private ConstraintLayout nameLayout;            // 收件人
    private XNEditText receiverNameEdit;             // 收件人
    private EditText phoneEdit;
    private CheckBox deliveryCheckBox;
    private CheckBox collectCheckBox;
    private LinearLayout tagGroupLayout;
    private TextView clickHintView;
    private ImageView closeView;
    private PhotoView ocrImageView;
    private RelativeLayout customerWrapper;
    private ImageView customerLogo;
    private RelativeLayout customerView;
    private ImageView arrowIcon;
    private WaveView waveView;
    private ImageView voiceIcon;
    private TextView completeView, jumpView;
    private NestedScrollView scrollView;
    private TextView inputTypeView;
    private ImageView flashLightView;
    private TextView rfidText;                  //rfid信息
    private RecordManager recordManager;            // 语音识别
    private boolean voiceTouching;
    private Activity activity;
    private ConstraintLayout phoneTailLayout;      // 手机尾号布局
    private EditText phoneTailEdit;

    public InputScanDialog(@NonNull Activity context) {
        // Theme 0 is passed on to the two-argument constructor.
        this(context, 0);
    }

    public InputScanDialog(@NonNull Activity context, @StyleRes int theme) {
        super(context, theme);
        this.activity = context;
        // peekHeight has to be computed before the LayoutParams below are built, because the
        // content view's height comes from it.
        calculatePeekHeight();
        View view = LayoutInflater.from(getContext()).inflate(R.layout
                .dialog_scan_input, null);
        // -1 is MATCH_PARENT, so the content fills the width and its height is the computed peek
        // height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, peekHeight);
        flashLightView = view.findViewById(R.id.iv_ocr_flash_light);
        nameLayout = view.findViewById(R.id.cl_name_layout);
        receiverNameEdit = view.findViewById(R.id.et_receiver_name);
        XNUtils.filterSpecialSymbolAndEmoji(receiverNameEdit, 10);

        phoneTailLayout = view.findViewById(R.id.cl_phone_tail_layout);
        phoneTailEdit = view.findViewById(R.id.et_phone_tail_num);
        billNameLabel = view.findViewById(R.id.tv_bill_name);
        billNoEdit = view.findViewById(R.id.et_billNo);
        phoneEdit = view.findViewById(R.id.et_phone);
        closeView = view.findViewById(R.id.pv_close);
        scrollView = view.findViewById(R.id.scrollView);
        customerWrapper = view.findViewById(R.id.customerWrapper);
        ocrImageView = view.findViewById(R.id.iv_ocr_image);
        customerLogo = view.findViewById(R.id.pv_customer);
        customerView = view.findViewById(R.id.customerView);
        waveView = view.findViewById(R.id.pv_voice);
        voiceIcon = view.findViewById(R.id.iv_voice);
        arrowIcon = view.findViewById(R.id.pv_icon);
        completeView = view.findViewById(R.id.tv_complete);
        jumpView = view.findViewById(R.id.tv_jump);
        inputTypeView = view.findViewById(R.id.tv_inputType);
        clickHintView = view.findViewById(R.id.tv_click);
        rfidText = view.findViewById(R.id.text_rfid_text);
        deliveryCheckBox = view.findViewById(R.id.cb_delivery);
        collectCheckBox = view.findViewById(R.id.cb_collect);
        tagGroupLayout = view.findViewById(R.id.ll_tag_group_layout);

        // On the isA25 configuration the labels and edit fields are enlarged to text size 16.
        if (BizPrefUtils.isA25()) {
            billNameLabel.setTextSize(16);
            billNoEdit.setTextSize(16);
            phoneEdit.setTextSize(16);

            TextView a25PhoneName = (TextView) view.findViewById(R.id.tv_phone_name);
            a25PhoneName.setTextSize(16);

            TextView a25TagName = (TextView) view.findViewById(R.id.tv_addTag);
            a25TagName.setTextSize(16);
        }

        recordManager = new RecordManager();
        // Recognized voice text is routed to fillRecognizeResult, which picks the target field
        // from the current focus flags.
        recordManager.setVoiceDecodeResult((moduleName, decodeResult) -> {
            onVoiceDecodeResult(moduleName, decodeResult);
        });
        // initBehavior is posted because the design_bottom_sheet container it reads is only
        // available after setContentView and layout.
        completeView.post(() -> {
            initBehavior();
        });

        // The overridden setContentView also applies the window settings and the peek height, so
        // every view lookup above is done before this call.
        setContentView(view, params);
        initListener();
    }

    private void onVoiceDecodeResult(String moduleName, int decodeResult) {
        fillRecognizeResult(moduleName);
    }


    /**
     * Takes the behavior from the sheet container view. On the isA25 configuration the sheet is
     * made non-hideable, although later voice and OCR handling toggle hideable again.
     */
    private void initBehavior() {
        behavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
        if (BizPrefUtils.isA25()) {
            if (behavior != null) {
                behavior.setHideable(false);
            }
        }
    }

    /**
     * 匹配手机号
     */
    public void matchPhoneTail(final String phoneTailNum) {
        // The helper and its match pipeline are built only once, so a unionCode set after the
        // first call does not reach the pipeline, only the popup arguments.
        if (phoneTailMatchHelper == null) {
            phoneTailMatchHelper = new StationPhoneTailMatchHelper();
            phoneTailMatchHelper.initMatchPipeline(unionCode);
        }
        // Matching runs only for non-empty input and only when the current user has no bound site
        // code; otherwise the method just ensures the helper exists.
        if (!TextUtils.isEmpty(phoneTailNum) && !XNUser.getInstance()
                .isBoundSiteCode()) {
            phoneTailMatchHelper.onPhoneTailInput(phoneTailNum);
            // The callback is replaced on every call, so only the most recent matchPhoneTail
            // call's handlers stay active.
            phoneTailMatchHelper.setCallBack(new StationPhoneTailMatchHelper.IStationPhonesCallBack() {
                @Override
                public void onPhonesLoaded(List<OcrPhoneMatchModel> phoneList, String existPhoneTailNum) {
                    // The match popup is anchored on the phone field and receives the current
                    // unionCode in both of its code arguments.
                    phoneTailMatchHelper.showMatchPopWindow(activity, phoneEdit, existPhoneTailNum,
                            phoneList, unionCode, unionCode);
                }

                @Override
                public void onPhoneSelected(OcrPhoneMatchModel ocrPhoneModel) {
                    // A null model or an empty phone leaves the fields untouched and does not
                    // complete.
                    if (ocrPhoneModel == null) {
                        return;
                    }
                    String matchPhone = ocrPhoneModel.getReceiverPhone();
                    String receiverName = ocrPhoneModel.getReceiverName();
                    if (TextUtils.isEmpty(matchPhone)) {
                        return;
                    }
                    // Recording the chosen phone lets complete mark the result as coming from tail
                    // matching, but only while the phone field still holds exactly this value.
                    previousPhone = matchPhone;
                    // Setting the text fires the phone TextWatcher, which stops voice and forwards
                    // the full number to the helper.
                    phoneEdit.setText(matchPhone);
                    phoneEdit.setSelection(matchPhone.length());
                    if (!TextUtils.isEmpty(receiverName)) {
                        receiverNameEdit.setText(receiverName);
                    }
                    // Selection submits at once; complete still validates and may show a toast and
                    // keep the dialog open.
                    complete();
                }
            });
        }

    }

    /**
     * Called once from the constructor; focus listeners are registered separately by refreshView.
     */
    private void initListener() {
        flashLightView.setOnClickListener(clickListener);
        inputTypeView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
        customerView.setOnClickListener(clickListener);
        completeView.setOnClickListener(clickListener);
        jumpView.setOnClickListener(clickListener);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the phone also clears the tail, and any phone edit stops a running
                // voice session. The full text is forwarded to the match helper only after
                // matchPhoneTail has created it.
                if (s != null) {
                    String phoneNum = s.toString();
                    if (TextUtils.isEmpty(phoneNum)) {
                        phoneTailEdit.setText("");    //删除尾号
                    }
                    if (recordManager != null) {
                        recordManager.stopVoice();
                    }
                    if (phoneTailMatchHelper != null) {
                        phoneTailMatchHelper.onPhoneTailInput(phoneNum);
                    }
                }
            }
        });

        // Press-and-hold voice input: press updates the hint for the current target field and asks
        // for microphone permission; release stops recording.
        waveView.setTouchListener(new WaveView.TouchListener() {
            @Override
            public void onTouchDown() {
                // Set before the asynchronous permission request so the granted callback can see
                // whether the finger was lifted in the meantime.
                voiceTouching = true;
                voiceIcon.setImageResource(R.drawable.icon_voice_default);
                if (billNoInput) {
                    clickHintView.setText("请读出运单号");
                } else {
                    clickHintView.setText("请读出手机号");
                }
                clickHintView.setTextColor(activity.getResources().getColor(R.color
                        .app_action_color));
                clickHintView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                DeviceUtils.hideKeyboard(activity, billNoEdit);
                // While holding, the sheet cannot be hidden by dragging; onTouchUp and a
                // permission denial set hideable back to true.
                if (behavior != null) {
                    behavior.setHideable(false);
                }
                PermissionRequestManager.requestNecessaryPermission(activity,
                        PermissionRequestManager.getCommonMicroPermissionConfig(), new IPermissionCallback() {

                            @Override
                            public void onPermissionGranted() {
                                // If the user released before permission was granted, recording is
                                // not started.
                                if (!voiceTouching) {
                                    return;
                                }
                                DeviceUtils.hideKeyboard(activity);
                                voiceIcon.setImageResource(R.drawable.ic_voice);
                                recordManager.showVoice(0);
                            }

                            @Override
                            public void onPermissionDenied() {
                                // On denial hideable is restored here because no recording started
                                // to be ended by the usual release path.
                                if (behavior != null) {
                                    behavior.setHideable(true);
                                }
                                XNToast.show("没有麦克风权限哦~去应用---权限 设置一下吧~");
                            }
                        });
            }

            @Override
            public void onTouchUp() {
                // Resets the hint text, color and weight, stops recording and makes the sheet
                // hideable again, including on the isA25 configuration.
                voiceTouching = false;
                voiceIcon.setImageResource(R.drawable.icon_voice_default);
                clickHintView.setText("按住语音输入");
                clickHintView.setTextColor(activity.getResources().getColor(R.color
                        .text_second_color));
                clickHintView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                recordManager.stopVoice();
                if (behavior != null) {
                    behavior.setHideable(true);
                }
            }
        });
    }

    /**
     * 识别结果填入输入框
     */
    private void fillRecognizeResult(String moduleName) {
        // Target priority: billNoInput first, then phoneTailFocused, else the phone field. Each
        // branch cleans the text through StringUtils and keeps only the trailing characters that
        // fit.
        if (billNoEdit != null && phoneEdit != null && !TextUtils.isEmpty(moduleName)) {
            if (billNoInput) {
                moduleName = StringUtils.regexChinese(moduleName);
                int length = moduleName.length();
                // Keeps the last 30 characters; a cleaned 34-character result keeps substring(4,
                // 34).
                if (length > 30) {
                    moduleName = moduleName.substring(length - 30, length);
                }
                billNoEdit.setText(moduleName);
                billNoEdit.setSelection(moduleName.length());
            }
            /** 尾号和手机号区分*/
            else if (phoneTailFocused) {
                moduleName = StringUtils.regexNumber(moduleName);
                int length = moduleName.length();
                // The tail keeps the last 4 characters; a cleaned "123456" becomes "3456".
                if (length > 4) {
                    moduleName = moduleName.substring(length - 4, length);
                }
                phoneTailEdit.setText(moduleName);
                phoneTailEdit.setSelection(moduleName.length());
            } else {
                moduleName = StringUtils.regexNumber(moduleName);
                int length = moduleName.length();
                // The phone keeps the last 11 characters; a cleaned 13-character result keeps
                // substring(2, 13).
                if (length > 11) {
                    moduleName = moduleName.substring(length - 11, length);
                }
                phoneEdit.setText(moduleName);
                phoneEdit.setSelection(moduleName.length());
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Makes the dialog non-cancelable by back press and by outside touch, removes background
        // dimming, makes the sheet container transparent, then pushes peekHeight into the
        // superclass behavior.
        super.setContentView(view, params);
        Window window = getWindow();
        if (window != null) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            window.setDimAmount(0);
            window.findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R
                    .color.transparent);
        }
        applyPeekHeight();
    }

    /**
     * 根据运单号结果更新UI
     */
    public void bindReceiverResult(WaybillResultModel resultModel, boolean byHand, boolean requireName, boolean fixedBarCode) {
        if (resultModel == null) {
            resultModel = new WaybillResultModel();
        }
        nameRequired = requireName;
        if (fixedBarCode) {
            ViewUtils.showHideView(nameLayout, true);
            receiverNameEdit.setText(resultModel.getReceiverName());
        } else {
            ViewUtils.showHideView(nameLayout, false);
        }

        waybillNo = resultModel.getWaybillNo();
        customerCode = resultModel.getCustomerCode();
        updateCustomerCode = resultModel.isUpdateCustomerCode();
        receiverPhone = resultModel.getReceiverPhone();
        // An empty phone here makes the TextWatcher clear the tail field, so the tail is filled
        // later, after this call, to keep the cornet number.
        phoneEdit.setText(receiverPhone);
        refreshView(byHand);

        if (StringUtils.isEmpty(resultModel.getCornetNum())) {
            ViewUtils.showHideView(phoneTailLayout, false);
        } else {
            ViewUtils.showHideView(phoneTailLayout, true);
            phoneTailEdit.setText(resultModel.getCornetNum());
        }

        // Hides the tag row even when refreshView has just shown it, because receiver editing
        // offers no tags.
        tagGroupLayout.setVisibility(View.GONE);

        if (requireName){
            showFirstTip(phoneEdit);
        }
    }

    /**
     * Binds a model for waybill editing: stores its state, shows RFID info only when not on the
     * isA25 configuration, the RFID switch is on and a value exists, then refreshes the layout and
     * binds tags.
     */
    public void bindWaybillResult(WaybillResultModel resultModel, boolean byHand) {
        if (resultModel == null) {
            resultModel = new WaybillResultModel();
        }
        waybillNo = resultModel.getWaybillNo();
        customerCode = resultModel.getCustomerCode();
        updateCustomerCode = resultModel.isUpdateCustomerCode();
        receiverPhone = resultModel.getReceiverPhone();
        phoneEdit.setText(receiverPhone);

        if(BizPrefUtils.isA25()){
            rfidText.setVisibility(View.GONE);
        }else if (BizPrefUtils.isRfidEnabled()){     //判断rfid开关是否打开
            String rfidValue = resultModel.getRfid();
            if (!TextUtils.isEmpty(rfidValue)){
                rfidText.setVisibility(View.VISIBLE);
                rfidText.setText(getContext().getString(R.string.dialog_rfid_info,rfidValue));
            }else {
                rfidText.setVisibility(View.GONE);
            }
        } else{
            rfidText.setVisibility(View.GONE);
        }

        refreshView(byHand);
        bindTags(resultModel.getTagVOList());
    }

    /**
     * ocr事件显示大图
     */
    public void showOcrImage(String imageUrl) {
        ViewUtils.showHideView(billNameLabel, false);
        ViewUtils.showHideView(customerWrapper, false);
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ViewUtils.showHideView(ocrImageView, true);
        if (ocrImageView != null) {
            ImageLoaderCompat.loadImage(ocrImageView, imageUrl);
        }
        if (behavior != null) {
            behavior.setHideable(false);
        }
        if (scrollView != null) {
            scrollView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * 第一次进提示用户
     */
    private void showFirstTip(final View view) {
        if (OperateSharePerf.getInstance().getBoolean("is_first_show_detail_pw", false)) {
            return;
        }
        if (view == null) {
            return;
        }
        popWindow = new XNCenterPopWindow(getContext());
        // Showing is posted so the anchor has a screen position; the description is set first
        // because this runnable runs later.
        view.post(new Runnable() {
            @Override
            public void run() {
                showPopWindow(view);
            }
        });

        popWindow.updatePwDescContent("修改后，新号码将与客户信息绑定，并加入到客户中心");
        popWindow.setDismissListener(() -> markTipShown());
    }

    /**
     * 显示PopWindow
     */
    private void showPopWindow(View view) {
        // Only the vertical screen coordinate is passed to the popup; x is only logged.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        XNLog.i("locationView", " x = " + x + " y的值 = " + y);
        popWindow.showAtLocation(view, y);
    }

    /**
     * 标记为已提示过
     */
    private static void markTipShown() {
        OperateSharePerf.getInstance().putBoolean("is_first_show_detail_pw", true);
    }

    /**
     * Resets both checkboxes to unchecked, clickable and the default drawable, then locks each box
     * whose tag type appears. Type "11" locks delivery and "12" locks collect; other types are
     * ignored and duplicates repeat the same effect. With one "12" tag, collect stays checked and
     * locked and initialCollectChecked becomes true.
     */
    private void bindTags(List<WaybillTagsModel> tagVOList) {
        setCheckBoxDrawable(deliveryCheckBox, R.drawable.selector_edit_checkbox);
        setCheckBoxDrawable(collectCheckBox, R.drawable.selector_edit_checkbox);
        deliveryCheckBox.setChecked(false);
        deliveryCheckBox.setClickable(true);
        collectCheckBox.setChecked(false);
        collectCheckBox.setClickable(true);
        initialDeliveryChecked = false;
        initialCollectChecked = false;
        if (tagVOList != null && tagVOList.size() > 0) {
            for (int i = 0; i < tagVOList.size(); i++) {
                String tagType = tagVOList.get(i).getType();
                if ("11".equals(tagType)) {
                    setCheckBoxDrawable(deliveryCheckBox, R.drawable.checkbox_false);
                    deliveryCheckBox.setChecked(true);
                    deliveryCheckBox.setClickable(false);
                    initialDeliveryChecked = true;
                } else if ("12".equals(tagType)) {
                    setCheckBoxDrawable(collectCheckBox, R.drawable.checkbox_false);
                    collectCheckBox.setChecked(true);
                    collectCheckBox.setClickable(false);
                    initialCollectChecked = true;
                }
            }
        }
    }

    /**
     * setCompoundDrawables draws with the bounds already set on the drawable, so the bounds are
     * set to its minimum size first.
     */
    private void setCheckBoxDrawable(CheckBox checkBox, int drawable) {
        Drawable dl = activity.getResources().getDrawable(drawable);
        dl.setBounds(0, 0, dl.getMinimumWidth(), dl.getMinimumHeight());
        checkBox.setCompoundDrawables(dl, null, null, null);
    }

    /**
     * Read-only bill field and voice-to-phone when waybillNo is known; an editable, focused bill
     * field otherwise. billNoInput is set directly because the focus listeners are only attached
     * further down, so the focus request at the start does not reach them on the first call.
     */
    public void refreshView(boolean byHand) {
        billNoEdit.setText(waybillNo);
        if (!StringUtils.isEmpty(waybillNo)) {
            billNoInput = false;
            billNameLabel.setText("运单号");
            billNoEdit.setFocusable(false);
            billNoEdit.setFocusableInTouchMode(false);
            billNoEdit.setTextColor(Color.parseColor("#9C9EB9"));
        } else {
            billNoInput = true;
            billNameLabel.setText("输入运单号");
            billNoEdit.setFocusable(true);
            billNoEdit.setFocusableInTouchMode(true);
            billNoEdit.requestFocus();
            billNoEdit.setTextColor(Color.parseColor("#0e254d"));
        }
        //设置厂商logo
        if (!StringUtils.isEmpty(customerCode)) {
            customerView.setVisibility(View.VISIBLE);
            ViewUtils.setCustomerLogo(customerLogo, customerCode);
            if (byHand) {
                customerView.setBackgroundResource(0);
                arrowIcon.setVisibility(View.GONE);
                customerView.setClickable(false);
            } else {
                customerView.setClickable(true);
                if (updateCustomerCode) {
                    customerView.setBackgroundResource(R.drawable.shape_gray_30_radius);
                    arrowIcon.setVisibility(View.VISIBLE);
                } else {
                    customerView.setBackgroundResource(0);
                    arrowIcon.setVisibility(View.GONE);
                }
            }
        } else {
            customerView.setVisibility(View.GONE);
        }
        // setOnFocusChangeListener replaces any earlier listener, so calling this on every refresh
        // does not pile up listeners.
        initFocusListener();
        tagGroupLayout.setVisibility(View.GONE);
        // By-hand mode shows flash, jump and the input-type toggle, hides close, and starts with
        // the keyboard icon because keyboardInput is reset to false.
        if (byHand) {
            flashLightView.setVisibility(View.VISIBLE);
            jumpView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.GONE);
            inputTypeView.setVisibility(View.VISIBLE);
            Drawable dr = activity.getResources().getDrawable(R.drawable.ic_keyboard);
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            inputTypeView.setCompoundDrawables(null, null, null, dr);
            keyboardInput = false;
        } else {
            flashLightView.setVisibility(View.GONE);
            jumpView.setVisibility(View.GONE);
            closeView.setVisibility(View.VISIBLE);
            inputTypeView.setVisibility(View.GONE);
            if (billNoEdit != null) {
                // The keyboard is requested after 500 ms instead of immediately, once the
                // refreshed layout has been posted.
                billNoEdit.postDelayed(() -> showKeyboard(), 500);
            }

            if (!StringUtils.isEmpty(waybillNo)) {
                tagGroupLayout.setVisibility(View.VISIBLE);
            }
        }
        // With a known waybill and non-by-hand mode, the phone is refilled and focused with the
        // cursor at the end. Voice stops in both modes because the bill target it may have been
        // filling is now read-only.
        if (!StringUtils.isEmpty(waybillNo)) {
            if (!byHand) {
                phoneEdit.setText(receiverPhone);
                phoneEdit.requestFocus();
                if (!TextUtils.isEmpty(receiverPhone)) {
                    phoneEdit.setSelection(receiverPhone.length());
                }
            }
            stopVoice();   //停止语音识别
        }
        updatePeekHeight(byHand);
    }

    private void showKeyboard() {
        DeviceUtils.showKeyboard(getContext());
    }

    /**
     * By-hand uses a fixed 300 dp peek; otherwise the full computed height. For a 2000 px screen,
     * a 60 px status bar and 44 dp at density 3 (132 px), the peek is 2000 - 60 - 132 = 1808 px.
     */
    private void updatePeekHeight(boolean byHand) {
        if (byHand) {
            peekHeight = Utils.dp2px(getContext(), 300.0f);
            if (flashLightView != null) {
                flashLightView.setVisibility(View.VISIBLE);
            }
        } else {
            calculatePeekHeight();
            if (flashLightView != null) {
                flashLightView.setVisibility(View.GONE);
            }
        }
        applyPeekHeight();
    }

    /**
     * 运单号编辑框获取焦点后，取消语音识别
     */
    private void initFocusListener() {
        billNoEdit.setOnFocusChangeListener((view, hasFocus) -> {
            onBillNoFocusChange(view, hasFocus);
        });

        phoneTailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneTailFocused = hasFocus;
                billNoInput = false;
                if (hasFocus && recordManager != null) {
                    recordManager.stopVoice();
                }
            }
        });

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining phone focus clears both flags so voice text goes to the full phone
                // field; losing it changes nothing.
                if (hasFocus) {
                    billNoInput = false;
                    phoneTailFocused = false;
                    stopVoice();
                }
            }
        });
    }

    /**
     * The flag follows the bill field's focus; losing focus sets it false, so the phone becomes
     * the voice target.
     */
    private void onBillNoFocusChange(View view, boolean hasFocus) {
        billNoInput = hasFocus;
        phoneTailFocused = false;
        if (hasFocus && recordManager != null) {
            recordManager.stopVoice();
        }
    }

    /**
     * 停止识别回调
     */
    private void stopVoice() {
        // recordManager is created in the constructor, so no null check is needed here.
        recordManager.stopVoice();
    }

    /**
     * 键盘输入和扫描输入切换
     */
    private void switchInputType() {
        if (keyboardInput) {    //切换到键盘输入
            inputTypeView.setText("键盘输入");
            Drawable keyboardDrawable = activity.getResources().getDrawable(R.drawable.ic_keyboard);
            keyboardDrawable.setBounds(0, 0, keyboardDrawable.getMinimumWidth(),
                    keyboardDrawable.getMinimumHeight());
            inputTypeView.setCompoundDrawables(null, null, null, keyboardDrawable);
        } else {    //切换到扫描输入
            inputTypeView.setText("扫描输入");
            DeviceUtils.showKeyboard(activity);
            Drawable scanDrawable = activity.getResources().getDrawable(R.drawable.ic_new_scan);
            scanDrawable.setBounds(0, 0, scanDrawable.getMinimumWidth(),
                    scanDrawable.getMinimumHeight());
            inputTypeView.setCompoundDrawables(null, null, null, scanDrawable);
        }
        // The old flag value is passed before flipping, so entering keyboard mode gets the full
        // height and leaving it gets the 300 dp height.
        updatePeekHeight(keyboardInput);       //计算底部窗口高度
        keyboardInput = !keyboardInput;     //输入状态切换
    }

    /**
     * 完成并回调
     */
    private void complete() {
        String billNo = billNoEdit.getText().toString().trim();
        if (!PatternUtils.isSimpleBarcodeRule(billNo, WaybillRuleOrangeConfig.getAppWBMinLen())) {
            XNToast.show(R.string.effective_bill);
            return;
        }
        String phoneNum = phoneEdit.getText().toString().trim();
        String tailNum = phoneTailEdit.getText().toString().trim();
        if (phoneNum.length() > 0) {
            if (!PatternUtils.isMatchMobileRule(phoneNum)) {
                XNToast.show(R.string.practical_phone_num_format_error);
                return;
            }
            if (!OperatorRuleOrangeConfig.isMatchOperatorRule(phoneNum)) {
                XNToast.show(R.string.practical_phone_num_not_operator_error);
                // The logged waybill is the bound waybillNo field, not the billNo text read above.
                OperateSlsUtils.sendOperatorRuleSls(waybillNo, phoneNum, "实操修改手机号");
                return;
            }
            if (!StringUtils.isEmpty(tailNum) && tailNum.length() < 4) {
                XNToast.show(R.string.practical_phone_tail_num_format_error);
                return;
            }
        }
        // A phone counts as tail-matched only when it is non-empty and still equals the popup
        // selection.
        boolean matchPhone = !TextUtils.isEmpty(phoneNum) && phoneNum.equals(previousPhone);
        if (nameRequired) {  //必须输入收件人
            String receiverName = receiverNameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(receiverName)) {
                XNToast.show(R.string.practical_name_format_error);
                return;
            }
            if (callBack != null) {
                RecognizeResult result = new RecognizeResult();
                result.setReceiverName(receiverName);
                result.setReceiverPhone(phoneNum);
                result.setPhoneTailNum(tailNum);
                // Source example: selecting a phone in the popup and submitting unchanged gives
                // PHONE_FROM_MANUAL_PHONE_TAIL; editing one digit afterwards gives
                // PHONE_FROM_MANUAL.
                result.setSource(matchPhone ? InputPhoneType.PHONE_FROM_MANUAL_PHONE_TAIL : InputPhoneType.PHONE_FROM_MANUAL);
                callBack.onRecognizeResult(billNo, result);
            }
            // The dialog closes even without a callback, and dismiss then calls onDismiss after
            // the result callback.
            dismiss();
        } else {    //非必须
            boolean isDeliverySelect = deliveryCheckBox.isChecked();
            boolean isCollectSelect = collectCheckBox.isChecked();
            // isChanged compares against the states captured in bindTags: delivery initially false
            // and now checked, with collect unchanged, gives true.
            boolean isChanged = isDeliverySelect != initialDeliveryChecked || isCollectSelect != initialCollectChecked;
            if (callBack != null) {
                callBack.onInputComplete(billNo, phoneNum, customerCode, isDeliverySelect, isCollectSelect, isChanged);
            }
            dismiss();
        }
    }

    /**
     * 更改厂商
     */
    private void changeCustomer() {
        // Requires the host activity to be a BaseActivity; the cast fails for any other activity.
        BaseActivity baseActivity = (BaseActivity) activity;
        FragmentManager manager = baseActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // An existing picker fragment with the same tag is reused, and a new one is added only
        // when none exists; the listener is attached either way.
        EditCustomerFragment fragment = (EditCustomerFragment) manager.findFragmentByTag(EditCustomerFragment.TAG);
        if (fragment == null) {
            fragment = EditCustomerFragment.newInstance(customerCode);
            transaction.add(fragment, EditCustomerFragment.TAG);
            transaction.commitAllowingStateLoss();
        }
        fragment.setCustomerListener(customerModel -> {
            onCustomerChanged(customerModel);
        });
    }

    /**
     * 更换厂商，值变更
     */
    private void onCustomerChanged(CustomerItemModel customerModel) {
        // The new code updates the logo and is what onInputComplete later reports as customerCode.
        customerCode = customerModel.getCode();
        ViewUtils.setCustomerLogo(customerLogo, customerCode);
    }

    @Override
    public void dismiss() {
        // Every close path, including complete and jump, passes through here, so the callback
        // always gets onDismiss, voice stops and pending tail matching is cancelled.
        super.dismiss();
        if (recordManager != null) {
            recordManager.stopVoice();
        }
        if (callBack != null) {
            callBack.onDismiss();
        }
        if (phoneTailMatchHelper != null) {
            phoneTailMatchHelper.cancelMatch();
        }
    }

    @Override
    public void show() {
        // Showing is skipped when the activity is finishing, so no window is added for it.
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }

    /**
     * Called from the constructor before the content view exists. On the isA25 configuration the
     * window goes fullscreen and the peek equals the screen height; otherwise the status bar and a
     * 44 dp strip are subtracted.
     */
    private void calculatePeekHeight() {
        int statusBarHeight = XNStatusBarUtils.getStatusBarHeight(getContext());
        int screenHeight = XNSizeUtil.getScreenHeight();
        int contentHeight = Utils.dp2px(getContext(), 44f);

        Window window = getWindow();
        if (BizPrefUtils.isA25()) {
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            peekHeight = screenHeight;
        } else {
            peekHeight = screenHeight - statusBarHeight - contentHeight;
        }
    }

    // 反射方式达成底部遮罩窗口最小化时的高度
    private void applyPeekHeight() {
        // Reads BottomSheetDialog's private "behavior" field by reflection, because the dialog's
        // own behavior is what must get the new peek height. Only NoSuchFieldException and
        // IllegalAccessException are caught. If the field is missing, the error is printed and the
        // peek height silently stays unchanged.
        try {
            Field mBehaviorField = BottomSheetDialog.class.getDeclaredField("behavior");
            mBehaviorField.setAccessible(true);
            BottomSheetBehavior behavior = (BottomSheetBehavior) mBehaviorField.get(this);
            // This local variable is the superclass's behavior object and is separate from this
            // class's behavior field set by initBehavior.
            behavior.setPeekHeight(peekHeight);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be set before the first matchPhoneTail call for the pipeline to use it; later values
     * reach only the popup arguments.
     */
    public void setUnionCode(String unionCode) {
        this.unionCode = unionCode;
    }

    /**
     * Every use checks for null, so without a callback the dialog still validates and dismisses
     * but reports nothing.
     */
    public void setInputCallBack(InputCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * All methods are default no-ops, so callers override only what they need. complete calls
     * onRecognizeResult when a name is required and onInputComplete otherwise, in each case
     * followed by onDismiss.
     */
    public interface InputCallBack {
        /**
         * 回调
         */
        default void onRecognizeResult(String changeCode, RecognizeResult result) {
        }

        /**
         * 回调
         */
        default void onInputComplete(String changeCode, String phone, String customerCode,
                       boolean isDeliverySelect, boolean isCollectSelect, boolean isTagChanged) {
        }

        /**
         * 关闭
         */
        default void onDismiss() {
        }

        /**
         * 跳过
         */
        default void onJump() {
        }

        /**
         * 闪光灯
         */
        default void onFlashLight() {
        }
    }
}
