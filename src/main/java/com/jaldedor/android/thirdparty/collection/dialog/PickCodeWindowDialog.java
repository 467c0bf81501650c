/*
 * A popup dialog for choosing how pickup codes are made: no code, a code synced from a third
 * party, the phone or waybill tail digits, or shelf-based modes that need a shelf number, floor or
 * start number typed in. At construction it reads the saved PickupModel from the
 * PickupCodeProcessor singleton, checks the matching radio button and refills that mode's inputs.
 * Each radio change updates mPickMode and mPickUpName and shows only that mode's input block.
 * Complete runs completeAct, which checks the inputs, after which pickModeChooseCallBack builds a
 * new model, stores it in the processor, notifies the listener and closes the window. handleKwCode
 * is a second entry for a scanned shelf code: it either applies the code to the current mode or
 * switches the dialog to a choice panel.
 */
package com.jaldedor.android.thirdparty.collection.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.thirdparty.collection.R;
import com.jaldedor.android.thirdparty.collection.process.PickupCodeProcessor;

import java.util.Calendar;

/**
 * initView runs in the constructor right after super(context), so every findViewById there depends
 * on the base class having set up the window's layout by the time super returns.
 */
public class PickCodeWindowDialog extends BaseWindowDialog {

    private OnBackListener mListener;
    private RadioGroup mRadioGroup;
    private EditText mShelvesFloorFirstEt;
    private EditText mShelvesFloorSecondEt;
    private EditText mShelvesFloorPhoneFirstEt;
    private EditText mShelvesFloorPhoneSecondEt;
    private EditText mEtShelvesNum;
    private TextView mTvShelvesDay;
    private EditText mEtShelvesStart;
    private EditText mShelvesBillSixEndFirstEt;
    private LinearLayout mLlShelvesFloorLayout;
    private LinearLayout mLlShelvesFloorPhoneLayout;
    private LinearLayout mLlShelvesLayout;
    private LinearLayout mLlShelvesBillSixEndLayout;
    private RadioButton mRBShelvesDataFloorMode;
    /**
     * Used here only to show validation messages from completeAct as toasts; it does not block or
     * close this dialog.
     */
    private WindowLoadingDialog loadingDialog;
    /**
     * Shelf-floor code from the last scan that reached the choice panel; the two choice rows
     * ignore taps while it is empty.
     */
    private String mKwOwnerCode;
    private LinearLayout mLlChoiceKwCodeLayout;
    private TextView tvShelvesWaybillEnd;
    private TextView tvShelvesPhoneEnd;
    /**
     * Mode code written into the model: 0 no code, 999 third-party sync, 2 phone last four, 3
     * waybill last four, 10 waybill last six, 7 shelf-floor plus waybill, 8 shelf-floor plus
     * phone, 6 shelf plus date plus start number, 11 shelf plus waybill last six.
     */
    private int mPickMode;
    /**
     * Name stored in the model; fixed for the non-shelf modes, left empty when a shelf mode is
     * picked and built from the typed inputs in completeAct.
     */
    private String mPickUpName;
    private LinearLayout mLlCompleteLayout;
    private RelativeLayout mRlTitleLayout;
    private ScrollView mContentScroll;

    public PickCodeWindowDialog(@NonNull Context context) {
        super(context);
        loadingDialog = new WindowLoadingDialog(context);
        initView(context);
    }

    public void setListener(OnBackListener listener) {
        mListener = listener;
    }

    @Override
    public int getWindowLayout() {
        return R.layout.window_pick_code_dialog;
    }

    private void initView(Context context) {
        mRlTitleLayout = findViewById(R.id.rl_title_layout);
        mContentScroll = findViewById(R.id.scroll_view);
        mLlCompleteLayout = findViewById(R.id.ll_bottom_complete_layout);
        mLlChoiceKwCodeLayout = findViewById(R.id.ll_choice_kw_code);
        LinearLayout llShelvesFloorWaybillEndLayout = findViewById(R.id.ll_shelves_floor_waybill_end_layout);
        tvShelvesWaybillEnd = findViewById(R.id.tv_shelves_code_waybill_end);
        LinearLayout llShelvesFloorPhoneEndLayout = findViewById(R.id.ll_shelves_floor_phone_end_layout);
        tvShelvesPhoneEnd = findViewById(R.id.tv_shelves_code_phone_end);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        ImageView ivClose = findViewById(R.id.iv_close);

        mRadioGroup = findViewById(R.id.radioGroup);
        RadioButton rb_use_none_pick = findViewById(R.id.rb_use_none_pick_mode);
        RadioButton rb_shelves_floor = findViewById(R.id.rb_shelves_floor);
        mLlShelvesFloorLayout = findViewById(R.id.ll_shelves_floor_layout);
        mShelvesFloorFirstEt = findViewById(R.id.et_shelves_floor_number_first);
        mShelvesFloorSecondEt = findViewById(R.id.et_shelves_floor_number_second);
        RadioButton rb_shelves_floor_phone = findViewById(R.id.rb_shelves_floor_phone);
        mLlShelvesFloorPhoneLayout = findViewById(R.id.ll_shelves_floor_phone_layout);
        mShelvesFloorPhoneFirstEt = findViewById(R.id.et_shelves_floor_phone_number_first);
        mShelvesFloorPhoneSecondEt = findViewById(R.id.et_shelves_floor_phone_number_second);
        RadioButton rbShelvesBillSixEnd = findViewById(R.id.rb_shelves_waybill_six_end);
        mLlShelvesBillSixEndLayout = findViewById(R.id.ll_shelves_waybill_six_end_layout);
        mShelvesBillSixEndFirstEt = findViewById(R.id.et_shelves_bill_six_end_first);
        RadioButton rb_phone = findViewById(R.id.rb_phone);
        RadioButton rb_bill = findViewById(R.id.rb_bill);
        RadioButton rb_bill_six_end = findViewById(R.id.rb_bill_six_end);
        mRBShelvesDataFloorMode = findViewById(R.id.rb_shelves_start);
        mLlShelvesLayout = findViewById(R.id.ll_shelves_layout);
        mEtShelvesNum = findViewById(R.id.et_shelves_num);
        mTvShelvesDay = findViewById(R.id.tv_shelves_day);
        mEtShelvesStart = findViewById(R.id.et_shelves_start);
        // The day of month is read once, so the date label shows the day the dialog was built,
        // e.g. "5" on the 5th, even if it stays open past midnight.
        String currentDay = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        mTvShelvesDay.setText(currentDay);

        // Each branch records the mode code and its name; the modes without inputs collapse every
        // input block through showEditPickUi, while shelf modes go through etStatusSetting, which
        // shows their block and may focus its first field.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_use_none_pick_mode) {
                    mPickMode = 0;
                    mPickUpName = "不使用取件码";
                    BaseWindowDialog.hideKeyBoard(mRadioGroup, getContext());
                    showEditPickUi(mPickMode);
                } else if (checkedId == R.id.rb_auto_sync_pick_mode) {
                    mPickMode = 999;
                    mPickUpName = "同步三方取件码";
                    BaseWindowDialog.hideKeyBoard(mRadioGroup, getContext());
                    showEditPickUi(mPickMode);
                } else if (checkedId == R.id.rb_phone) {
                    mPickMode = 2;
                    mPickUpName = "手机号后四位";
                    showEditPickUi(mPickMode);
                } else if (checkedId == R.id.rb_bill) {
                    mPickMode = 3;
                    mPickUpName = "运单号后四位";
                    BaseWindowDialog.hideKeyBoard(mRadioGroup, getContext());
                    showEditPickUi(mPickMode);
                } else if (checkedId == R.id.rb_bill_six_end) {
                    mPickMode = 10;
                    mPickUpName = "运单号后六位";
                    BaseWindowDialog.hideKeyBoard(mRadioGroup, getContext());
                    showEditPickUi(mPickMode);
                } else if (checkedId == R.id.rb_shelves_floor) {
                    mPickMode = 7;
                    mPickUpName = "";
                    etStatusSetting(mShelvesFloorFirstEt);
                } else if (checkedId == R.id.rb_shelves_floor_phone) {
                    mPickMode = 8;
                    mPickUpName = "";
                    etStatusSetting(mShelvesFloorPhoneFirstEt);
                } else if (checkedId == R.id.rb_shelves_start) {
                    mPickMode = 6;
                    mPickUpName = "";
                    etStatusSetting(mEtShelvesNum);
                } else if (checkedId == R.id.rb_shelves_waybill_six_end) {
                    mPickMode = 11;
                    mPickUpName = "";
                    etStatusSetting(mShelvesBillSixEndFirstEt);
                }
            }
        });

        // Runs after the change listener is set, so checking the saved mode's button fires that
        // listener and sets mPickMode, mPickUpName and block visibility just as a user tap would.
        handlerPickupCodeEdit();

        ivClose.setOnClickListener(mClickListener);
        mLlCompleteLayout.setOnClickListener(mClickListener);
        llShelvesFloorWaybillEndLayout.setOnClickListener(mClickListener);
        llShelvesFloorPhoneEndLayout.setOnClickListener(mClickListener);
        tvCancel.setOnClickListener(mClickListener);
    }

    /**
     * Walks the radio group's direct children, skips any that are not RadioButtons, and checks the
     * one whose id matches the saved mode. With no group or no saved model it returns without
     * checking anything, leaving mPickMode at its current value, 0 on a fresh dialog.
     */
    public void handlerPickupCodeEdit() {
        if (mRadioGroup == null) {
            return;
        }

        PickupModel model = PickupCodeProcessor.getInstance().getPickupModel();
        if (model == null) {
            return;
        }

        int mode = model.getMode();
        String startCode = model.getStartCode();
        String ownerCode = model.getOwnerCode();
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            View childView = mRadioGroup.getChildAt(i);
            int viewId = childView.getId();
            RadioButton radioButton = childView instanceof RadioButton ? (RadioButton) childView : null;
            if (radioButton == null) {
                continue;
            }

            if (viewId == R.id.rb_use_none_pick_mode) {
                if (mode == 0) {
                    setRadioButtonChecked(radioButton, true);
                }
            } else if (viewId == R.id.rb_auto_sync_pick_mode) {
                if (mode == 999) {
                    setRadioButtonChecked(radioButton, true);
                }
            } else if (viewId == R.id.rb_shelves_floor) {
                if (mode == 7) {
                    setRadioButtonChecked(radioButton, true);
                    // Modes 7 and 8 store the owner code as "shelf-floor", e.g. "A3-2" gives shelf
                    // "A3" and floor "2"; any split not giving exactly two parts leaves both
                    // fields untouched.
                    String[] splitArray = StringUtils.getSplitArray(ownerCode, "-");
                    if (splitArray.length == 2) {
                        // 货架号
                        mShelvesFloorFirstEt.setText(splitArray[0]);
                        // 层号
                        mShelvesFloorSecondEt.setText(splitArray[1]);
                        // A non-empty floor is written again only so the cursor can be put at its
                        // end, ready for editing.
                        String floorCode = splitArray[1];
                        if (!TextUtils.isEmpty(floorCode)) {
                            mShelvesFloorSecondEt.setText(floorCode);
                            mShelvesFloorSecondEt.setSelection(floorCode.length());
                        }
                    }
                    // Focus goes to the floor field whether or not the saved code could be split.
                    mShelvesFloorSecondEt.requestFocus();
                    mShelvesFloorSecondEt.setFocusable(true);
                }
            } else if (viewId == R.id.rb_shelves_floor_phone) {
                if (mode == 8) {
                    setRadioButtonChecked(radioButton, true);
                    String[] splitArray = StringUtils.getSplitArray(ownerCode, "-");
                    if (splitArray.length == 2) {
                        // 货架号
                        mShelvesFloorPhoneFirstEt.setText(splitArray[0]);
                        String floorCode = splitArray[1];
                        if (!TextUtils.isEmpty(floorCode)) {
                            mShelvesFloorPhoneSecondEt.setText(floorCode);
                            mShelvesFloorPhoneSecondEt.setSelection(floorCode.length());
                        }
                    }
                    mShelvesFloorPhoneSecondEt.requestFocus();
                    mShelvesFloorPhoneSecondEt.setFocusable(true);
                }
            } else if (viewId == R.id.rb_shelves_waybill_six_end) {
                if (mode == 11) {
                    setRadioButtonChecked(radioButton, true);
                    // Mode 11 has a single field; it gets the owner code, and
                    // setEditContentAndFocus then writes startCode into that same field only when
                    // startCode is non-empty.
                    mShelvesBillSixEndFirstEt.setText(ownerCode);
                    setEditContentAndFocus(mShelvesBillSixEndFirstEt, startCode);
                }
            } else if (viewId == R.id.rb_phone) {
                if (mode == 2) {
                    setRadioButtonChecked(radioButton, true);
                }
            } else if (viewId == R.id.rb_bill) {
                if (mode == 3) {
                    setRadioButtonChecked(radioButton, true);
                }
            } else if (viewId == R.id.rb_bill_six_end) {
                if (mode == 10) {
                    setRadioButtonChecked(radioButton, true);
                }
            } else if (viewId == R.id.rb_shelves_start) {
                if (mode == 6) {
                    setRadioButtonChecked(radioButton, true);
                    // Date mode splits the saved model over two fields: shelf number from the
                    // owner code and start number from startCode.
                    mEtShelvesNum.setText(ownerCode);
                    setEditContentAndFocus(mEtShelvesStart, startCode);
                }
            }
        }
    }

    /**
     * Only the true branch is called here; it checks and enables the button. The false branch
     * disables the button and swaps in the forbidden icon and the secondary text color.
     */
    private void setRadioButtonChecked(RadioButton radioButton, boolean isChecked) {
        if (radioButton == null) {
            return;
        }
        if (isChecked) {
            radioButton.setChecked(true);
            radioButton.setEnabled(true);
        } else {
            radioButton.setEnabled(false);
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_check_forbidden);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            radioButton.setCompoundDrawables(drawable, null, null, null);
            radioButton.setTextColor(getContext().getResources().getColor(R.color.text_second_color));
        }
    }

    /**
     * Does nothing on an empty startCode, keeping the field's text. The cursor is capped at 4:
     * "123456" puts it after "1234", "12" puts it at the end.
     */
    private void setEditContentAndFocus(EditText editText, String startCode) {
        if (editText == null || StringUtils.isEmpty(startCode)) {
            return;
        }
        editText.setText(startCode);
        int length = startCode.length();
        editText.setSelection(length > 4 ? 4 : length);
        editText.setFocusable(true);
        editText.requestFocus();
    }

    /**
     * The argument shadows the field. At most one of the four shelf input blocks is visible; modes
     * 0, 999, 2, 3 and 10 hide all four.
     */
    private void showEditPickUi(int mPickMode) {
        ViewUtils.showHideView(mLlShelvesFloorLayout, mPickMode == 7);
        ViewUtils.showHideView(mLlShelvesFloorPhoneLayout, mPickMode == 8);
        ViewUtils.showHideView(mLlShelvesBillSixEndLayout, mPickMode == 11);
        ViewUtils.showHideView(mLlShelvesLayout, mPickMode == 6);
    }

    /**
     * Shows the block for mPickMode, so mPickMode must be set before the call. Only an empty field
     * is focused and given the keyboard; one already filled, e.g. by handlerPickupCodeEdit, keeps
     * the current focus.
     */
    public void etStatusSetting(EditText editText) {
        showEditPickUi(mPickMode);
        if (TextUtils.isEmpty(editText.getText().toString())) {
            // The keyboard is hidden before the focus change and shown again after it.
            BaseWindowDialog.hideKeyBoard(editText, getContext());
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.findFocus();
            DeviceUtils.showKeyboard(getContext());
        }
    }

    /**
     * Modes 0 and 999 use the one-argument overload, giving startCode "0" and an empty owner code.
     * Modes 2, 3 and 10 match no branch and reach the callback with a null owner code, startCode
     * "" and the name set by the radio listener. Any failed check shows a toast and returns
     * without closing the dialog.
     */
    private void completeAct() {
        String ownerCode = null;
        String startCode = "";
        if (mPickMode == 0 || mPickMode == 999) {
            pickModeChooseCallBack("");
            return;
        } else if (mPickMode == 7) {
            String shelvesNum = mShelvesFloorFirstEt.getText().toString().trim();
            String shelvesFloor = mShelvesFloorSecondEt.getText().toString().trim();
            // Built before the checks; e.g. shelf "A3", floor "2" give name "A3-2-运单后四位" and owner
            // code "A3-2". A failed check leaves this name set, and the next complete builds it
            // again.
            mPickUpName = String.format("%s-%s-%s", shelvesNum, shelvesFloor, "运单后四位");
            ownerCode = String.format("%s-%s", shelvesNum, shelvesFloor);
            if (StringUtils.isEmpty(shelvesNum)) {
                loadingDialog.showToastDialog("请输入货架号");
                return;
            }
            if (StringUtils.isEmpty(shelvesFloor)) {
                loadingDialog.showToastDialog("请输入货架层号");
                return;
            }
        } else if (mPickMode == 8) {
            String shelvesPhoneNum = mShelvesFloorPhoneFirstEt.getText().toString().trim();
            String shelvesPhoneFloor = mShelvesFloorPhoneSecondEt.getText().toString().trim();
            // Same shape as mode 7 with the phone suffix, e.g. "A3-2-手机后四位".
            mPickUpName = String.format("%s-%s-%s", shelvesPhoneNum, shelvesPhoneFloor, "手机后四位");
            ownerCode = String.format("%s-%s", shelvesPhoneNum, shelvesPhoneFloor);
            if (StringUtils.isEmpty(shelvesPhoneNum)) {
                loadingDialog.showToastDialog("请输入货架号");
                return;
            }
            if (StringUtils.isEmpty(shelvesPhoneFloor)) {
                loadingDialog.showToastDialog("请输入货架层号");
                return;
            }
        } else if (mPickMode == 6) {
            // 货架号-日期模式
            ownerCode = mEtShelvesNum.getText().toString().trim();
            String shelvesStart = mEtShelvesStart.getText().toString().trim();

            if (StringUtils.isEmpty(ownerCode) || StringUtils.isEmpty(shelvesStart)) {
                loadingDialog.showToastDialog("请输入正确货架号");
                return;
            }

            // Rejected unless StringUtils.isLetterDigit accepts the shelf number.
            if (!StringUtils.isLetterDigit(ownerCode)) {
                loadingDialog.showToastDialog("请输入正确纯数字和字母");
                return;
            }
            startCode = shelvesStart;
            // A start of "0" is raised to "1"; e.g. shelf "B1" with start "0" gives startCode "1"
            // and name "货架B1-日期-".
            if (TextUtils.equals("0", startCode)) {
                startCode = "1";
            }
            mPickUpName = String.format("货架%s-日期-", ownerCode);
        } else if (mPickMode == 11) {
            ownerCode = mShelvesBillSixEndFirstEt.getText().toString().trim();
            if (TextUtils.isEmpty(ownerCode)) {
                loadingDialog.showToastDialog("请输入货架号");
                return;
            }
            mPickUpName = String.format("%s-运单后六位", ownerCode);
        }
        // The second argument becomes the model's owner code even though that parameter is named
        // pickUpName.
        pickModeChooseCallBack(startCode, ownerCode);
    }

    /**
     * Passes "0" as startCode and the argument as the owner code; the model's name comes from
     * mPickUpName, not from this argument.
     */
    private void pickModeChooseCallBack(String pickUpName) {
        pickModeChooseCallBack("0", pickUpName);
    }

    /**
     * The model is stored in the processor before the listener is called, so the listener and any
     * later getPickupModel call see the same new model. The window is dismissed on every path.
     */
    private void pickModeChooseCallBack(String startCode, String pickUpName) {
        PickupModel model = new PickupModel.Builder()
                .mode(mPickMode)
                .name(mPickUpName)
                .startCode(startCode)
                .ownerCode(pickUpName)
                .build();
        PickupCodeProcessor.getInstance().setPickupModel(model);
        if (mListener != null) {
            mListener.onPickupSelected(model);
        }

        // Models that auto-increase their code are checked with 1 right after they are saved.
        if (model.isAutoIncreaseCode()) {
            PickupCodeProcessor.getInstance().checkPickupCode(model, 1);
        }
        dismissWindow();
    }

    /**
     * Strips the first and last characters of the scan; codes that do not then match
     * PatternUtils.isShelvesFloorRule are dropped with no sound. The success sound plays before
     * the duplicate check, so scanning the current shelf again plays it but changes nothing. A
     * code the current model accepts is applied at once; any other opens the choice panel.
     */
    public void handleKwCode(VoiceManager voiceManager, String mShelvesCode) {
        if (TextUtils.isEmpty(mShelvesCode) || mShelvesCode.length() < 2) {
            return;
        }
        // 取出货架号
        String shortShelvesCode = mShelvesCode.substring(1, mShelvesCode.length() - 1);
        if (!PatternUtils.isShelvesFloorRule(shortShelvesCode)) {
            return;
        }
        if (null != voiceManager) {
            voiceManager.playShelvesCodeSuccess();
        }

        PickupModel pickupModel = PickupCodeProcessor.getInstance().getPickupModel();
        String curOwnerCode = pickupModel == null ? "" : pickupModel.getOwnerCode();
        if (!TextUtils.isEmpty(curOwnerCode) && curOwnerCode.equals(shortShelvesCode)) {
            // 相同货架号无需处理
            return;
        }

        boolean isCurrentMode = pickupModel != null && pickupModel.isRuleOfCurrentMode(shortShelvesCode);
        if (isCurrentMode) {
            setKwCodeSuccess(pickupModel, shortShelvesCode);
            return;
        }

        showKwCodeWindow(shortShelvesCode);
    }

    /**
     * Rebuilds the name from the scanned code and a string resource chosen by the current mode;
     * modes other than 7 and 8 give an empty name. mPickMode is copied before the comparison, so
     * it matches the model even when the method returns early.
     */
    private void setKwCodeSuccess(PickupModel fromPickupModel, String kwCode) {
        if (fromPickupModel == null) {
            return;
        }
        String originName = fromPickupModel.getCurrentName();
        mPickMode = fromPickupModel.getMode();

        Context context = getContext();
        // Falls back to the application context from ContextUtil when the dialog has none, so the
        // string resources can still be read.
        if (context == null) {
            context = ContextUtil.getContext();
        }
        String pickUpName = "";
        if (mPickMode == 7) {
            pickUpName = kwCode + context.getResources().getString(R.string.bills_end_4_bit);
        } else if (mPickMode == 8) {
            pickUpName = kwCode + context.getResources().getString(R.string.shelves_floor_phone_end_str);
        }

        // An unchanged name means the model already describes this shelf, so nothing is saved or
        // sent.
        if (originName.equals(pickUpName)) {
            return;
        }

        mPickUpName = pickUpName;
        // Saved with startCode "0" and the scanned code as owner code.
        pickModeChooseCallBack(kwCode);
    }

    /**
     * Hides the title, the mode list and the complete button so only the two choice rows are
     * visible, then opens the window. Codes not splitting into exactly two parts keep the earlier
     * row labels, while mKwOwnerCode still takes the new code.
     */
    private void showKwCodeWindow(String kwCode) {
        ViewUtils.showHideView(mRlTitleLayout, false);
        ViewUtils.showHideView(mContentScroll, false);
        ViewUtils.showHideView(mLlCompleteLayout, false);
        ViewUtils.showHideView(mLlChoiceKwCodeLayout, true);

        if (!StringUtils.isEmpty(kwCode)) {
            mKwOwnerCode = kwCode;
            String[] itemsArray = StringUtils.getSplitArray(kwCode, "-");
            if (itemsArray.length == 2) {
                tvShelvesWaybillEnd.setText(String.format("货架号 %s - 层号 %s - 运单后4位", itemsArray[0], itemsArray[1]));
                tvShelvesPhoneEnd.setText(String.format("货架号 %s - 层号 %s - 手机后4位", itemsArray[0], itemsArray[1]));
            }
        }
        showWindow();
    }

    /**
     * Close and cancel both just dismiss the window. The two choice rows set mode 7 or 8 and a
     * name from the scanned code plus a string resource, then save with startCode "0" and that
     * code as owner code.
     */
    private ViewClickListener mClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.iv_close) {
                // 关闭操作
                dismissWindow();
            } else if (viewId == R.id.ll_bottom_complete_layout) {
                completeAct();
            } else if (viewId == R.id.tv_cancel) {
                dismissWindow();
            } else if (viewId == R.id.ll_shelves_floor_waybill_end_layout) {
                if (TextUtils.isEmpty(mKwOwnerCode)) {
                    return;
                }
                mPickMode = 7;
                mPickUpName = mKwOwnerCode + getContext().getResources().getString(R.string.bills_end_4_bit);
                pickModeChooseCallBack(mKwOwnerCode);
            } else if (viewId == R.id.ll_shelves_floor_phone_end_layout) {
                if (TextUtils.isEmpty(mKwOwnerCode)) {
                    return;
                }
                mPickMode = 8;
                mPickUpName = mKwOwnerCode + getContext().getResources().getString(R.string.shelves_floor_phone_end_str);
                pickModeChooseCallBack(mKwOwnerCode);
            }
        }
    };

    /**
     * Called once per confirmed selection with the model already saved in PickupCodeProcessor.
     */
    public interface OnBackListener {
        void onPickupSelected(PickupModel pickupModel);
    }
}
