/*
 * Builds the notification channel and priority choices for an ISelectSmsView from a server message
 * config, and sends the user's choices back. loadConfig fetches the config, and applyConfig stores
 * it in messageConfig and calls refreshView. refreshView turns the config into type and priority
 * beans, maps them to display models in showSendTypes and showPriorities, and then pushes the
 * merge, link and retry flags. When no config is held, the flags fall back to SmsSharePref and the
 * channel list uses built-in defaults. In the other direction, buildSendTypeJson encodes a send
 * order and saveConfig posts the settings to the server.
 */
package com.jaldedor.android.sms.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.controller.view.ISelectSmsView;
import com.jaldedor.android.sms.data.SmsData;
import com.jaldedor.android.sms.model.MessageConfigModel;
import com.jaldedor.android.sms.model.MessageSelectType;
import com.jaldedor.android.sms.model.MessageSendOrderModel;
import com.jaldedor.android.sms.model.OriginalStatusDataModel;
import com.jaldedor.android.sms.utils.SmsSharePref;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Every view update reads only messageConfig and SmsSharePref, so a refresh after applyConfig
 * always reflects the latest config, or the preference fallbacks when it is null.
 */
public class SelectSmsTypeController extends BaseController<ISelectSmsView> {

    private static final String TAG = "SelectSmsTypeController";
    private Context context;
    /**
     * Null until a config arrives, and reset to null when a fetch returns no data or fails; the
     * is* getters then read SmsSharePref instead.
     */
    private MessageConfigModel messageConfig;

    public SelectSmsTypeController() {
        context = ContextUtil.getContext();
    }

    public void applyConfig(MessageConfigModel config) {
        this.messageConfig = config;
        refreshView();
    }

    /**
     * Config flags are ints and only the value 1 counts as true, so 0 or any other value reads as
     * false.
     */
    private boolean isMergeNeeded() {
        if (messageConfig != null) {
            return messageConfig.getNeedMerge() == 1;
        }
        return SmsSharePref.isMoreBillNeedMerge();
    }

    private boolean isLinkNeeded() {
        if (messageConfig != null) {
            return messageConfig.getNeedLink() == 1;
        }
        return SmsSharePref.isSmsLinkOpen();
    }

    private boolean isRetryEnabled() {
        if (messageConfig != null) {
            return messageConfig.getSendRetry() == 1;
        }
        return SmsSharePref.isSmsRetryOpen();
    }

    /**
     * Without a config the link and merge toggles are hidden rather than read from preferences.
     */
    private boolean isShowLink() {
        if (messageConfig != null) {
            return messageConfig.getShowLink() == 1;
        }
        return false;
    }

    private boolean isShowMerge() {
        if (messageConfig != null) {
            return messageConfig.getShowMerge() == 1;
        }
        return false;
    }

    /**
     * Channels and priorities are sent first; showSendTypes checks the view on its own, so the
     * bean building runs even when no view is attached.
     */
    public void refreshView() {
        showSendTypes(buildStatusData());

        if (getView() != null) {
            boolean mergeNeeded = isMergeNeeded();
            boolean showLink = isShowLink();
            boolean linkNeeded = isLinkNeeded();
            boolean retryEnabled = isRetryEnabled();
            boolean showMerge = isShowMerge();

            // While the link toggle is hidden the user cannot change it, so the current value is
            // written to preferences; with no config this writes back the value just read from
            // them.
            if (!showLink) {
                SmsSharePref.setSmsLinkOpen(linkNeeded);
            }
            getView().showOptions(mergeNeeded, showLink, linkNeeded, retryEnabled, showMerge);
        }
    }

    /**
     * Returns 0 when no config is held, matching the needLink default that saveConfig posts.
     */
    public int getNeedLink() {
        return messageConfig != null ? messageConfig.getNeedLink() : 0;
    }

    /**
     * A null result means no saved choice, which makes showSendTypes use its defaults and
     * showPriorities show nothing; a missing feature object counts as priority type 0.
     */
    private OriginalStatusDataModel buildStatusData() {
        if (messageConfig == null) {
            return null;
        }
        String freeType = messageConfig.getFreeType();
        String sendTypeOrder = messageConfig.getSendTypeOrder();
        int feature = messageConfig.getFeature() != null ? messageConfig.getFeature().getPriorityType() : 0;
        OriginalStatusDataModel originalStatusDataModel = new OriginalStatusDataModel();
        originalStatusDataModel.setType(buildTypeBeans(freeType, sendTypeOrder));
        originalStatusDataModel.setPriority(buildPriorityBeans(feature, sendTypeOrder));
        return originalStatusDataModel;
    }

    /**
     * SMS and cloud call are always enabled. The Milavan app (8) and WeChat (4) entries are
     * enabled only if type 1 or 2 is in the send order.
     */
    private List<OriginalStatusDataModel.TypeBean> buildTypeBeans(String freeType, String sendTypeOrder) {
        List<OriginalStatusDataModel.TypeBean> typeList = new ArrayList<>();

        // Types are matched by substring, e.g. order "1,4" selects the SMS and type-4 entries and
        // leaves cloud call unselected.
        boolean showFirst = containsType(sendTypeOrder, 1);
        OriginalStatusDataModel.TypeBean smsType = buildTypeBean(true, showFirst, 1);

        boolean showSecond = containsType(sendTypeOrder, 2);
        OriginalStatusDataModel.TypeBean cloudType = buildTypeBean(true, showSecond, 2);
        // Position matters: showSendTypes reads SMS at index 0 and cloud call at index 1 by index,
        // not by type value.
        typeList.add(smsType);
        typeList.add(cloudType);

        // the later channels are only clickable when SMS or cloud call is selected
        boolean isFirstOpen = showFirst || showSecond;
        boolean hasCnguoguo = false;
        // A null, empty or 8-free freeType yields three entries; with "8" the list has four, and
        // type 8 comes before type 4.
        if (!TextUtils.isEmpty(freeType) && freeType.contains("8")) {
            hasCnguoguo = true;
        }
        if (hasCnguoguo) {
            boolean showCnguoguo = containsType(sendTypeOrder, 8);
            OriginalStatusDataModel.TypeBean cnguoguo = buildTypeBean(isFirstOpen, showCnguoguo, 8);
            typeList.add(cnguoguo);
        }
        boolean showThird = containsType(sendTypeOrder, 4);
        OriginalStatusDataModel.TypeBean wechatType = buildTypeBean(isFirstOpen, showThird, 4);
        typeList.add(wechatType);
        return typeList;

    }

    /**
     * Maps priorityType 0, 1, 2 to selecting the first, third and second bean; any other value
     * leaves all three unselected and not clickable. The list order, in priority types, is 0, 2,
     * 1, which showPriorities relies on.
     */
    private List<OriginalStatusDataModel.PriorityBean> buildPriorityBeans(int priorityType, String mSendTypeOrder) {
        List<OriginalStatusDataModel.PriorityBean> priorityList = new ArrayList<>();
        boolean showFirst = false;
        boolean showSecond = false;
        boolean showThird = false;
        if (priorityType == 0) {
            showFirst = true;
        } else if (priorityType == 1) {
            showThird = true;
        } else if (priorityType == 2) {
            showSecond = true;
        }
        boolean isPriorityClick = showFirst || showSecond || showThird;
        OriginalStatusDataModel.PriorityBean originStatus = new OriginalStatusDataModel.PriorityBean();
        originStatus.setCanClick(isPriorityClick);
        originStatus.setSelect(showFirst);

        OriginalStatusDataModel.PriorityBean cloudStatus = new OriginalStatusDataModel.PriorityBean();
        cloudStatus.setCanClick(isPriorityClick);
        cloudStatus.setSelect(showSecond);

        OriginalStatusDataModel.PriorityBean meantimeStatus = new OriginalStatusDataModel.PriorityBean();
        meantimeStatus.setCanClick(isPriorityClick);
        meantimeStatus.setSelect(showThird);
        priorityList.add(originStatus);
        priorityList.add(cloudStatus);
        priorityList.add(meantimeStatus);
        return priorityList;
    }

    private OriginalStatusDataModel.TypeBean buildTypeBean(boolean isClickEnabled, boolean isSelected, int messageTypeValue) {
        OriginalStatusDataModel.TypeBean typeBean = new OriginalStatusDataModel.TypeBean();
        typeBean.setMessageTypeValue(messageTypeValue);
        typeBean.setEnable(isClickEnabled);
        typeBean.setSelect(isSelected);
        return typeBean;
    }

    /**
     * A null or empty order contains no type, so every entry built from it is unselected.
     */
    private boolean containsType(String sendOrder, int type) {
        if (TextUtils.isEmpty(sendOrder)) {
            return false;
        }
        String typeText = type + "";

        return sendOrder.contains(typeText);
    }

    /**
     * Turns type beans into display models. With a null model, SMS and cloud call are enabled and
     * cloud call unselected, type 8 is left out and type 4 stays disabled and unselected.
     */
    public void showSendTypes(OriginalStatusDataModel mOriginalStatusDataModel) {

        List<OriginalStatusDataModel.TypeBean> typeList = null;

        if (mOriginalStatusDataModel != null) {
            typeList = mOriginalStatusDataModel.getType();
        }
        // The list must hold at least two entries, because indexes 0 and 1 are read directly as
        // SMS and cloud call.
        MessageSelectType textMessage = new MessageSelectType.Builder()
                .withType(context.getResources().getString(R.string.text_sms_choice_str))
                .withEnabled(typeList == null || typeList.get(0).isEnable())
                .withSelect(typeList == null || typeList.get(0).isSelect())
                .withMessageTypeValue(1)
                .withPay(true).build();
        MessageSelectType cloudCallMessage = new MessageSelectType.Builder()
                .withType(context.getResources().getString(R.string.text_cloud_call_choice_str))
                .withEnabled(typeList == null || typeList.get(1).isEnable())
                .withSelect(typeList != null && typeList.get(1).isSelect())
                .withMessageTypeValue(2)
                .withPay(true).build();
        MessageSelectType.Builder weChatMessageBuilder = new MessageSelectType.Builder()
                .withType(context.getResources().getString(R.string.text_vx_str))
                .withMessageTypeValue(4)
                .withSubName(context.getResources().getString(R.string.text_wx_choice_str))
                .withEnabled(false)
                .withSelect(false)
                .withPay(false);

        MessageSelectType.Builder cnguoguoMessageBuilder = new MessageSelectType.Builder()
                .withType(context.getResources().getString(R.string.text_cnguoguo_choice_str))
                .withEnabled(true)
                .withSelect(false)
                .withMessageTypeValue(8)
                .withPay(false);
        // The Milavan app channel is listed only when the type list holds a type-8 entry.
        // buildTypeBeans adds that entry only when freeType contains "8".
        boolean hasCnguoguoController = false;
        // The loop only handles types 4 and 8; types 1 and 2 were already read by position above.
        if (typeList != null) {
            XNLog.i(TAG, "用户之前保存过通知方式，去设置微信的选中状态");
            for (int index = 0; index < typeList.size(); index++) {
                int messageTypeValue = typeList.get(index).getMessageTypeValue();
                if (messageTypeValue == 4) {
                    weChatMessageBuilder.withEnabled(typeList.get(index).isEnable());
                    weChatMessageBuilder.withSelect(typeList.get(index).isSelect());
                } else if (messageTypeValue == 8) {
                    // 配置了菜鸟app 渠道，显示出来
                    XNLog.i(TAG, "配置了菜鸟APP渠道，且之前设置过通知方式，且通知方式里有保存过菜鸟APP渠道");
                    hasCnguoguoController = true;
                    cnguoguoMessageBuilder.withEnabled(typeList.get(index).isEnable());
                    cnguoguoMessageBuilder.withSelect(typeList.get(index).isSelect());

                }
            }
        }
        // Final order is SMS, cloud call, type 8 when present, then type 4.
        List<MessageSelectType> selectTypeList = new ArrayList<>(4);
        selectTypeList.add(textMessage);
        selectTypeList.add(cloudCallMessage);
        if (hasCnguoguoController) {
            selectTypeList.add(cnguoguoMessageBuilder.build());
        } else {
            // With no saved list, textMessage was built selected; setSelect changes that already
            // built object in place, so a user with no config starts with no channel selected.
            if (typeList == null) {
                XNLog.i(TAG, "未配置菜鸟APP渠道，之前未设置过通知方式(新用户)");
                textMessage.setSelect(false);
            } else {
                XNLog.i(TAG, "未配置菜鸟APP渠道，但是之前设置过通知方式");
            }
        }
        selectTypeList.add(weChatMessageBuilder.build());
        if (getView() != null) {
            getView().showSelectTypes(selectTypeList, hasCnguoguoController);
        }
        // The type-8 flag is passed on so the priority rows pick the matching description strings.
        showPriorities(mOriginalStatusDataModel, hasCnguoguoController);

    }


    /**
     * Shows nothing when the model is null or the priority list has exactly two entries; otherwise
     * indexes 0 to 2 are read, so the list needs at least three. Rows carry priority types 0, 2,
     * 1, matching the order from buildPriorityBeans.
     */
    public void showPriorities(OriginalStatusDataModel mOriginalStatusDataModel, boolean isCnguoguo) {
        List<OriginalStatusDataModel.PriorityBean> priorityList = null;
        if (mOriginalStatusDataModel != null) {
            priorityList = mOriginalStatusDataModel.getPriority();
        }
        if (priorityList == null || priorityList.size() == 2) {
            return;
        }
        String orderCnguoguoContent;
        if (isCnguoguo) {
            orderCnguoguoContent = context.getResources().getString(R.string.text_message_order_priority_desc);
        } else {
            orderCnguoguoContent = context.getResources().getString(R.string.text_message_order_priority_desc_old);
        }
        MessageSendOrderModel originOrder = new MessageSendOrderModel.Builder()
                .withTitle(context.getResources().getString(R.string.text_message_order_priority))
                .withContent(orderCnguoguoContent)
                .withSelect(priorityList.get(0).isSelect())
                .withCanClick(priorityList.get(0).isCanClick())
                .withPriorityType(0).build();
        String notifyType;
        if (isCnguoguo) {
            notifyType = context.getResources().getString(R.string.text_message_order_priority_guo_cloud_desc);
        } else {
            notifyType = context.getResources().getString(R.string.text_message_order_priority_cloud_desc);
        }
        MessageSendOrderModel originSecondOrder = new MessageSendOrderModel.Builder()
                .withTitle(context.getResources().getString(R.string.text_message_order_priority))
                .withContent(notifyType)
                .withSelect(priorityList.get(1).isSelect())
                .withCanClick(priorityList.get(1).isCanClick())
                .withPriorityType(2).build();
        MessageSendOrderModel originMeantimeOrder = new MessageSendOrderModel.Builder()
                .withTitle(context.getResources().getString(R.string.text_message_order_meantime))
                .withSelect(priorityList.get(2).isSelect())
                .withCanClick(priorityList.get(2).isCanClick())
                .withPriorityType(1)
                .withContent(context.getResources().getString(R.string.text_message_order_meantime_desc_old)).build();
        List<MessageSendOrderModel> orderList = new ArrayList<>(3);
        orderList.add(originOrder);
        orderList.add(originSecondOrder);
        orderList.add(originMeantimeOrder);
        if (getView() != null) {
            getView().showOrders(orderList);
        }
    }

    public void loadConfig() {
        // TreeMap keeps the request parameters sorted by key.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("scene", "");
        SmsData.getMessageCloudConfig(params).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<MessageConfigModel>>() {
                    @Override
                    public void handleNext(BaseResponse<MessageConfigModel> response) {
                        if (getView() == null) {
                            return;
                        }
                        // Missing data is handled like an error: the config becomes null and every
                        // flag falls back to preferences.
                        if (response != null && response.data != null) {
                            applyConfig(response.data);
                        } else {
                            applyConfig(null);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // The error is otherwise dropped; the held config is reset only while a
                        // view is attached.
                        if (getView() != null) {

                            applyConfig(null);
                        }
                    }
                });
    }


    /**
     * Builds a JSON array of groups, where a group is a list of type values. For order "1,2,4",
     * priority 0 gives [[4],[1],[2]], priority 2 gives [[4],[2],[1]], and priority 1 gives
     * [[4,1,2]]. An empty or null order returns an empty string rather than "[]".
     */
    public String buildSendTypeJson(String mSendTypeOrders, int messageOrderPriority) {
        if (TextUtils.isEmpty(mSendTypeOrders)) {
            return "";
        }
        // type 8 always leads; the rest are ordered by priority type, or grouped together otherwise
        JSONArray array = new JSONArray();
        // Type 8, when present, always forms the first group on its own, whatever the priority.
        if (mSendTypeOrders.contains(8 + "")) {
            JSONArray cnguoguoArray = new JSONArray();
            cnguoguoArray.add(8);
            array.add(cnguoguoArray);
        }
        if (messageOrderPriority == 0) {
            if (mSendTypeOrders.contains(4 + "")) {
                JSONArray wxArray = new JSONArray();
                wxArray.add(4);
                array.add(wxArray);
            }
            if (mSendTypeOrders.contains(1 + "")) {
                JSONArray smsArray = new JSONArray();
                smsArray.add(1);
                array.add(smsArray);
            }
            if (mSendTypeOrders.contains(2 + "")) {
                JSONArray cloudArray = new JSONArray();
                cloudArray.add(2);
                array.add(cloudArray);
            }
        } else if (messageOrderPriority == 2) {
            if (mSendTypeOrders.contains(4 + "")) {
                JSONArray wxArray = new JSONArray();
                wxArray.add(4);
                array.add(wxArray);
            }
            if (mSendTypeOrders.contains(2 + "")) {
                JSONArray cloudArray = new JSONArray();
                cloudArray.add(2);
                array.add(cloudArray);
            }
            if (mSendTypeOrders.contains(1 + "")) {
                JSONArray smsArray = new JSONArray();
                smsArray.add(1);
                array.add(smsArray);
            }
        } else {
            // Covers priority 1 and any other value: every type except 8 goes into one shared
            // group.
            JSONArray parallelJsonArray = new JSONArray();
            if (mSendTypeOrders.contains(4 + "")) {
                parallelJsonArray.add(4);
            }
            if (mSendTypeOrders.contains(1 + "")) {
                parallelJsonArray.add(1);
            }
            if (mSendTypeOrders.contains(2 + "")) {
                parallelJsonArray.add(2);
            }
            // The shared group is added even if empty, so order "8" with priority 1 gives
            // [[8],[]].
            array.add(parallelJsonArray);
        }
        return array.toJSONString();

    }

    /**
     * With a null config the request falls back to an empty order, merge 1, link 0, retry from
     * preferences and priority 0.
     */
    public void saveConfig(MessageConfigModel config) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());

        params.put("sendTypeOrder", config != null ? config.getSendTypeOrder() : "");
        params.put("needMerge", (config != null) ? config.getNeedMerge() : 1);
        params.put("needLink", (config != null) ? config.getNeedLink() : 0);
        params.put("sendRetry", (config != null) ? config.getSendRetry() : (SmsSharePref.isSmsRetryOpen() ? 1 : 0));
        params.put("priorityType", (config != null && config.getFeature() != null) ? config.getFeature().getPriorityType() : 0);
        SmsData.saveOrUpdateSmsConfigToServer(params).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        // Passes the server's success flag to showLoading; a null response counts
                        // as failure.
                        getView().showLoading(response != null && response.isSuccess());
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // A failed request reports false in the same way as an unsuccessful
                        // response.
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Returns -1 both for empty content and for a JSON object with no priorityType key, so callers
     * cannot tell these two cases apart.
     */
    public int parsePriorityType(String content) {
        if(TextUtils.isEmpty(content)){
            return -1;
        }
        // A parse failure is not caught here and goes to the caller.
        JSONObject jsonObject = JSON.parseObject(content);
        if(jsonObject!=null&&jsonObject.containsKey("priorityType")){
            // getIntValue converts the stored value to an int, so a numeric string such as "2"
            // also yields 2.
            return jsonObject.getIntValue("priorityType");
        }
        return -1;
    }
}
