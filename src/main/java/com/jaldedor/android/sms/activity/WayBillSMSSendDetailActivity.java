/*
 * Shows the SMS send history for one waybill and lets the user send another message or reveal a
 * recipient's phone number. Waybill identifiers arrive as intent extras in initBeforeView.
 * initView then builds the header and list, shows the loading view and calls loadData, which asks
 * the controller for the first page of records; the controller answers through showSendItems,
 * updateButtonState and showErrorMessage. Sending starts from the bottom bar, where a service
 * check opens either a web page or a native screen, and only the web page's result comes back here
 * to sendMessage. The sendItems list and adapter are the shared state that controller callbacks
 * and the phone toggle both update.
 */
package com.jaldedor.android.sms.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.callback.MessageSendCheck;
import com.jaldedor.android.common.callback.MessageSendConditionCheckModel;
import com.jaldedor.android.common.event.DetailPagerRefreshEvent;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.service.IOperateService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.adapter.SMSWayBillSendDetailAdapter;
import com.jaldedor.android.sms.controller.SmsWayBillSendDetailController;
import com.jaldedor.android.sms.controller.view.ISmsSendDetailView;
import com.jaldedor.android.sms.model.SMSWayBillSendItemModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;
import com.jaldedor.android.ui.refresh.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信发送详情页
 */
@PageMeta(desc = "短信发送详情页")
@CreateController(SmsWayBillSendDetailController.class)
@Route(path = "/sms/sendDetail/center")
public class WayBillSMSSendDetailActivity extends AbstractMvpActivity<ISmsSendDetailView, SmsWayBillSendDetailController> implements ISmsSendDetailView {
    private static final String TAG = WayBillSMSSendDetailActivity.class.getSimpleName();

    private RelativeLayout bottomSmsLayout;
    private ImageView customerLogo;
    private TextView customerNumText;
    private TextView waybillStatusText;
    private TextView topTipsText;
    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeRefreshLayout;
    private LoadingView loadingView;

    private SMSWayBillSendDetailAdapter adapter;
    /**
     * The list instance handed to the adapter in initRecyclerView; showSendItems clears and
     * refills this same instance and then notifies the adapter, so it must not be reassigned.
     */
    private List<SMSWayBillSendItemModel> sendItems = new ArrayList<>();
    /**
     * True only until the first pull-to-refresh: the initial load scrolls to the last row, while
     * onRefresh sets this to false and nothing sets it back for the life of the activity.
     */
    private boolean autoScroll = true;

    private long waybillId;
    private String waybillNo;

    private String waybillStatus;
    private String unionCode;
    private String customerCode;
    private String statusDesc;
    private boolean checkParam;
    private boolean showTopTips;

    /**
     * Static accessors let the anonymous listener and callback classes below reach the adapter and
     * waybill fields through an explicit activity reference.
     */
    public static SMSWayBillSendDetailAdapter getAdapter(WayBillSMSSendDetailActivity activity) {
        return activity.adapter;
    }

    public static void handleSeePhoneClick(WayBillSMSSendDetailActivity activity, SMSWayBillSendItemModel item, XNBaseViewHolder holder) {
        activity.togglePhoneText(item, holder);
    }

    public static long getWaybillId(WayBillSMSSendDetailActivity activity) {
        return activity.waybillId;
    }

    public static String getWaybillStatus(WayBillSMSSendDetailActivity activity) {
        return activity.waybillStatus;
    }

    public static String getUnionCode(WayBillSMSSendDetailActivity activity) {
        return activity.unionCode;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sms_waybill_send_detail;
    }

    @Override
    public void initBeforeView(Bundle savedInstanceState) {
        super.initBeforeView(savedInstanceState);

        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
        Intent intent = getIntent();
        if (intent != null) {
            // When the intent or an extra is missing, the fields keep their defaults: 0 for the
            // id, null for the strings and false for both flags, which then hides the matching
            // header views.
            waybillId = intent.getLongExtra("sms_detail_waybillId", 0);
            unionCode = intent.getStringExtra("sms_detail_unionCode");
            waybillNo = intent.getStringExtra("sms_detail_waybillNo");
            customerCode = intent.getStringExtra("sms_detail_customerCode");
            waybillStatus = intent.getStringExtra("sms_detail_waybillStatue");
            statusDesc = intent.getStringExtra("sms_detail_statusDesc");
            checkParam = intent.getBooleanExtra("sms_detail_checkParam", false);
            showTopTips = intent.getBooleanExtra("sms_detail_show_top_tips", false);
        }
    }

    @Override
    public void initView() {
        initTitleBar();

        customerLogo = findViewById(R.id.iv_customer_logo);
        customerNumText = findViewById(R.id.tv_customer_num_text);
        topTipsText = findViewById(R.id.tv_top_tips);
        waybillStatusText = findViewById(R.id.tv_waybill_status);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        loadingView = findViewById(R.id.loading_view);
        bottomSmsLayout = findViewById(R.id.ll_bottom_sms_layout);

        // The adapter is built with waybillId, so initBeforeView must have run first. bindHeader
        // and updateButtonState need the views found above, and loadData comes last so a fast
        // response finds the list ready.
        initRecyclerView();
        bindHeader();
        // Starts with the loading view visible and the list hidden until data or an error arrives.
        updateButtonState(true, false);
        bindListeners();
        loadData();
    }

    private void initTitleBar() {
        RelativeLayout rlTitle = findViewById(R.id.rl_title_bar_layout);
        rlTitle.setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.iv_left_title_back).setOnClickListener(this::onBackClick);
        TextView title = findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.xn_sms_send_detail_title));
    }

    private void onBackClick(View v) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SMSWayBillSendDetailAdapter(this, sendItems, waybillId);
        adapter.setOnSeePhoneClickListener(new SMSWayBillSendDetailAdapter.OnSeePhoneClickListener() {
            @Override
            public void onSeePhoneClick(SMSWayBillSendItemModel item, XNBaseViewHolder holder) {
                handleSeePhoneClick(WayBillSMSSendDetailActivity.this, item, holder);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void bindHeader() {
        ViewUtils.setCustomerLogo(customerLogo, customerCode);

        if (TextUtils.isEmpty(waybillNo)) {
            ViewUtils.showHideView(customerNumText, false);
        } else {
            ViewUtils.showHideView(customerNumText, true);
            customerNumText.setText(waybillNo);
        }

        if (TextUtils.isEmpty(statusDesc)) {
            ViewUtils.showHideView(waybillStatusText, false);
        } else {
            ViewUtils.showHideView(waybillStatusText, true);
            waybillStatusText.setText(statusDesc);
        }
        ViewUtils.showHideView(topTipsText, showTopTips);
    }

    private void loadData() {
        if (!NetWorkUtils.hasNetWork(getApplicationContext())) {
            XNToast.show(getResources().getString(R.string.network_error_no_network));
            loadingView.setVisibility(View.VISIBLE);
            // If a load is already showing status 111101, the switch to 30300001 waits one second
            // rather than replacing it at once; otherwise it is set immediately.
            if (loadingView.getStatus() == 111101) {
                loadingView.postDelayed(this::showLoadingError, 1000);
            } else {
                loadingView.setStatus(30300001);
            }
        } else {
            // Only page 1 with up to 100 records is ever requested; the sorted TreeMap is passed
            // straight to the controller.
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("unionCode", unionCode);
            params.put("waybillNo", waybillNo);
            params.put("customerCode", customerCode);
            params.put("pageNum", 1);
            params.put("pageSize", 100);
            getController().loadSendDetail(params);
        }
    }

    private void showLoadingError() {
        if (loadingView != null) {
            loadingView.setStatus(30300001);
        }
    }

    private void bindListeners() {
        loadingView.setOnClickListener(this::onRetryClick);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // Load-more only stops its indicator and fetches nothing, because all records come from
        // the single first page.
        swipeRefreshLayout.setOnLoadMoreListener(this::stopLoadingMore);
        bottomSmsLayout.setOnClickListener(this::onBottomSmsClick);
        findViewById(R.id.sms_unreceived_include).setOnClickListener(this::onUnreceivedClick);
    }

    private void onRetryClick(View v) {
        // Clicks are ignored while the status is 111101, so repeated taps during a load don't
        // start overlapping requests.
        if (loadingView.getStatus() != 111101) {
            loadingView.setStatus(111101);
            loadData();
        }
    }

    private void onRefresh() {
        // A refresh reloads the list but keeps the current scroll position rather than jumping to
        // the end.
        autoScroll = false;
        loadData();
        swipeRefreshLayout.setRefreshing(true);
        // The refresh indicator is cleared after one second on a timer, whether or not the
        // response has arrived.
        swipeRefreshLayout.postDelayed(this::stopRefreshing, 1000);
    }

    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void stopLoadingMore() {
        swipeRefreshLayout.setLoadingMore(false);
    }

    private void onBottomSmsClick(View view) {
        IOperateService operateService = ServiceFactory.getService(IOperateService.class);
        // If no IOperateService is registered, the tap does nothing.
        if (operateService != null) {
            operateService.requestMessageSendCheckInfo(waybillStatus, checkParam, getController(), new MessageSendCheck() {
                @Override
                public void result(MessageSendConditionCheckModel value) {
                    // The web page is used only when the check result exists, asks for the new
                    // configured page and supplies a non-empty URL; every other case, including a
                    // null result, falls through to the native single-send screen.
                    if (value != null && value.getNewConfigPage() && !android.text.TextUtils.isEmpty(value.getNewPageUrl())) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", getWaybillId(WayBillSMSSendDetailActivity.this));
                            jsonObject.put("status", getWaybillStatus(WayBillSMSSendDetailActivity.this));
                            jsonObject.put("unionCode", getUnionCode(WayBillSMSSendDetailActivity.this));
                            jsonObject.put("justCount", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Request code 9 is the one onActivityResult listens for, so the template
                        // chosen on this page is what gets sent from here.
                        WindvaneRouter.launchWebActivityForResult(WayBillSMSSendDetailActivity.this, value.comboPageUrl(2, getWaybillStatus(WayBillSMSSendDetailActivity.this), jsonObject.toString()), 9);

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", getWaybillId(WayBillSMSSendDetailActivity.this));
                        bundle.putString("status", getWaybillStatus(WayBillSMSSendDetailActivity.this));
                        bundle.putString("unionCode", getUnionCode(WayBillSMSSendDetailActivity.this));
                        bundle.putBoolean("justCount", false);
                        // This screen uses request code 6, which onActivityResult does not handle,
                        // so its result never reaches sendMessage in this activity.
                        SmsRouter.launchSingleSendMessageActivity(WayBillSMSSendDetailActivity.this, bundle, 1L, 6);
                    }

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the web page (code 9) triggers a send; cancelled results and
        // every other request code are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 9) {
            MessageSendFinalParams model = (MessageSendFinalParams) data.getSerializableExtra("messageFinalParams");
            sendMessage(model);
        }
    }

    private void onUnreceivedClick(View v) {
        WindvaneRouter.launchWebActivity(WayBillSMSSendDetailActivity.this, "https://render.alipay.com/p/c/1813rej7aybg");
    }

    @Override
    public void showSendItems(List<SMSWayBillSendItemModel> items) {
        // A null or empty response leaves the current rows on screen instead of clearing them.
        if (items != null && items.size() > 0 && adapter != null && sendItems != null) {
            sendItems.clear();
            // Reverses the caller's list in place before copying it, so rows appear in the
            // opposite order from the response: [A, B, C] is shown as C, B, A.
            Collections.reverse(items);
            sendItems.addAll(items);
            adapter.notifyDataSetChanged();
            if (autoScroll) {
                // Scrolls to the last row, which is the first record of the response; with three
                // items that is position 2, holding A.
                recyclerView.smoothScrollToPosition(sendItems.size() - 1);
            }
        }
    }

    @Override
    public void updateButtonState(boolean bottomTips, boolean isError) {
        // With bottomTips true the loading view replaces the list; with false the list is shown
        // and the loading view's status is left unchanged.
        loadingView.setVisibility(bottomTips ? View.VISIBLE : View.GONE);
        setRecyclerVisible(!bottomTips);
        // Status choice: no network gives 30300001 whatever isError says; with a network, isError
        // false gives 111101 and isError true gives 20200001.
        if (bottomTips) {
            if (!isError) {
                if (NetWorkUtils.hasNetWork(getApplicationContext())) {
                    loadingView.setStatus(111101);
                } else {
                    loadingView.setStatus(30300001);
                }
            } else {
                if (NetWorkUtils.hasNetWork(getApplicationContext())) {
                    loadingView.setStatus(20200001);
                } else {
                    loadingView.setStatus(30300001);
                }
            }
        }
    }

    private void setRecyclerVisible(boolean show) {
        if (show) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void sendMessage(MessageSendFinalParams param) {
        if (!NetWorkUtils.hasNetWork(getApplicationContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }

        String templateId = param.getTemplateId() + "";
        String templateName = param.getTemplateName();
        String templateContent = param.getTemplateContent();

        // Returns before the loading dialog is shown, so nothing needs to be hidden on this path.
        if (TextUtils.isEmpty(templateId)) {     //入参校验
            return;
        }

        //------------------------ 上传短信发送事件日志  ------------------------
        showXNLoadingDialog();
        // This map goes to the controller, while the JSON below only feeds the log entry.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("id", waybillId);
        params.put("unionCode", unionCode);
        params.put("status", waybillStatus);
        params.put("templateId", templateId);
        params.put("templateName", templateName);
        params.put("templateContent", templateContent);
        // A send type of 0 is sent as 1; every other value passes through unchanged.
        params.put("sendType", (param.getSmsSendType() == 0 ? 1 : param.getSmsSendType()));
        params.put("priorityType", param.getPriorityType());
        params.put("address", param.getSelectAddress());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("waybillId", String.valueOf(waybillId));
            jsonObject.put("waybillNo", waybillNo);
            jsonObject.put("templateName", templateName);
            jsonObject.put("templateContent", templateContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Records a send-event log entry with the waybill and template details before the request
        // is made, so it is logged even if the send later fails.
        Map<String, String> kv = new HashMap<>();
        kv.put("category", "sendSms");
        kv.put("abstract", "短信发送 SMSWayBillSendDetailActivity");
        kv.put("detail", jsonObject.toString());
        XNLog.sls(kv);

        getController().operateSendSms(params);
    }

    @Override
    public void showSendTip(String tip, String logo) {

    }

    @Override
    public void showErrorMessage(String code, String errorMsg) {
        LogUtils.d(TAG, " ===== " + code + " errorMsg = " + errorMsg);
        // Hides the dialog shown by sendMessage, since this callback also reports send failures.
        hideXNLoadingDialog();
        XNToast.show(errorMsg);
        // Code "40" (matched ignoring case) posts a refresh event so the detail page behind this
        // one reloads, then closes this page.
        if ("40".equalsIgnoreCase(code)) {
            // 如果是40 直接关闭详情页，重新获取数据
            EventBus.getDefault().post(new DetailPagerRefreshEvent(true));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null only if the activity is destroyed before initView built it.
        if(adapter!=null){
            adapter.release();
        }
    }

    private void togglePhoneText(SMSWayBillSendItemModel item, XNBaseViewHolder holder) {
        // Three cases: a plain number on screen is masked again; a number already fetched is shown
        // without a request; otherwise it is fetched once and cached on the item.
        if (item.isShowingPlainText()) {
            item.setShowingPlainText(false);
            adapter.notifyItemChanged(holder.getAdapterPosition());
        } else if (!TextUtils.isEmpty(item.plainTextPhone)) {
            item.setShowingPlainText(true);
            adapter.notifyItemChanged(holder.getAdapterPosition());
        } else {
            // The item id is sent as a string together with the union code and waybill number; the
            // listener may be called off the main thread, so both branches post their work back
            // with runOnUiThread.
            getController().fetchReceiverPhone(unionCode, String.valueOf(item.id), waybillNo, new SmsWayBillSendDetailController.OnPhoneFetchListener() {

                @Override
                public void onPhoneFetched(String fetchedPhone) {
                    runOnUiThread(() -> applyPlainTextPhone(fetchedPhone, item, holder));
                }

                @Override
                public void onPhoneFetchFailed(String errorMessage) {
                    runOnUiThread(() -> showErrorToast(errorMessage));
                }
                private void applyPlainTextPhone(String fetchedPhone, SMSWayBillSendItemModel item, XNBaseViewHolder holder) {
                    // An empty fetched number changes nothing, so the row stays masked and the
                    // next tap fetches again.
                    if (!TextUtils.isEmpty(fetchedPhone)) {
                        item.plainTextPhone = fetchedPhone;
                        item.setShowingPlainText(true);
                        getAdapter(WayBillSMSSendDetailActivity.this).notifyItemChanged(holder.getAdapterPosition());
                    }
                }
                private static void showErrorToast(String errorMessage) {
                    XNToast.show(errorMessage);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the title-bar back button return RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

}
