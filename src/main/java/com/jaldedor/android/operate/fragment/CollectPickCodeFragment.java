/*
 * Shows a bottom-anchored dialog in which the operator picks a pickup-code mode from a radio
 * group, fills that mode's inputs (start code, shelf number, shelf level, custom prefix) and gets
 * the result back as a PickupModel through OnBackListener. Builder arguments seed the mode and
 * values to restore. A config request then decides which mode buttons are shown and which are
 * disabled, and it may check one automatically. Typing a shelf or owner code pushes a PickupModel
 * into a debounced RxJava chain, which looks up the saved start code off the main thread and
 * writes it into the matching field. The field pickMode holds the current mode number; the radio
 * listener, the config callbacks and completeAct all read or write it, and completeAct validates
 * that mode's fields before reporting and dismissing.
 */
package com.jaldedor.android.operate.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.common.widget.window.XNCenterPopWindow;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.PickupConfigModel;
import com.jaldedor.android.operate.data.model.PickupModelResp;
import com.jaldedor.android.operate.delivery.DeliveryMixScanActivity;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.operate.domain.manager.PickupCodeManager;
import com.jaldedor.android.operate.pda.ui.DeliveryMixScanPdaActivity;
import com.jaldedor.android.operate.utils.ShelfTailManager;
import com.jaldedor.android.operate.widget.PickupCodeRightTipsDrawable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CollectPickCodeFragment extends DialogFragment {
    public static final String TAG = "CollectPickCodeFragment";
    /**
     * SPUtils key with a default of true. It is written false when the shelf-floor popup is
     * dismissed. While it is true, choosing mode 7, 8 or 9 opens that popup instead of focusing
     * the shelf field and opening the keyboard. The value is persisted, so the popup stops
     * appearing in later dialogs as well.
     */
    private static String SHELVES_FLOOR_FIRST = "shelves_floor_first";


    private TextView mTopTitleTv;

    /**
     * Shown by updatePickupConfigList when the restored mode is not in the server's list of
     * allowed modes; the text it gets depends on mIsListEmpty.
     */
    private TextView mTvTopTips;
    private RadioGroup mRadioGroup;

    private LinearLayout mLlCompleteLayout;
    private ScrollView mScrollView;

    private RadioButton mRBDateStartMode;//日期+递增编码
    private LinearLayout mLlTimeModelLayout;
    private EditText mEtTimeNum;

    private LinearLayout mLlStartModelLayout;
    private EditText mEtStartNum;
    private TextView mDayTv;

    private RadioButton mRBStartCodeMode;
    private RadioButton mRBDiyCodeMode;
    private LinearLayout mLlDiyLayout;
    private EditText mOwnerCodeEt;
    private EditText mDiyStartEt;

    private RadioButton mRBPhoneEndMode;
    private RadioButton mRBDatePhoneEndMode;
    private RadioButton mRBBillEndMode;
    private RadioButton mRBDateBillEndMode;
    private RadioButton mRBBillSixEndMode;
    private RadioButton mRBShelvesDataFloorMode;
    private LinearLayout mLlShelvesLayout;
    private EditText mEtShelvesNum;
    private TextView mTvShelvesDay;
    private EditText mEtShelvesStart;
    private RadioButton mRBUseNoneMode;//不使用取件码

    private RadioButton mRBShelvesFloorBill;//货架号-货架层-运单后四位
    private LinearLayout mLlShelvesFloorLayout;
    private EditText mShelvesFloorFirstEt;
    private EditText mShelvesFloorSecondEt;

    private RadioButton mRBShelvesFloorPhone;//货架号-货架层-手机号后四位
    private LinearLayout mLlShelvesFloorPhoneLayout;
    private EditText mShelvesFloorPhoneFirstEt;
    private EditText mShelvesFloorPhoneSecondEt;

    private RadioButton mRBShelvesFloorStartCode;//货架号-货架层-递增编码
    private LinearLayout mLlShelvesFloorStartCodeLayout;
    private EditText mShelvesFloorStartCodeFirstEt;
    private EditText mShelvesFloorStartCodeSecondEt;
    private EditText mShelvesFloorStartCodeEt;

    private RadioButton mRBShelvesFloorWeekStartCode;//货架号-货架层-星期+递增编码
    private TextView mTvShelvesFloorWeekDesc;
    private LinearLayout mLlShelvesFloorWeekStartCodeLayout;
    private EditText mShelvesFloorWeekFirstEt;
    private EditText mShelvesFloorWeekSecondEt;
    private EditText mShelvesFloorWeekStartCodeEt;

    private RadioButton mRBShelvesFloorDateStartCode;//货架号-货架层-日期+递增编码
    private TextView mTvShelvesFloorDateDesc;
    private LinearLayout mLlShelvesFloorDateStartCodeLayout;
    private EditText mShelvesFloorDateFirstEt;
    private EditText mShelvesFloorDateSecondEt;
    private EditText mShelvesFloorDateStartCodeEt;

    private RadioButton mRBShelvesBillSixEndMode;//货架号-运单后六位
    private LinearLayout mLlShelvesBillSixEndLayout;
    private EditText mShelvesBillSixEndFirstEt;


    /**
     * Previous selection read from the arguments. When it is null, handlerPickupCodeEdit returns
     * at once, and updatePickupCodeUI skips auto-selecting every mode except 2, 3, 12 and 13.
     */
    private PickupModel mPickupModel;
    /**
     * From the arguments. When true, choosing mode 1 or 4 asks the debounced chain for the saved
     * start code, completeAct reports mode 0 at all, and the "type removed" tip uses the shorter
     * text.
     */
    private boolean mIsListEmpty;
    private OnBackListener mListener;

    /**
     * Current mode number. The radio listener maps every id to one of 0 through 15. It starts at
     * 0, and it is reset to 0 when the restored mode is not allowed. updatePickupCodeUI
     * auto-selects only while it is still 0.
     */
    private int pickMode;
    /**
     * Name sent with the chosen model. The radio listener sets a default, and completeAct rebuilds
     * it for modes 5, 6, 7, 8, 9, 11, 14 and 15. Modes 7, 8, 9, 11, 14 and 15 start from an empty
     * string.
     */
    private String mPickUpName;

    /**
     * Day of month without padding, for example "5". It is written into the two day labels by
     * updateDatePickCode.
     */
    private String mDateStr;
    /**
     * Weekday as "1" for Monday through "7" for Sunday, remapped from Calendar's numbering.
     */
    private String mWeekStr;

    /**
     * Subscription created in onViewCreated and disposed in onDismiss, so lookups stop once the
     * dialog closes.
     */
    private Disposable mDisposable;
    /**
     * Set only when the chain in onViewCreated is subscribed, and because of subscribeOn it is
     * assigned on an io thread. Until then it is null, which is why every push site checks it;
     * pushes made during onCreateView on the first creation are simply dropped.
     */
    private ObservableEmitter<PickupModel> mEmitter;

    /**
     * From the arguments. When true, the "no pickup code" button is made visible, completeAct
     * accepts mode 0, and updatePickupCodeUI may leave that button enabled.
     */
    private boolean mIsShowNoneMode;
    /**
     * Node code passed unchanged to the pickup-code config request.
     */
    private String currentNodeCode;
    private LoadingView mLoadingView;//加载状态UI
    /**
     * Popup shown by showShelvesFloorPop; a new instance replaces this reference on each call.
     */
    private XNCenterPopWindow mXNCenterPopWindow;//下拉分层

    /**
     * Shared by the title (tapping it closes without choosing) and the bottom bar (tapping it
     * validates and reports through completeAct).
     */
    private ViewClickListener mClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_top_title) {
                dismiss();
            } else if (id == R.id.ll_bottom_complete_layout) {
                completeAct();
            }
        }
    };

    /**
     * Collects the four argument values before build copies them into a Bundle. The constructor is
     * private, so fragmentBuilder is the only way to obtain one. Unset booleans stay false and
     * unset references stay null.
     */
    public static class PickCodeFragmentBuilder {
        public static PickCodeFragmentBuilder fragmentBuilder() {
            return new PickCodeFragmentBuilder();
        }

        private PickupModel pickupModel;
        private boolean listEmpty;
        private boolean showNoneMode;
        private String currentNodeCode;

        private PickCodeFragmentBuilder() {
        }

        public PickCodeFragmentBuilder setPickupModel(PickupModel pickupModel) {
            this.pickupModel = pickupModel;
            return this;
        }

        public PickCodeFragmentBuilder setListEmpty(boolean listEmpty) {
            this.listEmpty = listEmpty;
            return this;
        }

        public PickCodeFragmentBuilder setShowNoneMode(boolean showNoneDatePickMode) {
            this.showNoneMode = showNoneDatePickMode;
            return this;
        }

        public PickCodeFragmentBuilder setCurrentNodeCode(String currentNodeCode) {
            this.currentNodeCode = currentNodeCode;
            return this;
        }

        /**
         * Values go into the arguments Bundle, so a fragment the system recreates (a rotation) reads
         * them again in onCreateView. The listener is not kept there.
         */
        public CollectPickCodeFragment build() {
            CollectPickCodeFragment fragment = new CollectPickCodeFragment();
            Bundle args = new Bundle();
            args.putParcelable("pickupModel", pickupModel);
            args.putBoolean("listEmpty", listEmpty);
            args.putBoolean("showNoneMode", showNoneMode);
            args.putString("currentNodeCode", this.currentNodeCode);
            fragment.setArguments(args);
            return fragment;
        }

    }

    /**
     * onPickupModelChosen receives the model assembled in completeAct. onFragmentDismiss is called
     * from onDismiss on every close, including right after a choice, so the chosen callback always
     * comes first.
     */
    public interface OnBackListener {
        void onPickupModelChosen(PickupModel pickupModel);

        void onFragmentDismiss();
    }

    /**
     * Must be called by the host after build. If no listener is set, completeAct still validates
     * and dismisses, but the choice is not delivered anywhere.
     */
    public void setOnListener(OnBackListener listener) {
        this.mListener = listener;
    }

    /**
     * Builds the whole dialog. Arguments are read into fields, views are bound, and then the init
     * steps run in a fixed order; that order matters because checking a radio button fires the
     * group listener and setting text fires the watchers.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
        // Runs before the content view exists, because Android requires requestWindowFeature to be
        // called before a dialog's content is set.
        initPdaDeviceSetting();
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: null model, false flags, null node
        // code.
        if (args != null) {
            mPickupModel = args.getParcelable("pickupModel");
            mIsListEmpty = args.getBoolean("listEmpty");
            mIsShowNoneMode = args.getBoolean("showNoneMode");
            currentNodeCode = args.getString("currentNodeCode");
        }
        // Inflated with a null parent, so the root's layout_* attributes from XML are not applied;
        // onStart sizes the window instead.
        View root = inflater.inflate(R.layout.fragment_collect_pick_code, null);

        mLoadingView = root.findViewById(R.id.loading_view);
        mScrollView = root.findViewById(R.id.scroll_view);
        mRadioGroup = root.findViewById(R.id.radioGroup);
        mTopTitleTv = root.findViewById(R.id.tv_top_title);
        mLlCompleteLayout = root.findViewById(R.id.ll_bottom_complete_layout);
        mTvTopTips = root.findViewById(R.id.tv_top_error_tips);

        mRBDateStartMode = root.findViewById(R.id.rb_time);
        mLlTimeModelLayout = root.findViewById(R.id.ll_time_mode_layout);
        mEtTimeNum = root.findViewById(R.id.et_time);

        mLlStartModelLayout = root.findViewById(R.id.ll_start_mode_layout);
        mEtStartNum = root.findViewById(R.id.et_start);

        mDayTv = root.findViewById(R.id.tv_day);

        mRBDiyCodeMode = root.findViewById(R.id.rb_diy);
        mLlDiyLayout = root.findViewById(R.id.ll_diy_layout);
        mOwnerCodeEt = root.findViewById(R.id.et_ownerCode);
        mDiyStartEt = root.findViewById(R.id.et_diy_start);

        mRBStartCodeMode = root.findViewById(R.id.rb_start);
        mRBPhoneEndMode = root.findViewById(R.id.rb_phone);
        mRBDatePhoneEndMode = root.findViewById(R.id.rb_date_phone);

        mRBBillEndMode = root.findViewById(R.id.rb_bill);
        mRBDateBillEndMode = root.findViewById(R.id.rb_date_waybill);
        mRBBillSixEndMode = root.findViewById(R.id.rb_bill_six_end);

        mRBShelvesDataFloorMode = root.findViewById(R.id.rb_shelves_start);
        mLlShelvesLayout = root.findViewById(R.id.ll_shelves_layout);
        mEtShelvesNum = root.findViewById(R.id.et_shelves_num);
        mTvShelvesDay = root.findViewById(R.id.tv_shelves_day);
        mEtShelvesStart = root.findViewById(R.id.et_shelves_start);

        mRBUseNoneMode = root.findViewById(R.id.rb_use_none_pick_mode);


        // Runs before setRepeatDrawable, which decorates the "no pickup code" button only if it is
        // visible at that point.
        if (mIsShowNoneMode) {
            ViewUtils.showHideView(mRBUseNoneMode, true);
        }

        mRBShelvesFloorBill = root.findViewById(R.id.rb_shelves_floor);
        mLlShelvesFloorLayout = root.findViewById(R.id.ll_shelves_floor_layout);
        mShelvesFloorFirstEt = root.findViewById(R.id.et_shelves_floor_number_first);
        mShelvesFloorSecondEt = root.findViewById(R.id.et_shelves_floor_number_second);

        mRBShelvesFloorPhone = root.findViewById(R.id.rb_shelves_floor_phone);
        mLlShelvesFloorPhoneLayout = root.findViewById(R.id.ll_shelves_floor_phone_layout);
        mShelvesFloorPhoneFirstEt = root.findViewById(R.id.et_shelves_floor_phone_number_first);
        mShelvesFloorPhoneSecondEt = root.findViewById(R.id.et_shelves_floor_phone_number_second);

        mRBShelvesFloorStartCode = root.findViewById(R.id.rb_shelves_floor_start_code);
        mLlShelvesFloorStartCodeLayout = root.findViewById(R.id.ll_shelves_floor_start_code_layout);
        mShelvesFloorStartCodeFirstEt = root.findViewById(R.id.et_shelves_floor_start_code_first);
        mShelvesFloorStartCodeSecondEt = root.findViewById(R.id.et_shelves_floor_start_code_second);
        mShelvesFloorStartCodeEt = root.findViewById(R.id.et_shelves_floor_start_code);


        mRBShelvesFloorWeekStartCode = root.findViewById(R.id.rb_shelves_floor_week_start_code);
        mTvShelvesFloorWeekDesc = root.findViewById(R.id.shelves_floor_week_desc);
        mLlShelvesFloorWeekStartCodeLayout = root.findViewById(R.id.cl_shelves_floor_week_start_code_layout);
        mShelvesFloorWeekFirstEt = root.findViewById(R.id.et_shelves_floor_week_first);
        mShelvesFloorWeekSecondEt = root.findViewById(R.id.et_shelves_floor_week_second);
        mShelvesFloorWeekStartCodeEt = root.findViewById(R.id.et_shelves_floor_week_start_code);


        mRBShelvesFloorDateStartCode = root.findViewById(R.id.rb_shelves_floor_date_start_code);
        mTvShelvesFloorDateDesc = root.findViewById(R.id.shelves_floor_date_desc);
        mLlShelvesFloorDateStartCodeLayout = root.findViewById(R.id.cl_shelves_floor_date_start_code_layout);
        mShelvesFloorDateFirstEt = root.findViewById(R.id.et_shelves_floor_date_first);
        mShelvesFloorDateSecondEt = root.findViewById(R.id.et_shelves_floor_date_second);
        mShelvesFloorDateStartCodeEt = root.findViewById(R.id.et_shelves_floor_date_start_code);


        mRBShelvesBillSixEndMode = root.findViewById(R.id.rb_shelves_waybill_six_end);
        mLlShelvesBillSixEndLayout = root.findViewById(R.id.ll_shelves_waybill_six_end_layout);
        mShelvesBillSixEndFirstEt = root.findViewById(R.id.et_shelves_bill_six_end_first);

        mTopTitleTv.setOnClickListener(mClickListener);
        mLlCompleteLayout.setOnClickListener(mClickListener);

        // A tap on the dim area of the root closes the dialog. Children that consume their own
        // clicks do not reach this listener.
        root.setOnClickListener(v -> dismiss());


        // The listener is installed before handlerPickupCodeEdit, so restoring a checked button
        // also sets pickMode and the name and shows its layout. The watchers are registered
        // afterward, so restored text does not trigger lookups. disableMixShelfFloorPickModel runs
        // last and overwrites restored shelf and floor values.
        initCheckedChangeListener();
        updateDatePickCode();
        setRepeatDrawable();
        handlerPickupCodeEdit();
        registerEditInputListener();
        getPickupCodeConfig();
        disableMixShelfFloorPickModel();
        return root;
    }

    private void initCheckedChangeListener() {
        // Maps each radio id to its mode number and default name. Modes without inputs (0, 2, 3,
        // 10, 12, 13) hide the keyboard and every input layout. Modes with inputs go through
        // etStatusSetting, which shows the layout for the pickMode just set. clearCheck delivers
        // an id that matches no branch, so pickMode is left as it was.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
                if (radioButtonId == R.id.rb_use_none_pick_mode) {
                    pickMode = 0;
                    mPickUpName = "不使用取件码";
                    hideKeyBoard();
                    showEditPickUi(pickMode);
                } else if (radioButtonId == R.id.rb_time) {
                    pickMode = 1;
                    mPickUpName = "日期+递增编码";
                    etStatusSetting(mEtTimeNum);
                    // When the list is empty, an empty-owner model for mode 1 is pushed. After the
                    // 200 ms debounce the saved start code is looked up and written into
                    // mEtTimeNum.
                    if (mIsListEmpty && null != mEmitter) {
                        mEmitter.onNext(new PickupModel.Builder().mode(1).ownerCode("").build());
                    }
                } else if (radioButtonId == R.id.rb_date_waybill) {
                    pickMode = 13;
                    // The day is fixed at the moment of selection, for example "07-运单号后四位" on the
                    // 7th. completeAct keeps this name for mode 13 as it is.
                    mPickUpName = getNewDateStr() + "-运单号后四位";
                    hideKeyBoard();
                    showEditPickUi(pickMode);
                } else if (radioButtonId == R.id.rb_date_phone) {
                    pickMode = 12;
                    mPickUpName = getNewDateStr() + "-手机号后四位";
                    hideKeyBoard();
                    showEditPickUi(pickMode);
                } else if (radioButtonId == R.id.rb_phone) {
                    pickMode = 2;
                    mPickUpName = "手机号后四位";
                    hideKeyBoard();
                    showEditPickUi(pickMode);
                } else if (radioButtonId == R.id.rb_bill) {
                    pickMode = 3;
                    mPickUpName = "运单号后四位";
                    hideKeyBoard();
                    showEditPickUi(pickMode);
                } else if (radioButtonId == R.id.rb_bill_six_end) {
                    pickMode = 10;
                    mPickUpName = "运单号后六位";
                    hideKeyBoard();
                    showEditPickUi(pickMode);
                } else if (radioButtonId == R.id.rb_start) {
                    pickMode = 4;
                    mPickUpName = "递增编码";
                    etStatusSetting(mEtStartNum);
                    if (mIsListEmpty && null != mEmitter) {
                        mEmitter.onNext(new PickupModel.Builder().mode(4).ownerCode("").build());
                    }
                } else if (radioButtonId == R.id.rb_diy) {
                    pickMode = 5;
                    mPickUpName = "自定义";
                    etStatusSetting(mOwnerCodeEt);
                } else if (radioButtonId == R.id.rb_shelves_start) {
                    pickMode = 6;
                    mPickUpName = "货架号";
                    etStatusSetting(mEtShelvesNum);
                } else if (radioButtonId == R.id.rb_shelves_floor) {
                    pickMode = 7;
                    // Left empty because completeAct composes the name from the shelf and level it
                    // validates.
                    mPickUpName = "";
                    // While the preference is still at its default of true, the layout is shown
                    // and the popup opens anchored on it. Once the popup has been dismissed, later
                    // selections focus the shelf field and open the keyboard instead.
                    if (SPUtils.instance().getBoolean(SHELVES_FLOOR_FIRST, true)) {
                        showEditPickUi(pickMode);
                        showShelvesFloorPop(mLlShelvesFloorLayout);
                    } else {
                        etStatusSetting(mShelvesFloorFirstEt);
                    }
                } else if (radioButtonId == R.id.rb_shelves_floor_phone) {
                    pickMode = 8;
                    mPickUpName = "";
                    if (SPUtils.instance().getBoolean(SHELVES_FLOOR_FIRST, true)) {
                        showEditPickUi(pickMode);
                        showShelvesFloorPop(mLlShelvesFloorPhoneLayout);
                    } else {
                        etStatusSetting(mShelvesFloorPhoneFirstEt);
                    }
                } else if (radioButtonId == R.id.rb_shelves_floor_start_code) {
                    pickMode = 9;
                    mPickUpName = "";
                    if (SPUtils.instance().getBoolean(SHELVES_FLOOR_FIRST, true)) {
                        showEditPickUi(pickMode);
                        showShelvesFloorPop(mLlShelvesFloorStartCodeLayout);
                    } else {
                        etStatusSetting(mShelvesFloorStartCodeFirstEt);
                    }
                } else if (radioButtonId == R.id.rb_shelves_floor_week_start_code) {
                    // Week and date shelf-floor modes do not consult the preference and never show
                    // the popup.
                    pickMode = 14;
                    mPickUpName = "";
                    etStatusSetting(mShelvesFloorWeekFirstEt);
                } else if (radioButtonId == R.id.rb_shelves_floor_date_start_code) {
                    pickMode = 15;
                    mPickUpName = "";
                    etStatusSetting(mShelvesFloorDateFirstEt);
                } else if (radioButtonId == R.id.rb_shelves_waybill_six_end) {
                    pickMode = 11;
                    mPickUpName = "";
                    etStatusSetting(mShelvesBillSixEndFirstEt);
                }
            }
        });
    }

    /**
     * Day of month padded to two digits: 7 gives "07", and 23 stays "23".
     */
    private String getNewDateStr() {
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DATE));
        if (!TextUtils.isEmpty(day) && day.length() == 1) {
            day = String.format(Locale.CHINA, "0%s", day);
        }
        return day;
    }

    /**
     *
     * 0 ---> 000
     * 5 ---> 005
     * 50 ---> 050
     * 500 ---> 500
     * 5000 ---> 500
     * 50000 ---> 500
     */
    private String getNewStartCode(String targetStartCode) {
        // Null or empty input is returned unchanged, which setEditContentAndFocus then ignores and
        // setEditStartCodeFromDb writes as an empty field.
        if (TextUtils.isEmpty(targetStartCode)) {
            return targetStartCode;
        }

        if (targetStartCode.length() == 1) {
            targetStartCode = String.format(Locale.CHINA, "00%s", targetStartCode);
        } else if (targetStartCode.length() == 2) {
            targetStartCode = String.format(Locale.CHINA, "0%s", targetStartCode);
        } else if (targetStartCode.length() > 3) {
            targetStartCode = targetStartCode.substring(0, 3);
        }
        return targetStartCode;
    }

    /**
     * Reads a single Calendar snapshot for both the day and the weekday. The two day labels get
     * the unpadded day, and the date-mode label gets it padded: on the 5th the labels show "5" and
     * the date label shows "05".
     */
    private void updateDatePickCode() {
        Calendar c = Calendar.getInstance();
        mDateStr = String.valueOf(c.get(Calendar.DATE));
        mDayTv.setText(mDateStr);
        mTvShelvesDay.setText(mDateStr);

        if (!TextUtils.isEmpty(mDateStr)) {
            if (mDateStr.length() == 1) {
                mTvShelvesFloorDateDesc.setText(String.format(Locale.CHINA, "0%s", mDateStr));
            } else {
                mTvShelvesFloorDateDesc.setText(mDateStr);
            }
        }

        // Calendar numbers Sunday 1 and Monday 2; the switch remaps these so Monday is "1" and
        // Sunday is "7", as shown in the week-mode label.
        int week = c.get(Calendar.DAY_OF_WEEK);
        switch (week) {
            case Calendar.MONDAY:
                mWeekStr = "1";
                break;
            case Calendar.TUESDAY:
                mWeekStr = "2";
                break;
            case Calendar.WEDNESDAY:
                mWeekStr = "3";
                break;
            case Calendar.THURSDAY:
                mWeekStr = "4";
                break;
            case Calendar.FRIDAY:
                mWeekStr = "5";
                break;
            case Calendar.SATURDAY:
                mWeekStr = "6";
                break;
            case Calendar.SUNDAY:
                mWeekStr = "7";
                break;
        }
        mTvShelvesFloorWeekDesc.setText(mWeekStr);
    }

    /**
     * Decorates ten mode buttons with the checkbox selector and a tips drawable. Each call does
     * nothing for a button without a tag. The "no pickup code" button is included only when
     * onCreateView has already made it visible.
     */
    private void setRepeatDrawable() {
        setRepeatDrawable(mRBPhoneEndMode);
        setRepeatDrawable(mRBBillEndMode);
        setRepeatDrawable(mRBBillSixEndMode);
        setRepeatDrawable(mRBDateBillEndMode);
        setRepeatDrawable(mRBDatePhoneEndMode);

        if (mRBUseNoneMode.getVisibility() == View.VISIBLE) {
            setRepeatDrawable(mRBUseNoneMode);
        }
        setRepeatDrawable(mRBShelvesFloorStartCode);
        setRepeatDrawable(mRBShelvesFloorWeekStartCode);
        setRepeatDrawable(mRBShelvesFloorDateStartCode);
        setRepeatDrawable(mRBShelvesDataFloorMode);
        setRepeatDrawable(mRBShelvesBillSixEndMode);
    }

    /**
     * Builds the lookup pipeline. Text watchers and radio selections push models into mEmitter;
     * debounce keeps only the last model of a burst; the saved start code is fetched on io and
     * applied on the main thread.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The 200 ms debounce means typing "A12" quickly yields a single lookup, for "A12", rather
        // than one per character.
        mDisposable = Observable.create( new ObservableOnSubscribe<PickupModel>() {
            @Override
            public void subscribe( ObservableEmitter<PickupModel> emitter ) throws Exception {
                mEmitter = emitter;
            }
        } ).debounce( 200, TimeUnit.MILLISECONDS )
                .subscribeOn( Schedulers.io() )
                .observeOn( Schedulers.io() )
                .map( new Function<PickupModel, PickupModel>() {
                    @Override
                    public PickupModel apply( PickupModel pickupModel ) throws Exception {
                        // Concatenating with an empty string turns whatever getSavedStartCode
                        // returns into a String. The same model instance is mutated and passed on.
                        pickupModel.setStartCode( "" + PickupCodeManager.getInstance()
                                .getSavedStartCode( pickupModel ) );
                        return pickupModel;
                    }
                } )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Consumer<PickupModel>() {
                    @Override
                    public void accept( PickupModel pickupModel ) throws Exception {
                        setEditStartCodeFromDb( pickupModel );
                    }
                } );

    }

    /**
     * Applies only when the host is DeliveryMixScanActivity or DeliveryMixScanPdaActivity. For the
     * five shelf-floor modes, the shelf and level fields are fixed at "1" and disabled. Because it
     * runs after handlerPickupCodeEdit, it overrides restored values. The watchers fire and
     * compose "1-1", but on first creation mEmitter is still null.
     */
    private void disableMixShelfFloorPickModel() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DeliveryMixScanActivity
                || activity instanceof DeliveryMixScanPdaActivity) {
            mShelvesFloorFirstEt.setText("1");
            mShelvesFloorSecondEt.setText("1");
            mShelvesFloorFirstEt.setEnabled(false);
            mShelvesFloorSecondEt.setEnabled(false);

            mShelvesFloorPhoneFirstEt.setText("1");
            mShelvesFloorPhoneSecondEt.setText("1");
            mShelvesFloorPhoneFirstEt.setEnabled(false);
            mShelvesFloorPhoneSecondEt.setEnabled(false);

            mShelvesFloorStartCodeFirstEt.setText("1");
            mShelvesFloorStartCodeSecondEt.setText("1");
            mShelvesFloorStartCodeFirstEt.setEnabled(false);
            mShelvesFloorStartCodeSecondEt.setEnabled(false);

            mShelvesFloorWeekFirstEt.setText("1");
            mShelvesFloorWeekSecondEt.setText("1");
            mShelvesFloorWeekFirstEt.setEnabled(false);
            mShelvesFloorWeekSecondEt.setEnabled(false);

            mShelvesFloorDateFirstEt.setText("1");
            mShelvesFloorDateSecondEt.setText("1");
            mShelvesFloorDateFirstEt.setEnabled(false);
            mShelvesFloorDateSecondEt.setEnabled(false);

        }
    }


    /**
     * Restores the model from the arguments. It walks the radio group, checks the button whose
     * mode matches, and fills that mode's fields. Children that are not RadioButtons are skipped.
     * Checking a button fires the group listener, which sets pickMode and shows the layout.
     */
    private void handlerPickupCodeEdit() {
        if( mPickupModel == null ) {
            return;
        }
        int mode = mPickupModel.getMode();
        String shelvedCode = mPickupModel.getOwnerCode();
        String startCode = mPickupModel.getStartCode();


        for( int i = 0; i < mRadioGroup.getChildCount(); i++ ) {
            View view = mRadioGroup.getChildAt( i );
            int id = view.getId();

            RadioButton btn = null;
            if( view instanceof RadioButton )
                btn = (RadioButton)view;
            if( btn == null )
                continue;

            if (id == R.id.rb_use_none_pick_mode) {
                // Mode 0 is restored only when the "no pickup code" option is offered; otherwise
                // nothing is checked for it.
                if (mIsShowNoneMode && mode == 0) {
                    setRadioButtonChecked(btn, true);
                }
            } else if (id == R.id.rb_shelves_floor) {
                if (mode == 7) {
                    setRadioButtonChecked(btn, true);
                    // Shelf-floor owner codes are stored as "shelf-level". "A-3" fills "A" and
                    // "3"; any other part count, such as "A-3-1", leaves both fields as they were.
                    String[] array = StringUtils.getSplitArray(shelvedCode, "-");
                    if (array.length == 2) {
                        mShelvesFloorFirstEt.setText(array[0]);
                        mShelvesFloorSecondEt.setText(array[1]);
                    }
                    // Modes 7 and 8 have no start-code field, so focus goes to the level field.
                    mShelvesFloorSecondEt.requestFocus();
                    mShelvesFloorSecondEt.setFocusable(true);
                }
            } else if (id == R.id.rb_shelves_floor_phone) {
                if (mode == 8) {
                    setRadioButtonChecked(btn, true);
                    String[] array = StringUtils.getSplitArray(shelvedCode, "-");
                    if (array.length == 2) {
                        mShelvesFloorPhoneFirstEt.setText(array[0]);
                        mShelvesFloorPhoneSecondEt.setText(array[1]);
                    }
                    mShelvesFloorPhoneSecondEt.requestFocus();
                    mShelvesFloorPhoneSecondEt.setFocusable(true);
                }
            } else if (id == R.id.rb_shelves_floor_start_code) {
                if (mode == 9) {
                    setRadioButtonChecked(btn, true);
                    String[] array = StringUtils.getSplitArray(shelvedCode, "-");
                    if (array.length == 2) {
                        mShelvesFloorStartCodeFirstEt.setText(array[0]);
                        mShelvesFloorStartCodeSecondEt.setText(array[1]);
                    }
                    setEditContentAndFocus(mShelvesFloorStartCodeEt, startCode);
                }
            } else if (id == R.id.rb_shelves_floor_week_start_code) {
                if (mode == 14) {
                    setRadioButtonChecked(btn, true);
                    String[] array = StringUtils.getSplitArray(shelvedCode, "-");
                    if (array.length == 2) {
                        mShelvesFloorWeekFirstEt.setText(array[0]);
                        mShelvesFloorWeekSecondEt.setText(array[1]);
                    }
                    // Week and date modes pad the start code to three characters, so "5" becomes
                    // "005".
                    setEditContentAndFocus(mShelvesFloorWeekStartCodeEt, getNewStartCode(startCode));
                }
            } else if (id == R.id.rb_shelves_floor_date_start_code) {
                if (mode == 15) {
                    setRadioButtonChecked(btn, true);
                    String[] array = StringUtils.getSplitArray(shelvedCode, "-");
                    if (array.length == 2) {
                        mShelvesFloorDateFirstEt.setText(array[0]);
                        mShelvesFloorDateSecondEt.setText(array[1]);
                    }
                    setEditContentAndFocus(mShelvesFloorDateStartCodeEt, getNewStartCode(startCode));
                }

            } else if (id == R.id.rb_shelves_waybill_six_end) {
                if (mode == 11) {
                    setRadioButtonChecked(btn, true);
                    // For mode 11 the whole owner code is the shelf number; it is not split.
                    String shelfNum = shelvedCode;
                    mShelvesBillSixEndFirstEt.setText(shelfNum);
                }
            } else if (id == R.id.rb_time) {
                if (mode == 1) {//日期
                    setRadioButtonChecked(btn, true);
                    setEditContentAndFocus(mEtTimeNum, startCode);
                }
            } else if (id == R.id.rb_date_phone) {
                // Modes 12, 13, 2, 3 and 10 have no inputs to restore; only the button is checked.
                if (mode == 12) {
                    setRadioButtonChecked(btn, true);
                }
            } else if (id == R.id.rb_date_waybill) {
                if (mode == 13) {
                    setRadioButtonChecked(btn, true);
                }
            } else if (id == R.id.rb_phone) {
                if (mode == 2) {//手机
                    setRadioButtonChecked(btn, true);
                }
            } else if (id == R.id.rb_bill) {
                if (mode == 3) {
                    setRadioButtonChecked(btn, true);
                }
            } else if (id == R.id.rb_bill_six_end) {
                if (mode == 10) {
                    setRadioButtonChecked(btn, true);
                }
            } else if (id == R.id.rb_start) {
                if (mode == 4) {
                    setRadioButtonChecked(btn, true);
                    setEditContentAndFocus(mEtStartNum, startCode);
                }
            } else if (id == R.id.rb_shelves_start) {
                if (mode == 6) {
                    setRadioButtonChecked(btn, true);
                    // Mode 6 keeps the shelf number in the owner code and the start code in its
                    // own field.
                    mEtShelvesNum.setText(shelvedCode);
                    setEditContentAndFocus(mEtShelvesStart, startCode);
                }
            } else if (id == R.id.rb_diy) {
                if (mode == 5) {
                    setRadioButtonChecked(btn, true);
                    mOwnerCodeEt.setText(shelvedCode);
                    setEditContentAndFocus(mDiyStartEt, startCode);
                }
            }
        }

    }

    /**
     * Puts the checkbox selector, sized to its minimum dimensions, on the left. On the right it
     * puts a PickupCodeRightTipsDrawable whose text is the button's tag, so the tag must be a
     * String. The five shelf-based buttons get style argument 1 and the rest get 0. Buttons
     * without a tag are left untouched.
     */
    private void setRepeatDrawable(RadioButton btn) {
        if (null == btn.getTag()) {
            return;
        }

        Resources resources = getContext().getResources();
        Drawable leftDrawable = resources.getDrawable(R.drawable.selector_checkbox);
        PickupCodeRightTipsDrawable rightDrawable = null;
        if (btn == mRBShelvesFloorStartCode || btn == mRBShelvesFloorWeekStartCode
                || btn == mRBShelvesFloorDateStartCode || btn == mRBShelvesDataFloorMode
                || btn == mRBShelvesBillSixEndMode) {
            rightDrawable = new PickupCodeRightTipsDrawable(getContext(), (String) btn.getTag(), 1);
        } else {
            rightDrawable = new PickupCodeRightTipsDrawable(getContext(), (String) btn.getTag(), 0);
        }
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight() );
        btn.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }

    /**
     * When disable is false, the button's normal tag drawable is restored, and a button without a
     * tag keeps whatever it has. When disable is true, the server's description is shown, falling
     * back to the tag, always with style argument 0.
     */
    private void setDisableDrawable(RadioButton btn, boolean disable, String disableDesc) {
        if( !disable ) {
            //恢复之前设置的可用可选模式角标
            setRepeatDrawable(btn);
            return;
        }

        if (disableDesc == null) {
            disableDesc = (String) btn.getTag();
        }

        Resources resources = getContext().getResources();
        Drawable leftDrawable = resources.getDrawable(R.drawable.selector_checkbox);
        Drawable rightDrawable = new PickupCodeRightTipsDrawable(getContext(), disableDesc, 0);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight() );

        btn.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }

    /**
     * Checking a button also enables it, and because it is in the radio group it fires the group
     * listener. Passing false disables the button without unchecking it and turns its text to the
     * secondary color. Phone, bill and bill-six buttons keep their tips drawable; the none button
     * is re-decorated only if visible; every other button gets the forbidden icon in the left
     * slot, which removes its right drawable.
     */
    private void setRadioButtonChecked(RadioButton button, boolean checked) {
        if( button == null )
            return;

        if (checked) {
            button.setChecked(true);
            button.setEnabled(true);
        } else {
            button.setEnabled(false);

            Resources resources = getContext().getResources();
            Drawable rightDrawable = resources.getDrawable(R.drawable.icon_check_forbidden);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight() );

            if (button.getId() == mRBPhoneEndMode.getId()
                    || button.getId() == mRBBillEndMode.getId()
                    || button.getId() == mRBBillSixEndMode.getId()) {
                setRepeatDrawable(button);
            } else if (button.getId() == mRBUseNoneMode.getId()) {
                if (mRBUseNoneMode.getVisibility() == View.VISIBLE) {
                    setRepeatDrawable(mRBUseNoneMode);
                }
            } else {
                button.setCompoundDrawables(rightDrawable, null, null, null);
            }
            button.setTextColor(getContext().getResources().getColor(R.color.text_second_color));
        }
    }

    /**
     * Null or empty content is ignored, so the field keeps its old text. The cursor goes to the
     * lower of the length and 4: "12" puts it at 2, and "123456" puts it at 4. This never exceeds
     * the text length.
     */
    private void setEditContentAndFocus(EditText edit, String content) {
        if( edit == null || StringUtils.isEmpty(content) )
            return;

        edit.setText(content);
        int length = content.length();
        edit.setSelection( length > 4 ? 4 : length );

        edit.setFocusable(true);
        edit.requestFocus();
    }

    /**
     * Removes the dialog title bar. The window is made fullscreen only when BizPrefUtils.isA25
     * returns true.
     */
    private void initPdaDeviceSetting() {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (null != window) {
            if (BizPrefUtils.isA25()) {
                window.setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN );
            }
        }
    }

    /**
     * Wires the lookup triggers. Each of the two shelf and level fields for modes 9, 14 and 15
     * combines its own text with its sibling's. The mode 6 shelf field and the mode 5 owner-code
     * field push their text directly. Modes 7, 8 and 11 have no watchers and never look up a start
     * code.
     */
    private void registerEditInputListener() {
        mShelvesFloorStartCodeFirstEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence charSequence, int start, int before, int count ) {

            }

            @Override
            public void onTextChanged( CharSequence charSequence, int start, int before, int count ) {

            }

            @Override
            public void afterTextChanged( Editable editable ) {
                if( null != editable ) {
                    String shelvedNum = editable.toString();
                    String shelvedFloor = mShelvesFloorStartCodeSecondEt.getText().toString();
                    // The order of arguments matters: the shelf number goes first and the level
                    // second. This watcher's own text is the shelf, and the level is read from the
                    // sibling field.
                    setShelvesFloorStartCodeValue(shelvedNum, shelvedFloor, 9);
                }
            }
        });

        mShelvesFloorStartCodeSecondEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence charSequence, int start, int before, int count ) {

            }

            @Override
            public void onTextChanged( CharSequence charSequence, int start, int before, int count ) {

            }

            @Override
            public void afterTextChanged( Editable editable ) {
                if( null != editable ) {
                    // Despite its name, this variable holds the shelf number from the first field,
                    // while the edited text is the level.
                    String shelvedFloorNum = mShelvesFloorStartCodeFirstEt.getText().toString();
                    String shelvedFloor = editable.toString();
                    setShelvesFloorStartCodeValue(shelvedFloorNum, shelvedFloor, 9);
                }
            }
        });


        mShelvesFloorWeekFirstEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence charSequence, int start, int before, int count ) {

            }

            @Override
            public void onTextChanged( CharSequence charSequence, int start, int before, int count ) {

            }

            @Override
            public void afterTextChanged( Editable editable ) {
                if( null != editable ) {
                    String shelvedNum = editable.toString();
                    String shelvedFloor = mShelvesFloorWeekSecondEt.getText().toString();
                    setShelvesFloorStartCodeValue(shelvedNum, shelvedFloor, 14);
                }
            }
        });

        mShelvesFloorWeekSecondEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence charSequence, int start, int before, int count ) {

            }

            @Override
            public void onTextChanged( CharSequence charSequence, int start, int before, int count ) {

            }

            @Override
            public void afterTextChanged( Editable editable ) {
                if( null != editable ) {
                    String shelvedFloorNum = mShelvesFloorWeekFirstEt.getText().toString();
                    String shelvedFloor = editable.toString();
                    setShelvesFloorStartCodeValue(shelvedFloorNum, shelvedFloor, 14);
                }
            }
        });

        mShelvesFloorDateFirstEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence charSequence, int start, int before, int count ) {

            }

            @Override
            public void onTextChanged( CharSequence charSequence, int start, int before, int count ) {

            }

            @Override
            public void afterTextChanged( Editable editable ) {
                if( null != editable ) {
                    String shelvedNum = editable.toString();
                    String shelvedFloor = mShelvesFloorDateSecondEt.getText().toString();
                    setShelvesFloorStartCodeValue(shelvedNum, shelvedFloor, 15);
                }
            }
        });

        mShelvesFloorDateSecondEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence charSequence, int start, int before, int count ) {

            }

            @Override
            public void onTextChanged( CharSequence charSequence, int start, int before, int count ) {

            }

            @Override
            public void afterTextChanged( Editable editable ) {
                if( null != editable ) {
                    String shelvedFloorNum = mShelvesFloorDateFirstEt.getText().toString();
                    String shelvedFloor = editable.toString();
                    setShelvesFloorStartCodeValue(shelvedFloorNum, shelvedFloor, 15);
                }
            }
        });

        mEtShelvesNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence charSequence, int start, int before, int count ) {

            }

            @Override
            public void onTextChanged( CharSequence charSequence, int start, int before, int count ) {

            }

            @Override
            public void afterTextChanged( Editable editable ) {
                if( null != editable ) {
                    String shelvedNum = editable.toString();
                    // Empty text is ignored, so clearing the shelf field does not trigger a lookup
                    // or overwrite the start code.
                    if (TextUtils.isEmpty(shelvedNum)) {
                        return;
                    }

                    if (null != mEmitter) {
                        mEmitter.onNext(new PickupModel.Builder().mode(6).ownerCode(shelvedNum).build());
                    }
                }
            }
        });

        mOwnerCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence charSequence, int start, int before, int count ) {

            }

            @Override
            public void onTextChanged( CharSequence charSequence, int start, int before, int count ) {

            }

            @Override
            public void afterTextChanged( Editable editable ) {
                if( null != editable ) {
                    String ownerCode = editable.toString();
                    // Same rule as the shelf field: only a non-empty owner code triggers a mode 5
                    // lookup.
                    if( TextUtils.isEmpty(ownerCode) ) {
                        return;
                    }

                    if( null != mEmitter ) {
                        mEmitter.onNext(new PickupModel.Builder().mode(5).ownerCode(ownerCode).build());
                    }
                }
            }
        });
    }


    /**
     * Composes "shelf-level" and pushes it with the given mode; shelf "A" and level "3" give
     * "A-3". An empty shelf shows a toast on every change to either field. An empty level returns
     * silently, so nothing is looked up until both fields are filled.
     */
    private void setShelvesFloorStartCodeValue(String shelvedNum, String shelvedFloor, int mode) {
        if (TextUtils.isEmpty(shelvedNum)) {
            XNToast.show("请输入货架号");
            return;
        }

        if (TextUtils.isEmpty(shelvedFloor)) {
            return;
        }

        if (null != mEmitter) {
            String shelvedCode = String.format(Locale.CHINA,"%s-%s", shelvedNum, shelvedFloor);
            mEmitter.onNext(new PickupModel.Builder().mode(mode).ownerCode(shelvedCode).build());
        }
    }

    /**
     * Writes a looked-up start code into the field for its mode. Modes 1 and 4 go through
     * setEditContentAndFocus, which skips empty codes. Modes 5, 6 and 9 set the text directly, so
     * an empty result clears the field. Modes 14 and 15 pad to three characters first. Other modes
     * are ignored.
     */
    private void setEditStartCodeFromDb(PickupModel pickupModel) {
        if (pickupModel == null) {
            return;
        }
        int mode = pickupModel.getMode();
        String startCode = pickupModel.getStartCode();

        if (1 == mode) {//日期+递增编码
            setEditContentAndFocus(mEtTimeNum, startCode);
        } else if (4 == mode) {//递增编码
            setEditContentAndFocus(mEtStartNum, startCode);
        } else if (5 == mode) {//自定义编码
            mDiyStartEt.setText(startCode);
        } else if (6 == mode) {//货架号
            mEtShelvesStart.setText(startCode);
        } else if (9 == mode) {//货架号-货架层-递增编码
            mShelvesFloorStartCodeEt.setText(startCode);
        } else if (mode == 14) {//货架号-货架层-星期+递增编码
            mShelvesFloorWeekStartCodeEt.setText(getNewStartCode(startCode));
        } else if (mode == 15) {//货架号-货架层-日期+递增编码
            mShelvesFloorDateStartCodeEt.setText(getNewStartCode(startCode));
        }
    }

    /**
     * Public. It reads pickMode, so the caller must set pickMode before calling; the radio
     * listener always does. It shows that mode's layout, and only when the given field is empty
     * does it take focus and open the keyboard on that field. A filled field is left unfocused.
     */
    public void etStatusSetting(EditText et) {
        showEditPickUi(pickMode);

        String startCode = et.getText().toString();
        if (TextUtils.isEmpty(startCode)) {
            DeviceUtils.hideKeyboard(getActivity());
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            et.findFocus();
            DeviceUtils.showKeyboard(getActivity(), et);
        }
    }

    /**
     * 下拉分层
     */
    private void showShelvesFloorPop(View locationView) {
        // A new popup is created on each call. post queues the position read behind the pending
        // layout pass, so the layout that was just shown has a screen position. Only the y
        // coordinate is passed to showAtLocation.
        mXNCenterPopWindow = new XNCenterPopWindow(getActivity());
        locationView.post( ()-> {
            int [] xy = new int[2];
            locationView.getLocationOnScreen(xy);
            int  y = xy[1];
            int  x = xy[0];
            XNLog.i("locationView", " x = " + x + " y的值 = " + y);
            mXNCenterPopWindow.showAtLocation(locationView,y);
        } );

        mXNCenterPopWindow.setDismissListener(new XNCenterPopWindow.IPwDismissListener() {
            @Override
            public void dismissPw() {
                // Persists that the popup has been seen. From then on, shelf-floor selections
                // focus the shelf field instead of opening the popup.
                SPUtils.instance().putBoolean(SHELVES_FLOOR_FIRST, false);
            }
        });
    }

    /**
     * Ten input layouts, each passed true only for its own mode. Modes 0, 2, 3, 10, 12 and 13 pass
     * false to all of them, hiding every input.
     */
    private void showEditPickUi(int mode) {
        ViewUtils.showHideView(mLlShelvesFloorLayout, mode == 7);
        ViewUtils.showHideView(mLlShelvesFloorPhoneLayout, mode == 8);
        ViewUtils.showHideView(mLlShelvesFloorStartCodeLayout, mode == 9);
        ViewUtils.showHideView(mLlShelvesBillSixEndLayout, mode == 11);
        ViewUtils.showHideView(mLlShelvesFloorWeekStartCodeLayout, mode == 14);
        ViewUtils.showHideView(mLlShelvesFloorDateStartCodeLayout, mode == 15);

        ViewUtils.showHideView(mLlTimeModelLayout, mode == 1);
        ViewUtils.showHideView(mLlStartModelLayout, mode == 4);
        ViewUtils.showHideView(mLlDiyLayout, mode == 5);
        ViewUtils.showHideView(mLlShelvesLayout, mode == 6);
    }



    /**
     * Sizing is done here because the dialog window exists by onStart. The window is transparent,
     * anchored to the bottom and full width. Its height is the screen minus the status bar minus
     * 44dp: for example, a 1920 px screen with a 60 px status bar and 44dp converting to 132 px
     * gives 1728 px.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            View parentView = window.getDecorView();
            if(parentView != null) {
                parentView.setPadding(0,0,0,0);
            }

            int map = XNSizeUtil.getFitPxFromDp(44);
            params.height = XNSizeUtil.getScreenHeight() - XNStatusBarUtils.getStatusBarHeight(getActivity()) - map;

            window.setAttributes(params);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
        }
    }

    /**
     * Calls DeviceUtils.hideKeyboard with seven of the input fields. The start-code and shelf
     * fields of the other shelf-floor modes are not included.
     */
    private void hideKeyBoard() {
        clearEditTextFocus(mEtTimeNum);
        clearEditTextFocus(mEtStartNum);
        clearEditTextFocus(mOwnerCodeEt);
        clearEditTextFocus(mDiyStartEt);
        clearEditTextFocus(mEtShelvesNum);
        clearEditTextFocus(mShelvesFloorFirstEt);
        clearEditTextFocus(mShelvesFloorSecondEt);
    }

    /**
     * Despite its name, this does not clear focus; it only calls DeviceUtils.hideKeyboard for the
     * activity and the field.
     */
    public void clearEditTextFocus(EditText et) {
        DeviceUtils.hideKeyboard(getActivity(), et);
    }

    /**
     * Validates the fields for the current pickMode in stages, then assembles the name, owner code
     * and start code. It strips leading zeros from the start code, reports, and dismisses. Any
     * failed check shows a toast and returns, leaving the dialog open with its input intact.
     */
    private void completeAct() {
        int dzkMode = pickMode;
        String dxkCode = "";

        // pickMode is also 0 when nothing is checked, for example after a removed mode was
        // cleared. When the option is offered, "0" is reported only if the none button is checked
        // and the list is empty, and the dialog closes in either case. Otherwise the user is asked
        // to choose a mode.
        if (dzkMode == 0) {//不使用取件码
            if (mIsShowNoneMode) {
                if (mRBUseNoneMode.isChecked() && mIsListEmpty) {
                    pickModeChooseCallBack("0", "");
                }
                dismiss();
            } else {
                XNToast.show("请选择取件码模式");
            }
            return;
        }

        String dateCode = null;
        if (pickMode == 1) {//日期+递增编码
            dateCode = mEtTimeNum.getText().toString().trim();
            if (TextUtils.isEmpty(dateCode)) {
                XNToast.show("请输入递增编码");
                return;
            }
        }


        String startCode = null;
        if (pickMode == 4) {//递增编码
            startCode = mEtStartNum.getText().toString().trim();
            if (TextUtils.isEmpty(startCode)) {
                XNToast.show("请输入递增编码");
                return;
            }
        }


        String ownerCode = null;
        String diyStartCode = null;
        if (pickMode == 5) {//自定义
            ownerCode = mOwnerCodeEt.getText().toString().trim();
            diyStartCode = mDiyStartEt.getText().toString().trim();
            // Mode 5 needs both the prefix and the start code. The prefix format is then checked
            // with StringUtils.isLetterWithLineDigit.
            if (StringUtils.isEmpty(ownerCode) || StringUtils.isEmpty(diyStartCode)) {
                XNToast.show("请输入正确取件码");
                return;
            }

            if (!StringUtils.isLetterWithLineDigit(ownerCode)) {
                XNToast.show("请输入正确数字和字母或-");
                return;
            }
        }

        String shelveNum = null;
        String floorNum = null;
        if (pickMode == 6) {
            shelveNum = mEtShelvesNum.getText().toString().trim();
            floorNum = mEtShelvesStart.getText().toString().trim();
            if (StringUtils.isEmpty(shelveNum) || StringUtils.isEmpty(floorNum)) {
                XNToast.show("请输入正确货架号");
                return;
            }

            // The mode 6 shelf number must pass StringUtils.isLetterDigit; the start code is
            // checked later, only for leading zeros.
            if (!StringUtils.isLetterDigit(shelveNum)) {
                XNToast.show("请输入正确纯数字和字母");
                return;
            }
        }

        String shelvedFloorCode = null;
        String shelvedFloorLevel = null;
        String shelvedSixBillCode = null;
        String weekNum = null;

        // The five shelf-floor modes share the shelf and level checks. Modes 9, 14 and 15 also
        // read a start code, and an empty one defaults to "1" instead of failing.
        if (pickMode == 7
                || pickMode == 8
                || pickMode == 9
                 || pickMode == 14
                || pickMode == 15) {
            if (pickMode == 7) {
                shelvedFloorCode = mShelvesFloorFirstEt.getText().toString().trim();
                shelvedFloorLevel = mShelvesFloorSecondEt.getText().toString().trim();
            } else if( pickMode == 8 ) {
                shelvedFloorCode = mShelvesFloorPhoneFirstEt.getText().toString().trim();
                shelvedFloorLevel = mShelvesFloorPhoneSecondEt.getText().toString().trim();
            } else if( pickMode == 14 ) {
                shelvedFloorCode = mShelvesFloorWeekFirstEt.getText().toString().trim();
                shelvedFloorLevel = mShelvesFloorWeekSecondEt.getText().toString().trim();
                weekNum = mShelvesFloorWeekStartCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(weekNum)) {
                    weekNum = "1";
                }
            } else if( pickMode == 15 ) {
                shelvedFloorCode = mShelvesFloorDateFirstEt.getText().toString().trim();
                shelvedFloorLevel = mShelvesFloorDateSecondEt.getText().toString().trim();
                weekNum = mShelvesFloorDateStartCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(weekNum)) {
                    weekNum = "1";
                }
            } else {
                shelvedFloorCode = mShelvesFloorStartCodeFirstEt.getText().toString().trim();
                shelvedFloorLevel = mShelvesFloorStartCodeSecondEt.getText().toString().trim();
                weekNum = mShelvesFloorStartCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(weekNum)) {
                    weekNum = "1";
                }
            }

            if (StringUtils.isEmpty(shelvedFloorCode)) {
                XNToast.show("请输入货架号");
                return;
            }

            if (StringUtils.isEmpty(shelvedFloorLevel)) {
                XNToast.show("请输入货架层号");
                return;
            }
        }

        // Mode 11 needs only a shelf number; its name and owner code are built from it below.
        if (pickMode == 11) {
            shelvedSixBillCode = mShelvesBillSixEndFirstEt.getText().toString().trim();
            if (TextUtils.isEmpty(shelvedSixBillCode)) {
                XNToast.show("请输入货架号");
                return;
            }
        }


        // Chooses what goes into the start code, the owner code and the name. For example, mode 7
        // with shelf "A" and level "3" gives the name "A-3-运单后四位" and the owner code "A-3", and
        // the start code stays empty. Modes 2, 3, 10, 12 and 13 report their selection-time name
        // with an empty start code and a null owner code.
        if (pickMode == 1) {
            dxkCode = dateCode;
        } else if (pickMode == 4) {
            dxkCode = startCode;
        } else if (pickMode == 5) {
            dxkCode = diyStartCode;
            // The custom prefix becomes part of the name, so prefix "AB" gives "自定义AB -".
            mPickUpName="自定义" + ownerCode + " -";
        } else if (pickMode == 6) {
            ownerCode = shelveNum;
            // Appends to the name set at selection, normally "货架号", so shelf "B2" gives
            // "货架号B2-日期-". The floor field's value travels as the start code.
            mPickUpName = String.format("%s%s-%s-", mPickUpName, shelveNum, "日期");
            dxkCode = floorNum;
        } else if( pickMode == 7 ) {
            mPickUpName = String.format("%s-%s-%s", shelvedFloorCode, shelvedFloorLevel, "运单后四位");
            ownerCode = String.format("%s-%s", shelvedFloorCode, shelvedFloorLevel);
        } else if( pickMode == 8 ) {
            mPickUpName = String.format("%s-%s-%s", shelvedFloorCode, shelvedFloorLevel, "手机号后四位");
            ownerCode = String.format("%s-%s", shelvedFloorCode, shelvedFloorLevel);
        } else if( pickMode == 9) {
            mPickUpName = String.format("%s-%s-%s", shelvedFloorCode, shelvedFloorLevel, "递增编码");
            ownerCode = String.format("%s-%s", shelvedFloorCode, shelvedFloorLevel);
            dxkCode = weekNum;
        } else if( pickMode == 14) {
            // The name carries a fixed label after the weekday marker, for example "A-3-星期 递增编码";
            // the entered start code travels separately.
            mPickUpName = String.format("%s-%s-星期 %s", shelvedFloorCode, shelvedFloorLevel, "递增编码");
            ownerCode = String.format("%s-%s", shelvedFloorCode, shelvedFloorLevel);
            dxkCode = weekNum;
        } else if( pickMode == 15) {
            mPickUpName = String.format("%s-%s-日期 %s", shelvedFloorCode, shelvedFloorLevel, "递增编码");
            ownerCode = String.format("%s-%s", shelvedFloorCode, shelvedFloorLevel);
            dxkCode = weekNum;
        } else if (pickMode == 11) {
            ownerCode = shelvedSixBillCode;
            mPickUpName = String.format("%s-%s", shelvedSixBillCode, "运单后六位");
        }

        // Strips leading zeros only, so "007" becomes "7". An all-zero code such as "000" becomes
        // empty and is rejected. An empty start code skips this step entirely.
        if (!TextUtils.isEmpty(dxkCode)) {
            dxkCode = dxkCode.replaceAll("^(0+)", "");
            if (TextUtils.isEmpty(dxkCode)) {
                XNToast.show("请输入正确递增编码");
                return;
            }
        }

        //计算生成最终的取件码
        pickModeChooseCallBack(dxkCode, ownerCode);
        dismiss();
    }

    /**
     * Builds the reported model from the current pickMode and mPickUpName plus the given codes.
     * Nothing is sent if no listener is set.
     */
    private void pickModeChooseCallBack(String code, String ownerCode) {
        if (null != mListener) {
            PickupModel model = new PickupModel.Builder()
                    .mode(pickMode)
                    .name(mPickUpName)
                    .startCode(code)
                    .ownerCode(ownerCode)
                    .build();
            mListener.onPickupModelChosen(model);
        }
    }

    /**
     * Runs for every way of closing: the title, the root tap, completeAct and system dismissal.
     * The host is notified and the lookup chain is disposed, so no late result touches the views.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != mListener) {
            mListener.onFragmentDismiss();
        }
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }


    /**
     * 查询取件码配置
     */
    private void getPickupCodeConfig() {
        // The content and bottom bar stay hidden until the config arrives. If no response comes
        // within 2000 ms, the fallback's subscribeActual runs on the main thread: it restores the
        // UI with the default list and signals nothing to the observer. A failed or empty response
        // also falls back to the default list.
        updateLoading(true);
        OperateData.getPickupCodeConfig(currentNodeCode)
                .timeout(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<BaseResponse<PickupConfigModel>>() {
                    @Override
                    public void subscribeActual(Observer<? super BaseResponse<PickupConfigModel>> observer) {
                        updateLoading(false);
                        updatePickupConfigList(null);
                    }
                })
                .subscribe(new NetworkObserver<BaseResponse<PickupConfigModel>>() {
                    @Override
                    public void handleNext(BaseResponse<PickupConfigModel> responseResult) {
                        updateLoading(false);
                        if (null == responseResult || !responseResult.isSuccess()) {
                            updatePickupConfigList(null);
                            return;
                        }
                        PickupConfigModel data = responseResult.getData();
                        if (data != null) {
                            List<Integer> pickupModels = data.getPickupModels();
                            if (pickupModels != null && pickupModels.size() > 0) {
                                updatePickupConfigList(pickupModels);
                            } else {
                                updatePickupConfigList(null);
                            }

                            List<PickupModelResp> pickupModelResp = data.getPickupModelResp();
                            // Per-mode disable data is applied only when present, so
                            // updatePickupRespList's empty branch is never reached from here.
                            if (pickupModelResp != null && pickupModelResp.size() > 0) {
                                updatePickupRespList(pickupModelResp);
                            }
                        } else {
                            updatePickupConfigList(null);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // On any request error the loading view goes away and the default set of
                        // buttons is shown.
                        updateLoading(false);
                        //全部显示
                        updatePickupConfigList(null);
                    }
                });
    }

    /**
     * Shows the loading view or the content and bottom bar, never both together. setStatus is
     * called with a fixed status value only when showing.
     */
    private void updateLoading(boolean loading) {
        mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            mLoadingView.setStatus(111101);
        }

        mScrollView.setVisibility(loading ? View.GONE : View.VISIBLE);
        mLlCompleteLayout.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    /**
     * An empty or null list shows a default set: five shelf-floor modes and seven base modes are
     * shown, and the shelf-bill-six, date-bill and date-phone buttons are hidden. Otherwise each
     * button is shown only if the list contains its mode; for example [1,2,7] leaves the date,
     * phone and shelf-floor-bill buttons. The none button is never changed here.
     */
    public void updatePickupConfigList(List<Integer> data) {
        if (data == null || data.size() == 0) {
            ViewUtils.showHideView(mRBShelvesFloorBill, true);
            ViewUtils.showHideView(mRBShelvesFloorPhone, true);
            ViewUtils.showHideView(mRBShelvesFloorStartCode, true);
            ViewUtils.showHideView(mRBShelvesFloorWeekStartCode, true);
            ViewUtils.showHideView(mRBShelvesFloorDateStartCode, true);

            ViewUtils.showHideView(mRBShelvesBillSixEndMode, false);
            ViewUtils.showHideView(mRBDateBillEndMode, false);
            ViewUtils.showHideView(mRBDatePhoneEndMode, false);

            ViewUtils.showHideView(mRBDateStartMode, true);
            ViewUtils.showHideView(mRBPhoneEndMode, true);
            ViewUtils.showHideView(mRBBillEndMode, true);
            ViewUtils.showHideView(mRBBillSixEndMode, true);
            ViewUtils.showHideView(mRBStartCodeMode, true);
            ViewUtils.showHideView(mRBShelvesDataFloorMode, true);
            ViewUtils.showHideView(mRBDiyCodeMode, true);
            return;
        }

        ViewUtils.showHideView(mRBDateStartMode, data.contains(1));
        ViewUtils.showHideView(mRBPhoneEndMode, data.contains(2));
        ViewUtils.showHideView(mRBBillEndMode, data.contains(3));
        ViewUtils.showHideView(mRBBillSixEndMode, data.contains(10));
        ViewUtils.showHideView(mRBStartCodeMode, data.contains(4));
        ViewUtils.showHideView(mRBDiyCodeMode, data.contains(5));
        ViewUtils.showHideView(mRBShelvesDataFloorMode, data.contains(6));
        ViewUtils.showHideView(mRBShelvesFloorBill, data.contains(7));
        ViewUtils.showHideView(mRBShelvesFloorPhone, data.contains(8));
        ViewUtils.showHideView(mRBShelvesFloorStartCode, data.contains(9));
        ViewUtils.showHideView(mRBShelvesBillSixEndMode, data.contains(11));
        ViewUtils.showHideView(mRBShelvesFloorWeekStartCode, data.contains(14));
        ViewUtils.showHideView(mRBShelvesFloorDateStartCode, data.contains(15));
        ViewUtils.showHideView(mRBDateBillEndMode, data.contains(13));
        ViewUtils.showHideView(mRBDatePhoneEndMode, data.contains(12));

        // Mode 0 is exempt. For any other restored mode missing from the list, the tip is shown,
        // the check is cleared and pickMode goes back to 0, so completeAct will ask for a new
        // choice.
        if (mPickupModel != null) {
            int modelTxt = mPickupModel.getMode();

            //兼容可以选0的情况
            if (modelTxt == 0) {
                return;
            }

            if (!data.contains(modelTxt)) {
                ViewUtils.showHideView(mTvTopTips, true);
                mRadioGroup.clearCheck();
                pickMode = 0;

                // When the list is not empty, all input layouts are also hidden, and the tip asks
                // the user to upload the scanned waybills before choosing again.
                if (!mIsListEmpty) {
                    showEditPickUi(0);

                    mTvTopTips.setText("原取件码类型已下架，请上传已扫运单后重选");
                } else {
                    mTvTopTips.setText("原取件码类型已下架，请重新选择");
                }
            }
        }

    }

    /**
     * An empty or null list passes false to disableRadioButton for thirteen buttons and true for
     * the date-bill and date-phone buttons. Otherwise each radio child is processed by its mode
     * number, in layout order, so the first enabled mode in that order is the one
     * updatePickupCodeUI may auto-select.
     */
    public void updatePickupRespList(List<PickupModelResp> data) {
        //等于null则数据失败，默认放开所有模型
        if (data == null || data.size() == 0) {
            ViewUtils.disableRadioButton(mRBDateStartMode, false);
            ViewUtils.disableRadioButton(mRBPhoneEndMode, false);
            ViewUtils.disableRadioButton(mRBBillEndMode, false);
            ViewUtils.disableRadioButton(mRBBillSixEndMode, false);
            ViewUtils.disableRadioButton(mRBStartCodeMode, false);
            ViewUtils.disableRadioButton(mRBDiyCodeMode, false);
            ViewUtils.disableRadioButton(mRBShelvesDataFloorMode, false);
            ViewUtils.disableRadioButton(mRBShelvesFloorBill, false);
            ViewUtils.disableRadioButton(mRBShelvesFloorPhone, false);
            ViewUtils.disableRadioButton(mRBShelvesFloorStartCode, false);
            ViewUtils.disableRadioButton(mRBShelvesBillSixEndMode, false);
            ViewUtils.disableRadioButton(mRBShelvesFloorWeekStartCode, false);
            ViewUtils.disableRadioButton(mRBShelvesFloorDateStartCode, false);

            ViewUtils.disableRadioButton(mRBDateBillEndMode, true);
            ViewUtils.disableRadioButton(mRBDatePhoneEndMode, true);
            return;
        }

        View child;
        int id;
        for( int i = 0; i < mRadioGroup.getChildCount(); i++ ) {
            child = mRadioGroup.getChildAt(i);
            id = child.getId();

            if (id == R.id.rb_use_none_pick_mode) {
                updatePickupCodeUI(data, 0);
            } else if (id == R.id.rb_shelves_floor) {
                updatePickupCodeUI(data, 7);
            } else if (id == R.id.rb_shelves_floor_phone) {
                updatePickupCodeUI(data, 8);
            } else if (id == R.id.rb_shelves_floor_start_code) {
                updatePickupCodeUI(data, 9);
            } else if (id == R.id.rb_shelves_floor_week_start_code) {
                updatePickupCodeUI(data, 14);
            } else if (id == R.id.rb_shelves_floor_date_start_code) {
                updatePickupCodeUI(data, 15);
            } else if (id == R.id.rb_shelves_waybill_six_end) {
                updatePickupCodeUI(data, 11);
            } else if (id == R.id.rb_time) {
                updatePickupCodeUI(data, 1);
            } else if (id == R.id.rb_date_phone) {
                updatePickupCodeUI(data, 12);
            } else if (id == R.id.rb_date_waybill) {
                updatePickupCodeUI(data, 13);
            } else if (id == R.id.rb_phone) {
                updatePickupCodeUI(data, 2);
            } else if (id == R.id.rb_bill) {
                updatePickupCodeUI(data, 3);
            } else if (id == R.id.rb_bill_six_end) {
                updatePickupCodeUI(data, 10);
            } else if (id == R.id.rb_start) {
                updatePickupCodeUI(data, 4);
            } else if (id == R.id.rb_shelves_start) {
                updatePickupCodeUI(data, 6);
            } else if (id == R.id.rb_diy) {
                updatePickupCodeUI(data, 5);
            }

        }
    }

    /**
     * Applies the server entries for one mode number. The button's enabled state and drawable
     * follow the matching entry. If auto-selection is allowed and pickMode is still 0, the first
     * enabled mode also gets checked and its fields are restored. Because checking sets pickMode,
     * only one mode is auto-selected per response.
     */
    private void updatePickupCodeUI(List<PickupModelResp> data, int tag) {
        int tostatus1 = 1;
        ShelfTailManager mShelfTailManager = ShelfTailManager.getInstance();
        String switchValues = mShelfTailManager.getSwitchValue();
        boolean status2 = false;
        // TextUtils.equals tolerates a null switch value. status2 is true only when the value is
        // "2" and BizPrefUtils.isLightbarCheckinMode returns true.
        if (TextUtils.equals(switchValues, "2") && BizPrefUtils.isLightbarCheckinMode()) {
            status2 = true;
        }
        // tostatus1 is 0 only when the none option is offered and status2 is false. In that case
        // the none button stays enabled and nothing is auto-selected.
        if (mIsShowNoneMode && !status2) {
            tostatus1 = 0;
        }

        for( int i = 0; i < data.size(); i++ ) {
            PickupModelResp model = data.get(i);
            //不使用取件码：列表非空时只处理一次
            if (tag == 0) {
                // For mode 0 the entries themselves are never read, and the first iteration
                // decides. When tostatus1 is not 0, the none button is disabled, styled as
                // unavailable and labelled "自定义分区下不可用"; otherwise it is enabled.
                if (tostatus1 != 0) {
                    ViewUtils.disableRadioButton(mRBUseNoneMode, true);
                    setRadioButtonChecked(mRBUseNoneMode, false);
                    setDisableDrawable(mRBUseNoneMode, true, "自定义分区下不可用");
                } else {
                    ViewUtils.disableRadioButton(mRBUseNoneMode, false);
                }
                break;
            }
            if (model.getPickupModel() == 0) {
                //不需要关心
                continue;
            }
            if (model.getPickupModel() != tag) {
                //不需要关心其他的值
                continue;
            }

            switch (model.getPickupModel()) {
                case 1:
                    ViewUtils.disableRadioButton(mRBDateStartMode, model.isDisable());

                    setDisableDrawable(mRBDateStartMode, model.isDisable(), model.getDisableDesc());

                    // Auto-selection needs three things: auto-selection allowed, no mode chosen
                    // yet, and this entry enabled. Mode 1 also needs a restored model, whose start
                    // code is placed in the date field.
                    if (tostatus1 != 0 && pickMode == 0) {
                        if (!model.isDisable()) {
                            if (mPickupModel != null) {
                                pickMode = model.getPickupModel();
                                setRadioButtonChecked(mRBDateStartMode, true);
                                setEditContentAndFocus(mEtTimeNum, mPickupModel.getStartCode());
                            }
                        }
                    }
                    break;
                case 2:
                    ViewUtils.disableRadioButton(mRBPhoneEndMode, model.isDisable());

                    setDisableDrawable(mRBPhoneEndMode, model.isDisable(), model.getDisableDesc());

                    // Phone-end and bill-end (modes 2 and 3), like modes 12 and 13, are
                    // auto-selected even without a restored model, because they have no fields to
                    // fill.
                    if (tostatus1 != 0 && pickMode == 0) {
                        if (!model.isDisable()) {
                            pickMode = model.getPickupModel();
                            setRadioButtonChecked(mRBPhoneEndMode, true);
                        }
                    }
                    break;

                case 3:
                    ViewUtils.disableRadioButton(mRBBillEndMode, model.isDisable());

                    setDisableDrawable(mRBBillEndMode, model.isDisable(), model.getDisableDesc());

                    if (tostatus1 != 0 && pickMode == 0) {
                        if (!model.isDisable()) {
                            pickMode = model.getPickupModel();
                            setRadioButtonChecked(mRBBillEndMode, true);
                        }
                    }
                    break;
                case 4:
                    ViewUtils.disableRadioButton(mRBStartCodeMode, model.isDisable());
                    setDisableDrawable(mRBStartCodeMode, model.isDisable(), model.getDisableDesc());

                    if (tostatus1 != 0 && pickMode == 0) {
                        if (!model.isDisable()) {
                            if (mPickupModel != null) {
                                pickMode = model.getPickupModel();
                                setRadioButtonChecked(mRBStartCodeMode, true);
                                setEditContentAndFocus(mEtStartNum, mPickupModel.getStartCode());
                            }
                        }
                    }
                    break;
                case 5:
                    ViewUtils.disableRadioButton(mRBDiyCodeMode, model.isDisable());
                    setDisableDrawable(mRBDiyCodeMode, model.isDisable(), model.getDisableDesc());

                    if (tostatus1 != 0 && pickMode == 0) {
                        if (!model.isDisable()) {
                            if (mPickupModel != null) {
                                pickMode = model.getPickupModel();
                                setRadioButtonChecked(mRBDiyCodeMode, true);
                                // The restored owner code fills the prefix field without checking
                                // its format; completeAct checks it later.
                                mOwnerCodeEt.setText(mPickupModel.getOwnerCode());
                                setEditContentAndFocus(mDiyStartEt, mPickupModel.getStartCode());
                            }
                        }
                    }
                    break;
                case 6:
                    ViewUtils.disableRadioButton(mRBShelvesDataFloorMode,  model.isDisable());
                    setDisableDrawable(mRBShelvesDataFloorMode, model.isDisable(), model.getDisableDesc());

                    if (tostatus1 != 0 && pickMode == 0) {
                        if (!model.isDisable()) {
                            if (mPickupModel != null) {
                                pickMode = model.getPickupModel();
                                setRadioButtonChecked(mRBShelvesDataFloorMode, true);
                                mEtShelvesNum.setText(mPickupModel.getOwnerCode());
                                setEditContentAndFocus(mEtShelvesStart, mPickupModel.getStartCode());
                            }

                        }
                    }
                    break;
                case 7:
                    //mRBShelvesFloorBill
                    ViewUtils.disableRadioButton(mRBShelvesFloorBill, model.isDisable());
                    setDisableDrawable(mRBShelvesFloorBill, model.isDisable(), model.getDisableDesc());

                    if (tostatus1 != 0 && pickMode == 0) {
                        if (!model.isDisable()) {
                            if (mPickupModel != null) {
                                pickMode = model.getPickupModel();

                                setRadioButtonChecked(mRBShelvesFloorBill, true);
                                String tempUsername = mPickupModel.getOwnerCode();
                                // Same "shelf-level" split as on restore. Only a two-part owner
                                // code fills the fields, and focus goes to the level field.
                                String[] array = StringUtils.getSplitArray(tempUsername, "-");
                                if (array.length == 2) {
                                    mShelvesFloorFirstEt.setText(array[0]);
                                    mShelvesFloorSecondEt.setText(array[1]);
                                }

                                mShelvesFloorSecondEt.requestFocus();
                                mShelvesFloorSecondEt.setFocusable(true);
                            }

                        }
                    }
                    break;
                case 8:
                    //mRBShelvesFloorPhone
                    ViewUtils.disableRadioButton(mRBShelvesFloorPhone, model.isDisable());
                    setDisableDrawable(mRBShelvesFloorPhone, model.isDisable(), model.getDisableDesc());

                    if (tostatus1 != 0 && pickMode == 0) {
                        if (!model.isDisable()) {
                            if (mPickupModel != null) {
                                pickMode = model.getPickupModel();

                                setRadioButtonChecked(mRBShelvesFloorPhone, true);
                                String tempOwnerCode = mPickupModel.getOwnerCode();
                                String[] array = StringUtils.getSplitArray(tempOwnerCode, "-");
                                if (array.length == 2) {
                                    mShelvesFloorPhoneFirstEt.setText(array[0]);
                                    mShelvesFloorPhoneSecondEt.setText(array[1]);
                                }
                                mShelvesFloorPhoneSecondEt.requestFocus();
                                mShelvesFloorPhoneSecondEt.setFocusable(true);
                            }
                        }
                    }
                    break;
                case 9: {
                    //mRBShelvesFloorStartCode
                    ViewUtils.disableRadioButton(mRBShelvesFloorStartCode, model.isDisable());
                    setDisableDrawable(mRBShelvesFloorStartCode, model.isDisable(), model.getDisableDesc());

                    if (tostatus1 != 0 && pickMode == 0) {
                        if (!model.isDisable()) {
                            if (mPickupModel != null) {
                                pickMode = model.getPickupModel();

                                setRadioButtonChecked(mRBShelvesFloorStartCode, true);
                                String tempOwnerCode = mPickupModel.getOwnerCode();
                                String[] array = StringUtils.getSplitArray(tempOwnerCode, "-");
                                if (array.length == 2) {
                                    mShelvesFloorStartCodeFirstEt.setText(array[0]);
                                    mShelvesFloorStartCodeSecondEt.setText(array[1]);
                                }
                                // Mode 9 puts the start code into its field unpadded, unlike modes
                                // 14 and 15.
                                setEditContentAndFocus(mShelvesFloorStartCodeEt, mPickupModel.getStartCode());
                            }
                        }
                    }
                    break;
                }
                case 14:
                    ViewUtils.disableRadioButton(mRBShelvesFloorWeekStartCode, model.isDisable());
                    setDisableDrawable(mRBShelvesFloorWeekStartCode, model.isDisable(), model.getDisableDesc());

                    if (tostatus1 != 0 && pickMode == 0) {
                        if (!model.isDisable()) {
                            if (mPickupModel != null) {
                                pickMode = model.getPickupModel();

                                setRadioButtonChecked(mRBShelvesFloorWeekStartCode, true);
                                String ownerCode = mPickupModel.getOwnerCode();
                                String[] array = StringUtils.getSplitArray(ownerCode, "-");
                                if (array.length == 2) {
                                    mShelvesFloorWeekFirstEt.setText(array[0]);
                                    mShelvesFloorWeekSecondEt.setText(array[1]);
                                }
                                // Padded to three characters before display, so a restored "5"
                                // shows as "005".
                                String newStartCode = getNewStartCode(mPickupModel.getStartCode());
                                setEditContentAndFocus(mShelvesFloorWeekStartCodeEt, newStartCode);
                            }
                        }
                    }
                    break;
                case 15:
                    //mRBShelvesFloorDateStartCode
                    ViewUtils.disableRadioButton(mRBShelvesFloorDateStartCode, model.isDisable());
                    setDisableDrawable(mRBShelvesFloorDateStartCode, model.isDisable(), model.getDisableDesc());

                    if (tostatus1 != 0 && pickMode == 0) {
                        if (!model.isDisable()) {
                            if (mPickupModel != null) {
                                pickMode = model.getPickupModel();

                                setRadioButtonChecked(mRBShelvesFloorDateStartCode, true);
                                String ownerCode = mPickupModel.getOwnerCode();
                                String[] array = StringUtils.getSplitArray(ownerCode, "-");
                                if (array.length == 2) {
                                    mShelvesFloorDateFirstEt.setText(array[0]);
                                    mShelvesFloorDateSecondEt.setText(array[1]);
                                }
                                String newStartCode = getNewStartCode(mPickupModel.getStartCode());
                                setEditContentAndFocus(mShelvesFloorDateStartCodeEt, newStartCode);
                            }
                        }
                    }
                    break;
                case 10:
                    ViewUtils.disableRadioButton(mRBBillSixEndMode, model.isDisable());

                    setDisableDrawable(mRBBillSixEndMode, model.isDisable(), model.getDisableDesc());

                    if (tostatus1 != 0 && pickMode == 0) {
                        if (!model.isDisable()) {
                            if (mPickupModel != null) {
                                pickMode = model.getPickupModel();
                                setRadioButtonChecked(mRBBillSixEndMode, true);
                            }
                        }
                    }
                    break;
                case 11:
                    ViewUtils.disableRadioButton(mRBShelvesBillSixEndMode, model.isDisable());

                    setDisableDrawable(mRBShelvesBillSixEndMode, model.isDisable(), model.getDisableDesc());

                    if (tostatus1 != 0 && pickMode == 0) {
                        if (!model.isDisable()) {
                            if (mPickupModel != null) {
                                pickMode = model.getPickupModel();
                                setRadioButtonChecked(mRBShelvesBillSixEndMode, true);
                                // Mode 11 restores its whole owner code as the shelf number.
                                mShelvesBillSixEndFirstEt.setText(mPickupModel.getOwnerCode());
                            }
                        }
                    }
                    break;

                case 12:
                    ViewUtils.disableRadioButton(mRBDatePhoneEndMode, model.isDisable());

                    setDisableDrawable(mRBDatePhoneEndMode, model.isDisable(), model.getDisableDesc());

                    if (tostatus1 != 0 && pickMode == 0) {
                        if (!model.isDisable()) {
                            // Date-phone (mode 12) is auto-selected without needing the restored
                            // model; checking it fires the listener, which builds its name from
                            // today's day.
                            pickMode = model.getPickupModel();
                            setRadioButtonChecked(mRBDatePhoneEndMode, true);
                        }
                    }
                    break;
                case 13:
                    ViewUtils.disableRadioButton(mRBDateBillEndMode, model.isDisable());

                    setDisableDrawable(mRBDateBillEndMode, model.isDisable(), model.getDisableDesc());

                    if (tostatus1 != 0 && pickMode == 0) {
                        if (!model.isDisable()) {
                            pickMode = model.getPickupModel();
                            setRadioButtonChecked(mRBDateBillEndMode, true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
