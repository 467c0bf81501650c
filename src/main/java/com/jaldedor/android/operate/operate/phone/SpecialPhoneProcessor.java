/*
 * Decides how special receiver phone numbers (masked numbers marked as coming from the express
 * company, and virtual short numbers) are surfaced to the user through toasts, dialogs and voice
 * prompts, and whether a manual call goes ahead. An instance keeps one flag, mirrored in shared
 * preferences, so the masked-number toast is shown only once. playReceiverPhoneTips is the
 * per-waybill entry point: it plays the new-customer or virtual-number prompt, then runs the
 * masked-number check and the newEnjoy tip in that order. The static methods keep no state and
 * need no instance.
 */
package com.jaldedor.android.operate.operate.phone;

import android.app.Activity;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.ocr.model.InputPhoneType;

public class SpecialPhoneProcessor {

	/**
	 * When this static hook is non-null, every method below passes its arguments to it and returns
	 * straight away, returning the hook's result from the boolean methods, so none of its own body
	 * runs.
	 */
	public static transient volatile IpChange $ipChange;

    private static final String TAG = "SpecialPhoneProcessor";
    /**
     * Read from preferences only in the constructor, so an instance created before another one
     * sets the flag keeps seeing false.
     */
    private boolean hasShownDesensitizedTips;
    private static final String HAS_SHOW_DESENSITIZED_TIPS_KEY = "has_show_desensitized_tips";

    public SpecialPhoneProcessor() {
        this.hasShownDesensitizedTips = OperateSharePerf.getInstance().getBoolean(HAS_SHOW_DESENSITIZED_TIPS_KEY, false);
    }

    /**
     * Sets the field and the stored preference together, so this instance and any instance created
     * later both skip the toast.
     */
    private void markDesensitizedTipsShown() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("56c6c68", new Object[]{this});
			return;
		}

        this.hasShownDesensitizedTips = true;
        OperateSharePerf.getInstance().putBoolean(HAS_SHOW_DESENSITIZED_TIPS_KEY, true);
    }

    public void notifyDesensitizedPhone(String phone, String mobileSrc) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("d9378d7c", new Object[]{this, phone, mobileSrc});
			return;
		}

        // Cheap checks come first: an empty phone, an already-shown tip or an unknown source
        // returns before any pattern matching.
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        if (this.hasShownDesensitizedTips) {
            return;
        }

        if (TextUtils.isEmpty(mobileSrc)) {
            return;
        }

        // Only numbers sourced from the express company and matching the masking pattern count.
        // The flag is saved before the toast, so the toast appears once even if later calls repeat
        // the same phone.
        if (mobileSrc.equals(InputPhoneType.PHONE_FROM_BY_EXPRESS.name())) {
            //快递公司脱敏手机
            boolean desensitized = PatternUtils.isMatchZtoDesMobileRule(phone);
            if (desensitized) {
                markDesensitizedTipsShown();
                CustomToast.showNewTopToast("隐藏手机号，可正常通知", "", 1);
            }
        }
    }

    /**
     * A true result tells the caller to stop its own detail phone check. That happens when there
     * is no activity, or when the type is the express-company masked type, after the dialog is
     * shown. Every other type returns false.
     */
    public static boolean interceptDetailCheckPhone(Activity activity, int phoneType) {
	   IpChange ipChange = $ipChange;
	   if (ipChange instanceof IpChange) {
		   return ((Boolean) ipChange.ipc$dispatch("56c4b895", new Object[]{
			   activity,
			   new Integer(phoneType)})).booleanValue();
	   }

	   if (activity == null) {
            return true;
        }
        if (phoneType == InputPhoneType.PHONE_FROM_BY_EXPRESS.getPhoneType()) {
            //隐藏手机号，点击弹窗
            OperateDialogHelper.showDialogFailed(activity, "隐藏手机号", "该手机号码为隐藏手机号，可在快递公司系统中查看完整电话并录入");
            return true;
        }

        return false;
    }

    /**
     * 提示用户手机号特殊手机号 隐藏手机号&虚拟小号
     */
    public static void showSpecialPhoneDialogTips(Activity activity, int phoneType) {
	    IpChange ipChange = $ipChange;
	    if (ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("d29cac38", new Object[]{
			    activity,
			    new Integer(phoneType)});
		    return;
	    }

	    if (activity == null) {
            return;
        }
        // Only two types produce a dialog. Any other phoneType, such as a normal number, shows
        // nothing.
        if (phoneType == InputPhoneType.PHONE_FROM_BY_EXPRESS.getPhoneType()) {
            //快递公司脱敏
            OperateDialogHelper.showDialogFailed(activity, "隐藏手机号", "该手机号码为隐藏手机号，可在快递公司系统中查看完整电话并录入");
        } else if (phoneType == InputPhoneType.PHONE_FROM_CENTER_VIRTUAL_NUM.getPhoneType()) {
            //中台虚拟号
            OperateDialogHelper.showDialogFailed(activity, "虚拟小号", "该手机号码疑似虚拟小号，无法获得用户真实号码，可手动拨打号码并输入分机号联系用户");
        }
    }

    /**
     * A true result means the call is already handled or blocked. An empty phone blocks silently,
     * and a phone containing "*" blocks with a toast. When mobileSrc is set and the config switch
     * is off, the number is dialed here and true is returned. When the switch is on, or there is
     * no source, false is returned and the caller carries on.
     */
    public static boolean interceptSpecialPhone(String phone, String mobileSrc) {
	    IpChange ipChange = $ipChange;
	    if (ipChange instanceof IpChange) {
		    return ((Boolean) ipChange.ipc$dispatch("558b1936", new Object[]{phone, mobileSrc})).booleanValue();
	    }

	    if (TextUtils.isEmpty(phone)) {
            return true;
        }
        if (phone.contains("*")) {
            XNToast.show("隐藏手机号暂不支持手动拨打电话");
            return true;
        }

        if (!TextUtils.isEmpty(mobileSrc)) {
            boolean open = OrangeConfigHelper.getXnBizConfig().isUserAliCallCornetNum();
            if (open) {
                return false;
            } else {
                SystemUtil.callPhone(ContextUtil.getContext(), phone);
                return true;
            }
        } else {
            return false;
        }
    }

    public void playReceiverPhoneTips(WaybillResultModel resultModel, VoiceManager voiceManager, boolean playCornetVoice) {
	    IpChange ipChange = $ipChange;
	    if (ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("4b00a69", new Object[]{
			    this,
			    resultModel,
			    voiceManager,
			    new Boolean(playCornetVoice)});
		    return;
	    }

	    // After this guard, the voice prompt is chosen first. A new customer takes precedence, so
	    // the virtual-number word is spoken only for a returning customer who has a cornet number
	    // while playCornetVoice is true. The masked-number and newEnjoy tips then run in every
	    // case.
	    if (resultModel == null || voiceManager == null) {
            return;
        }

        //新用户语音
        if (resultModel.needPlayNewReceiverVoice()) {
            voiceManager.playNewUserVoice();
            CustomToast.showNewTopToast("新客户，请核对手机号", "手机号" + resultModel.getReceiverPhone() + "首次入库，请注意核对", 1);
            XNLog.i(TAG, "新用户提醒：" + resultModel.getWaybillNo());
        } else if (!TextUtils.isEmpty(resultModel.getCornetNum()) && playCornetVoice) {
            //虚拟号，新用户不播，看用户开关
            voiceManager.speakMessage("虚拟号");
        }

        // 隐藏手机号的tips提醒
        notifyDesensitizedPhone(resultModel.getReceiverPhone(), resultModel.getMobileSrc());

        // newEnjoy文案tips提醒
        showNewEnjoyTips(resultModel, voiceManager);
    }

    public void showNewEnjoyTips(WaybillResultModel resultModel, VoiceManager voiceManager) {
	    IpChange ipChange = $ipChange;
	    if (ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("18ece1cb", new Object[]{
			    this,
			    resultModel,
			    voiceManager});
		    return;
	    }

	    if (resultModel == null) {
            return;
        }
        // The text toast is shown whenever text exists. The voice also needs the model's voice
        // switch and a non-null manager.
        String newEnjoyText = resultModel.getNewEnjoyText();
        if (TextUtils.isEmpty(newEnjoyText)) {
            return;
        }
        CustomToast.show(newEnjoyText);
        if (resultModel.isOpenNewEnjoyVoice() && voiceManager != null) {
            voiceManager.playNewEnjoyVoiceInCollect();
        }
    }

}
