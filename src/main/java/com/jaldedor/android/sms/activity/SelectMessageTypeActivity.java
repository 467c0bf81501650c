/*
 * Settings screen where the user picks notification types in a two-column grid and a send order in
 * a horizontal list, with toggles for multi-bill merge, link and retry. The starting data comes
 * either from a MessageConfigModel passed in the intent or from the controller, which calls back
 * showSelectTypes, showOrders and showOptions to fill the views. Toggle changes are written to
 * SmsSharePref at once. Save checks the selection, builds a MessageConfigModel and hands it to the
 * controller, whose result comes back through showLoading. The loading dialog is shown before the
 * load and save requests and is dismissed in showOrders or showLoading.
 */
package com.jaldedor.android.sms.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.XNLoadingDialog;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.adapter.MessageSendOrderAdapter;
import com.jaldedor.android.sms.adapter.SelectMessageTypeAdapter;
import com.jaldedor.android.sms.controller.SelectSmsTypeController;
import com.jaldedor.android.sms.controller.view.ISelectSmsView;
import com.jaldedor.android.sms.dialog.MoreBillMergePreviewDialog;
import com.jaldedor.android.sms.model.MessageConfigModel;
import com.jaldedor.android.sms.model.MessageSelectType;
import com.jaldedor.android.sms.model.MessageSendOrderModel;
import com.jaldedor.android.sms.utils.SmsSharePref;
import com.jaldedor.android.sms.widget.SmsTypeDecoration;
import com.jaldedor.android.sms.widget.SmsTypeGuoguoLayout;

import java.io.Serializable;
import java.util.List;

/**
 * The controller instance comes from CreateController, and ARouter opens this screen through the
 * given path.
 */
@CreateController(SelectSmsTypeController.class)
@Route(path = "/sms/selectMessageType")
@PageMeta(desc = "通知方式设置页")
public class SelectMessageTypeActivity extends AbstractMvpActivity<ISelectSmsView, SelectSmsTypeController> implements ISelectSmsView {
    private static final String TAG = "SelectMessageTypeActivity";

    private RelativeLayout moreBillLayout;
    private ToggleButton moreBillToggle;
    private RelativeLayout linkLayout;
    private ToggleButton linkToggle;
    private ToggleButton retryToggle;

    private RecyclerView messageTypeRecycler;
    private RecyclerView sendOrderRecycler;
    private SmsTypeGuoguoLayout guoguoLayout;
    private SelectMessageTypeAdapter messageTypeAdapter;
    private MessageSendOrderAdapter sendOrderAdapter;
    /**
     * Shown before controller requests and dismissed in showOrders and showLoading.
     */
    private XNLoadingDialog loadingDialog;

    public SelectMessageTypeActivity() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_message_type;
    }

    @Override
    public void initBeforeView(Bundle bundle) {
        super.initBeforeView(bundle);
        XNStatusBarUtils.getInstance().setupStatusBar(this);
    }

    @Override
    public void initView() {
        moreBillLayout = findViewById(R.id.rl_more_bill);
        moreBillToggle = findViewById(R.id.toggle_more);
        linkLayout = findViewById(R.id.rl_link);
        linkToggle = findViewById(R.id.link_toggle);
        retryToggle = findViewById(R.id.retry_toggle);

        messageTypeRecycler = findViewById(R.id.select_message_type_recyclerview);
        sendOrderRecycler = findViewById(R.id.select_message_type_order_recyclerview);
        guoguoLayout = findViewById(R.id.select_message_type_guoguo_layout);
        messageTypeRecycler.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        messageTypeRecycler.addItemDecoration(new SmsTypeDecoration(this));
        sendOrderRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        sendOrderRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item but the first gets a 16 dp left gap, so space appears only between
                // items and not before the first one.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = Utils.dp2px(SelectMessageTypeActivity.this, 16.0F);
                }
            }
        });
        loadingDialog = new XNLoadingDialog(this);
        // Adapters must exist before loading, because showSelectTypes returns early and showOrders
        // drops its data while the adapters are still null.
        setupAdapters();
        bindListeners();
        loadSmsConfig();
    }

    private void loadSmsConfig() {
        Intent intent = getIntent();
        // A config passed by the caller is applied without a request and without the loading
        // dialog. The config is fetched only when the extra is missing or of another type.
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("smsConfigModel");
            if (serializable instanceof MessageConfigModel) {
                MessageConfigModel messageConfigModel = (MessageConfigModel) serializable;
                getController().applyConfig(messageConfigModel);
                return;
            }
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The dialog shown just above is dismissed in showOrders.
        getController().loadConfig();
    }

    private void bindListeners() {
        findViewById(R.id.sms_preview).setOnClickListener(v -> onSmsPreviewClick(v));
        findViewById(R.id.link_preview).setOnClickListener(v -> onLinkPreviewClick(v));
        // These listeners also fire when showOptions calls setChecked with a changed value, so
        // filling in the options writes those values back to SmsSharePref.
        moreBillToggle.setOnCheckedChangeListener((buttonView, isChecked) -> onMoreBillCheckedChanged(buttonView, isChecked));
        linkToggle.setOnCheckedChangeListener((buttonView, isChecked) -> onLinkCheckedChanged(buttonView, isChecked));
        retryToggle.setOnCheckedChangeListener((buttonView, isChecked) -> onRetryCheckedChanged(buttonView, isChecked));
        findViewById(R.id.select_message_type_back).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.select_message_type_save).setOnClickListener(v -> onSaveClick(v));
    }

    private void onSmsPreviewClick(View view) {
        showMergePreviewDialog(0);
    }

    private void onLinkPreviewClick(View view) {
        showMergePreviewDialog(1);
    }

    /**
     * Each toggle saves its value right away, apart from Save, so leaving with back still keeps
     * toggle changes.
     */
    private static void onMoreBillCheckedChanged(CompoundButton button, boolean isChecked) {
        SmsSharePref.setMoreBillNeedMerge(isChecked);
    }

    private static void onLinkCheckedChanged(CompoundButton button, boolean isChecked) {
        SmsSharePref.setSmsLinkOpen(isChecked);
    }

    private static void onRetryCheckedChanged(CompoundButton button, boolean isChecked) {
        SmsSharePref.setSmsRetryOpen(isChecked);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        submitSelection();
    }

    /**
     * The SMS preview passes type 0 and the link preview passes type 1.
     */
    private void showMergePreviewDialog(int type) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existingFragment = fragmentManager.findFragmentByTag("MoreBillMergePreviewDia");
        // A dialog found under the tag is reused with the type it was created with; type matters
        // only when a new instance is made.
        MoreBillMergePreviewDialog dialog = (existingFragment instanceof MoreBillMergePreviewDialog) ? (MoreBillMergePreviewDialog) existingFragment : null;
        if (dialog == null) {
            dialog = MoreBillMergePreviewDialog.getInstance(type);
        }
        try {
            // isAdded prevents showing the same fragment twice. Any exception from show is
            // ignored, and then the preview does not appear.
            if (!dialog.isAdded()) {
                dialog.show(fragmentManager, "MoreBillMergePreviewDia");
            }
        } catch (Exception ignored) {
        }
    }

    private void setupAdapters() {
        messageTypeAdapter = new SelectMessageTypeAdapter();
        messageTypeRecycler.setAdapter(messageTypeAdapter);
        // The chosen type mode decides which send orders can be clicked.
        messageTypeAdapter.setStatusListener(mode -> onMessageTypeSelected(mode));
        sendOrderAdapter = new MessageSendOrderAdapter();
        sendOrderRecycler.setAdapter(sendOrderAdapter);
        sendOrderAdapter.setOnItemClickListener((adapter, view, position) -> onSendOrderItemClick(adapter, view, position));
    }

    private void onMessageTypeSelected(int mode) {
        sendOrderAdapter.updateClickable(mode);
    }

    private void onSendOrderItemClick(BaseQuickAdapter adapter, View view, int position) {
        sendOrderAdapter.toggleSelect(position);
    }

    @Override
    public void showSelectTypes(List<MessageSelectType> data, boolean showGuoguo) {
        if (data == null || messageTypeAdapter == null) {
            return;
        }
        messageTypeAdapter.setNewData(data);
        // Only when showGuoguo is true does this show the extra layout, enable the item with type
        // value 4 and replace the order descriptions. When it is false, all three stay as they
        // are.
        if (showGuoguo) {
            guoguoLayout.setVisibility(View.VISIBLE);
            setMoreBillItemEnabled(true);
            refreshOrderDescriptions();
        }
    }

    @Override
    public void showOrders(List<MessageSendOrderModel> data) {
        // Dismissed even when data is null, so a failed load does not leave the dialog up.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (data != null && sendOrderAdapter != null) {
            sendOrderAdapter.setNewData(data);
        }
    }

    @Override
    public void showLoading(boolean success) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (success) {
            XNToast.show("保存成功");
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            XNToast.show("保存失败");
        }
    }

    @Override
    public void showOptions(boolean needMerge, boolean showLink, boolean linkOpen, boolean retryOpen, boolean other) {
        moreBillToggle.setChecked(needMerge);
        // When showLink is false the link row is hidden and linkToggle keeps its old state, and
        // saveMessageConfig then takes needLink from the controller.
        ViewUtils.showHideView(linkLayout, showLink);
        if (showLink) {
            linkToggle.setChecked(linkOpen);
        }
        retryToggle.setChecked(retryOpen);
    }

    private void submitSelection() {
        StringBuilder builder = new StringBuilder();
        int sum = 0;
        int count = 0;
        // Only items that are both enabled and selected count. Example: selected values 1 and 4
        // give the builder "1,4,", a sum of 5 and a count of 2.
        for (MessageSelectType item : (List<MessageSelectType>) messageTypeAdapter.getData()) {
            if (item.isEnabled() && item.isSelect()) {
                count++;
                builder.append(item.getMessageTypeValue());
                builder.append(",");
                sum += item.getMessageTypeValue();
            }
        }
        // A zero sum means no usable type was selected.
        if (sum == 0) {
            XNToast.show("请选择通知方式");
            return;
        }
        List<MessageSendOrderModel> orders = sendOrderAdapter.getData();
        int order = -1;
        // If several clickable orders are selected, the last one in list order wins; -1 means none
        // is selected.
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).isCanClick() && orders.get(i).isSelect()) {
                order = orders.get(i).getPriorityType();
            }
        }
        // An order is required only when more than one type is chosen, so a single type is
        // submitted with order -1.
        if (count != 1 && order == -1) {
            XNToast.show("请选择通知顺序");
            return;
        }
        if (builder.length() != 0) {
            // Drops the trailing comma, so the example above submits "1,4".
            submitConfig(builder.substring(0, builder.length() - 1), order);
        }
    }

    private void submitConfig(String typeOrder, int sendType) {
        saveMessageConfig(typeOrder, sendType);
    }

    private void saveMessageConfig(String typeOrder, int sendType) {
        MessageConfigModel config = new MessageConfigModel();
        // When the link row is hidden, the controller's value is kept so the hidden toggle cannot
        // change it; otherwise the toggle maps to 1 or 0.
        int needLink = linkLayout.getVisibility() == View.GONE ? getController().getNeedLink() : (linkToggle.isChecked() ? 1 : 0);
        int sendRetry = retryToggle.isChecked() ? 1 : 0;
        config.setNeedLink(needLink);
        config.setSendRetry(sendRetry);
        config.setNeedMerge(moreBillToggle.isChecked() ? 1 : 0);
        // The comma-separated type list and the chosen order go to the controller, which builds
        // the sendTypeOrder value.
        config.setSendTypeOrder(getController().buildSendTypeJson(typeOrder, sendType));
        MessageConfigModel.FeatureDTO feature = new MessageConfigModel.FeatureDTO();
        // The same order is stored in the feature as well, and it may be -1 when only one type was
        // chosen.
        feature.setPriorityType(sendType);
        config.setFeature(feature);
        if (loadingDialog != null) {
            // Dismissed in showLoading once the controller reports the result.
            loadingDialog.show();
        }
        getController().saveConfig(config);
    }

    private void refreshOrderDescriptions() {
        List<MessageSendOrderModel> orders = sendOrderAdapter.getData();
        for (int i = 0; i < orders.size(); i++) {
            // Priority types 0 and 2 get their own texts, and every other value gets the meantime
            // description.
            if (orders.get(i).getPriorityType() == 0) {
                orders.get(i).setContent(getResources().getString(R.string.text_message_order_priority_desc));
            } else if (orders.get(i).getPriorityType() == 2) {
                orders.get(i).setContent(getResources().getString(R.string.text_message_order_priority_guo_cloud_desc));
            } else {
                orders.get(i).setContent(getResources().getString(R.string.text_message_order_meantime_desc));
            }
        }
        // A full refresh is used because the content of every item may have changed.
        sendOrderAdapter.notifyDataSetChanged();
    }

    private void setMoreBillItemEnabled(boolean enabled) {
        List<MessageSelectType> items = messageTypeAdapter.getData();
        for (int i = 0; i < items.size(); i++) {
            // Stops at the first item with type value 4; if there is none, nothing changes.
            if (items.get(i).getMessageTypeValue() == 4) {
                items.get(i).setEnabled(enabled);
                messageTypeAdapter.notifyItemChanged(i);
                return;
            }
        }
    }
}
