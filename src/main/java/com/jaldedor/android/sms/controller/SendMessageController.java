/*
 * Drives the notification-sending screen: it keeps the fixed menu of channel orders, loads and
 * edits the message configuration (template, address, channel order) through SmsData calls, and
 * passes each result to the SendMessageView. A send goes through three steps: loadSmsBalance gets
 * a balance, onBalanceLoaded passes it to checkSend, and checkSend merges the launch Bundle with
 * the current config into one request for checkSmsAllowed. The balance comes from one of two
 * sources: an Umbra async query, answered in onHandlerResult or onError, or the user service's
 * account balance. Most getters read messageConfig, so they return null or -1 until a config
 * callback has stored one. The instance registers with UmbraManager when built and unregisters in
 * detachView.
 */
package com.jaldedor.android.sms.controller;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.umbra.common.bridge.helper.UmbraManager;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.manager.XNGlobalBizConfigManager;
import com.jaldedor.android.common.model.UserAccountBalanceModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.bizrule.BillStatusRule;
import com.jaldedor.android.sms.controller.view.SendMessageView;
import com.jaldedor.android.sms.data.SmsData;
import com.jaldedor.android.sms.model.MessageConfigModel;
import com.jaldedor.android.sms.model.MessageTypeModel;
import com.jaldedor.android.sms.model.SmsCheckModel;
import com.jaldedor.android.sms.model.SpecialPlaceHolder;
import com.jaldedor.android.sms.mtop.SMSDataManager;
import com.jaldedor.android.sms.mtop.response.GetSMSRemainResponse;
import com.jaldedor.android.sms.utils.SmsSlsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as the Umbra listener for its own balance query, so the async callbacks below arrive on
 * this object under the key taken in the constructor.
 */
public class SendMessageController extends BaseController<SendMessageView> implements IUmbraListener {
    /**
     * When this static field is set, every method hands its call to ipc$dispatch with a fixed key
     * string and its arguments, then returns that result instead of running its own body.
     */
    public transient static volatile IpChange $ipChange;

    private static final String TAG = "SendMessageController";
    /**
     * Request code passed to queryRemainSms and matched again in onHandlerResult and onError, so
     * those callbacks can pick out this query's answer.
     */
    private static final int MSG_QUERY_SMS_REMAIN = 0x01;//查询商家短信余额
    /**
     * Key returned by UmbraManager.register; getUmbraKey reports it, and detachView uses it to
     * unregister.
     */
    private final String umbraKey;

    //原始的短信数据
    private Bundle bundle;
    /**
     * Built once in the constructor with seven entries and never rebuilt; selectSendType only
     * flips their selected flags.
     */
    private List<MessageTypeModel> messageTypes = new ArrayList<>();
    /**
     * Null until the cloud-config, address or template callback stores a server response; each
     * later success replaces it.
     */
    private MessageConfigModel messageConfig;
    /**
     * Starts at -1 until setRequestType is called; checkSend passes it on to checkSmsAllowed and
     * compares it against 10.
     */
    private int requestType = -1;

    //是否存在资金账号
    private boolean existFlowAccount;

    //预约发送的时间
    private String scheduledTime;

    //短信规则判断
    private BillStatusRule billStatusRule = new BillStatusRule();


    /**
     * Registration must happen before any balance query, because queryRemainSms is given this
     * listener and its results are routed back by umbraKey.
     */
    public SendMessageController() {
        umbraKey = UmbraManager.register(this);
        initMessageTypes();
    }
    public String getBatchNo() {
        // This guard recurs at the top of every method: with a dispatcher present, the body below
        // never runs.
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("aff6e538", new Object[]{this});
        }
        // Returns an empty string, not null, when setBundle has not been called yet.
        return bundle != null ? bundle.getString("batchNo") : "";
    }
    /**
     * Produces at most three highlight entries, all the same blue. Callers must pass a non-null
     * config, because its getters are called without a check.
     */
    public List<SpecialPlaceHolder> buildPlaceHolders(MessageConfigModel messageConfig) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("9b356ab1", new Object[]{this, messageConfig});
        }
        List<SpecialPlaceHolder> list = new ArrayList<>();

        // The site phone and the address are added only when non-empty, so their tokens stay
        // unhighlighted when the config lacks them.
        if (!TextUtils.isEmpty(messageConfig.getSiteContactPhone())) {
            list.add(new SpecialPlaceHolder("${siteContactPhone}", messageConfig.getSiteContactPhone(), Color.parseColor("#1C89F6")));
        }

        if (!TextUtils.isEmpty(messageConfig.getSelectedAddress())) {
            list.add(new SpecialPlaceHolder("${networkAddress}", messageConfig.getSelectedAddress(), Color.parseColor("#1C89F6")));
        }

        // The postman token is always added. It uses the login phone if one is present and
        // otherwise falls back to the site contact phone, which may itself be empty.
        list.add(new SpecialPlaceHolder("${postmanPhone}", TextUtils.isEmpty(XNUser.getInstance().getUserLoginPhone()) ? messageConfig.getSiteContactPhone() : XNUser.getInstance().getUserLoginPhone(), Color.parseColor("#1C89F6")));
        return list;
    }

    /**
     * 初始化通知消息类型
     */
    private void initMessageTypes() {
        // The gray-list flag only changes the titles and descriptions of the first two entries.
        // Their order strings stay the same in both branches.
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("65bfbf9", new Object[]{this});
            return;
        }

        //网上通知 > 短信 > 云呼
        //菜鸟APP > 短信 > 云呼
        MessageTypeModel onlineThenSmsThenCall = XNGlobalBizConfigManager.getInstance().isInGrayList()
                ? new MessageTypeModel("网上通知 ＞ 短信 ＞ 云呼", "微信和菜鸟APP通知，失败后补发短信，短信失败后补发云呼", "[[8],[1],[2]]", "0")
                : new MessageTypeModel("菜鸟APP ＞ 短信 ＞ 云呼", "菜鸟APP通知，失败后补发短信，短信失败后补发云呼", "[[8],[1],[2]]", "0");

        //网上通知 > 短信
        //菜鸟APP > 短信
        MessageTypeModel onlineThenSms;
        // This branch checks the gray-list flag a second time. Both branches star the entry, so
        // onlineThenSms is starred either way and is the only entry given a star.
        if(XNGlobalBizConfigManager.getInstance().isInGrayList()){
            onlineThenSms  = new MessageTypeModel("网上通知 ＞ 短信","微信和菜鸟APP通知，失败后补发短信","[[8],[1]]","0");
            onlineThenSms.setStar(true);
        }else{
            onlineThenSms = new MessageTypeModel("菜鸟APP ＞ 短信","菜鸟APP通知，失败后补发短信","[[8],[1]]","0");
            onlineThenSms.setStar(true);
        }
        //短信 > 云呼
        MessageTypeModel smsThenCall = new MessageTypeModel("短信 ＞ 云呼","短信通知，失败后补发云呼","[[1],[2]]","0");
        //云呼 > 短信
        MessageTypeModel callThenSms = new MessageTypeModel("云呼 ＞ 短信","云呼通知，失败后补发短信","[[2],[1]]","0");
        //短信+云呼
        MessageTypeModel smsAndCall = new MessageTypeModel("短信 + 云呼","短信和云呼同时发送，{会产生额外通知费用}","[[1,2]]","1");
        //短信
        MessageTypeModel smsOnly = new MessageTypeModel("短信","","[[1]]","0");
        //云呼
        MessageTypeModel callOnly = new MessageTypeModel("云呼","","[[2]]","0");

        // Insertion order fixes the order of the list returned by getMessageTypes. Each order
        // string groups channel digits in fallback sequence, and these are the same digits
        // getSendType scans for.
        messageTypes.add(onlineThenSmsThenCall);
        messageTypes.add(onlineThenSms);
        messageTypes.add(smsThenCall);
        messageTypes.add(callThenSms);
        messageTypes.add(smsAndCall);
        messageTypes.add(smsOnly);
        messageTypes.add(callOnly);
    }

    /**
     * 选择发送类型
     *
     * @param sendTypeOrder
     */
    public void selectSendType(String sendTypeOrder) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f3a64c32", new Object[]{this, sendTypeOrder});
            return;
        }

        // The order strings of the seven entries are all different, so at most one entry ends up
        // selected. A null or unknown argument clears every selection, because equals returns
        // false for it.
        for(int i = 0; i < messageTypes.size(); i++) {
            messageTypes.get(i).setSelected(messageTypes.get(i).getSendTypeOrder().equals(sendTypeOrder));
        }
    }

    public boolean hasSendType(String sendTypeOrder) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("88097eb8", new Object[]{this, sendTypeOrder})).booleanValue();
        }

        // This is an exact string match against the seven built-in order strings, so a null
        // argument returns false.
        for(int i = 0; i < messageTypes.size(); i++) {
            if (messageTypes.get(i).getSendTypeOrder().equals(sendTypeOrder)) {
               return true;
            }
        }
        return false;
    }

    public List<MessageTypeModel> getMessageTypes() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("4a17df3e", new Object[]{this});
        }
        // Returns the live list, not a copy, so selection changes made here show up in whatever
        // the caller holds.
        return messageTypes;
    }

    public void setRequestType(int requestType) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(requestType)});
            return;
        }
        // Only stored here; it takes effect at the next checkSend.
        this.requestType = requestType;
    }

    public void setScheduledTime(String scheduledTime) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3dd7e573", new Object[]{this, scheduledTime});
            return;
        }
        // An empty or null value means checkSend leaves out the scheduledTime parameter.
        this.scheduledTime = scheduledTime;
    }

    public String getScheduledTime() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("43881515", new Object[]{this});
        }
        return scheduledTime;
    }

    /**
     * 是否展示定时发送
     *
     * @return
     */
    public boolean isShowScheduledTime() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("5a4ca70", new Object[]{this})).booleanValue();
        }
        // Delegates to the rule object, which reads its state from the Bundle given in setBundle.
        return billStatusRule.getShowScheduledTime();
    }

    /**
     * 获取短信模板内容
     *
     * @return
     */
    public String getTemplateContent() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("50938a53", new Object[]{this});
        }

        // These config getters return null until a config has loaded, and checkSend passes those
        // nulls straight into the request map.
        if (messageConfig == null) {
            return null;
        }
        return messageConfig.getTemplateContent();
    }

    /**
     * 短信模板名称
     *
     * @return
     */
    public String getTemplateName() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("d71944f2", new Object[]{this});
        }

        if (messageConfig == null) {
            return null;
        }
        return messageConfig.getTemplateName();
    }

    /**
     * 获取派件方式
     *
     * @return
     */
    public String getOperateType() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("5d9eff91", new Object[]{this});
        }

        if (messageConfig == null) {
            return null;
        }
        return messageConfig.getOperateType();
    }

    /**
     * 获取选中的驿站地址
     *
     * @return
     */
    public String getSelectedAddress() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("e424ba30", new Object[]{this});
        }

        if (messageConfig == null) {
            return null;
        }
        return messageConfig.getSelectedAddress();
    }

    /**
     * 短信模版ID
     *
     * @return
     */
    public String getTemplateId() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("6aaa74cf", new Object[]{this});
        }

        if (messageConfig == null) {
            return null;
        }
        return messageConfig.getTemplateId();
    }

    /**
     * 获取通知类型
     *
     * @return
     */
    public int getPriorityType() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("5f95765", new Object[]{this})).intValue();
        }

        // Returns -1 when no config has loaded. Otherwise it reads the feature block, which the
        // config is expected to include.
        if (messageConfig == null) {
            return -1;
        }
        return messageConfig.getFeature().getPriorityType();
    }

    /**
     * 获取地址列表
     *
     * @return
     */
    public List<MessageConfigModel.FeatureDTO.AddressDTO> getAddressList() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (List) $ipChange.ipc$dispatch("566a3ef4", new Object[]{this});
        }

        if (messageConfig == null) {
            return null;
        }
        // Returns the live list held by the config's feature block; updateTemplateAddress sends
        // back one of its entries.
        return messageConfig.getFeature().getAddress();
    }

    public void setBundle(Bundle bundle) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("4b668f6c", new Object[]{this, bundle});
            return;
        }

        // The controller and billStatusRule must see the same Bundle, because getScene and
        // isShowScheduledTime read from the rule while checkSend reads this field.
        this.bundle = bundle;
        billStatusRule.bindBundle(bundle);
    }

    public String getScene() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("fe3ba4ac", new Object[]{this});
        }

        // The scene is sent with the config request and also stamped onto the loaded config.
        return billStatusRule.getScene();
    }

    /**
     * 请求短信配置数据
     */
    public void loadMessageCloudConfig() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6239df5", new Object[]{this});
            return;
        }
        // The request carries only the user's union code and the scene from the rule, so setBundle
        // should run first for the scene to be known.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("unionCode", XNUser.getInstance().getUnionCode());
        requestParams.put("scene", getScene());

        SmsData.getMessageCloudConfig(requestParams)
                .compose(bindUntilDestroy())
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<MessageConfigModel>>() {

                    @Override
                    public void handleNext(BaseResponse<MessageConfigModel> response) {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }

                        // A null response is dropped without any view call. A failed response, or
                        // one with null data, shows the server's error message instead of a
                        // config.
                        if (response != null) {
                            if (response.isSuccess() && response.getData() != null) {
                                messageConfig = response.getData();
                                // The scene is copied onto the config here, since this load path
                                // is the only one that sets it.
                                messageConfig.setScene(getScene());

                                getView().showMessageConfig(messageConfig);
                            } else {
                                getView().showSendError(response.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                            return;
                        }

                        getView().showSendError("接口请求失败，请稍后重试");
                    }

                });
    }

    /**
     * 保存发送配置
     */
    public void saveSendConfig(String sendTypeOrder, String priorityType){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d9378d7c", new Object[]{this, sendTypeOrder, priorityType});
            return;
        }

        // The TreeMap keeps the parameters sorted by key name; the same pattern is used by the
        // other save and update calls.
        TreeMap<String, Object> requestParams = new TreeMap<>();
        requestParams.put("unionCode", XNUser.getInstance().getUnionCode());
        requestParams.put("sendTypeOrder", sendTypeOrder);
        requestParams.put("priorityType", priorityType);

        SmsData.saveOrUpdateSmsConfigToServer(requestParams)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }

                        // The send button is enabled only for a non-null, successful response, so
                        // a null response disables it just like an error does.
                        getView().setSendEnabled(response != null && response.isSuccess());
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                            return;
                        }
                        // A network failure disables sending rather than leaving the previous
                        // state.
                        getView().setSendEnabled(false);
                    }
                });
    }

    /**
     * 设置驿站地址
     * @param address 驿站地址
     */
    public void updateTemplateAddress(MessageConfigModel.FeatureDTO.AddressDTO address){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5266e2f4", new Object[]{this, address});
            return;
        }

        // Sends the entry's index together with its info text. The address must be non-null,
        // because both are read without a check.
        TreeMap<String, Object> requestParams = new TreeMap<>();
        requestParams.put("unionCode", XNUser.getInstance().getUnionCode());
        requestParams.put("index", address.getIndex());
        requestParams.put("address", address.getInfo());

        SmsData.updateTemplateAddress(requestParams)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<MessageConfigModel>>() {
                    @Override
                    public void handleNext(BaseResponse<MessageConfigModel> response) {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        if(response != null){
                            if(response.isSuccess()){
                                // On success the config is replaced wholesale by the returned data
                                // and shown again. Unlike loadMessageCloudConfig, this callback
                                // does not copy the scene onto it.
                                messageConfig = response.getData();
                                getView().showMessageConfig(messageConfig);
                            }else{
                                getView().showSendError(response.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                            return;
                        }
                        getView().showSendError("接口请求失败，请稍后重试");
                    }

                });
    }

    /**
     * 保存短信模板内容
     * @param templateId 短信模板ID
     * @param templateContent 短信模板内容
     */
    public void saveTemplate(String templateId, String templateName, String templateContent){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("929ad046", new Object[]{this, templateId, templateName, templateContent});
            return;
        }


        // All three template fields are sent as given, along with the union code.
        TreeMap<String, Object> requestParams = new TreeMap<>();
        requestParams.put("unionCode", XNUser.getInstance().getUnionCode());
        requestParams.put("templateId", templateId);
        requestParams.put("templateName", templateName);
        requestParams.put("templateContent", templateContent);

        SmsData.saveTemplateConfig(requestParams)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<MessageConfigModel>>() {
                    @Override
                    public void handleNext(BaseResponse<MessageConfigModel> response) {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        if(response != null){
                            if(response.isSuccess()){
                                // Like the address update, a successful save replaces the whole
                                // config with the server's copy and redraws it.
                                messageConfig = response.getData();
                                getView().showMessageConfig(messageConfig);
                            }else{
                                getView().showSendError(response.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                            return;
                        }
                        getView().showSendError("接口请求失败，请稍后重试");
                    }

                });
    }

    /**
     * 查询商家驿站地址短信余额
     */
    public void loadSmsBalance() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("631b576", new Object[]{this});
            return;
        }

        // Users bound to a site code get their balance from the Umbra query, which answers later
        // through onHandlerResult or onError. Everyone else goes down the account-balance branch.
        if (XNUser.getInstance().isBoundSiteCode()) {
            SMSDataManager.instance().queryRemainSms(MSG_QUERY_SMS_REMAIN, this);
        } else {
            // With the switch off, the check still runs at once with a balance of 0, so sending is
            // not held up waiting for a balance.
            if (!OrangeConfigHelper.isRequestInComeSwitch()) {
                XNLog.i(TAG, "请求结算接口开关关掉了，不阻塞发通知传0");
                onBalanceLoaded(0L);
                return;
            }
            IUserService service = ServiceFactory.getService(IUserService.class);
            // If the service lookup returns null, nothing further happens: no check runs and the
            // view gets no result.
            if (service != null) {
                service.getUserAccountBalance()
                        .compose(bindUntilDestroy())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetworkObserver<BaseResponse<UserAccountBalanceModel>>() {
                            @Override
                            public void handleNext(BaseResponse<UserAccountBalanceModel> result) {
                                if (null != $ipChange && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("3a94be7f", new Object[]{this, result});
                                    return;
                                }
                                // A null response or null data only logs and returns, so neither
                                // checkSend nor any view callback runs on this path.
                                if (result == null) {
                                    XNLog.i(TAG, "response null");
                                    return;
                                }
                                UserAccountBalanceModel resultModel = result.getData();
                                if (resultModel == null) {
                                    XNLog.i(TAG, "balanceModel null");
                                    return;
                                }

                                // Starts from the user's own balance. If a share account is
                                // present with its share flag set, its balance replaces that
                                // value; for example, own 500 and shared 2000 with the flag set
                                // gives 2000.
                                long balanceData = resultModel.getBalance();
                                if (resultModel.getShareAccountInfoDTO() != null && resultModel.getShareAccountInfoDTO().isShareFlag()) {
                                    balanceData = resultModel.getShareAccountInfoDTO().getBalance();
                                }

                                // Stored for openRecharge as well as used here. Without a flow
                                // account the check runs with 0 whatever balance was returned.
                                existFlowAccount = resultModel.isExistFlowAccount();
                                XNLog.i(TAG, "套餐余额:" + balanceData + "资金账号存在：" + existFlowAccount);
                                if (existFlowAccount) {
                                    onBalanceLoaded(balanceData);
                                } else {
                                    onBalanceLoaded(0L);
                                }
                            }

                            @Override
                            public void handleError(Throwable e) {
                                if (null != $ipChange && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                                    return;
                                }
                                // On error a log line is written and the view receives a null
                                // check result.
                                XNLog.i(TAG, "请求账号余额接口失败了~");
                                getView().onSendCheckResult(null);
                            }
                        });
            }
        }
    }

    /**
     * Single entry point where all three balance sources meet: the site query, the account branch,
     * and the switched-off branch.
     */
    private void onBalanceLoaded(long balance) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a821975c", new Object[]{this, new Long(balance)});
            return;
        }

        checkSend(balance);
    }

    private void checkSend(long balance) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a9d66ffb", new Object[]{this, new Long(balance)});
            return;
        }

        // Every Bundle entry is copied first, and the fixed keys below are put afterwards. So any
        // Bundle key with the same name, such as templateId or address, is overwritten by the
        // controller's current value.
        Map<String, Object> requestParams = new HashMap<>();
        if(bundle != null){
            for(String key : bundle.keySet()){
                requestParams.put(key, bundle.get(key));
            }
        }

        // priorityType is -1 and the template fields are null when no config has loaded.
        // getSendType, however, reads messageConfig without a check, so a config is expected to be
        // present by this point.
        requestParams.put("priorityType", getPriorityType());
        requestParams.put("sendType", getSendType());
        requestParams.put("templateContent", getTemplateContent());
        requestParams.put("templateId", getTemplateId());
        requestParams.put("templateName", getTemplateName());
        requestParams.put("smsBalance", balance);
        requestParams.put("address", getSelectedAddress());
        // Scheduled time is added only when it is non-empty, so immediate sends carry no such key.
        if (!TextUtils.isEmpty(scheduledTime)) {
            requestParams.put("scheduledTime", scheduledTime);
        }
        // This is the only place requestType changes the parameters, adding reqType 8 when it
        // equals 10. Every other value leaves the map as built above.
        if(requestType == 10){
            //请求类型为10时额外传入reqType
            requestParams.put("reqType", 8);
        }

        // requestType is also passed separately, so SmsData receives it outside the parameter map.
        checkSmsAllowed(requestType, requestParams);
    }

    /**
     * 检查是否允许短信发送
     */
    public void checkSmsAllowed(int requestType, Map<String, Object> requestParams) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7fc93e8a", new Object[]{this, new Integer(requestType), requestParams});
            return;
        }

        SmsData.checkSmsAllowed(requestParams, requestType)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<SmsCheckModel>>() {
                    @Override
                    public void handleNext(BaseResponse<SmsCheckModel> response) {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        // A response that arrives after the view is gone, or a null response, is
                        // dropped silently.
                        if (getView() == null || response == null) {
                            return;
                        }
                        getView().onSendCheckResult(response);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (null != $ipChange && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                            return;
                        }
                        // A null result is the shared failure signal; the Umbra error and the
                        // account-balance error paths send the same null.
                        getView().onSendCheckResult(null);
                    }
                });
    }

    public void openRecharge(Activity activity) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("68a25ba", new Object[]{this, activity});
            return;
        }

        // existFlowAccount is only ever set in the account-balance branch of loadSmsBalance. For
        // site-bound users it stays false, so they are always sent to the package-purchase screen.
        if (existFlowAccount) {
            WindvaneRouter.launchWebActivity(activity, Constants.getXnRechargePackageUrl());
        } else {
            // The purchase link comes from a string resource and is handed to the SMS router
            // unchanged.
            String payLink = activity.getResources().getString(R.string.xn_sms_buy_package_from_sendSms);
            SmsRouter.launchSmsBuyPackageActivity(activity, payLink);
        }
    }


    public void saveTemplateSelection() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("63fccf7", new Object[]{this});
            return;
        }

        String userId = XNLogin.getUserId();
        // The preference name is tied to the user id, so each logged-in user keeps their own saved
        // template choice.
        String spName = "XN_SMS_SELECT_TEMPLATE_ID_" + userId;
        String templateId = getTemplateId();

        // Stores the current template id, which is null if no config has loaded.
        SPUtils.instance().putString(spName, templateId);

        // The log records the user id and the preference name, but not the template id itself.
        Map<String, Object> dataMap = new HashMap<>(2);
        dataMap.put("userId", userId);
        dataMap.put("smsKeyName", spName);

        Map<String, String> params = new HashMap<>();
        params.put("category", "saveSmsTemplate");
        params.put("abstract", "短信模板保存");
        params.put("detail", JSON.toJSONString(dataMap));
        XNLog.sls(params);

    }

    /**
     * 获取发送类型
     *
     * @return
     */
    public int getSendType() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("64de46b", new Object[]{this})).intValue();
        }

        // Expects messageConfig to be set, since its sendTypeOrder is read without a null check.
        // The value is built from the config's order, not from the entry selected in messageTypes.
        int sendType = 0;
        String sendTypeOrder = messageConfig.getSendTypeOrder();
        if(!TextUtils.isEmpty(sendTypeOrder)){
            // 按包含的通知渠道累加各自的位值
            int typeDigit = 1;
            // Each digit found anywhere in the string adds its own bit, no matter how the groups
            // are arranged. For example, "[[8],[1],[2]]" gives 1+2+8=11, "[[1,2]]" gives 3, and an
            // empty order gives 0.
            sendType = sendTypeOrder.contains("1") ? typeDigit : sendType;
            typeDigit = 2;
            sendType = sendTypeOrder.contains("2") ? sendType+typeDigit : sendType;
            typeDigit = 4;
            sendType = sendTypeOrder.contains("4") ? sendType+typeDigit : sendType;
            typeDigit = 8;
            sendType = sendTypeOrder.contains("8") ? sendType+typeDigit : sendType;
        }
        return sendType;
    }

    @Override
    public String getUmbraKey() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("daa8cbdd", new Object[]{this});
        }

        // Must match the key registered in the constructor so Umbra can route results to this
        // instance.
        return umbraKey;
    }

    @Override
    public void beforeHandlerMessage(Object object, int what) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("89465884", new Object[]{this, object, new Integer(what)});
        }
    }

    @Override
    public void onHandlerResult(Object object, int what, Object result) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("fde90b34", new Object[]{this, object, new Integer(what), result});
            return;
        }
        // Only the SMS-remain request code is handled; results with any other code are ignored.
        switch (what) {
            case MSG_QUERY_SMS_REMAIN:
                GetSMSRemainResponse remainResponse = (GetSMSRemainResponse) result;
                // The result is cast without a type check. When either nested data level is null,
                // it returns without calling onBalanceLoaded or the view, so the send check never
                // runs.
                if (remainResponse.getData() == null || remainResponse.getData().getData() == null) {
                    return;
                }
                // The remaining count is logged to SLS and then fed into the same check path as
                // the account balance.
                long balanceData = remainResponse.getData().getData().getSmsRemain();
                SmsSlsUtil.sendGetReMainRequestSLSLog(balanceData, "SMSBuyPackages");
                onBalanceLoaded(balanceData);
                break;
        }
    }

    @Override
    public void onError(Object object, int what, String event, AsynEventException e) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a112fa12", new Object[]{this, object, new Integer(what), event, e});
            return;
        }
        // Errors are turned into a null check result only for the remain query; errors with other
        // codes are ignored.
        if (what == MSG_QUERY_SMS_REMAIN) {
            getView().onSendCheckResult(null);
        }
    }

    @Override
    public void onLoading(Object object, int what) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5e224bc3", new Object[]{this, object, new Integer(what)});
        }
    }

    @Override
    public void detachView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }

        // The base detach runs first, and then the Umbra key is released so no further balance
        // callbacks reach this controller.
        super.detachView();

        //解绑Umbra
        UmbraManager.unRegister(umbraKey);
    }

}
