/*
 * Shows one waybill's detail screen and runs the parcel actions offered on it. initBeforeView
 * reads the caller's extras, either a parcelable params object or loose string and boolean extras,
 * and restores any saved model. initView wires every button to one throttled listener and asks the
 * controller for the detail. The controller answers through IOrderDetail callbacks;
 * showOrderDetail stores the model in waybillDetail and re-runs each bind step. Most actions go to
 * the controller, and their results usually re-query the detail and post a ParcelRefreshEvent on
 * EventBus, so the model must have loaded before any handler that reads waybillDetail runs.
 */
package com.jaldedor.android.operate.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.milavan.wireless.sdk.uikit.util.ScreenUtils;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.google.android.flexbox.FlexboxLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.audio.TtsPlayer;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.callback.MessageSendConditionCheckModel;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.ThirdPartyCollectionEntity;
import com.jaldedor.android.common.event.AddSignRefreshEvent;
import com.jaldedor.android.common.event.DetailPagerRefreshEvent;
import com.jaldedor.android.common.event.ParcelRefreshEvent;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.common.widget.AutoChangeLineViewGroup;
import com.jaldedor.android.common.widget.AutoLocatePopWindow;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.OperateConstant;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.controller.OrderDetailController;
import com.jaldedor.android.operate.controller.view.IOrderDetail;
import com.jaldedor.android.operate.data.model.CustomerDetailModel;
import com.jaldedor.android.operate.data.model.IotLightInfoModel;
import com.jaldedor.android.operate.data.model.OrderDetailModel;
import com.jaldedor.android.operate.fragment.BluetoothDeviceFragment;
import com.jaldedor.android.operate.helper.ImageRestoreHelper;
import com.jaldedor.android.operate.helper.SendMessageChecker;
import com.jaldedor.android.operate.model.BluetoothDeviceModel;
import com.jaldedor.android.operate.model.LogisticDetailModel;
import com.jaldedor.android.operate.model.LogisticItemModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.model.ReceiverInfoModel;
import com.jaldedor.android.operate.model.SelfMentionReasonModel;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.DeliveryHomeSignHelper;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.operate.helper.ReplaceSignWarningDialogHelper;
import com.jaldedor.android.operate.operate.params.ProblemSettingResultParams;
import com.jaldedor.android.operate.operate.phone.SpecialPhoneProcessor;
import com.jaldedor.android.operate.printer.PrinterDialogHelper;
import com.jaldedor.android.operate.printer.PrinterHelper;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.utils.OrderDetailDialogHelper;
import com.jaldedor.android.operate.widget.SmsStatusComboLayout;
import com.jaldedor.android.operate.widget.detail.DetailOcrNameConfirmView;
import com.jaldedor.android.operate.widget.detail.IConfirmReceiverCallBack;
import com.jaldedor.android.operate.widget.detail.LogisticsLayout;
import com.jaldedor.android.operate.widget.dialog.CheckRfidWarnDialog;
import com.jaldedor.android.operate.widget.dialog.InputScanDialog;
import com.jaldedor.android.operate.widget.dialog.NewProblemSetDialog;
import com.jaldedor.android.operate.widget.dialog.ReturnRejectSecondDialog;
import com.jaldedor.android.operate.widget.dialog.StationDialog;
import com.jaldedor.android.operate.widget.dialog.TransformSelfMentionReasonDialog;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.intent.IpcVideoInfo;
import com.jaldedor.android.router.intent.LogisticsPicItem;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.router.intent.PhotoSignIntentInfo;
import com.jaldedor.android.router.intent.PhotoViewPageParamInfo;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.ui.util.UIHelper;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;
import com.jaldedor.ocr.model.RecognizeResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运单详情页。
 * <p>
 * 展示运单信息并处理页面上的操作，业务请求委托给 {@link OrderDetailController}，
 * 结果通过 {@link IOrderDetail} 回调到本页面。
 */
@PageMeta(desc = "运单详情页")
@CreateController(OrderDetailController.class)
@Route(path = "/operate/OrderDetail")
public class OrderDetailActivity extends AbstractMvpActivity<IOrderDetail, OrderDetailController> implements IOrderDetail {

    /**
     * Log tag for every XNLog call here; it is also passed as the tag of the self-mention reason
     * dialog.
     */
    private static final String TAG = "OrderDetailActivity";
    /**
     * 保存/恢复 {@link OrderDetailModel} 数据所用的 bundle key
     */
    private static final String ORDER_DETAIL_DATA_MODEL_KEY = "order_detail_data_model";

    /**
     * 上一个页面标识（来自调用方 Intent 的 extraPreviousPage 参数）。
     * <p>
     * 在 {@link #onBackPressed()} 中用于判断返回时是否交由 IThirdCollectService 处理。
     */
    private String previousPage;

    /**
     * Trajectory widget. refreshLogistics reads its selected tab, and the repair-photo flow reads
     * its repair id, so it keeps state between requests.
     */
    private LogisticsLayout logisticsLayout;
    /**
     * Stays hidden until the first bindStatus call makes it visible.
     */
    private ConstraintLayout statusView;
    /**
     * Full-page loading view whose visibility and status code are set only through setFlagState.
     */
    private LoadingView loadingView;
    // 运单详情顶部公司logo
    private ImageView billCompanyLogo;
    /**
     * Besides showing the number, its text is the value copied on long press and the bill number
     * handed to the photo-sign page.
     */
    private TextView billNoTv;
    private TextView billStatusTv;
    private TextView billTimeTv;
    private ConstraintLayout llToPayMoney;
    private TextView tvBottomPayMoney;
    /**
     * Shows at most four characters of the receiver name followed by "..."; bindDetail hides it
     * when the name is empty.
     */
    private TextView name_textview;
    private TextView phone_textview;
    /**
     * Shows the cornet number in square brackets, for example "[1234]", and is hidden when the
     * model has none.
     */
    private TextView virtual_phone_textview;
    private LinearLayout phoneTagLayout;
    private TextView inputPhoneTv;
    private TextView seePhoneTv;
    private TextView pvEdit;
    private TextView callTv;
    private TextView messageTv;
    private TextView address_textview;
    /**
     * Hidden at start when the caller asked to hide the pickup code, and hidden again by
     * bindDetail when the model has no pickup description.
     */
    private TextView pickcode_textview;
    private RelativeLayout pickCodeRl;
    /**
     * Holds at most three SMS status rows, rebuilt from scratch on every bindDetail call.
     */
    private LinearLayout smsListLayout;
    private NestedScrollView scrollView;

    /**
     * Shows the "view notification detail" link, or a plain grey status line when there is nothing
     * to open.
     */
    private TextView showSmsDetailTv;

    private TextView operateMoreTv;
    private TextView problemTv;
    private TextView signTv;
    private TextView photoSignTv;

    private RelativeLayout rl_call;
    private RelativeLayout rl_sendMsg;
    private RelativeLayout rlSelfMention;
    /**
     * Entry to the receiver's other bills. setNoSignEnabled keeps its clickability, text color and
     * stroke color in step.
     */
    private ShapeRelativeLayout rlNoSignPkgCount;
    private TextView signCountTv;
    private FlexboxLayout llUserInfo;
    private LinearLayout orderLayoutUserInfo;
    private LinearLayout orderLayoutBottom;
    private LinearLayout orderLayoutBottomOperate;

    private TextView revokeTv;
    private LinearLayout rfidRegionLayout;
    private TextView rfidNumberTv;
    private TextView rfidLightBtn;
    private TextView rfidChangeTv;
    private TextView rfidDetailTv;
    private LinearLayout thirdPartyHintLayout;
    private TextView thirdAppMarkTv;
    /**
     * Its tag carries the ThirdPartyCollectionEntity set by bindThirdPartyApp, and its click
     * handler passes that entity to the retry call.
     */
    private Button thirdAppRetryBtn;
    /**
     * Top callback tip. Its visibility is decided once, on the first non-empty trajectory result.
     */
    private View topTipRl;
    private LinearLayout llReturn;
    private AutoChangeLineViewGroup tagLayout;
    private TextView smsNewDescTv;

    /**
     * Owns the station dialog and the input-scan dialog, so later callbacks can update them in
     * place or dismiss them.
     */
    private OrderDetailDialogHelper dialogHelper;
    /**
     * Makes showLogisticDetails evaluate the first-callback tip only once per activity instance,
     * even though trajectories reload many times.
     */
    private boolean hasShowTopTip = false;
    /**
     * Created on first use and reused; its click listener is replaced each time it is shown.
     */
    private ReturnRejectSecondDialog secondDialog;
    private View rlPacketWraper;
    /**
     * A non-null tag means "big package" is the current shelf type. showStatusCode sets the tag,
     * and the click handler reads it to pick the value to send.
     */
    private CheckedTextView cbBigPacket;
    private CheckedTextView cbPacket;
    /**
     * Page the caller came from. It is handed to the controller, and bindBottomButtons matches it
     * against "派件".
     */
    private String pcomePage;
    /**
     * Set only from the parcelable params path and used only by the status "2200" check in
     * bindBottomButtons.
     */
    private String parcelStatus;
    private DetailOcrNameConfirmView ocrShow;
    /**
     * When true, bindDetail disables and greys the call button and the other-bills entry even if a
     * phone number exists.
     */
    private boolean disablePhoneCall = false;
    private boolean hidePickupCode = false;
    /**
     * Created only when a photo older than thirty days is opened; onDestroy cancels its pending
     * tasks.
     */
    private ImageRestoreHelper imageRestoreHelper;
    private CheckRfidWarnDialog checkRfidWarnDialog;
    /**
     * Operate mode saved for when station reasons arrive later. Every caller in this class sets it
     * to 1.
     */
    private int tmpOperateMode;
    /**
     * Carries the operation code ("PASS", "INTERCEPT" or empty) to the station dialog, which
     * passes it on to submitStationOperate.
     */
    private String tmpWaybillNo;
    /**
     * Outbound value sent with a station operation: the model's value for most paths, fixed at 2
     * for proxy sign.
     */
    private int tmpOutBoundValue;
    /**
     * Reasons cached by showStationReasonList. While null, handleOperateMode requests them instead
     * of opening the dialog.
     */
    private List<StationReasonModel> data;

    private List<StationReasonModel> newData;
    /**
     * Bill id from the intent. Every re-query of the detail uses it, so it must not change for the
     * life of the page.
     */
    private String waybillNoExtra;
    /**
     * Phone number taken from the OCR input dialog. showMessage shows it once the controller
     * reports that the manual entry succeeded.
     */
    private String receiverPhone;
    /**
     * Set before photo sign starts, so the next onResume re-queries the detail once.
     */
    private boolean isRefreshing;
    /**
     * Current detail model, shared by all bind steps and handlers. It is null until the first
     * showOrderDetail unless restored from saved state.
     */
    private OrderDetailModel waybillDetail;
    /**
     * Set when the station dialog's settings button is pressed, so that returning to this page
     * reloads the reason list.
     */
    private boolean needRefresh = false;
    private DeliveryHomeSignHelper signHelper = new DeliveryHomeSignHelper();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the loaded model so a recreated page can bind from it before its new query
        // returns. It is null if nothing had loaded yet.
        super.onSaveInstanceState(outState);
        outState.putParcelable(ORDER_DETAIL_DATA_MODEL_KEY, waybillDetail);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initBeforeView(Bundle savedInstanceState) {
        super.initBeforeView(savedInstanceState);
        // Saved state is present only on recreation; a fresh launch leaves the model null until
        // the controller answers.
        if (savedInstanceState != null) {
            waybillDetail = savedInstanceState.getParcelable(ORDER_DETAIL_DATA_MODEL_KEY);
        }
        XNStatusBarUtils.getInstance().applyStatusBar(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dialogHelper = new OrderDetailDialogHelper();
        Intent intent = getIntent();
        if (intent != null) {
            previousPage = intent.getStringExtra("extraPreviousPage");
            // The parcelable params object takes precedence. Only the loose-extras path sets a
            // union code on the controller, and only the params path sets parcelStatus.
            OrderDetailIntentParams params = intent.getParcelableExtra("orderDetailRouterExtra");
            if (params != null) {
                waybillNoExtra = params.getBillId();
                disablePhoneCall = params.isDisablePhoneCall();
                hidePickupCode = params.isHidePickupCode();
                pcomePage = params.getPageComeFrom();
                parcelStatus = params.getParcelStatus();
            } else {
                // Loose extras have defaults: both booleans default to false, and missing strings
                // stay null.
                waybillNoExtra = intent.getStringExtra("detail_bill_id");
                hidePickupCode = intent.getBooleanExtra("hidePickupCode", false);
                disablePhoneCall = intent.getBooleanExtra("disable_phone_call", false);
                pcomePage = intent.getStringExtra("pageComeFrom");
                String unionCodeExtra = intent.getStringExtra("unionCode");
                getController().setUnionCode(unionCodeExtra);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The new intent's extras are not parsed; the refresh reuses the bill id read when the
            // page was created.
            getController().queryOrderDetail(waybillNoExtra, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the printer connection each time the page becomes visible, before any print
        // action can run.
        PrinterHelper.resumeConnect();
        // Set by the station dialog's settings button. The flag is cleared before the request so
        // that one return triggers only one reload.
        if (needRefresh) {
            needRefresh = false;
            getController().requestStationReasons();
        }
        // Photo sign sets this flag. The detail is re-queried here as well as on the
        // request-code-1 result, so both paths refresh the page.
        if (isRefreshing) {
            isRefreshing = false;
            getController().queryOrderDetail(waybillNoExtra, true);
        }
    }

    @Override
    public void initView() {
        // Views must be found first, because setFlagState below and the later bind steps use the
        // fields it fills.
        initViews();
        // Shows the loading view in its not-online state while the first query runs.
        setFlagState(true, false);

        // The controller is bound to this page before any query, because its results come back
        // through this page's callbacks.
        getController().bindActivity(this);

        getController().setPageComeFrom(pcomePage);

        // 开启灯条功能时初始化灯条相关配置
        if (BizPrefUtils.isRfidEnabled()) {
            // RFID configuration is loaded only when the light-strip feature is on; bindRfidArea
            // checks the same preference.
            getController().initRfidConfig();
        }

        // The first query passes true, so showOrderDetail also loads the logistics trajectory.
        getController().queryOrderDetail(waybillNoExtra, true);

        // Hides the pickup code at start. bindDetail can hide it again but never shows it after
        // this.
        if (hidePickupCode) {
            pickcode_textview.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        logisticsLayout = findViewById(R.id.logistics_layout);
        statusView = findViewById(R.id.status_view);
        loadingView = findViewById(R.id.loading_view);
        billCompanyLogo = findViewById(R.id.order_detail_bill_company);
        billNoTv = findViewById(R.id.order_detail_billno);
        ImageView billBackIcon = findViewById(R.id.order_detail_back_icon);
        billStatusTv = findViewById(R.id.tv_order_detail_bill_status);
        billTimeTv = findViewById(R.id.tv_order_detail_time);
        llToPayMoney = findViewById(R.id.money_layout);
        tvBottomPayMoney = findViewById(R.id.tv_bottom_amount);
        llUserInfo = findViewById(R.id.order_detail_user_info_ll);
        scrollView = findViewById(R.id.detail_scrollview);

        name_textview = findViewById(R.id.tv_name);
        llReturn = findViewById(R.id.ll_return);
        tagLayout = findViewById(R.id.tagLayout);
        rfidRegionLayout = findViewById(R.id.layout_rfid);
        rfidNumberTv = findViewById(R.id.tv_rfid);
        rfidLightBtn = findViewById(R.id.rfid_open_light);
        rfidChangeTv = findViewById(R.id.tv_change_rfid);
        rfidDetailTv = findViewById(R.id.tv_rfid_detail);
        thirdPartyHintLayout = findViewById(R.id.search_third_party_layout);
        thirdAppMarkTv = findViewById(R.id.search_third_app_mark);
        thirdAppRetryBtn = findViewById(R.id.search_third_app_retry_btn);
        // Retry reads the entity placed on the button by bindThirdPartyApp. If the service is not
        // registered, the click does nothing.
        thirdAppRetryBtn.setOnClickListener(v -> {
            ThirdPartyCollectionEntity entity = (ThirdPartyCollectionEntity) v.getTag();
            IThirdCollectService thirdPartyService = ServiceFactory.getService(IThirdCollectService.class);
            if (thirdPartyService != null) {
                thirdPartyService.retryCollect(entity);
            }
        });
        phone_textview = findViewById(R.id.tv_phone);
        virtual_phone_textview = findViewById(R.id.tv_virtual_num);
        phoneTagLayout = findViewById(R.id.ll_phone_tags);
        inputPhoneTv = findViewById(R.id.tv_inputPhone);
        seePhoneTv = findViewById(R.id.tv_seePhone);
        pvEdit = findViewById(R.id.pv_edit);
        callTv = findViewById(R.id.tv_call);
        messageTv = findViewById(R.id.tv_message);
        address_textview = findViewById(R.id.tv_address);
        pickcode_textview = findViewById(R.id.tv_pickCode);
        pickCodeRl = findViewById(R.id.pickcode_rl);
        smsListLayout = findViewById(R.id.msg_status_layout);
        showSmsDetailTv = findViewById(R.id.tv_show_sms_detail);
        smsNewDescTv = findViewById(R.id.tv_show_sms_new_desc);
        operateMoreTv = findViewById(R.id.tv_operate_more);
        problemTv = findViewById(R.id.tv_problem);
        signTv = findViewById(R.id.tv_sign);
        photoSignTv = findViewById(R.id.tv_photoSign);

        rl_call = findViewById(R.id.call_rl);
        rl_sendMsg = findViewById(R.id.sendMsg_rl);
        rlSelfMention = findViewById(R.id.rl_self_mention);
        rlNoSignPkgCount = findViewById(R.id.rl_no_sign_package);
        // Almost every button shares clickListener, which branches on the view id. Adding a button
        // means adding a branch there.
        rlNoSignPkgCount.setOnClickListener(clickListener);
        signCountTv = findViewById(R.id.tv_no_sign_count);
        rlSelfMention.setOnClickListener(clickListener);
        rl_call.setOnClickListener(clickListener);
        rl_sendMsg.setOnClickListener(clickListener);
        rfidChangeTv.setOnClickListener(clickListener);
        rfidDetailTv.setOnClickListener(clickListener);
        orderLayoutUserInfo = findViewById(R.id.order_layout_user_info);
        orderLayoutBottom = findViewById(R.id.ll_bottom_layout);
        orderLayoutBottomOperate = findViewById(R.id.ll_bottom_operate_layout);

        revokeTv = findViewById(R.id.tv_revokeOut);
        revokeTv.setOnClickListener(clickListener);
        rlPacketWraper = findViewById(R.id.package_type_layout);
        cbBigPacket = findViewById(R.id.set_big_package);
        cbPacket = findViewById(R.id.set_file_package);
        cbBigPacket.setOnClickListener(clickListener);
        cbPacket.setOnClickListener(clickListener);
        // 配置物流轨迹组件回调
        setupLogisticsCallbacks();
        // 配置收件人姓名 OCR 确认组件
        setupOcrConfirm();
        billBackIcon.setOnClickListener(clickListener);
        callTv.setOnClickListener(clickListener);
        operateMoreTv.setOnClickListener(clickListener);
        problemTv.setOnClickListener(clickListener);
        signTv.setOnClickListener(clickListener);
        photoSignTv.setOnClickListener(clickListener);
        messageTv.setOnClickListener(clickListener);
        seePhoneTv.setOnClickListener(clickListener);
        inputPhoneTv.setOnClickListener(clickListener);
        pvEdit.setOnClickListener(clickListener);
        showSmsDetailTv.setOnClickListener(clickListener);
        smsNewDescTv.setOnClickListener(clickListener);
        rfidLightBtn.setOnClickListener(clickListener);
        llReturn.setOnClickListener(clickListener);
        // This view is not kept in a field; the only thing done with it is wiring its click.
        findViewById(R.id.ll_collect_sign).setOnClickListener(clickListener);
        // Each long-click handler returns false, so the long press is reported as not consumed.
        phone_textview.setOnLongClickListener(v -> onPhoneLongClick(v));
        billNoTv.setOnLongClickListener(v -> onBillNoLongClick(v));
        pickcode_textview.setOnLongClickListener(v -> onPickCodeLongClick(v));
        topTipRl = findViewById(R.id.rl_callback_tip);

        ((TextView) findViewById(R.id.tv_postback_tip)).setOnClickListener(clickListener);
    }

    /**
     * 长按电话号码可复制
     */
    private boolean onPhoneLongClick(View v) {
        // The check uses the real phone, but the copied text is whatever the TextView shows, which
        // comes from the controller's display phone and so may differ from the real number.
        if (waybillDetail != null
                && !TextUtils.isEmpty(waybillDetail.getRealReceiverPhone())) {
            // 复制
            String phoneStr = phone_textview.getText().toString().trim();
            XNUtils.copyTextToClipBoard(this, phoneStr);
            XNToast.show(getResources().getString(R.string.copy_success_str));
        }
        return false;
    }

    /**
     * 长按运单号可复制
     */
    private boolean onBillNoLongClick(View v) {
        // Copies the displayed bill number, as set by bindHeader; before the first bind the copy
        // may be empty.
        String billNoStr = billNoTv.getText().toString().trim();
        XNUtils.copyTextToClipBoard(this, billNoStr);
        XNToast.show(getResources().getString(R.string.copy_success_str));
        return false;
    }

    /**
     * 长按取件码并复制
     */
    private boolean onPickCodeLongClick(View v) {
        // Copies the model's raw pickup code rather than the formatted pickup description shown in
        // the TextView.
        if (!TextUtils.isEmpty(waybillDetail.getPickupCode())) {
            XNUtils.copyTextToClipBoard(this, waybillDetail.getPickupCode());
            XNToast.show(getResources().getString(R.string.copy_success_str));
        }
        return false;
    }

    /**
     * 配置收件人姓名 OCR 确认组件
     */
    private void setupOcrConfirm() {
        // The OCR confirm view reports the confirmed name and corrected address; bindDetail
        // decides whether it is shown.
        ocrShow = findViewById(R.id.ocr_name_confirm_view);
        ocrShow.setCallBack(new IConfirmReceiverCallBack() {
            @Override
            public void onConfirm(String name, String correctAddress) {
                // 确认的姓名与当前收件人不同时更新收件人
                if (!TextUtils.isEmpty(name)
                        && !name.equals(waybillDetail.getRealReceiverName())) {
                    // Only the confirmed name and address are passed; the remaining arguments are
                    // empty strings.
                    getController().updateReceiver(waybillDetail, name, "", correctAddress, "");
                }
            }
        });
    }

    /**
     * 配置物流轨迹组件回调
     */
    private void setupLogisticsCallbacks() {
        logisticsLayout.setAdapterOperate(new LogisticsLayout.IAdapterOperate() {
            @Override
            public void previewPictures(List<LogisticsPicItem> pics, String date, String status, boolean isCanDoMoreOperate, int picIndex, String sourceId) {
                // Parses the photo's day from the parameter named status using the pattern
                // yyyy-MM-dd and gets epoch milliseconds.
                long differTime = DateTransformUtil.getFormatTimeMills(status, "yyyy-MM-dd");
                // Thirty days in seconds: 30 × 24 × 60 × 60 = 2,592,000.
                long purgeTime = 30 * 24 * 60 * 60;
                PhotoViewPageParamInfo photoParams = new PhotoViewPageParamInfo();
                photoParams.setCustomerCode(waybillDetail.getUpCpCode());
                photoParams.setWaybillStatus(waybillDetail.convertStatusToString());
                photoParams.setWaybillNo(waybillDetail.getWaybillNo());
                photoParams.setCanDoMoreOperate(isCanDoMoreOperate);
                photoParams.setProcessId(sourceId);
                photoParams.setStatus(date);
                photoParams.setDate(status);

                long currentTimeMills = System.currentTimeMillis();
                // Age in seconds. For example, a photo dated 40 days ago gives about 3,456,000,
                // which is above 2,592,000, so the restore branch runs.
                long diff_s = (currentTimeMills - differTime) / 1000;
                // 超过 30 天的照片需先恢复再查看
                if (diff_s > purgeTime) {
                    // Old photos never open the viewer directly: with pictures they go through the
                    // restore helper, and with none the method just returns.
                    if (pics.size() > 0) {
                        if (imageRestoreHelper == null) {
                            imageRestoreHelper = new ImageRestoreHelper(OrderDetailActivity.this);
                        }
                        imageRestoreHelper.restoreImage(pics, "", photoParams, picIndex);
                    }
                    return;
                }
                // Recent photos open the pager at the tapped index, with the waybill context built
                // above.
                OperateRouter.launchPicsViewPagerActivity(OrderDetailActivity.this, (ArrayList<LogisticsPicItem>) pics, photoParams, picIndex);
            }

            @Override
            public void onRepairRequested() {
                // The same repair id is read again in onActivityResult request 2 when the repair
                // photo comes back.
                long repairId = logisticsLayout.getRepairLogisticsId();
                getController().repairLogistics(waybillDetail, repairId);
            }

            @Override
            public void onTabChanged(int resId) {
                if (waybillDetail != null) {
                    // The loading dialog shown here is hidden by showLogisticDetails when the new
                    // tab's data arrives.
                    showXNLoadingDialog();
                    getController().queryLogistics(waybillDetail.getWaybillNo(), waybillDetail.getUpCpCode(), resId, true);
                }
            }

            @Override
            public void onItemButtonClick(View v) {
                // Callback rows and other buttons in the trajectory are told apart by the view's
                // tag in onLogisticsAction.
                onLogisticsAction(v);
            }

            @Override
            public void onProblemDetailClick(String trackingCode, String trackingId) {
                OperateRouter.launchProblemDetailActivity(OrderDetailActivity.this,
                        trackingCode, waybillDetail.getWaybillNo(), trackingId);
            }

            @Override
            public void playVideo(String processId, String vid, IpcVideoInfo ipcVideoInfo) {
                OperateRouter.launchHardwareVideoPlayActivity(OrderDetailActivity.this, ipcVideoInfo);
            }

            @Override
            public void onItemExpandChanged(String id, boolean isOpen) {
                // Expanded or collapsed state is kept by the controller and keyed by the item id.
                getController().toggleLogisticsItem(id, isOpen);
            }
        });
    }

    /**
     * 拨打收件人电话，有提示信息时先弹窗确认
     */
    @Override
    public void showConfirmMessage(String confirmMessage, String receiverPhone, boolean isRx) {
        // With no confirmation text the call starts at once; the last argument is "3" when isRx is
        // true and "2" otherwise.
        if (TextUtils.isEmpty(confirmMessage)) {
            getController().callReceiver(OrderDetailActivity.this, receiverPhone, waybillDetail.getId(), isRx ? "3" : "2");
        } else {
            // With confirmation text, the same call runs only from the dialog's callback.
            OperateDialogHelper.showSelectAlertDialog(this, "", confirmMessage, "取消", "拨打电话", 0, 0, false, false, () -> {
                getController().callReceiver(OrderDetailActivity.this, receiverPhone, waybillDetail.getId(), isRx ? "3" : "2");
            });
        }
    }

    /**
     * 撤销出库二次确认
     */
    public void showRevokeOutDialog() {
        String hintMsg;
        // A non-empty old RFID adds a warning that the light strip must be bound again.
        if (!TextUtils.isEmpty(waybillDetail.getOldRfid())) {
            hintMsg = "撤销后<font color='#FF4D4D'>已回传的签收轨迹无法撤回</font>，库存状态改为<font color='#FF4D4D'>【已代签】</font>，且<font color='#FF4D4D'>灯条需重新绑定</font>，是否撤销出库？";
        } else {
            hintMsg = "撤销后<font color='#FF4D4D'>已回传的签收轨迹无法撤回</font>，库存状态改为<font color='#FF4D4D'>【已代签】</font>，是否撤销出库？";
        }
        // The red warnings are font tags rendered by Html.fromHtml. The left button, labelled
        // "撤销出库", runs the revoke; the right button does nothing.
        OperateDialogHelper.showSelectAlertDialog(this, "撤销出库", Html.fromHtml(hintMsg), "撤销出库", "取消", R.color.app_action_color, R.color.black, false, false, new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onLeftSelect() {
                getController().revokeOutbound(waybillDetail);
            }

            @Override
            public void onRightSelect() {

            }
        });
    }

    /**
     * 展示失败提示弹窗
     */
    @Override
    public void showTitleMessage(String messages, String cancelVisibility) {
        // Passes the visibility string for the cancel button straight through to the shared
        // failure dialog.
        OperateDialogHelper.showDialogFailed(this, messages, cancelVisibility);
    }

    /**
     * 处理页面的各种点击事件
     */
    public ViewClickListener clickListener = new ViewClickListener() {

        @Override
        public void onViewClick(View v) {
            // The 300 ms minimum interval set on this listener at creation applies to every branch
            // below.
            if (v.getId() == R.id.order_detail_back_icon) {
                onBackPressed();
            } else if (v.getId() == R.id.tv_operate_more) {
                showOperateMore();
            } else if (v.getId() == R.id.tv_problem) {
                // The "refreshHomeSearchOnResume" preference flag is set before several sign and
                // problem actions, so the page that reads it knows a refresh is due.
                SharedPrefUtil.instance().putBoolean("refreshHomeSearchOnResume", true);
                // Saved for submitStationOperate, which runs later from the station dialog.
                tmpOutBoundValue = waybillDetail.getOutBoundValue();
                // For an intercepted, unsigned waybill this button reads "force sign" (see
                // bindBottomButtons) and opens the station dialog with code "PASS".
                if (waybillDetail.isIntercept() && !waybillDetail.isSigned()) {
                    handleOperateMode((tmpOperateMode = 1), (tmpWaybillNo = "PASS"));
                } else if (waybillDetail.isPie() || waybillDetail.isCollection()) {
                    // 跳转设置问题件
                    OperateRouter.launchProblemSettingActivity(OrderDetailActivity.this,
                            false, waybillDetail.getUpCpCode(), 8);
                }
            } else if (v.getId() == R.id.tv_message || v.getId() == R.id.sendMsg_rl) {
                // 通知托管
                if (waybillDetail.getSmsStatus() != null && waybillDetail.getSmsStatus() == 6) {
                    // Status 6 means notifications are hosted by the system. The dialog explains
                    // this, and the return skips the send flow.
                    OperateDialogHelper.showSelectAlertDialog(OrderDetailActivity.this,
                            "通知已托管",
                            "你已开启通知托管，将由系统自动发送通知，无需手动操作",
                            null,
                            "我知道了",
                            0,
                            R.color.app_action_color,
                            false,
                            false, null);
                    return;
                }

                // The controller first fetches the send-condition check, then launchMessageSend
                // picks the H5 page or the native page.
                SendMessageChecker.requestMessageSendCheckInfo(waybillDetail.getStatus(),
                        waybillDetail.isCollectionSign(), getController(),
                        checkModel -> launchMessageSend(checkModel));
            } else if (v.getId() == R.id.tv_sign) {
                // If location permission is denied, signHelper still checks the sign location and
                // may then run the same sign action.
                PermissionRequestManager.requestNecessaryPermission(OrderDetailActivity.this,
                        PermissionRequestManager.getCommonLocationPermissionConfig(),
                        new IPermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        handleSignAction();
                    }

                    @Override
                    public void onPermissionDenied() {
                        signHelper.checkSignLocation(getController(), OrderDetailActivity.this,
                                () -> handleSignAction());
                    }
                });
            } else if (v.getId() == R.id.tv_photoSign) {
                // For a signed but not yet outbound waybill this button reads "outbound with
                // photo" and re-uploads the sign photo through request code 4.
                if (waybillDetail.isCollectionSign()) {
                    // 重新上传照片
                    reuploadPhoto();
                } else {
                    SharedPrefUtil.instance().putBoolean("refreshHomeSearchOnResume", true);
                    startPhotoSign();
                }
            } else if (v.getId() == R.id.tv_seePhone) {
                // 脱敏号处理
                if (SpecialPhoneProcessor.interceptDetailCheckPhone(OrderDetailActivity.this,
                        waybillDetail.mobileSource)) {
                    // The processor decides whether a masked collection number blocks the reveal;
                    // if it does, the query is skipped.
                    XNLog.i(TAG, "代收脱敏号拦截处理");
                    return;
                }
                // The answer arrives in showReceiverInfo, which re-binds the user section with the
                // real values.
                getController().queryReceiverInfo(waybillNoExtra);
            } else if (v.getId() == R.id.tv_call || v.getId() == R.id.call_rl) {
                // 拨打电话
                if (waybillDetail == null || TextUtils.isEmpty(waybillDetail.getRealReceiverPhone())) {
                    return;
                }
                // Flag 1 makes showMessageWithCode dial the returned number through the
                // virtual-phone path.
                getController().queryReceiverPhone(waybillNoExtra, 1);
            } else if (v.getId() == R.id.tv_inputPhone) { // 补录
                // The manual-entry button opens the input dialog with an empty current phone. The
                // edit button (true) first fetches the phone with flag 2, and showMessageWithCode
                // then opens the dialog with that phone.
                setPhoneEditing(false);
            } else if (v.getId() == R.id.pv_edit) {
                setPhoneEditing(true);
            } else if (v.getId() == R.id.tv_show_sms_detail) {
                // 通知记录
                if (waybillDetail == null) {
                    return;
                }
                // The caller's copy of the waybill fields goes to the notification-record page,
                // including whether phone-agent SMS is hidden.
                SmsRouter.launchSmsSendDetailActivity(OrderDetailActivity.this,
                        waybillDetail.getId(),
                        waybillDetail.getUnionCode(),
                        waybillDetail.getUpCpCode(),
                        waybillDetail.getWaybillNo(),
                        waybillDetail.getStatus(),
                        waybillDetail.getStatusDesc(),
                        waybillDetail.isCollectionSign(),
                        waybillDetail.isHidePhoneCpAgentSms());
            } else if (v.getId() == R.id.tv_show_sms_new_desc) {
                if (waybillDetail == null) {
                    return;
                }
                // Only delivery waybills react to this label, and only when its text contains
                // "定时通知".
                if (!waybillDetail.isPie()) {
                    return;
                }
                String text = smsNewDescTv.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && text.contains("定时通知")) {
                    // 定时通知-点击跳转到定时通知说明文档H5
                    WindvaneRouter.launchWebActivity(OrderDetailActivity.this, Constants.getSmsScheduledTimeHomeUrl());
                }
            } else if (v.getId() == R.id.tv_change_rfid) {
                // 绑定或解绑灯条
                onRfidBindClick();
            } else if (v.getId() == R.id.tv_rfid_detail) {
                // Opens the light-strip detail page for the bound RFID; this link is visible only
                // when an RFID exists.
                WindvaneRouter.launchWebActivity(OrderDetailActivity.this, Constants.getLightDetailH5Url(waybillDetail.getRfid(), true));
            } else if (v.getId() == R.id.rfid_open_light) {
                // 开启灯条
                getController().openLight(waybillDetail.getRfid());
            } else if (v.getId() == R.id.ll_return) {
                // 退件
                getController().returnWaybill(OrderDetailActivity.this, waybillDetail.getWaybillNo());
            } else if (v.getId() == R.id.ll_collect_sign) {
                // Same permission pattern as signing, but the action is the replace-sign warning
                // followed by proxySign.
                PermissionRequestManager.requestNecessaryPermission(OrderDetailActivity.this,
                        PermissionRequestManager.getCommonLocationPermissionConfig(),
                        new IPermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        showReplaceSignWarning();
                    }

                    @Override
                    public void onPermissionDenied() {
                        signHelper.checkSignLocation(getController(), OrderDetailActivity.this,
                                () -> showReplaceSignWarning());
                    }
                });
            } else if (v.getId() == R.id.tv_postback_tip) {
                WindvaneRouter.launchWebActivity(OrderDetailActivity.this, OperateConstant.getCallBackUrl("", 0));
            } else if (v.getId() == R.id.rl_self_mention) {
                // The reasons come back in showSelfMentionReasons, which opens the pick list.
                getController().querySelfMentionReasons();
            } else if (v.getId() == R.id.tv_revokeOut) {
                showRevokeOutDialog();
            } else if (v.getId() == R.id.set_big_package) {
                // A null tag means big package is not selected, so 1 is sent; if it is already
                // selected, 4 is sent. For example, shelfType 1 sets tag 1, so the next click
                // sends 4.
                getController().setPackageType(waybillDetail.getWaybillNo(),
                        waybillDetail.getUpCpCode(),
                        cbBigPacket.getTag() == null ? 1 : 4);
            } else if (v.getId() == R.id.set_file_package) {
                // The same toggle for file package: 2 when not selected, 4 when already selected,
                // judged by the tag set in showStatusCode.
                getController().setPackageType(waybillDetail.getWaybillNo(), waybillDetail.getUpCpCode(),
                        cbPacket.getTag() != null ? 4 : 2);
            } else if (v.getId() == R.id.rl_no_sign_package) {
                // Flag 4 sends the fetched phone to showMessageWithCode, which opens the
                // other-bills page.
                getController().queryReceiverPhone(waybillNoExtra, 4);
            }
        }

        /**
         * 发起通知发送动作
         */
        private void launchMessageSend(MessageSendConditionCheckModel checkModel) {
            // The H5 page is used only when the check result asks for the new page and supplies a
            // URL. Its result returns through onActivityResult request 9.
            if (null != checkModel && checkModel.getNewConfigPage() && !TextUtils.isEmpty(checkModel.getNewPageUrl())) {
                JSONObject params = new JSONObject();
                try {
                    params.put("id", waybillDetail.getId());
                    params.put("status", waybillDetail.getStatus());
                    params.put("unionCode", XNUser.getInstance().getUnionCode());
                    params.put("justCount", false);
                } catch (JSONException e) {
                    // A JSONException is only printed, so the page may receive the fields put
                    // before the failure.
                    e.printStackTrace();
                }
                WindvaneRouter.launchWebActivityForResult(OrderDetailActivity.this,
                        checkModel.comboPageUrl(2, waybillDetail.getStatus(), params.toString()), 9);
            } else {
                // The native send page gets the same four values as a Bundle instead of JSON.
                Bundle bundle = new Bundle();
                bundle.putLong("id", waybillDetail.getId());
                bundle.putString("status", waybillDetail.getStatus());
                bundle.putString("unionCode", XNUser.getInstance().getUnionCode());
                bundle.putBoolean("justCount", false);
                SmsRouter.launchSingleSendMessageActivity(OrderDetailActivity.this, bundle, 1L, 4);
            }
        }

    }.setMinInterval(300L);

    /**
     * Only wired when the address eye is enabled. The decrypted or encrypted address returns
     * through updateReceiverInfo.
     */
    private void onAddressClick(View v) {
        String billCode = getCurrentBillCode();
        if (!TextUtils.isEmpty(billCode)) {
            getController().queryReceiverAddress(billCode);
        }
    }

    /**
     * Tag types are strings split on "&". "customerCenter&<id>" uses part 1, and only when the
     * label was cut short with "..."; "addLabels&<a>&<b>" passes parts 1 and 2 to
     * queryCustomerDetail, whose answer goes to showCustomerDetail.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null && view.getTag() instanceof OrderDetailModel.TagsBean) {
                OrderDetailModel.TagsBean tag = (OrderDetailModel.TagsBean) view.getTag();
                if (!TextUtils.isEmpty(tag.getType())) {
                    String type = tag.getType();
                    if (type.contains("customerCenter")) {
                        // 标签被截断时查看全部客户标签
                        if (!TextUtils.isEmpty(tag.getName()) && tag.getName().contains("...")) {
                            String[] split = type.split("&");
                            if (split != null && split.length > 1) {
                                getController().queryAllCustomerTags(split[1]);
                            }
                        }
                    } else if (type.contains("addLabels")) {
                        // 添加客户标签
                        String[] split = type.split("&");
                        if (split != null && split.length > 2) {
                            getController().queryCustomerDetail(waybillNoExtra, split[1], split[2]);
                        }
                    }

                }
            }
        }
    };

    /**
     * 绑定运单标签
     */
    public void bindTags() {
        // Rebuilt from nothing on every showOrderDetail, so labels never pile up across refreshes.
        tagLayout.removeAllViews();
        List<OrderDetailModel.TagsBean> tags = waybillDetail.getTags();
        if (tags != null && tags.size() != 0) {
            for (int i = 0; i < tags.size(); i++) {
                OrderDetailModel.TagsBean tagsBean = tags.get(i);
                // Font and background colors come from the server for each tag.
                TextView item = OperateCommonUtil.getTagTextView(this, tags.get(i).getFontColor(), tags.get(i).getBgColor(), tags.get(i).getName());
                if (!TextUtils.isEmpty(tagsBean.getType())) {
                    // Add or update label types get the "add" icon; customer-center types get the
                    // customer icon, with 4 dp of padding in both cases.
                    if (tagsBean.getType().contains("addLabels") || tagsBean.getType().contains("updateLabels")) {
                        item.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_customer_lables_add), null, null, null);
                        item.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(getApplicationContext(), 4f));
                    } else if (tagsBean.getType().contains("customerCenter")) {
                        item.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_customer_lables), null, null, null);
                        item.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(getApplicationContext(), 4f));
                    }
                }
                // The tag object travels on the view so tagClickListener can read its type and
                // name.
                item.setTag(tags.get(i));
                item.setOnClickListener(tagClickListener);
                tagLayout.addView(item);
            }

        }
        // The info icon is appended only when server tags exist. Intercept, to-pay and
        // cash-on-delivery tags always come after it and do not set the group visible by
        // themselves.
        if (tagLayout.getChildCount() != 0) {
            tagLayout.setVisibility(View.VISIBLE);
            ImageView imageView = new ImageView(this);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(Utils.dp2px(this, 16), Utils.dp2px(this, 16));
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.increment_explaint_tips_icon);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WindvaneRouter.launchWebActivity(OrderDetailActivity.this, Constants.getIncrementInfoUrl());
                }
            });
            tagLayout.addView(imageView);
        }
        // 拦截件标签
        if (waybillDetail.isIntercept()) {
            TextView item = OperateCommonUtil.getTagTextView(this, "#FF5A5F", "#ffe0e1", getResources().getString(R.string.text_intercept));
            tagLayout.addView(item);
        }
        // 到付运费
        if (waybillDetail.isToPay()) {
            // The freight description gets " 元" appended, for example "12 元".
            TextView item = OperateCommonUtil.getTagTextView(this, "#1f94ef", "#e3f6fb", waybillDetail.getFreightDesc() + " 元");
            tagLayout.addView(item);
        }
        // 代收货款
        if (waybillDetail.isPayAfterDelivery()) {
            TextView item = OperateCommonUtil.getTagTextView(this, "#FF6400", "#fff2ea", waybillDetail.getCodDesc() + " 元");
            tagLayout.addView(item);
        }
    }

    /**
     * 绑定运单状态
     */
    public void bindStatus() {
        statusView.setVisibility(View.VISIBLE);
        // Signed-not-outbound waybills get the two-size spannable text instead of the plain status
        // description.
        if (waybillDetail.isCollectionSign()) {
            billStatusTv.setText(buildNotOutboundText());
        } else {
            billStatusTv.setText(waybillDetail.getStatusDesc() == null ? "" : waybillDetail.getStatusDesc());
        }

        String postmanDesc = "";
        // A problem waybill overrides the text with the raw status description and turns it red.
        if (waybillDetail.isProblem()) {
            billStatusTv.setText(waybillDetail.getStatusDesc());
            billStatusTv.setTextColor(getResources().getColor(R.color.red_point_bg_color));
        }
        if (!TextUtils.isEmpty(waybillDetail.getCollectionPostmanName())) {
            postmanDesc = "快递员：" + waybillDetail.getCollectionPostmanName();
        }
        String modifiedTime = "";
        if (waybillDetail.getGmtModifiedDesc() != null) {
            modifiedTime = waybillDetail.getGmtModifiedDesc();
        }

        // Both parts are joined with one space, so with no modified time the line starts with a
        // space before "快递员：...".
        billTimeTv.setText(String.format("%s %s", modifiedTime, postmanDesc));

    }

    /**
     * 已签收未出库的状态文本
     *
     * @return
     */
    public SpannableStringBuilder buildNotOutboundText() {
        // The first three characters are drawn at 34 dp and the rest at 24 dp; the resource string
        // must have at least three characters or setSpan throws.
        String source = getResources().getString(R.string.order_detail_sign_not_outbound);
        SpannableStringBuilder ssb = new SpannableStringBuilder(source);
        ssb.setSpan(new AbsoluteSizeSpan(34, true), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(24, true), 3, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    public void bindPrice() {
        // The amount row is shown for to-pay or cash-on-delivery waybills; with a null total it
        // keeps whatever text it had before.
        if (waybillDetail.isToPay() || waybillDetail.isPayAfterDelivery()) {
            llToPayMoney.setVisibility(View.VISIBLE);
            if (waybillDetail.getTotalAmount() != null) {
                // Only the "￥" sign, index 0 to 1, is resized to a fitted 16 dp; the digits keep
                // the TextView's own size.
                SpannableString spannableString = new SpannableString("￥" + waybillDetail.getTotalAmount());
                spannableString.setSpan(new AbsoluteSizeSpan(XNSizeUtil.getFitPxFromDp(16)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvBottomPayMoney.setText(spannableString);
            }
        } else {
            llToPayMoney.setVisibility(View.GONE);
        }
    }

    /**
     * 处理用户的详情信息
     */
    public void bindDetail() {
        // 设置用户信息
        orderLayoutUserInfo.setVisibility(View.VISIBLE);
        llUserInfo.setVisibility(View.VISIBLE);

        // Visibility follows the real receiver name. An OCR confirmation below can still force the
        // name visible with the similar name.
        String name = waybillDetail.getRealReceiverName();
        if (TextUtils.isEmpty(name)) {
            name_textview.setVisibility(View.GONE);
        } else {
            name_textview.setVisibility(View.VISIBLE);

        }
        String nameStr = name;
        // For example, a six-character name shows its first four characters followed by "...".
        if (!TextUtils.isEmpty(nameStr) && nameStr.length() > 4) {
            nameStr = nameStr.substring(0, 4) + "...";
        }
        name_textview.setText(nameStr);
        // While confirmation is pending, the suggested similar name is shown in the secondary
        // color; otherwise the main color is restored.
        if (waybillDetail.showOcrNameConfirmPop()) {
            // 需要用户核实确认
            ViewUtils.showHideView(ocrShow, true);
            ocrShow.updateConfirmInfo(waybillDetail);
            name_textview.setText(waybillDetail.getSimilarReceiverName());
            name_textview.setTextColor(getResources().getColor(R.color.text_second_color));
            ViewUtils.showHideView(name_textview, true);
        } else {
            ViewUtils.showHideView(ocrShow, false);
            name_textview.setTextColor(getResources().getColor(R.color.text_main_color));
        }
        // Whether a phone is missing is decided from the real phone, not the displayed phone.
        boolean needInputPhone = TextUtils.isEmpty(waybillDetail.getRealReceiverPhone());

        // 设置短信按钮可点击与不可点击
        if (waybillDetail.isCanSendMessage()) {
            messageTv.setEnabled(true);
            rl_sendMsg.setClickable(true);
        } else {
            // Only the disabled branch sets a color; showMessage restores the dark color after a
            // phone is entered.
            messageTv.setTextColor(Color.parseColor("#DDE2F5"));
            messageTv.setEnabled(false);
            rl_sendMsg.setClickable(false);
        }

        // The controller decides the displayed form of the phone, which may be masked.
        String phoneNumber = getController().getDisplayPhone(OrderDetailActivity.this, waybillDetail);
        phone_textview.setText(phoneNumber);
        String extension = waybillDetail.getCornetNum();
        if (TextUtils.isEmpty(extension)) {
            ViewUtils.showHideView(virtual_phone_textview, false);
        } else {
            ViewUtils.showHideView(virtual_phone_textview, true);
            virtual_phone_textview.setText(String.format("[%s]", extension));
        }
        // 无手机号时显示补录入口
        if (needInputPhone) {
            // No phone: show the manual-entry button and disable calling and the other-bills
            // entry.
            inputPhoneTv.setVisibility(View.VISIBLE);

            callTv.setTextColor(Color.parseColor("#DDE2F5"));
            callTv.setEnabled(false);
            rl_call.setClickable(false);
            setNoSignEnabled(false);

            // If the name is also hidden, the whole user row is hidden; otherwise only the phone
            // and its edit icon go.
            if (name_textview.getVisibility() == View.GONE) {
                llUserInfo.setVisibility(View.GONE);
            } else {
                phone_textview.setVisibility(View.GONE);
                XNLog.d(TAG, "mSeePhoneTv.setVisibility(View.GONE) 1");
                pvEdit.setVisibility(View.GONE);
            }

            // 收件人姓名和地址均为空时隐藏查看号码
            if (TextUtils.isEmpty(waybillDetail.getReceiverName()) && TextUtils.isEmpty(waybillDetail.getReceiverDetailAddress())) {
                seePhoneTv.setVisibility(View.GONE);
            }

        } else {
            inputPhoneTv.setVisibility(View.GONE);
            phone_textview.setVisibility(View.VISIBLE);

            // Risk-controlled numbers never offer "see phone".
            if (waybillDetail.isPhoneRiskControl()) {
                seePhoneTv.setVisibility(View.GONE);
            } else {
                seePhoneTv.setVisibility(View.VISIBLE);
            }

            // setNoSignEnabled below recolors signCountTv as well, so the color set here is
            // overwritten.
            if (disablePhoneCall) {
                callTv.setTextColor(Color.parseColor("#DDE2F5"));
                signCountTv.setTextColor(Color.parseColor("#DDE2F5"));
            }

            callTv.setEnabled(!disablePhoneCall);
            rl_call.setClickable(!disablePhoneCall);
            setNoSignEnabled(!disablePhoneCall);
            // 绑定号码标签
            getController().bindPhoneTags(this, phoneTagLayout, pvEdit, waybillDetail);
        }

        if (!StringUtils.isEmpty(waybillDetail.getReceiverDetailAddress())) {
            address_textview.setText(waybillDetail.getReceiverDetailAddress());
            address_textview.setVisibility(View.VISIBLE);
            // The click handler is cleared when the eye is off, so a handler from an earlier bind
            // does not stay active.
            if (waybillDetail.isAddressSmallEyesEnabled()) {
                address_textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye_open, 0);
                address_textview.setOnClickListener(this::onAddressClick);
            } else {
                address_textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                address_textview.setOnClickListener(null);
            }
        } else {
            address_textview.setVisibility(View.GONE);
        }

        // With no pickup description only the text is hidden; the container row below is always
        // shown.
        if (!StringUtils.isEmpty(waybillDetail.getPickupDesc())) {
            pickcode_textview.setText(waybillDetail.getPickupDesc());
        } else {
            pickcode_textview.setVisibility(View.GONE);
        }
        pickCodeRl.setVisibility(View.VISIBLE);

        // The list is cleared on each bind. When empty it becomes INVISIBLE, which keeps its
        // space, rather than GONE.
        smsListLayout.setVisibility(View.VISIBLE);
        smsListLayout.removeAllViews();
        if ((waybillDetail.getMessageList() == null || waybillDetail.getMessageList().size() == 0)) {
            smsListLayout.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(waybillDetail.getDetailSmsDesc())) {
                showSmsDetailTv.setText(waybillDetail.getDetailSmsDesc());
            } else {
                // No SMS record and this exact income description means the platform notifies the
                // customer, so the detail link is hidden.
                if ("将由平台通知客户".equals(waybillDetail.getIncomeDesc())) {
                    showSmsDetailTv.setVisibility(View.GONE);
                } else {
                    showSmsDetailTv.setVisibility(View.VISIBLE);
                    showSmsDetailTv.setText(getResources().getString(R.string.not_send_msg));
                }
            }
            showSmsDetailTv.setTextColor(getResources().getColor(R.color.text_second_color));
            showSmsDetailTv.setClickable(false);
            showSmsDetailTv.setTextSize(15);
        } else {
            showSmsDetailTv.setTextSize(15);
            smsListLayout.setVisibility(View.VISIBLE);
            showSmsDetailTv.setText(getResources().getString(R.string.goto_show_detail_str));
            showSmsDetailTv.setTextColor(getResources().getColor(R.color.app_action_color));
            showSmsDetailTv.setClickable(true);

            if (waybillDetail.getMessageList() != null) {
                // At most three records are shown; the detail page lists the rest.
                int loop = Math.min(waybillDetail.getMessageList().size(), 3); // 最多展示三条记录
                for (int i = 0; i < loop; i++) {
                    OrderDetailModel.MessageListBean bean = waybillDetail.getMessageList().get(i);
                    addSmsStatusItem(bean.getSmsStatus(), bean.getSmsTimeDesc(), bean.getMsg());
                }
            }
            // 仅有一条状态为 7 的记录时不可查看详情
            if (waybillDetail.getMessageList().size() == 1) {
                int smsStatus = waybillDetail.getMessageList().get(0).getSmsStatus();
                if (smsStatus == 7) {
                    showSmsDetailTv.setText(getResources().getString(R.string.not_send_msg));
                    showSmsDetailTv.setTextColor(getResources().getColor(R.color.text_second_color));
                    showSmsDetailTv.setClickable(false);
                }
            }
        }

        // The income description is shown in green at 12 sp below the SMS list.
        if (!TextUtils.isEmpty(waybillDetail.getIncomeDesc())) {
            smsNewDescTv.setVisibility(View.VISIBLE);
            smsNewDescTv.setText(waybillDetail.getIncomeDesc());
            smsNewDescTv.setTextColor(Color.parseColor("#2AD3A9"));
            smsNewDescTv.setTextSize(12);
        } else {
            smsNewDescTv.setVisibility(View.GONE);
        }
        // 通知托管
        if (waybillDetail.getSmsStatus() != null && waybillDetail.getSmsStatus() == 6) {
            if (!TextUtils.isEmpty(waybillDetail.getIncomeDesc())) {
                showSmsDetailTv.setText(waybillDetail.getIncomeDesc());
            } else {
                showSmsDetailTv.setText("[通知托管] 将由系统代发通知");
            }
            showSmsDetailTv.setTextColor(Color.parseColor("#2AD3A9"));
            showSmsDetailTv.setTextSize(12);
            smsNewDescTv.setVisibility(View.GONE);
        }

        // The self-help button and the other-bills count are alternatives; the count stays as set
        // earlier unless the model asks for it.
        if (waybillDetail.isSelfhelpButton()) {
            rlSelfMention.setVisibility(View.VISIBLE);
            rlNoSignPkgCount.setVisibility(View.GONE);
        } else {
            rlSelfMention.setVisibility(View.GONE);
            if (waybillDetail.needNoSignPkgCount()) {
                rlNoSignPkgCount.setVisibility(View.VISIBLE);
            }

            // A null count shows "全部包裹"; a count of 2 shows "待取2件".
            if (null == waybillDetail.getNoSignCount()) {
                signCountTv.setText("全部包裹");
            } else {
                signCountTv.setText("待取" + waybillDetail.getNoSignCount() + "件");
            }
        }

    }

    /**
     * 处理添加短信部分
     */
    public void addSmsStatusItem(Integer smsStatus, String description, String content) {
        // Each row gets a top margin of 8 dp. bindContent takes status, content and description,
        // which is a different order from this method's parameters.
        SmsStatusComboLayout layout = new SmsStatusComboLayout(OrderDetailActivity.this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = UIHelper.dp2px(this, 8);
        layout.setLayoutParams(layoutParams);
        layout.bindContent(smsStatus, content, description);
        smsListLayout.addView(layout);
    }


    /**
     * 处理物流的刷新动作
     */
    public void refreshLogistics() {
        // Reloads the currently selected tab, passing false as the last argument where a tab
        // change passes true.
        getController().queryLogistics(waybillDetail.getWaybillNo(),
                waybillDetail.getUpCpCode(),
                logisticsLayout.getSelectTabTag(),
                false);
    }

    /**
     * 处理物流的点击事件
     *
     * @param v
     */
    private void onLogisticsAction(View v) {
        // 轨迹项的回传信息
        if (v.getTag() != null && v.getTag() instanceof LogisticItemModel) {
            // Callback flags 1 and 6 open the post-back error dialog; any other flag shows the
            // callback info sheet.
            LogisticItemModel item = (LogisticItemModel) v.getTag();
            if (item.getCallbackFlag() != 1 && item.getCallbackFlag() != 6) {
                dialogHelper.showCallbackInfo(item, getSupportFragmentManager());
            } else {
                dialogHelper.showPostBackErrorDialog(item, getActivityContext());
            }
            return;
        }
        // Any other trajectory button opens a pop window that can ask the page to scroll; scrollBy
        // with a negative height moves the view up.
        AutoLocatePopWindow pop = new AutoLocatePopWindow(this);
        pop.setIScrollDown(height -> scrollContent(height));
        pop.showAtLocation(v);
    }

    /**
     * 处理内容的滑动
     *
     * @param height
     */
    private void scrollContent(int height) {
        scrollView.scrollBy(0, -height);
    }


    /**
     * 绑定头部运单信息
     */
    public void bindHeader() {
        // The company logo follows the upstream company code, and the shelf type drives the
        // package-type checkboxes.
        ViewUtils.setCustomerLogo(billCompanyLogo, waybillDetail.getUpCpCode());
        billNoTv.setText(waybillDetail.getWaybillNo());
        showStatusCode(waybillDetail.getShelfType());
    }

    /**
     * 处理ButtonLayout的显示与隐藏
     */
    public void bindBottomButtons() {
        // The light button runs first because it may hide the operate bar for signed waybills
        // without an RFID; a returned waybill then hides both bars and stops.
        bindRfidLightButton();
        if (waybillDetail.isReturn()) {
            orderLayoutBottom.setVisibility(View.GONE);
            orderLayoutBottomOperate.setVisibility(View.GONE);
            return;
        }
        // Views are only changed here, never reset, so where a branch leaves a view alone it keeps
        // the state from an earlier bind.
        if (!waybillDetail.isSigned() || waybillDetail.isCollectionSign()) {
            orderLayoutBottom.setVisibility(View.VISIBLE);
            orderLayoutBottomOperate.setVisibility(View.VISIBLE);
        }
        // The branches are checked in order and the first match wins, so signed-not-outbound beats
        // intercept, which beats delivery, collection, signed, problem and created.
        if (waybillDetail.isCollectionSign()) {
            operateMoreTv.setVisibility(View.GONE);
            llReturn.setVisibility(View.GONE);
            problemTv.setVisibility(View.GONE);
            signTv.setText(getResources().getString(R.string.order_detail_out_bound_fast));
            photoSignTv.setText(getResources().getString(R.string.new_order_detail_out_bound_with_phoot));
        } else if (waybillDetail.isIntercept() && !waybillDetail.isSigned()) {
            llReturn.setVisibility(View.GONE);
            // The problem button becomes "force sign", which the click handler routes to the
            // station dialog with "PASS"; the sign button becomes "confirm intercept".
            problemTv.setText(getResources().getString(R.string.text_force_sign));
            signTv.setText(getResources().getString(R.string.text_sure_intercept));

            if (waybillDetail.isCollection() || waybillDetail.isPie()) {
                operateMoreTv.setVisibility(View.VISIBLE);
            } else {
                operateMoreTv.setVisibility(View.GONE);
            }
        } else if (waybillDetail.isPie()) {
            operateMoreTv.setVisibility(View.VISIBLE);
            llReturn.setVisibility(View.GONE);
            problemTv.setVisibility(View.VISIBLE);
        } else if (waybillDetail.isCollection()) {
            operateMoreTv.setVisibility(View.VISIBLE);
            llReturn.setVisibility(View.VISIBLE);
            problemTv.setVisibility(View.GONE);
        } else if (waybillDetail.isSigned()) { // 已签收，有灯条时只显示亮灯按钮
            // Signed waybills hide the bottom bar unless an RFID is bound, in which case only the
            // light button remains.
            orderLayoutBottom.setVisibility(View.GONE);
            operateMoreTv.setVisibility(View.GONE);
            llReturn.setVisibility(View.GONE);


            if (!TextUtils.isEmpty(waybillDetail.getRfid())) {
                orderLayoutBottom.setVisibility(View.VISIBLE);
                orderLayoutBottomOperate.setVisibility(View.VISIBLE);
                problemTv.setVisibility(View.GONE);
                signTv.setVisibility(View.GONE);
                photoSignTv.setVisibility(View.GONE);
                rfidLightBtn.setVisibility(View.VISIBLE);
            }
        } else if (waybillDetail.isProblem()) {
            problemTv.setVisibility(View.GONE);
            signTv.setText(getResources().getString(R.string.batch_bottom_collect_fast_sign));
            operateMoreTv.setVisibility(View.GONE);
            llReturn.setVisibility(View.GONE);
        } else if (waybillDetail.isWaybillCreate()) { // 有灯条时只显示亮灯按钮

            orderLayoutBottom.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(waybillDetail.getRfid())) {
                orderLayoutBottom.setVisibility(View.VISIBLE);
                orderLayoutBottomOperate.setVisibility(View.VISIBLE);
                problemTv.setVisibility(View.GONE);
                signTv.setVisibility(View.GONE);
                photoSignTv.setVisibility(View.GONE);
                rfidLightBtn.setVisibility(View.VISIBLE);
            }
        }

        // The status checks below run after the branches, so they override them. Status "2200"
        // hides both bars when either the source page or the parcel status mentions "派件".
        if (!TextUtils.isEmpty(pcomePage) && pcomePage.contains("派件") && "2200".equals(waybillDetail.getStatus())) {
            orderLayoutBottom.setVisibility(View.GONE);
            orderLayoutBottomOperate.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(parcelStatus) && parcelStatus.contains("派件") && "2200".equals(waybillDetail.getStatus())) {
            orderLayoutBottom.setVisibility(View.GONE);
            orderLayoutBottomOperate.setVisibility(View.GONE);
        }
        // Status "2260" always hides both bars.
        if ("2260".equals(waybillDetail.getStatus())) {
            orderLayoutBottom.setVisibility(View.GONE);
            orderLayoutBottomOperate.setVisibility(View.GONE);
        }

        // Status "2300" with a cancel-sign-out flag shows the bottom bar with only the revoke
        // button.
        if ("2300".equals(waybillDetail.getStatus()) && !TextUtils.isEmpty(waybillDetail.getCancelSignOutButton())) {

            orderLayoutBottom.setVisibility(View.VISIBLE);
            orderLayoutBottomOperate.setVisibility(View.GONE);
            revokeTv.setVisibility(View.VISIBLE);
            revokeTv.setText(getResources().getString(R.string.order_detail_revoke_out_bound));
        }


    }

    /**
     * 处理rfidLightBtn的显示与隐藏
     */
    private void bindRfidLightButton() {
        // Only a bound RFID makes the light button visible.
        if (!TextUtils.isEmpty(waybillDetail.getRfid())) {
            rfidLightBtn.setVisibility(View.VISIBLE);
        } else {
            rfidLightBtn.setVisibility(View.GONE);
            // 未绑定灯条的已签收件隐藏底部操作栏
            if (waybillDetail.isSigned() && !waybillDetail.isCollectionSign()) {
                orderLayoutBottomOperate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新站点原因列表并展示弹窗
     */
    @Override
    public void showStationReasons(List<StationReasonModel> data) {
        // Empty or null lists are ignored. An open station dialog is updated in place; otherwise a
        // new one opens with the saved mode and code.
        if (data != null && data.size() > 0) {
            newData = data;
            StationDialog dialog = dialogHelper.getStationDialog();
            if (dialog != null) {
                dialog.changeAct(newData);
            } else {
                showStationDialog(JSON.toJSONString(newData), tmpOperateMode, tmpWaybillNo);
            }
        }
    }

    /**
     * Mode 1 needs reasons. Without a cache it requests them and returns, and the reply opens the
     * dialog from tmpOperateMode and tmpWaybillNo, which is why callers set those fields in the
     * call. Any other mode opens with a null list.
     */
    private void handleOperateMode(int mode, String code) {
        String result = null;
        if (mode == 1) {
            List<StationReasonModel> reasons = this.data;
            if (reasons == null) {
                getController().requestStationReasons();
                return;
            }
            result = JSON.toJSONString(reasons);
        }
        showStationDialog(result, mode, code);
    }

    public void showStationDialog(String result, int mode, String code) {
        // The code captured here is the one sent with the final submission, not the current
        // tmpWaybillNo.
        dialogHelper.showStationDialog(this, result, mode, code, new StationDialog.SettingButtonListener() {
            @Override
            public void beforeClick() {
                // Marks that the user went to settings, so onResume reloads the reasons.
                needRefresh = true;
            }
        }, new StationDialog.OnBackListener() {
            @Override
            public void backListener(String reasonCode, String registeredName, String reasonDesc) {
                // Reason code "0", in any letter case, means no selection, so nothing is
                // submitted.
                if (!"0".equalsIgnoreCase(reasonCode)) {
                    getController().submitStationOperate(waybillDetail.getWaybillNo(),
                            reasonCode,
                            reasonDesc,
                            code,
                            tmpOutBoundValue);
                }
            }
        });
    }

    /**
     * 显示新类型的问题件选择弹窗
     */
    @Override
    public void showProblemTypeList(List<ProblemTypeAndReasonModel> problemTypeList) {
        // A quick pick sends only the type code, name and version; the reason, picture, list and
        // address fields are empty or null.
        dialogHelper.showNewProblemDialog(OrderDetailActivity.this,
                problemTypeList, new NewProblemSetDialog.NewProblemTypeItemBack() {
                    @Override
                    public void onConfirm(ProblemTypeAndReasonModel item) {
                        ProblemSettingResultParams params = new ProblemSettingResultParams();
                        params.setTypeCode(item.getCode());
                        params.setTypeName(item.getName());
                        getController().setProblem(waybillDetail.getWaybillNo(),
                                item.getCode(),
                                item.getName(),
                                "",
                                "",
                                "",
                                "",
                                false,
                                null,
                                item.getAbnormalVersion(),
                                null,
                                null);
                    }

                    @Override
                    public void onTipClick() {
                        // The tip opens the full problem setting page, whose result comes back as
                        // request code 8.
                        OperateRouter.launchProblemSettingActivity(OrderDetailActivity.this,
                                false, waybillDetail.getUpCpCode(), 8);
                    }

                    @Override
                    public void onManage() {
                        OperateRouter.launchProblemAbnormalManageActivity(OrderDetailActivity.this);
                    }

                });
    }

    /**
     * 处理签收的按钮
     */
    private void handleSignAction() {
        // 点击签收
        SharedPrefUtil.instance().putBoolean("refreshHomeSearchOnResume", true);
        // The confirmation text comes from a string resource; the collection sign itself starts
        // only when the user confirms.
        if (waybillDetail.isCollectionSign()) {
            OperateDialogHelper.showCollectionSignSureDialog(OrderDetailActivity.this,
                    getResources().getString(R.string.parcel_sure_sign_not_outbound),
                    new CommonBottomDialog.CommonBottomDialogListener() {
                        @Override
                        public void onRightClick() {
                            showXNLoadingDialog();
                            getController().collectionSign(waybillDetail.getWaybillNo(), null, true);

                        }
                    });
        } else if (waybillDetail.isIntercept() && !waybillDetail.isSigned()) {
            // Collection-sign waybills were already handled by the first branch, so this call
            // always passes 1 as the outbound value.
            getController().submitStationOperate(waybillDetail.getWaybillNo(), "", "", "INTERCEPT",
                    waybillDetail.isCollectionSign() ? 2 : 1);
        } else if (waybillDetail.isPie() || waybillDetail.isCollection() || waybillDetail.isProblem()) {
            // Delivery, collection and problem waybills choose a station reason first; the code
            // "INTERCEPT" travels with it.
            tmpOutBoundValue = waybillDetail.getOutBoundValue();
            handleOperateMode((tmpOperateMode = 1), (tmpWaybillNo = "INTERCEPT"));
        }
    }

    /**
     * 代签前展示提醒弹窗
     */
    private void showReplaceSignWarning() {
        // The warning dialog must be confirmed before proxySign opens the station flow.
        ReplaceSignWarningDialogHelper.showReplaceSignWarningDialog(
                OrderDetailActivity.this, () -> onReplaceSignConfirmed());
    }

    private void onReplaceSignConfirmed() {
        XNLog.i(TAG, "点击代签");
        proxySign();
    }

    private void onRfidBindClick() {
        String binderId = waybillDetail.getRfid();
        // No RFID means bind: scan with the PDA scanner or the home scanner, and request code 5
        // returns the scanned value.
        if (TextUtils.isEmpty(binderId)) {
            if (BizPrefUtils.isPdaModeOpened()) {
                OperateRouter.launchPdaScanActivity(
                        this,
                        9002,
                        true,
                        5);
            } else {
                OperateRouter.launchHomeScanActivity(
                        this,
                        1,
                        true,
                        5);
            }
        } else {
            StringBuilder contentBuilder = new StringBuilder();
            // An existing RFID means unbind after confirmation; bindRfid gets null instead of a
            // waybill number.
            contentBuilder.append(getString(R.string.rfid_binding_remove_alert, binderId));
            dialogHelper.showSelectAlertDialog("取消", "确认解绑", contentBuilder.toString(),
                    "解除绑定", new XNSelectAlertDialog.SelectListener() {
                        @Override
                        public void onRightSelect() {
                            getController().bindRfid(null, binderId);
                        }
                    }, "RFID", getSupportFragmentManager());
        }
    }

    @Override
    public void showLightInfoOrRfidStatus(boolean success, String message) {
        // On success the message is a color name, shown translated in an info dialog; on failure a
        // non-empty message becomes a toast.
        if (success) {
            // 亮灯成功
            dialogHelper.showSelectAlertDialog("",
                    "我知道了",
                    translateColor(message),
                    "亮灯成功",
                    null,
                    "RFID_OPEN_LIGHT",
                    getSupportFragmentManager());
        } else {
            // 开启灯条失败
            if (!TextUtils.isEmpty(message)) {
                XNToast.show(message);
            }
        }
    }

    private String translateColor(String from) {
        // English color names match in any letter case, so "RED" gives "红色"; an unknown name is
        // returned unchanged.
        if ("red".equalsIgnoreCase(from)) {
            return "红色";
        } else if ("green".equalsIgnoreCase(from)) {
            return "绿色";
        } else if ("blue".equalsIgnoreCase(from)) {
            return "蓝色";
        } else if ("yellow".equalsIgnoreCase(from)) {
            return "黄色";
        } else if ("purple".equalsIgnoreCase(from)) {
            return "紫色";
        } else if ("cyan".equalsIgnoreCase(from)) {
            return "浅蓝色";
        } else if ("white".equalsIgnoreCase(from)) {
            return "白色";
        }
        return from;
    }

    @Override
    public void showOptionDialog(String rfid, boolean success, String errorCode, String errorMessage) {

        // A successful bind updates the model's RFID and re-binds just the light button and RFID
        // area, without a new query.
        if (success) {
            waybillDetail.setRfid(rfid);
            bindRfidLightButton();
            bindRfidArea();
        }

        // The duplicate-binding code gets a dialog, and any other non-empty message becomes a
        // toast; this check runs whether or not the bind succeeded.
        if ("XNP-6104".equalsIgnoreCase(errorCode)) {
            dialogHelper.showSelectAlertDialog("",
                    "取消",
                    errorMessage,
                    "灯条重复绑定",
                    null,
                    "RFID_REPEAT",
                    getSupportFragmentManager()
            );
        } else {
            if (!TextUtils.isEmpty(errorMessage)) {
                XNToast.show(errorMessage);
            }
        }
    }

    @Override
    public void showFullDialog(String rfid, String bizCode, boolean success, String errorCode, String errorMessage) {

        // Same flow as showOptionDialog, but the duplicate dialog can open the waybill that
        // already holds this RFID.
        if (success) {
            waybillDetail.setRfid(rfid);
            bindRfidLightButton();
            bindRfidArea();
        }

        if ("XNP-6104".equalsIgnoreCase(errorCode)) {

            // bizCode identifies that other waybill and is used as the bill id of a new detail
            // page.
            dialogHelper.showSelectAlertDialog("取消",
                    "查看包裹",
                    errorMessage,
                    "灯条重复绑定",
                    new XNSelectAlertDialog.SelectListener() {
                        @Override
                        public void onRightSelect() {
                            // 跳转到该灯条已绑定的运单详情
                            OrderDetailIntentParams orderDetail = OrderDetailIntentParams.DetailRouterParamsBuilder.createBuilder()
                                    .withBillId(bizCode)
                                    .withPageComeFrom("详情页")
                                    .build();
                            OperateRouter.launchOrderDetailActivity(
                                    OrderDetailActivity.this,
                                    orderDetail
                            );
                        }

                        @Override
                        public void onLeftSelect() {

                        }
                    },
                    "RFID_REPEAT",
                    getSupportFragmentManager());
        } else {
            if (!TextUtils.isEmpty(errorMessage)) {
                XNToast.show(errorMessage);
            }
        }

    }

    /**
     * Only the photo URL is wanted back; request code 4 sends it to reUploadSignPhoto.
     */
    private void reuploadPhoto() {
        PhotoViewPageParamInfo info = new PhotoViewPageParamInfo();
        info.setWaybillNo(waybillDetail.getWaybillNo());
        info.setCustomerCode(waybillDetail.getUpCpCode());
        info.setWaybillStatus(waybillDetail.getStatus());
        info.setOnlyNeedUrl(true);
        OperateRouter.launchReUploadPhotoActivity(this, info, 4);
    }

    /**
     * 展示"更多操作"弹窗
     */
    public void showOperateMore() {
        // The controller builds the menu items from the model and whether it is intercepted and
        // unsigned.
        OperateDialogHelper.showOperateMoreDialog(this, 2,
                getController().getOperateMoreItems(
                        OrderDetailActivity.this,
                        waybillDetail.isIntercept() && !waybillDetail.isSigned(),
                        waybillDetail),
                this::onOperateMoreSelected);
    }

    private void onOperateMoreSelected(int id) {
        // Item ids: 1 problem handling, 2 print, 3 proxy sign, 4 return, 6 collect sign after the
        // location check; any other id does nothing.
        if (id == 1) {
            onPieOrCollectAction();
        } else if (id == 2) {
            printWithDeviceCheck();
        } else if (id == 3) {
            proxySign();
        } else if (id == 4) {
            getController().returnWaybill(this, waybillDetail.getWaybillNo());
        } else if (id == 6) {
            PermissionRequestManager.requestNecessaryPermission(OrderDetailActivity.this,
                    PermissionRequestManager.getCommonLocationPermissionConfig(),
                    new IPermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    submitOrderAction();
                }

                @Override
                public void onPermissionDenied() {
                    signHelper.checkSignLocation(getController(), OrderDetailActivity.this,
                            () -> submitOrderAction());
                }
            });
        }
    }

    private void submitOrderAction() {
        // The controller reports the result through the same callbacks as the other sign actions.
        getController().submitCollectSign(waybillDetail, OrderDetailActivity.this);
    }

    /**
     * 代签
     */
    private void proxySign() {
        // Proxy sign always sends outbound value 2. An intercepted, unsigned waybill uses code
        // "PASS"; otherwise the code is empty.
        tmpOutBoundValue = 2;
        if (waybillDetail.isIntercept() && !waybillDetail.isSigned()) {
            handleOperateMode((tmpOperateMode = 1), (tmpWaybillNo = "PASS"));
        } else {
            handleOperateMode((tmpOperateMode = 1), (tmpWaybillNo = ""));
        }
    }

    /**
     * 打印判断
     */
    private void printWithDeviceCheck() {
        //判断是否连接打印机
        if (!PrinterHelper.isBluetoothOpen()) {
            // With Bluetooth off, only the enable flow runs and nothing prints; the user has to
            // start printing again.
            PrinterHelper.openBluetoothWrapper(this);
        } else {
            // 校验蓝牙是否有连接
            boolean isOpen = PrinterHelper.getConnectedDevice() != null;
            // Bluetooth is on but no printer is connected, so an error dialog opens whose right
            // button retries through printWithDevice.
            if (!isOpen) {
                showPrintError();
            } else {
                printWithDevice();
            }
        }
    }

    private void onPieOrCollectAction() {
        // Delivery waybills open the problem setting page (result code 8); collection waybills
        // fetch the types for the quick dialog in showProblemTypeList.
        SharedPrefUtil.instance().putBoolean("refreshHomeSearchOnResume", true);
        tmpOutBoundValue = waybillDetail.getOutBoundValue();
        if (waybillDetail.isPie()) {
            OperateRouter.launchProblemSettingActivity(OrderDetailActivity.this,
                    false, waybillDetail.getUpCpCode(), 8);
        } else if (waybillDetail.isCollection()) {
            getController().queryProblemTypes();
        }
    }

    /**
     * 已连接打印机时直接打印，否则先选择蓝牙设备
     */
    private void printWithDevice() {
        // A connected printer prints directly (first argument true); otherwise a picked device
        // with a non-empty name prints with false.
        if (PrinterHelper.getConnectedDevice() != null) {
            getController().print(true, waybillDetail.getReceiverPhone(), waybillDetail.getWaybillNo(),
                    waybillDetail.getPickupCode(), waybillDetail.getDistribution() == 1);
        } else {
            PrinterDialogHelper.showBluetoothDevicesFragment(
                    this.getSupportFragmentManager(), new BluetoothDeviceFragment.OnItemSelectListener() {
                        @Override
                        public void selectItem(BluetoothDeviceModel model) {
                            // 选中可用设备的时候进行打印
                            if (waybillDetail != null && model != null && !TextUtils.isEmpty(model.getBluetoothName())) {
                                getController().print(false, waybillDetail.getReceiverPhone(), waybillDetail.getWaybillNo(),
                                        waybillDetail.getPickupCode(), waybillDetail.getDistribution() == 1);
                            }
                        }
                    });
        }
    }

    /**
     * 打印失败弹窗
     */
    private void showPrintError() {
        // The first argument, -2, is passed through as the error type of the print error dialog.
        PrinterDialogHelper.showPrintErrorFragment(
                -2,
                this.getSupportFragmentManager(),
                new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onRightSelect() {
                        printWithDevice();
                    }

                    @Override
                    public void onLeftSelect() {
                    }
                }, null);
    }

    /**
     * 拍照签收
     */
    private void startPhotoSign() {
        // Both the onResume flag and result code 1 refresh the page after photo sign.
        isRefreshing = true;
        PhotoSignIntentInfo params = new PhotoSignIntentInfo();
        params.setSourceFrom("signFromDetail");
        // The bill number is read from the header TextView, so it is empty if the header has not
        // been bound yet.
        params.setDetailBillNumber(billNoTv.getText().toString());
        OperateRouter.launchScanAndPhotoActivityWithResult(OrderDetailActivity.this,
                params, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code below.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request codes: 1 photo sign, 13 photo link, 2 repair photo, 3 plain reload, 4 sign-photo
        // re-upload, 5 RFID scan, 8 problem settings, 9 message send.
        if (requestCode == 1) {
            // 拍照签收后刷新
            getController().queryOrderDetail(waybillNoExtra, true);
            postParcelRefresh();
        } else if (requestCode == 13) {
            String photoLink = data.getStringExtra("photoLink");
            String waybillNo = data.getStringExtra("waybillNo");
            getController().uploadPhotoLink(waybillNo, photoLink);
        } else if (requestCode == 2) {
            // The repair photo Uri is uploaded against the same repair id that started the
            // request.
            Uri photo = data.getData();
            long repairId = logisticsLayout.getRepairLogisticsId();
            getController().uploadRepairPhoto(photo, waybillDetail, repairId);
        } else if (requestCode == 3) {
            // This reload passes false, so the trajectory is not reloaded.
            getController().queryOrderDetail(waybillNoExtra, false);
        } else if (requestCode == 4) {
            String photoLink = data.getStringExtra("photoLink");
            boolean recognizedSuccess = data.getBooleanExtra("recognizedSuccess", false);
            getController().reUploadSignPhoto(waybillDetail.getWaybillNo(), photoLink, recognizedSuccess);
        } else if (requestCode == 5) {
            // 扫描灯条码后绑定
            String bizCode = data.getStringExtra("homeScanResult");
            if (!TextUtils.isEmpty(bizCode)) {
                // Scanned text must pass the RFID format check; a remote config switch decides
                // whether it is pre-checked (answer in showLightInfo) or bound directly.
                if (PatternUtils.isRFID(bizCode)) {
                    if (OrangeConfigHelper.getXnBizConfig().isNeedCheckRfidBefore()) {
                        getController().checkRfidBeforeBind(waybillDetail.getWaybillNo(), bizCode);
                    } else {
                        getController().bindRfid(waybillDetail.getWaybillNo(), bizCode);
                    }
                } else {
                    XNToast.show("电子标签格式不正确");
                }
            }
        } else if (requestCode == 8) {
            // 【问题件】问题类型设置页
            ProblemSettingResultParams params = data.getParcelableExtra("ProblemSettingResultParams");
            // A null params object means nothing was chosen, and nothing is submitted.
            if (params != null) {
                getController().setProblem(
                        waybillDetail.getWaybillNo(),
                        params.getTypeCode(),
                        params.getTypeName(),
                        params.getReasonCode(),
                        params.getReasonName(),
                        params.getReasonDesc(),
                        params.getXpCode(),
                        params.isImageUpload(),
                        params.getPicturePath(),
                        params.getAbnormalVersion(),
                        params.getList(),
                        params.getAddressData());
            }
        } else if (requestCode == 9) {
            // 通知发送页返回的发送参数
            MessageSendFinalParams messageFinalParams = (MessageSendFinalParams) data.getSerializableExtra("messageFinalParams");
            // The loading dialog shown here is hidden by whichever result callback the controller
            // calls next.
            showXNLoadingDialog();
            getController().sendMessage(waybillDetail, messageFinalParams);
        }
    }

    private void setPhoneEditing(boolean isInputPhone) {
        // Nothing happens before the detail loads. true fetches the current phone first (flag 2);
        // false opens the dialog empty for manual entry.
        if (waybillDetail != null) {
            if (isInputPhone) {
                getController().queryReceiverPhone(waybillNoExtra, 2);
            } else {
                showInputScanDialog("");
            }
        }
    }

    /**
     * 显示录入手机号的操作框
     *
     * @param currentPhone 当前手机号
     */
    private void showInputScanDialog(String currentPhone) {
        // The dialog returns an OCR result; the update is sent only when the scan code is
        // non-empty and something differs.
        dialogHelper.showInputScanDialog(this, waybillDetail, currentPhone, new InputScanDialog.InputCallBack() {

            @Override
            public void onRecognizeResult(String code, RecognizeResult result) {

                if (result == null) {
                    return;
                }
                String newReceiverName = result.getReceiverName();
                String newNumber = result.getReceiverPhone();
                String virtualBanded = result.getPhoneTailNum();

                boolean nameChanged = getController().isNameChanged(newReceiverName, waybillDetail.getRealReceiverName());

                // The update is needed if the phone is non-empty and differs from currentPhone,
                // the name changed, or the model has a cornet number that differs from the scanned
                // tail. For example, entry with an empty current phone and any scanned phone
                // triggers it.
                boolean needUpdate = ((!TextUtils.isEmpty(result.getReceiverPhone()) && !newNumber.equals(currentPhone)) ||
                        nameChanged ||
                        (!TextUtils.isEmpty(waybillDetail.getCornetNum()) && !waybillDetail.getCornetNum().equals(virtualBanded)));

                if (needUpdate && !TextUtils.isEmpty(code)) {
                    //调用补录号码接口
                    receiverPhone = newNumber;
                    //设置更新类型
                    OrderDetailController.setUpdateNameType(1);
                    // The new number is saved first so showMessage can display it; the static
                    // update type is set before the request.
                    getController().updateReceiver(waybillDetail, newReceiverName, currentPhone, newNumber, virtualBanded);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddSignRefreshEvent event) {
        // Events arriving while the page finishes are ignored. Only a count of exactly 1 reloads
        // the station reasons.
        if (event == null) {
            return;
        }
        if (!this.isFinishing()) {
            if (event.getCount() == 1) {
                getController().requestStationReasons();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DetailPagerRefreshEvent event) {
        if (event == null) {
            return;
        }
        if (!this.isFinishing()) {
            // The event's selected flag becomes the needSync argument; its refresh flag also tells
            // the parcel list to reload.
            getController().queryOrderDetail(waybillNoExtra, event.selected);
            if (event.refresh) {
                postParcelRefresh();
            }
        }
    }

    /**
     * 通知包裹列表刷新
     */
    private void postParcelRefresh() {
        // A payload-less refresh event with loading on; several callbacks post it after a change.
        ParcelRefreshEvent refreshEvent = new ParcelRefreshEvent(null);
        refreshEvent.setLoading(true);
        EventBus.getDefault().post(refreshEvent);
    }


    /**
     * 补录号码成功后展示手机号，并更新取件码
     *
     * @param pickupCode
     */
    @Override
    public void showMessage(String pickupCode) {
        // Everything is wrapped in a catch that only prints, so a failure part-way leaves the view
        // partly updated.
        try {
            llUserInfo.setVisibility(View.VISIBLE);
            phone_textview.setText(receiverPhone);
            phone_textview.setVisibility(View.VISIBLE);
            inputPhoneTv.setVisibility(View.GONE);
            // 收件人姓名和地址均为空时隐藏查看号码
            if (TextUtils.isEmpty(waybillDetail.getReceiverName()) && TextUtils.isEmpty(waybillDetail.getReceiverDetailAddress())) {
                XNLog.d(TAG, "mSeePhoneTv.setVisibility(View.GONE) 2");
                seePhoneTv.setVisibility(View.GONE);
            }
            pvEdit.setVisibility(View.VISIBLE);
            postParcelRefresh();

            if (!TextUtils.isEmpty(receiverPhone)) {
                // Restores the dark color and re-enables messaging and calling, which bindDetail
                // disabled when no phone existed.
                messageTv.setTextColor(Color.parseColor("#0E254D"));
                messageTv.setEnabled(true);
                rl_sendMsg.setClickable(true);

                callTv.setTextColor(Color.parseColor("#0E254D"));
                callTv.setEnabled(true);
                rl_call.setClickable(true);
            }

            // The number is stored as the receiver phone, not the real receiver phone.
            waybillDetail.setReceiverPhone(receiverPhone);
            // A null pickup code ends the update here and keeps the old pickup text.
            if (pickupCode == null) return;
            waybillDetail.setPickupCode(pickupCode);
            // For example, code "A1" is shown as "取件码 【A1】".
            pickcode_textview.setText(String.format("取件码 【%s】", waybillDetail.getPickupCode()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // The station dialog is dismissed first so it does not outlive the page.
        dialogHelper.dismissStationDialog();
        // 第三方app调起，需要返回给第三方
        if (!TextUtils.isEmpty(previousPage) && !previousPage.contains("jaldedor")) {
            // A caller page not containing the app's own package marker sends the back press to
            // the third-party service, which finishes this page through the callback. Without the
            // service, the press is consumed and the page stays.
            IThirdCollectService service = ServiceFactory.getService(IThirdCollectService.class);
            if (service != null) {
                service.launchActivity(previousPage, () -> backToThirdPartyApp());
            }
            return;
        }
        super.onBackPressed();
    }

    /**
     * 回到第三方app
     */
    private void backToThirdPartyApp() {
        // Calls the superclass directly, bypassing this class's override, so the third-party check
        // does not run again.
        super.onBackPressed();
    }

    /**
     * 将第三方app提前到前台
     */
    private void moveAgentAppToFront() {
        // Looks at up to 100 running tasks and moves the first one whose top activity has the
        // given package to the front.
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> mList = mActivityManager.getRunningTasks(100);
        String agentAppName = "com.yunda.AgentApp";
        for (ActivityManager.RunningTaskInfo info : mList) {
            if (agentAppName.equals(info.topActivity.getPackageName())) {
                mActivityManager.moveTaskToFront(info.id, 0);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, which initBeforeView registered, and stops any pending photo
        // restores.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (imageRestoreHelper != null) {
            imageRestoreHelper.cancelPendingTasks();
        }
    }

    /**
     * 更新状态，更新视图
     */
    @Override
    public void showOrderDetail(OrderDetailModel model, boolean needSync) {
        // 更新运单详情
        this.waybillDetail = model;

        // 绑定头部
        bindHeader();

        // 绑定状态
        bindStatus();

        // 绑定标签
        bindTags();

        // 绑定价格
        bindPrice();

        // 绑定用户信息
        bindDetail();

        // 绑定物流轨迹
        if (needSync) {
            // Only a sync load touches the trajectory; the controller may pre-check it first.
            // setButtonEnabled runs the same two steps as the else branch, showing the layout and
            // refreshing the trajectory. The bind steps before and after this always run in the
            // same order.
            if (getController().needPreCheckLogistics()) {
                getController().preCheckLogistics(model.getWaybillNo());
            } else {
                logisticsLayout.setVisibility(View.VISIBLE);
                refreshLogistics();
            }
        }

        // 绑定底部按钮
        bindBottomButtons();
        // 绑定灯条区域
        bindRfidArea();
        // 绑定三方app集单信息
        bindThirdPartyApp(model.getWaybillNo());
    }


    /**
     * 更新三方信息
     */
    private void bindThirdPartyApp(String waybillNo) {
        // A local database lookup by waybill number; the hint appears only on API 26 or later and
        // only when a record exists.
        if (TextUtils.isEmpty(waybillNo)) {
            return;
        }
        ThirdPartyCollectionEntity entity = XNDBFactory.getInstance().getThirdPartyCollectionDao()
                .findRecentByWaybillNo(waybillNo);
        if (entity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            thirdPartyHintLayout.setVisibility(View.VISIBLE);
            // Shows "入 | " followed by the stored pickup code; the entity goes on the retry button
            // as its tag.
            thirdAppMarkTv.setText("入 | " + entity.getPickupCode());
            thirdAppRetryBtn.setTag(entity);
        } else {
            thirdPartyHintLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 绑定灯条区域
     */
    private void bindRfidArea() {
        String rfid = waybillDetail.getRfid();
        if (waybillDetail.isCollection() ||
                waybillDetail.isCollectionSign() ||
                waybillDetail.isProblem() ||
                !TextUtils.isEmpty(rfid)) {
            BizPrefUtils.isRfidEnabled();
        }

        // A bound RFID shows its code with an unbind action; otherwise the area shows "未绑定" with a
        // bind action when the feature is on, and is hidden when it is off.
        if (!TextUtils.isEmpty(rfid)) {
            rfidRegionLayout.setVisibility(View.VISIBLE);
            rfidDetailTv.setVisibility(View.VISIBLE);
            rfidNumberTv.setText("灯条标签码 " + rfid);
            rfidChangeTv.setText("解绑");
        } else if (BizPrefUtils.isRfidEnabled()) {
            rfidRegionLayout.setVisibility(View.VISIBLE);
            rfidDetailTv.setVisibility(View.GONE);
            rfidNumberTv.setText("灯条标签码 " + "未绑定");
            rfidChangeTv.setText("绑定灯条");
        } else {
            rfidRegionLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 展示并刷新物流轨迹
     */
    @Override
    public void setButtonEnabled(boolean isEnabled) {
        // The flag is not read; this always reveals the trajectory and reloads its current tab.
        logisticsLayout.setVisibility(View.VISIBLE);
        refreshLogistics();
    }

    /**
     * 更新站点原因列表
     */
    @Override
    public void showStationReasonList(List<StationReasonModel> data) {
        // Caching the list lets later handleOperateMode calls open the dialog without a request;
        // unlike showStationReasons, empty lists are not filtered here.
        this.data = data;
        StationDialog dialog = dialogHelper.getStationDialog();
        if (dialog != null) {
            dialog.changeAct(this.data);
        } else {
            showStationDialog(JSON.toJSONString(this.data), tmpOperateMode, tmpWaybillNo);
        }
    }


    @Override
    public void refreshView() {
        // After a completed operation: hide the loading dialog, tell the parcel list to refresh,
        // close the station dialog and reload with sync.
        hideXNLoadingDialog();
        postParcelRefresh();
        dialogHelper.dismissStationDialog();
        getController().queryOrderDetail(waybillNoExtra, true);

    }

    @Override
    public void clearInputs() {
        // The same as refreshView, except that the loading dialog is left as it is.
        postParcelRefresh();
        dialogHelper.dismissStationDialog();
        getController().queryOrderDetail(waybillNoExtra, true);
    }


    /**
     * 按类型处理返回的号码内容
     *
     * @param content
     * @param flag
     */
    @Override
    public void showMessageWithCode(String content, int flag) {
        // The flag chooses what the returned number is for: 0 display, 1 dial, 2 edit dialog, 4
        // other-bills page; any other flag does nothing.
        if (flag == 0) {
            phone_textview.setText(content);
            // Without the eye the reveal button is hidden; with it, the button shows only when a
            // name or an address exists.
            if (!waybillDetail.needShowEye()) {
                XNLog.d(TAG, "mSeePhoneTv.setVisibility(View.GONE) 3");
                seePhoneTv.setVisibility(View.GONE);
            } else {
                int temp = !TextUtils.isEmpty(waybillDetail.getReceiverName()) || !TextUtils.isEmpty(waybillDetail.getReceiverDetailAddress()) ? View.VISIBLE : View.GONE;
                seePhoneTv.setVisibility(temp);
            }
        } else if (flag == 1) {
            // Dials through the virtual-phone path with the waybill id and cornet number.
            getController().dialVirtualPhone(this, waybillDetail.getId(), content, waybillDetail.getCornetNum(), null);
        } else if (flag == 2) {
            // 设置号码
            showInputScanDialog(content);
        } else if (flag == 4) {
            // A null or positive unsigned count opens the more-bills page; a count of 0 or less
            // opens the already-taken page.
            if (null == waybillDetail.getNoSignCount()) {
                WindvaneRouter.launchWebActivity(OrderDetailActivity.this, Constants.getMoreBillUrl(content));
            } else if (null != waybillDetail.getNoSignCount() && waybillDetail.getNoSignCount() > 0) {
                WindvaneRouter.launchWebActivity(OrderDetailActivity.this, Constants.getMoreBillUrl(content));
            } else {
                WindvaneRouter.launchWebActivity(OrderDetailActivity.this, Constants.getMoreBillUrlAlreadyTake(content));
            }
        }
    }

    /**
     * 重新加载详情并通知包裹列表刷新
     */
    @Override
    public void showLoading() {
        // Re-queries the detail without sync when a bill id exists, then posts a refresh event
        // with refreshed off and loading on.
        if (!TextUtils.isEmpty(waybillNoExtra)) {
            getController().queryOrderDetail(waybillNoExtra, false);
        }
        ParcelRefreshEvent refreshEvent = new ParcelRefreshEvent(null);
        refreshEvent.setRefreshed(false);
        refreshEvent.setLoading(true);
        EventBus.getDefault().post(refreshEvent);
    }

    /**
     * 通知包裹列表刷新
     */
    @Override
    public void hideLoading() {
        // Only tells the parcel list to refresh.
        postParcelRefresh();
    }

    /**
     * 重新加载运单详情
     */
    @Override
    public void finishPage() {
        // Does not close the page; it reloads the detail with sync when a bill id exists.
        if (!TextUtils.isEmpty(waybillNoExtra)) {
            getController().queryOrderDetail(waybillNoExtra, true);
        }
    }

    /**
     * 展示提示信息
     *
     * @param hintMsg 提示信息
     */
    @Override
    public void showHint(String hintMsg) {
        // The loading dialog is always hidden; only a non-empty hint shows a toast.
        hideXNLoadingDialog();
        if (!TextUtils.isEmpty(hintMsg)) {
            XNToast.show(hintMsg);
        }
    }

    /**
     * 设置加载视图状态
     *
     * @param isLoading 是否展示加载视图
     * @param isOnline  加载视图的状态类型
     */
    @Override
    public void setFlagState(boolean isLoading, boolean isOnline) {
        // Loading shows the view, and the status code depends on isOnline and whether the network
        // is up; with no network both branches use the same offline status.
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (isLoading) {
            if (!isOnline) {
                if (NetWorkUtils.hasNetWork(this)) {
                    loadingView.setStatus(111101);
                } else {
                    // 断网（网络连接异常）
                    loadingView.setStatus(30300001);
                }
            } else {
                if (NetWorkUtils.hasNetWork(this)) {
                    loadingView.setStatus(20200001);
                } else {
                    // 断网（网络连接异常）
                    loadingView.setStatus(30300001);
                }
            }
        }
    }

    /**
     * 上传结果提示
     *
     * @param visible 是否上传成功
     */
    @Override
    public void setLoadingVisible(boolean visible) {
        // Hides the dialog through hideLoadingDialog; success also reloads the detail with sync.
        hideLoadingDialog();
        if (visible) {
            CustomToast.showUnifiedToast(getResources().getString(R.string.upload_success));
            getController().queryOrderDetail(waybillNoExtra, true);
        } else {
            CustomToast.showUnifiedToast(getResources().getString(R.string.upload_fail));
        }
    }

    /**
     * 列表展示物流轨迹信息
     *
     * @param data     数据
     * @param position 位置
     * @param isAll    是否展示所有数据
     */
    @Override
    public void showLogisticDetails(List<LogisticDetailModel> data, int position, boolean isAll) {
        // Only the first element's trace list is used. An empty result leaves details null and the
        // layout is bound with null.
        hideXNLoadingDialog();
        List<LogisticItemModel> details = null;

        if (data != null && data.size() > 0) {
            details = data.get(0).getTraceDetailVOList();
            if (!hasShowTopTip) {
                hasShowTopTip = true;
                // Evaluated once per page; the helper returns the visibility for the top tip.
                int visibility = dialogHelper.showFirstCallbackInfo(details, getSupportFragmentManager());
                topTipRl.setVisibility(visibility);
            }
        }
        logisticsLayout.setShowDeviceRecordTab(getController().isShowDeviceRecordTab());
        // Uses the current model's number and company code, so a detail must have loaded first.
        logisticsLayout.bindLogistics(details, waybillDetail.getWaybillNo(), waybillDetail.getUpCpCode(), position, 2, isAll);
    }

    /**
     * 修改状态
     *
     * @param success 是否成功
     * @param content 内容（提示文本）
     */
    @Override
    public void showStatusMessage(boolean success, String content) {
        // Success shows a fixed message and reloads; failure shows the given text and leaves the
        // page as it is.
        hideXNLoadingDialog();
        XNToast.show(success ? "修改成功" : content);

        if (success) {
            postParcelRefresh();
            getController().queryOrderDetail(waybillNoExtra, true);
        }
    }

    /**
     * 展示理由的列表
     *
     * @param reasons
     */
    @Override
    public void showSelfMentionReasons(List<SelfMentionReasonModel> reasons) {
        // The list is cast to ArrayList for the dialog. The chosen value is sent with a loading
        // dialog shown.
        dialogHelper.showTransformSelfMentionDialog(
                getSupportFragmentManager(),
                (ArrayList<SelfMentionReasonModel>) reasons, new TransformSelfMentionReasonDialog.ReasonItemBack() {
                    @Override
                    public void onReasonSelected(String value) {
                        showXNLoadingDialog();
                        getController().transformSelfMention(waybillDetail.getWaybillNo(), waybillDetail.getId(), value);
                    }
                }, TAG);
    }

    /**
     * 错误信息的展示
     *
     * @param content
     */
    @Override
    public void showErrorMessage(String content) {
        // Even after an error the page reloads without sync and the parcel list refreshes, so the
        // page does not show stale data.
        hideXNLoadingDialog();
        if (!TextUtils.isEmpty(content)) {
            XNToast.show(content);
        }
        getController().queryOrderDetail(waybillNoExtra, false);
        postParcelRefresh();
    }


    /**
     * 页面结束时关闭对话框
     */
    @Override
    public void onPause() {
        // Clearing the caller page here means that after the page first pauses, back always
        // finishes normally.
        super.onPause();
        previousPage = null;
        if (this.isFinishing()) {
            // Dialogs are dismissed only when the page is finishing, not on an ordinary pause.
            dialogHelper.dismissStationDialog();
            dialogHelper.dismissInputScanDialog();
        }
    }

    @Override
    public void handleResponse(BaseResponse<WaybillResultModel> response) {
        // Error code "40" counts as success. "XNP-5042" shows the second-confirm dialog until the
        // user chooses intercept, which sets the preference; after that it falls through to the
        // success toast. Any other code shows its error message.
        if (!"40".equalsIgnoreCase(response.getErrorCode())) {
            if ("XNP-5042".equals(response.getErrorCode())) {
                if (!OperateSharePerf.getInstance().getBoolean("reject_second", false)) {
                    // Created once and reused; the listener set after show decides whether the
                    // preference is written.
                    if (secondDialog == null) {
                        secondDialog = new ReturnRejectSecondDialog(OrderDetailActivity.this);
                    }
                    secondDialog.setTypeText(response.getErrorMsg());
                    secondDialog.show();
                    secondDialog.setClickListener(new ReturnRejectSecondDialog.IScanErrorClickListener() {
                        @Override
                        public void onPass() {
                            getController().queryOrderDetail(waybillNoExtra, true);
                        }

                        @Override
                        public void onIntercept() {
                            OperateSharePerf.getInstance().putBoolean("reject_second", true);
                            getController().queryOrderDetail(waybillNoExtra, true);
                        }
                    });
                    return;
                }
            } else {
                CustomToast.show(response.getErrorMsg());
                return;
            }
        }
        CustomToast.show("退件成功");
        getController().queryOrderDetail(waybillNoExtra, true);
    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        // Toggles the package-type row; the file-package option also needs the upgrade whitelist.
        rlPacketWraper.setVisibility(enable ? View.VISIBLE : View.GONE);

        if (BizPrefUtils.isInUpgradeWhiteList()) {
            cbPacket.setVisibility(View.VISIBLE);
        } else {
            cbPacket.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNotice(String content) {
        // Shows the full customer tag list in a one-button dialog.
        if (dialogHelper != null) {
            dialogHelper.showCommonKnowDialog("全部客户标签", content,
                    "好的", getActivityContext());
        }
    }

    @Override
    public void showCustomerDetail(CustomerDetailModel customerDetail, String customerId) {
        // A positive customer id opens its detail page; otherwise the add-customer page opens with
        // the id taken from the tag.
        if (customerDetail != null && customerDetail.getId() > 0) {
            WindvaneRouter.launchWebActivity(this, Constants.getCustomDetailUrl(customerDetail.getId()));
        } else {
            WindvaneRouter.launchWebActivity(this, Constants.getAddCustomDetailUrl(customerId));
        }
    }

    @Override
    public void showStatusCode(Integer shelfType) {
        // Shelf type 1 checks and tags big package, 2 checks and tags file package, and null or
        // any other value clears both; the click handler reads these tags.
        cbBigPacket.setTag(shelfType != null && shelfType == 1 ? 1 : null);
        cbPacket.setTag(shelfType != null && shelfType == 2 ? 2 : null);
        cbBigPacket.setChecked(shelfType != null && shelfType == 1);
        cbPacket.setChecked(shelfType != null && shelfType == 2);
    }

    @Override
    public void showLightInfo(IotLightInfoModel model, String bindId, String rfid) {
        // Created once and re-initialized on each call; confirming binds the pair and cancelling
        // does nothing.
        if (checkRfidWarnDialog == null) {
            checkRfidWarnDialog = new CheckRfidWarnDialog();
        }
        checkRfidWarnDialog.init(model.rfidCheckIntercept(), model.getPopUpTitle(), model.getRichTxt(), new CheckRfidWarnDialog.Listener() {
            @Override
            public void onConfirm() {
                getController().bindRfid(rfid, bindId);
            }

            @Override
            public void onCancel() {

            }
        });
        checkRfidWarnDialog.show(OrderDetailActivity.this.getSupportFragmentManager(), null);
        // A non-empty voice text is spoken through the primary TTS player after the dialog opens.
        if (!TextUtils.isEmpty(model.getVoice())) {
            TtsPlayer.getInstance().playPrimary(model.getVoice());
        }
    }

    @Override
    public void showReceiverInfo(ReceiverInfoModel model) {
        // Copies the real receiver values into the model and re-binds the user section.
        waybillDetail.setRealReceiverName(model.getReceiverName());
        waybillDetail.setRealReceiverPhone(model.getReceiverPhone());
        waybillDetail.setRealReceiverDetailAddress(model.getReceiverDetailAddress());
        // 脱敏号再次处理
        if (SpecialPhoneProcessor.interceptDetailCheckPhone(OrderDetailActivity.this,
                waybillDetail.mobileSource)) {
            // 拦截处理
            XNLog.i(TAG, "代收脱敏号拦截处理");
        }
        bindDetail();
        XNLog.d(TAG, "mSeePhoneTv.setVisibility(View.GONE) 4");
        // Runs after bindDetail, which can show the reveal button again, so the number cannot be
        // revealed twice.
        seePhoneTv.setVisibility(View.GONE);
    }

    @Override
    public void updateReceiverInfo(ReceiverInfoModel model) {
        // A missing model or empty address changes nothing.
        if (null == model || TextUtils.isEmpty(model.getReceiverDetailAddress())) {
            return;
        }
        waybillDetail.setRealReceiverDetailAddress(model.getReceiverDetailAddress());
        // Each successful call flips the encrypt flag, and the address shown is then read back
        // from the model.
        waybillDetail.setAddressEncryptFlag(!waybillDetail.isAddressEncryptFlag());
        String address = waybillDetail.getReceiverDetailAddress();
        if (!TextUtils.isEmpty(address)) {
            address_textview.setText(address);
            address_textview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getCurrentBillCode() {
        // The bill id from the intent, not the waybill number of the loaded model.
        return waybillNoExtra;
    }

    /**
     * 更多单号入口是否可用
     *
     * @param enable
     */
    private void setNoSignEnabled(boolean enable) {
        // Clickability, enabled state, text color and stroke color change together; the stroke
        // color is applied by rebuilding the background.
        rlNoSignPkgCount.setClickable(enable);
        rlNoSignPkgCount.setEnabled(enable);
        int color = enable ? getResources().getColor(R.color.text_tiny_color) : getResources().getColor(R.color.sms_send_order_not_enable_color);
        signCountTv.setTextColor(color);
        rlNoSignPkgCount.getShapeDrawableBuilder().setStrokeColor(color).intoBackground();
    }

    @Override
    public FragmentActivity getActivityContext() {
        return this;
    }
}
