/*
 * Shows the screen where the user reviews a batch of SMS notifications before sending. The screen
 * lists the bill count, the send type, the template text with its placeholders filled in, the
 * address and an optional scheduled send time. The activity is the view for SendMessageController:
 * initView passes the intent extras to the controller, each onResume asks it to load the cloud
 * config, and showMessageConfig redraws the page from the result. Changes to the template, address
 * and type go through the controller and end in another config load. Sending runs a balance check,
 * may show a warning dialog, and ends in finishWithParams, which returns a MessageSendFinalParams
 * to the caller with RESULT_OK.
 */
package com.jaldedor.android.sms.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.manager.XNGlobalBizConfigManager;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.widget.SliderDragView;
import com.jaldedor.android.common.widget.datapicker.DateTimePickerDailog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.common.widget.helper.CommonDialogHelper;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.controller.SendMessageController;
import com.jaldedor.android.sms.controller.view.SendMessageView;
import com.jaldedor.android.sms.dialog.MessageDialogHelper;
import com.jaldedor.android.sms.dialog.SelectMessageTypeDialog;
import com.jaldedor.android.sms.model.MessageConfigModel;
import com.jaldedor.android.sms.model.MessageTypeModel;
import com.jaldedor.android.sms.model.SmsCheckModel;
import com.jaldedor.android.sms.utils.SmsConstants;
import com.jaldedor.android.sms.utils.TemplatePlaceHolderUtils;
import com.jaldedor.android.sms.widget.MessageTemplateInfoLayout;
import com.jaldedor.android.sms.widget.MessageTemplateInfoSubView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Desc: 发送信息页面
 */
@CreateController(SendMessageController.class)
@PageMeta(desc = "发送通知页")
@Route(path = "/sms/messageSend")
public class SendMessageActivity extends AbstractMvpActivity<SendMessageView, SendMessageController> implements SendMessageView {

    private ViewGroup contentLayout;
    private ViewGroup sliderLayout;
    private TextView billCountTv;
    private TextView messageTypeTv;
    private TextView templateNameTv;
    private TextView templateContentTv;
    private MessageTemplateInfoLayout configInfoLayout;
    private TextView contentCountTv;
    private SliderDragView sliderDragView;
    private TextView manualSendButton;
    private TextView autoSendButton;
    private TextView autoSendTagTv;
    /**
     * Display text for the chosen send time, for example "6月09号 22:00 发送". An empty string means
     * immediate sending. It is kept here because showMessageConfig rebuilds the time sub-view from
     * this value on every config load.
     */
    private String scheduledTimeText = "";
    /**
     * Last picked date, hour and minute, in that order, handed back to the picker as its starting
     * selection. It stays null until the first confirm and is emptied when immediate sending is
     * chosen.
     */
    private List<String> dateTimeValues;
    private View changeTemplateView;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_message_send;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
        contentLayout = findViewById(R.id.send_message_content_layout);
        sliderLayout = findViewById(R.id.message_send_slider_layout);
        billCountTv = findViewById(R.id.tv_bill_count);
        messageTypeTv = findViewById(R.id.message_type_tv);
        templateNameTv = findViewById(R.id.template_name);
        templateContentTv = findViewById(R.id.template_content);
        configInfoLayout = findViewById(R.id.message_config_info_layout);
        contentCountTv = findViewById(R.id.message_template_content_count);
        manualSendButton = findViewById(R.id.tv_manual_send_message);
        autoSendButton = findViewById(R.id.tv_automatic_send_message);
        autoSendTagTv = findViewById(R.id.tv_automatic_send_message_tag);

        // Manual send does not send directly. It starts the validation and balance-check chain
        // that may end in finishWithParams.
        manualSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitMessageCheck();
            }
        });
        // Only opens the web notification centre in full screen. It returns no result to this
        // page, and the next onResume reloads the config.
        autoSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                WindvaneRouter.launchWebActivity(SendMessageActivity.this, "https://pages.example/web/intelligent_notification/index.html#/notificationCenter?fullScreen=YES&NoticeType=collection", "通知中心");
            }
        });
        RxViewUtil.setOnClickListener((RxViewUtil.RxClickAction<View>) this::openHelpPage, findViewById(R.id.tv_sms_send_failed_tips));
        configInfoLayout.setSubViewClick(new MessageTemplateInfoLayout.SubViewClick() {
            @Override
            public void onAddressClick() {
                showAddressDialog();
            }

            @Override
            public void onScheduledTimeClick(MessageTemplateInfoSubView subView) {
                showDateTimePickerDialog(subView);
            }
        });
        RxViewUtil.setOnClickListener((RxViewUtil.RxClickAction<View>) this::onBackClick, findViewById(R.id.iv_left_title_back));
        RxViewUtil.setOnClickListener((RxViewUtil.RxClickAction<View>) this::onMessageTypeClick, findViewById(R.id.message_type_layout));
        RxViewUtil.setOnClickListener((RxViewUtil.RxClickAction<View>) this::onSwitchTemplateClick, findViewById(R.id.switch_template_tv));
        changeTemplateView = findViewById(R.id.change_template_tv);
        RxViewUtil.setOnClickListener((RxViewUtil.RxClickAction<View>) this::onChangeTemplateClick, changeTemplateView);
        // Must run after billCountTv is looked up above, because it resizes that view.
        adjustForA25();
        readIntentExtras();
        // The loading dialog stays up until showMessageConfig or showSendError hides it. The
        // config request itself is started in onResume, not here.
        showXNLoadingDialog();

        // The scene is read only after readIntentExtras has handed the check bundle to the
        // controller, so both risk scenes hide the template switch and type picker from the start.
        if ("BATCH_COLLECTION_RISK_TEMPLATE".equals(getController().getScene())
                || "BATCH_DELIVERY_SIGN_RISK_TEMPLATE".equals(getController().getScene())) {
            // 风险模版隐藏切换模版和通知方式
            findViewById(R.id.switch_template_tv).setVisibility(View.GONE);
            findViewById(R.id.message_type_layout).setVisibility(View.GONE);
        }
    }

    private void openHelpPage(View view) {
        WindvaneRouter.launchWebActivity(this, SmsConstants.landingPageUrl);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onMessageTypeClick(View view) {
        showTypeDialog();
    }

    private void onSwitchTemplateClick(View view) {
        openTemplateList();
    }

    private void onChangeTemplateClick(View view) {
        openModifyTemplate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first open and on every return to the page, so results from recharge, web pages
        // or other activities are always followed by a fresh config load.
        getController().loadMessageCloudConfig();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing count defaults to 0 and shows "共0单". A count of 12 is shown as "共12单",
            // formatted with Locale.CHINA.
            long billCount = intent.getLongExtra("sendMessageBillCount", 0L);
            Bundle smsCheckParams = intent.getParcelableExtra("sendMessageCheckParams");
            // A missing bundle and a missing flag both count as false, so the delivery-home hint
            // appears only when the flag is present and true.
            boolean showDeliveryHomeAutoHint = smsCheckParams != null && smsCheckParams.getBoolean("showDeliveryHomeAutoHint", false);
            if (showDeliveryHomeAutoHint) {
                findViewById(R.id.tv_delivery_home_send_message_hint).setVisibility(View.VISIBLE);
                findViewById(R.id.view_line).setVisibility(View.GONE);
            }
            // A missing biz type reaches the controller as -1.
            int bizType = intent.getIntExtra("sendMessageBizType", -1);
            billCountTv.setText(String.format(Locale.CHINA, "共%d单", billCount));
            // The bundle is passed on even when it is null.
            getController().setBundle(smsCheckParams);
            getController().setRequestType(bizType);
        }
    }

    /**
     * A25 适配
     */
    private void adjustForA25() {
        if (BizPrefUtils.isA25()) {
            billCountTv.setTextSize(16f);
            // The page sends with buttons and holds no slider, so only the bill count is enlarged.
            RelativeLayout.LayoutParams layoutParams = sliderDragView == null ? null : (RelativeLayout.LayoutParams) sliderDragView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = XNSizeUtil.getFitPxFromDp(60f);
                sliderDragView.setLayoutParams(layoutParams);
            }
        }
    }


    @Override
    public void showMessageConfig(MessageConfigModel model) {
        hideXNLoadingDialog();
        // The loading dialog is hidden first, so a null model still stops the spinner; the rest of
        // the page is left as it was.
        if (model == null) return;
        // The server default is selected in the controller before the check. hasSendType then
        // tests whether that order still exists among the available types.
        getController().selectSendType(model.getSendTypeOrder());
        // An empty or unknown default puts the prompt text in messageTypeTv. submitMessageCheck
        // compares against exactly that text to block sending, and the type dialog opens at once.
        if (TextUtils.isEmpty(model.getSendTypeOrder()) || !getController().hasSendType(model.getSendTypeOrder())) {
            //未找到默认选择的发送方式，或默认的发送方式已改变为其他方式，提示用户重新选择
            messageTypeTv.setText("请选择通知方式");
            showTypeDialog();
        } else {
            // For gray-list users the description is rewritten in the model itself, so later reads
            // of the model see the replaced text.
            if (XNGlobalBizConfigManager.getInstance().isInGrayList()) {
                if (model.getSendTypeOrderDesc() != null) {
                    String dailyText = model.getSendTypeOrderDesc().replace("示例APP", "网上通知");
                    model.setSendTypeOrderDesc(dailyText);
                }
            }
            messageTypeTv.setText(model.getSendTypeOrderDesc());
        }
        contentLayout.setVisibility(View.VISIBLE);
        sliderLayout.setVisibility(View.VISIBLE);
        showTemplateContent(model);
        showCharCount(model);
        // Address and time sub-views are rebuilt from scratch on each load, so repeated loads do
        // not stack duplicates.
        configInfoLayout.removeAllViews();

        if (!"BATCH_DELIVERY_SIGN_RISK_TEMPLATE".equals(getController().getScene())) {
            //刷新地址信息
            configInfoLayout.addAddressSubView(model.getSelectedAddress());
        }

        // The scheduled-time row needs both the controller flag and the remote config switch to be
        // true.
        boolean canSelectDeliverScheduledTime = getController().isShowScheduledTime() && OrangeConfigHelper.getXnBizConfig().isSmsScheduledTimeSwitch();
        //刷新指定发件时间
        if (canSelectDeliverScheduledTime) {
            // Passing the kept display text preserves a time the user picked across reloads, for
            // example after an address change.
            configInfoLayout.addDeliverScheduledTimeSubView(scheduledTimeText);
        }
        if (model.isTemplateCanUpdate()) {
            changeTemplateView.setVisibility(View.VISIBLE);
        } else {
            changeTemplateView.setVisibility(View.GONE);
        }
        // Button labels and the benefits tag change only when the server sends non-empty text. The
        // tag is never hidden again by a later load.
        if (!TextUtils.isEmpty(model.getSmartMessageOpenButtonText())) {
            autoSendButton.setText(model.getSmartMessageOpenButtonText());
        }
        if (!TextUtils.isEmpty(model.getMessageSendText())) {
            manualSendButton.setText(model.getMessageSendText());
        }
        if (!TextUtils.isEmpty(model.getSmartMessageOpenBenefitsText())) {
            autoSendTagTv.setVisibility(View.VISIBLE);
            autoSendTagTv.setText(model.getSmartMessageOpenBenefitsText());
        }
    }

    private void showCharCount(MessageConfigModel model) {
        // For example, a length of 75 and a charge of 2 give "约 75 个字，预计发 2 条" in red. A charge of
        // 1 or less keeps the grey colour.
        SpannableStringBuilder charCountSsb = new SpannableStringBuilder("约 " + model.getContentLength() + " 个字，预计发 " + model.getCharge() + " 条");
        if (model.getCharge() > 1) {
            contentCountTv.setTextColor(Color.parseColor("#FF4D4D"));
        } else {
            contentCountTv.setTextColor(Color.parseColor("#9C9EB9"));
        }
        contentCountTv.setText(charCountSsb);
    }

    @Override
    public void showSendError(String msg) {
        hideXNLoadingDialog();
        XNToast.show(msg);
    }

    private void showTemplateContent(MessageConfigModel model) {
        String templateContent = model.getTemplateContent();
        // A non-empty sign name is put in front of the content, so the preview matches the full
        // text that is charged.
        if (!TextUtils.isEmpty(model.getSignName())) {
            templateContent = model.getSignName() + templateContent;
        }
        String templateName = model.getTemplateName();
        templateNameTv.setText(templateName);
        //模版内容高亮 并 添加空格
        String newContent = TemplatePlaceHolderUtils.addTemplateTagSpace(templateContent);
        SpannableStringBuilder ssb = TemplatePlaceHolderUtils.resolvePlaceholders(this, newContent, getController().buildPlaceHolders(model));
        templateContentTv.setText(ssb);
    }

    private void showTypeDialog() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // The cast requires the controller to return an ArrayList; another List type would throw
        // here.
        SelectMessageTypeDialog dialog = SelectMessageTypeDialog.getInstance(((ArrayList<MessageTypeModel>) getController().getMessageTypes()));
        dialog.setTypeItemClick(new SelectMessageTypeDialog.TypeItemClick() {
            @Override
            public void onTypeItemClick(int position) {
                // The tapped index is looked up again in the controller's current list, and both
                // the order and the priority of that entry are saved.
                getController().saveSendConfig(getController().getMessageTypes().get(position).getSendTypeOrder(), getController().getMessageTypes().get(position).getSendTypePriority());
            }
        });
        // The tag check stops a second type dialog from stacking when this runs from both
        // showMessageConfig and a user tap. commitAllowingStateLoss lets the dialog be added even
        // after the state has been saved.
        if (getSupportFragmentManager().findFragmentByTag("SelectMessageTypeDialog") == null) {
            beginTransaction.add(dialog, "SelectMessageTypeDialog");
            beginTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        // The enabled argument is not read. Every call shows the loading dialog and reloads the
        // config, which redraws the whole page.
        showXNLoadingDialog();
        getController().loadMessageCloudConfig();
    }

    private void openTemplateList() {
        // Request code 1 brings the chosen template back through onActivityResult.
        SmsRouter.launchMessageTemplateActivity(this, getController().getTemplateId(), true, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored. For codes 1 and 2 the result intent must be
        // non-null, because its extras are read directly.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:
            case 2: {
                // Both the template list (1) and the template editor (2) return id, name and
                // content, which the controller saves. The loading dialog is then hidden by the
                // view callback that follows.
                String templateId = data.getStringExtra("templateId");
                String templateName = data.getStringExtra("templateName");
                String templateContent = data.getStringExtra("templateContent");
                showXNLoadingDialog();
                getController().saveTemplate(templateId, templateName, templateContent);
            }
            break;
            case 3:
            // Codes 3 and 4 carry no data; they only trigger a config reload.
            case 4: {
                showXNLoadingDialog();
                getController().loadMessageCloudConfig();
            }
            break;
            default:
                break;
        }
    }

    private void openModifyTemplate() {
        String initialMsg = getController().getTemplateContent();
        String initialName = getController().getTemplateId();
        String scene = getController().getTemplateName();
        // Request code 2 routes the edited template into the first case of onActivityResult.
        SmsRouter.launchModifyTemplateActivity(this, getController().getOperateType(),
                initialName, scene, initialMsg, initialName, -1, 2);
    }

    //点击发送按钮,对通知文本信息进行校验
    private void submitMessageCheck() {
        // The check relies on plain text equality with the prompt set in showMessageConfig. Any
        // other text, including an empty one, passes.
        if (messageTypeTv.getText().equals("请选择通知方式")) {
            XNToast.show("请选择通知方式");
            return;
        }
        showXNLoadingDialog();
        // The balance check answers through onSendCheckResult, which hides the loading dialog
        // shown above.
        getController().loadSmsBalance();
    }

    @Override
    public void onSendCheckResult(BaseResponse<SmsCheckModel> response) {
        hideXNLoadingDialog();
        // A null response is treated as a network failure. A failed response, or a successful one
        // with no data, shows the server's error message instead.
        if (response == null) {
            XNToast.show(R.string.network_error);
            return;
        }
        if (response.isSuccess() && response.getData() != null) {
            SmsCheckModel checkModel = response.getData();
            // Without a warning the page finishes at once with the send parameters.
            if (checkModel.isHaveWarning()) {
                showWarningDialog(checkModel);
            } else {
                finishWithParams();
            }
        } else {
            XNToast.show(response.getErrorMsg());
        }
    }

    private void showWarningDialog(SmsCheckModel checkModel) {
        // The warning type is compared without regard to case; a type matching none of the three
        // falls into the last branch.
        final boolean isBalance = "balance".equalsIgnoreCase(checkModel.getWarningType());
        final boolean isRepeat = "repeat".equalsIgnoreCase(checkModel.getWarningType());
        final boolean isSize = "size".equalsIgnoreCase(checkModel.getWarningType());
        String leftText = "取消发送";
        String rightText = "";
        // Button labels by case: a balance warning needing recharge shows "取消发送" and "去充值". A
        // balance warning without recharge shows only "好的". A size warning shows only "取消发送". Any
        // other type offers "确认发送" only when sending is allowed.
        if (isBalance) {
            if (checkModel.isNeedRecharge()) {
                rightText = "去充值";
            } else {
                leftText = "好的";
            }
        } else if (isSize) {
            // 字数超限时不提供发送按钮
        } else {
            if (checkModel.isCanSend()) {
                rightText = "确认发送";
            }
        }

        XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
        builder.setTitle2(checkModel.getTitle())
                .setContent(checkModel.getMessgae())
                .setLeftText(leftText)
                .setRightText(rightText)
                .setClickOutSideCanDismiss(false)
                .setClickBackCanDismiss(false);
        XNSelectAlertDialog dialog = builder.build();
        dialog.setSelectListener(new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onLeftSelect() {
                // For balance, repeat and size warnings the left button closes the page without
                // setResult, so the caller receives no parameters. For other types it does nothing
                // here.
                if (isBalance || isRepeat || isSize) {
                    finish();
                }
            }

            @Override
            public void onRightSelect() {
                // Recharge leaves this page open; the onResume that follows reloads the config.
                if (isBalance) {
                    getController().openRecharge(SendMessageActivity.this);
                } else if (checkModel.isCanSend()) {
                    finishWithParams();
                }
            }
        });
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.add(dialog, "smsCheckWarnings");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * 完成信息创建，将信息参数传回上一页面
     */
    private void finishWithParams() {
        // The template choice is saved before the values are read, and they are read from the
        // controller at that moment.
        getController().saveTemplateSelection();
        int billCount = getController().getSendType();
        int bizType = getController().getPriorityType();
        String templateId = getController().getTemplateId();
        String templateName = getController().getTemplateName();
        String templateContent = getController().getTemplateContent();
        String configTypeId = getController().getSelectedAddress();
        String orderNoStr = getController().getBatchNo();
        // Values go to the constructor in the order shown. The local names do not match the
        // getters they come from, so the getter calls are what count.
        MessageSendFinalParams params = new MessageSendFinalParams(orderNoStr, billCount,
                bizType, templateId, templateName, templateContent, configTypeId);
        params.setScene(getController().getScene());
        // An empty scheduled time is left unset on the params, which the caller receives as
        // immediate sending.
        if (!TextUtils.isEmpty(getController().getScheduledTime())) {
            params.setScheduledTime(getController().getScheduledTime());
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("messageFinalParams", params);
        // The caller reads the result from the "messageFinalParams" extra.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void showAddressDialog() {
        List<MessageConfigModel.FeatureDTO.AddressDTO> addrList = getController().getAddressList();
        String bizScene = getController().getScene();
        // A null address list opens no dialog. A pick goes through selectAddress, which shows the
        // loading dialog before the controller updates the address.
        if (addrList != null) {
            MessageDialogHelper.showSelectAddressDialog(this, bizScene, addrList, addressDTO -> {
                selectAddress(addressDTO);
            });
        }
    }

    private void selectAddress(MessageConfigModel.FeatureDTO.AddressDTO addressDTO) {
        showXNLoadingDialog();
        getController().updateTemplateAddress(addressDTO);
    }

    private void showDateTimePickerDialog(MessageTemplateInfoSubView subView) {
        // The previous picks are passed back in so the picker reopens on the last chosen date,
        // hour and minute.
        CommonDialogHelper.showDateTimePickerDialog(this,
                0L, 2,
                dateTimeValues, new DateTimePickerDailog.PickerViewConfirmCallback() {
                    @Override
                    public void confirm(long dateStamp, long dayOffset, String selectedDate,
                                        String selectedHour, String selectedMinute) {
                        // Both the layout and the tapped sub-view must exist; otherwise the pick
                        // is dropped without changing any state.
                        if (configInfoLayout != null && subView != null) {
                            //例：6月09号 22:00 发送
                            String scheduledFormatText = DateTransformUtil.formatDate(dateStamp, "M月dd号 HH:mm");
                            // If formatting the timestamp gives an empty string, the raw picker
                            // parts are joined instead, for example date + " 22:00".
                            if (TextUtils.isEmpty(scheduledFormatText)) {
                                scheduledFormatText = selectedDate + " " + selectedHour + ":" + selectedMinute;
                            }
                            scheduledTimeText = scheduledFormatText + " 发送";
                            subView.updateContent(scheduledTimeText);
                            if (dateTimeValues == null) {
                                dateTimeValues = new ArrayList<>();
                            }
                            // The list is rebuilt with exactly three entries: date, hour, minute.
                            dateTimeValues.clear();
                            dateTimeValues.add(selectedDate);
                            dateTimeValues.add(selectedHour);
                            dateTimeValues.add(selectedMinute);
                            String scheduledSendFormatText = DateTransformUtil.formatDate(dateStamp, "yyyy-MM-dd HH:mm:ss");
                            // The controller gets a full "yyyy-MM-dd HH:mm:ss" string, while the
                            // page shows the shorter form above.
                            getController().setScheduledTime(scheduledSendFormatText);
                        }
                    }

                    @Override
                    public void onImmediateSelected(String text) {
                        // Empty text is ignored. Otherwise the controller's time and the kept
                        // display text are both cleared, so neither the result params nor the next
                        // reload carry the old time.
                        if (!TextUtils.isEmpty(text) && subView != null) {
                            subView.updateContent(text);
                            getController().setScheduledTime("");
                            scheduledTimeText = "";
                            if (dateTimeValues != null) {
                                dateTimeValues.clear();
                            }
                        }
                    }
                });
    }
}
