/*
 * Exposes native phone features to pages in a web container: execute receives an action name and a
 * JSON parameter string, picks a branch by exact action name, and answers each call through its
 * WVCallBackContext with BridgeUtil success or error results. Permission-gated actions (contacts,
 * storage, location) answer from asynchronous permission callbacks, and contacts and image work
 * runs on an RxJava io thread. Photo signing and SMS template selection start another activity,
 * park the caller's context in the callBackContext field, and answer later from onActivityResult
 * with matching request codes (2305, 2307). The audio recorder is created on first start, reused
 * by stop, and released in onDestroy.
 */
package com.jaldedor.android.windvane.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.runtimepermission.PermissionProposer;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.NecessaryPermission;
import com.jaldedor.android.common.permission.PermissionRequestConfig;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.sls.WvSlsUtils;
import com.jaldedor.android.common.station.StationHandleUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.GPSUtil;
import com.jaldedor.android.common.util.GsonUtils;
import com.jaldedor.android.common.util.LocationHelper;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.common.voice.AudioRecorderUtil;
import com.jaldedor.android.common.widget.datapicker.DateTimePickerDailog;
import com.jaldedor.android.common.widget.helper.CommonDialogHelper;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.router.intent.PhotoSignIntentInfo;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.ui.WvWebActivity;
import com.jaldedor.android.windvane.utils.BridgeUtil;
import com.jaldedor.android.windvane.utils.ContactsUtil;
import com.jaldedor.android.windvane.utils.WvUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统相关功能处理
 */
public class SystemBridge extends WVApiPlugin {
	/**
	 * Created lazily by startAudioRecord and kept for later calls; stopAudioRecord reports
	 * PARAMS_MISSING while it is still null, so start must come before stop.
	 */
	private AudioRecorderUtil audioRecorderUtil;
	/**
	 * Callback parked for answers that arrive after another screen or dialog returns; photoSign
	 * and changeSmsTemplate overwrite it, so only the most recent of those requests can still be
	 * answered.
	 */
	private WVCallBackContext callBackContext;
	/**
	 * Dispatches on the action name s with s1 as the raw parameter string; returning true tells
	 * the container the action was handled, false that it was not.
	 */
	@Override
	public boolean execute(String s, String s1, WVCallBackContext wvCallBackContext) {
		XNLog.d("xnPageBridge" + "action："+s +"，params："+s1);
		// Exceptions thrown while setting up the permission request are reported as PARAMS_ERROR;
		// denial and success are answered later by the permission callbacks.
		if("xnGetContacts".equals(s)){
			//获取通讯录
			try {
				checkContactsPermission(wvCallBackContext);
			} catch (Exception e) {
				BridgeUtil.sendWvError(wvCallBackContext, WvErrorCode.PARAMS_ERROR);
			}
			return true;
		} else if("xnDial".equals(s)){
			//普通的拨打电话
			ContactsUtil.handleXNActionPhoneCall(mContext, s1 , false, wvCallBackContext);
			return true;
		} else if("xnAliCall".equals(s)){
			// Same handler as xnDial, with the boolean set to true to select the other calling
			// mode.
			ContactsUtil.handleXNActionPhoneCall(mContext, s1 , true, wvCallBackContext);
			return true;
		} else if("selectSite".equals(s)) {
			// Casts mContext to Activity without checking, and reports success as soon as the
			// screen is launched, before any site is picked.
			AppRouter.launchSiteSelectActivity((Activity) mContext, 3, XNUser.getInstance().getUnionCode());
			BridgeUtil.sendWvSuccess(wvCallBackContext);
			return true;
		} else if("openSite".equals(s)) {
			gotoMain();
			BridgeUtil.sendWvSuccess(wvCallBackContext);
			return true;
		} else if("closeApprove".equals(s)){
			// Sets the flow-scene flag before leaving to the main screen; no callback is sent for
			// this action.
			StationHandleUtil.setFlowSceneCloseToMain(true);
			gotoMain();
			return true;
		} else if("xnImageSave".equals(s)) {
			// Both image actions share the storage check, and the action name passed along decides
			// which JSON field is read later ("content" here, "image" for saveImage).
			checkStoragePermission(s1, wvCallBackContext, s);
			return true;
		} else if("saveImage".equals(s)) {
			checkStoragePermission(s1, wvCallBackContext, s);
			return true;
		} else if("switchAppMode".equals(s)) {
			switchXnMainPage();
			BridgeUtil.sendWvSuccess(wvCallBackContext);
			return true;
		}else if("logout".equals(s)){
			// Logs out first; the page is closed only when the web view's URL is a station flow
			// page, and success is sent in both cases.
			XNLogin.logout();
			if(mWebView != null && WvUtil.isStationFlowSceneH5(mWebView.getUrl())){
				StationHandleUtil.setFlowSceneCloseToMain(true);
				//关闭站点h5
				closeCurrentPage();
			}
			BridgeUtil.sendWvSuccess(wvCallBackContext);
			return true;
		} else if("nativePostMsgToJs".equals(s)){
			// Parse errors are reported, but an empty parameter string gets no reply at all (see
			// handleNativePostToJs).
			handleNativePostToJs(s1, wvCallBackContext);
			return true;
		} else if("xnGetLocation".equals(s)) {
			try {
				checkAppLocationPermission(wvCallBackContext, s1);
			} catch (Exception e) {
				BridgeUtil.sendWvError(wvCallBackContext, WvErrorCode.PARAMS_ERROR);
			}
			return true;
		} else if("xnGetLastLocation".equals(s)) {
			// Answers from the cached fix when there is one, otherwise goes through the same
			// permission and live-location path as xnGetLocation.
			getLastLocation(wvCallBackContext, s1);
			return true;
		}else if("xnMapNavigation".equals(s)) {
			// The raw string is passed to the navigation dialog unparsed; only emptiness is
			// checked here.
			if (TextUtils.isEmpty(s1)) {
				BridgeUtil.sendWvError(wvCallBackContext, WvErrorCode.PARAMS_MISSING);
			} else {
				CommonDialogHelper.showMapNavigationDialog(mContext, s1);
				BridgeUtil.sendWvSuccess(wvCallBackContext);
			}
			return true;
		}
		else if ("slsLog".equals(s)) {
			// This branch and the ones below up to changeSite have no return of their own, so
			// after the handler has sent its reply, execution reaches the final return false.
			handleSls(s1, wvCallBackContext);
		} else if ("loadUrlSuccess".equals(s)) {
			handleReportSls(s1, wvCallBackContext);
		} else if ("webviewInfo".equals(s)) {
			handleWebViewINgoSls(wvCallBackContext);
		} else if ("xnJumpToDetailPage".equals(s)) {
			jumpToDetailPage(s1,wvCallBackContext);
		} else if ("selectRole".equals(s)) {
			selectRole(s1,wvCallBackContext);
		} else if ("browserOpenPage".equals(s)) {
			jumpToBrowserPage(s1,wvCallBackContext);
		} else if ("switchSelectBar".equals(s)) {
			handleSwitchTab(s1, wvCallBackContext);
		} else if ("changeSite".equals(s)) {
			handleSwitchSite(s1, wvCallBackContext);
		} else if ("photoSign".equals(s)) {
			doCollectionPhotoSign(s1, wvCallBackContext);
			return true;
		} else if("getClipContent".equalsIgnoreCase(s)){
			// The clipboard text is wrapped as {"data":{"clipContent":...}}; success is sent even
			// if building the JSON fails.
			String content = XNUtils.getClipContent(mContext);
			WVResult wvResult = new WVResult();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("clipContent",content);
				wvResult.addData("data",jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			BridgeUtil.sendWvSuccess(wvResult,wvCallBackContext);
			return true;
		} else if("setScreenOrientation".equals(s)){
			//设置页面屏幕的方向
			handleOrientation(s1, wvCallBackContext);
		} else if("cxlRecordStart".equals(s)) {
			// Returns true at once; the reply is sent later by the recorder's finish callback.
			startAudioRecord(wvCallBackContext);
			return true;
		} else if("cxlRecordStop".equals(s)) {
			// The boolean from stopAudioRecord is returned directly, so a failed stop reports the
			// action as unhandled after already sending an error.
			return stopAudioRecord(wvCallBackContext);
		} else if("cxlCheckPermissions".equals(s)){
			// Replies with the constant {"all":"allow"} without querying any permission.
			WVResult wvResult = new WVResult();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("all","allow");
				wvResult.addData("data",jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			BridgeUtil.sendWvSuccess(wvResult,wvCallBackContext);
			return true;
		} else if("internetTelephone".equals(s)){
			// The helper both answers the page and decides the return value.
			return ContactsUtil.handleAliCallFromH5(mContext, s1, wvCallBackContext);
		} else if ("changeSmsTemplate".equals(s)) {
			return handleSmsTemplateConfigChange(s1, wvCallBackContext);
		}
		// Any action name not matched above is left to other plugins by returning false.
		return false;
	}

	/**
	 * 设置屏幕方向
	 * @param s1
	 * @param wvCallBackContext
	 */
	private void handleOrientation(String s1, WVCallBackContext wvCallBackContext) {
		// optString returns numbers as text, so {"landScape":1} and {"landScape":"1"} both give
		// "1" and lock portrait, and 0 locks landscape; any other value changes nothing but still
		// replies success, while a non-WvWebActivity host gets no reply at all.
		try {
			JSONObject jsonObject = new JSONObject(s1);
			String landScape = jsonObject.optString("landScape");
			if (mContext instanceof WvWebActivity) {
				if (String.valueOf(1).equals(landScape)) {
					//1 for portrait,0 for landscape.
					((WvWebActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				} else if (String.valueOf(0).equals(landScape)) {
					((WvWebActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				BridgeUtil.sendWvSuccess(wvCallBackContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
			BridgeUtil.sendWvError(wvCallBackContext, WvErrorCode.UNKNOWN_ERROR);
		}
	}

	/**
	 * 切换站点
	 * @param s1
	 * @param wvCallBackContext
	 */
	private void handleSwitchSite(String s1, WVCallBackContext wvCallBackContext) {
		// Finishes the web page before launching the main screen with mode 2 and the raw
		// parameter; handleSwitchTab does the same two steps in the opposite order.
		if (TextUtils.isEmpty(s1)) {
			BridgeUtil.sendWvError(wvCallBackContext, WvErrorCode.PARAMS_MISSING);
		} else {
			if (mContext instanceof WvWebActivity) {
				((WvWebActivity) mContext).finish();
			}
			AppRouter.launchMainActivityWithParams((Activity)mContext, 2, s1);
			BridgeUtil.sendWvSuccess(wvCallBackContext);
		}
	}

	/**
	 * 切换底部一级tab
	 * @param s1
	 * @param wvCallBackContext
	 */
	private void handleSwitchTab(String s1, WVCallBackContext wvCallBackContext) {
		// Passes mode 1 and the raw parameter string to the main screen, then closes the web page.
		if (TextUtils.isEmpty(s1)) {
			BridgeUtil.sendWvError(wvCallBackContext, WvErrorCode.PARAMS_MISSING);
		} else {
			AppRouter.launchMainActivityWithParams((Activity) mContext, 1, s1);
			if (mContext instanceof WvWebActivity) {
				((WvWebActivity) mContext).finish();
			}
			BridgeUtil.sendWvSuccess(wvCallBackContext);
		}
	}

	/**
	 * Expects {"waybillNo":...}; the reply is deferred to onActivityResult with request code 2305,
	 * and a non-Activity context produces no reply at all.
	 */
	private void doCollectionPhotoSign(String params, WVCallBackContext callBackContext) {
		if (TextUtils.isEmpty(params)) {
			BridgeUtil.sendWvError(callBackContext, WvErrorCode.PARAMS_MISSING);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(params);
			String waybillNo = jsonObject.optString("waybillNo");
			if (getContext() instanceof Activity) {
				PhotoSignIntentInfo intentInfo = new PhotoSignIntentInfo();
				intentInfo.setSourceFrom("signFromDetail");
				intentInfo.setDetailBillNumber(waybillNo);
				OperateRouter.launchScanAndPhotoActivityWithResult((Activity) getContext(), intentInfo, 2305);
				// Stored only after the launch call, inside the Activity check, so
				// onActivityResult can find it.
				this.callBackContext = callBackContext;
			}
		} catch (Exception e) {
			BridgeUtil.sendWvError(callBackContext, WvErrorCode.UNKNOWN_ERROR);
		}
	}

	/**
	 * Returns false for empty input after sending PARAMS_MISSING; "select_scheduled_time" opens
	 * the time picker, and any other selectType opens the template screen whose result arrives
	 * under request code 2307.
	 */
	private boolean handleSmsTemplateConfigChange(String params, WVCallBackContext callBackContext) {
		if (TextUtils.isEmpty(params)) {
			BridgeUtil.sendWvError(callBackContext, WvErrorCode.PARAMS_MISSING);
			return false;
		}
		String selectType = "";
		String templateId = "";
		try {
			JSONObject jsonObject = new JSONObject(params);
			templateId = jsonObject.optString("templateId");
			selectType = jsonObject.optString("smsSelectType");
		} catch (Exception e) {
			e.printStackTrace();
			BridgeUtil.sendWvError(callBackContext, WvErrorCode.UNKNOWN_ERROR);
			return true;
		}
		// Stored before branching because both the picker and the template screen answer through
		// this field.
		this.callBackContext = callBackContext;
		if ("select_scheduled_time".equals(selectType)) {
			showDateTimeSelectDialog();
			return true;
		}
		if (mContext != null && mContext instanceof Activity) {
			SmsRouter.launchMessageTemplateActivity((Activity) mContext, templateId,
					true, 2307);
			return true;
		}
		// Reached only when mContext is not an Activity; the parked callback then never receives a
		// reply.
		return false;
	}

	/**
	 * Only a FragmentActivity host can show the picker; otherwise nothing is shown and the parked
	 * callback stays unanswered.
	 */
	private void showDateTimeSelectDialog() {
		if (mContext != null && mContext instanceof FragmentActivity) {
			CommonDialogHelper.showDateTimePickerDialog((FragmentActivity) mContext, 0L,
					3, null,
					new DateTimePickerDailog.PickerViewConfirmCallback() {
						@Override
						public void confirm(long curMilli, long maxAllowMilli, String year, String month, String day) {
							// Display text uses the pattern "M月dd号 HH:mm" for day and time; if
							// formatting yields nothing, the picker's year, month and day strings
							// are joined instead.
							String showTimeContent = DateTransformUtil.formatDate(curMilli, "M月dd号 HH:mm"); // 展示的是多少号几点几分
							if (TextUtils.isEmpty(showTimeContent)) {
								showTimeContent = year +" " + month + ":" + day;
							}
							// The display text gets " 发送" appended, and the exact send time uses
							// "yyyy-MM-dd HH:mm:ss".
							String timeContent = String.format(Locale.CHINA, "%s 发送", showTimeContent);
							String realTime = DateTransformUtil.formatDate(curMilli, "yyyy-MM-dd HH:mm:ss");// 实际发送时间
							WVResult wvResult = new WVResult();
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("scheduledTime", realTime);
								jsonObject.put("showTimeContent",timeContent);
								wvResult.addData("data",jsonObject);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Reads the field when the user confirms, not when the dialog opened,
							// so a newer request stored in between receives this result.
							if (callBackContext != null) {
								BridgeUtil.sendWvSuccess(wvResult, callBackContext);
							}
						}
					});
		}
	}

	/**
	 * Only RESULT_OK is handled; a cancelled or failed screen leaves the parked callback
	 * unanswered.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2305) {
				//拍照签收成功
				if (callBackContext != null) {
					BridgeUtil.sendWvSuccess(callBackContext);
					// Cleared so a second 2305 result cannot answer the same request twice; the
					// 2307 branch below leaves the field set.
					callBackContext = null;
				}
			} else if (requestCode == 2307) {
				// No intent data means no template was returned, and no reply is sent.
				if (data == null) {
					return;
				}
				String templateId = data.getStringExtra("templateId");
				String templateName = data.getStringExtra("templateName");
				String templateContent = data.getStringExtra("templateContent");
				WVResult wvResult = new WVResult();
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("templateId", templateId);
					jsonObject.put("templateName", templateName);
					jsonObject.put("templateContent",templateContent);
					wvResult.addData("data", jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (callBackContext != null) {
					BridgeUtil.sendWvSuccess(wvResult, callBackContext);
				}
			}
		}
	}

	/**
	 * Opens the "url" field in a browser; a missing key gives an empty URL, which is still passed
	 * on.
	 */
	private void jumpToBrowserPage(String params, WVCallBackContext context) {
		if (TextUtils.isEmpty(params)) {
			BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_MISSING);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(params);
			String url = jsonObject.optString("url");
			WindvaneRouter.openBrowser((Activity) mContext, url);
			BridgeUtil.sendWvSuccess(context);
		} catch (Exception e) {
			BridgeUtil.sendWvError(context, WvErrorCode.UNKNOWN_ERROR);
		}
	}

	/**
	 * Stores the "domain" field as given, which is an empty string when the key is absent; success
	 * follows the save.
	 */
	private void selectRole(String params, WVCallBackContext context) {
		if (TextUtils.isEmpty(params)) {
			BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_MISSING);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(params);
			String domain = jsonObject.optString("domain");
			XNUtils.saveDomain(domain);
			BridgeUtil.sendWvSuccess(context);
		} catch (Exception e) {
			BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_MISSING);
		}


	}

	/**
	 * billId is required and missing values also show a toast; success is sent even when the host
	 * is not a WvWebActivity and no detail screen opens.
	 */
	private void jumpToDetailPage(String params, WVCallBackContext context) {
		if (TextUtils.isEmpty(params)) {
			BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_MISSING);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(params);
			String billId = jsonObject.optString("billId");
			if(TextUtils.isEmpty(billId)){
				XNToast.show("没有运单ID");
				BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_MISSING);
				return;
			}
			OrderDetailIntentParams orderDetailIntentParams =
					OrderDetailIntentParams.DetailRouterParamsBuilder.createBuilder()
							.withBillId(billId)
							.withPageComeFrom("H5 Page")
							.build();
			if (mContext != null && mContext instanceof WvWebActivity) {
				OperateRouter.launchOrderDetailActivity((WvWebActivity)mContext, orderDetailIntentParams);
			}
			BridgeUtil.sendWvSuccess(context);
		} catch (Exception e) {
			BridgeUtil.sendWvError(context, WvErrorCode.UNKNOWN_ERROR);
		}
	}

	/**
	 * A type of exactly "success" logs a success event with the page URL; any other value,
	 * including a missing type, logs a failure.
	 */
	private void handleReportSls(String params, WVCallBackContext context) {
		if (TextUtils.isEmpty(params)) {
			BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_MISSING);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(params);
			String type = jsonObject.optString("type");
			if ("success".equals(type)) {
				if (mContext != null && mContext instanceof WvWebActivity) {
					WvSlsUtils.getInstance().wvSls("H5开始成功",((WvWebActivity) mContext).getUrl(),"success","","");
				}
			} else {
				if (mContext != null && mContext instanceof WvWebActivity) {
					WvSlsUtils.getInstance().wvSls("H5加载失败",((WvWebActivity) mContext).getUrl(),"failure","","");
				}
			}
			BridgeUtil.sendWvSuccess(context);
		} catch (Exception e) {
			BridgeUtil.sendWvError(context, WvErrorCode.UNKNOWN_ERROR);
		}
	}

	/**
	 * Replies with user id, log identifier, device model and status bar height as separate
	 * top-level fields.
	 */
	private void handleWebViewINgoSls(WVCallBackContext context) {
		WVResult wvResult = new WVResult();
		wvResult.addData("userId", XNLogin.getUserId());
		wvResult.addData("identifier", WvSlsUtils.getInstance().getIdentifier());
		wvResult.addData("model", Build.MODEL);
		wvResult.addData("statusBarHeight", Integer.valueOf(XNStatusBarUtils.getStatusBarHeight(ContextUtil.getContext())));
		BridgeUtil.sendWvSuccess(wvResult, context);
	}

	/**
	 * "detail" must itself be a JSON string; if it is absent, optString yields "" and parsing it
	 * throws, so the call ends in UNKNOWN_ERROR.
	 */
	private void handleSls(String params, WVCallBackContext context) {
		if (TextUtils.isEmpty(params)) {
			BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_MISSING);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(params);
			String category = jsonObject.optString("category");
			String abstractInfo = jsonObject.optString("abstract");
			String detail = jsonObject.optString("detail");
			JSONObject detailJsonObj = new JSONObject(detail);
			XNLog.sls(category,abstractInfo,detailJsonObj);
			BridgeUtil.sendWvSuccess(context);
		} catch (Exception e) {
			BridgeUtil.sendWvError(context, WvErrorCode.UNKNOWN_ERROR);
		}
	}


	/**
	 * With an empty eventName nothing is posted but success is still sent; empty params produce no
	 * reply.
	 */
	private void handleNativePostToJs(String params, WVCallBackContext context){
		if(!TextUtils.isEmpty(params)){
			try {
				JSONObject jsonObject = new JSONObject(params);
				String eventName = jsonObject.optString("eventName");
				String eventData = jsonObject.optString("eventData");
				if(!TextUtils.isEmpty(eventName)){
					WVStandardEventCenter.postNotificationToJS(eventName,eventData);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				BridgeUtil.sendWvError(context, WvErrorCode.UNKNOWN_ERROR);
				return;
			}
			BridgeUtil.sendWvSuccess(context);
		}
	}

	/**
	 * Saves the fixed domain "jaldedor", turns management switching off when the user service
	 * exists, then opens the main screen and closes this page.
	 */
	private void switchXnMainPage(){
		XNUtils.saveDomain("jaldedor");
		IUserService userService = ServiceFactory.getService(IUserService.class);
		if(userService!=null) {
			userService.setSwitchManagementEnabled(false);
		}
		AppRouter.launchMainActivity((Activity) mContext);
		if(mContext instanceof WvWebActivity){
			((WvWebActivity)mContext).finish();
		}
	}

	/**
	 * Runs on the io scheduler because the http case loads the bitmap synchronously; "data:image/"
	 * strings are decoded, "http" prefixes are downloaded, and any other prefix leaves bitmap
	 * null, which is passed on as is.
	 */
	private void saveImageToGallery(String params, WVCallBackContext context) {
		Schedulers.io().scheduleDirect(() -> {
			try {
				if (!TextUtils.isEmpty(params)) {
					JSONObject jsonObject = new JSONObject(params);
					String url = jsonObject.optString("content");
					if (!TextUtils.isEmpty(url)) {
						Bitmap bitmap = null;
						if (url.startsWith("data:image/")) {
							// base64图片
							bitmap = WvUtil.stringToBitmap(url);
						} else if (url.startsWith("http")) {
							// http图片
							bitmap = ImageLoaderCompat.getBitmapSync(url);
						}
						FileUtil.saveImageToGallery(ContextUtil.getContext(), bitmap);

					}
					// Sent whenever params parse, even when content is empty and nothing was
					// saved; only JSONException is turned into an error.
					BridgeUtil.sendWvSuccess(context);
				}
			} catch (JSONException e) {
				BridgeUtil.sendWvError(context, WvErrorCode.UNKNOWN_ERROR);
			}
		});
	}

	/**
	 * Same flow as saveImageToGallery, but the image comes from the "image" field.
	 */
	private void saveImageToGalleryStation(String params, WVCallBackContext context) {
		Schedulers.io().scheduleDirect(() -> {
			try {
				if (!TextUtils.isEmpty(params)) {
					JSONObject jsonObject = new JSONObject(params);
					String url = jsonObject.optString("image");
					if (!TextUtils.isEmpty(url)) {
						Bitmap bitmap = null;
						if (url.startsWith("data:image/")) {
							// base64图片
							bitmap = WvUtil.stringToBitmap(url);
						} else if (url.startsWith("http")) {
							// http图片
							bitmap = ImageLoaderCompat.getBitmapSync(url);
						}
						FileUtil.saveImageToGallery(ContextUtil.getContext(), bitmap);

					}
					BridgeUtil.sendWvSuccess(context);
				}
			} catch (JSONException e) {
				BridgeUtil.sendWvError(context, WvErrorCode.UNKNOWN_ERROR);
			}
		});
	}

	/**
	 * Requests read and write contact access together; on grant the contacts are read off the main
	 * thread.
	 */
	private void checkContactsPermission(WVCallBackContext wvCallBackContext){
		PermissionProposer.buildPermissionTask(mContext, CONTACTS)
				.setRationalStr("请允许我们访问您的通讯录")
				.setTaskOnPermissionGranted(() -> asyncReadContacts(wvCallBackContext))
				.setTaskOnPermissionDenied(() -> {
					XNToast.show("授权失败！");
					BridgeUtil.sendWvError(wvCallBackContext, WvErrorCode.UNKNOWN_ERROR);
				})
				.execute();
	}

	/**
	 * Shows a toast rather than a dialog while asking; on grant the action key picks the save
	 * routine, and an unknown key does nothing and sends no reply.
	 */
	private void checkStoragePermission(String params, WVCallBackContext context, String actionKey) {
		PermissionRequestConfig permissionRequestConfig = new PermissionRequestConfig.Builder()
				.setPermission(NecessaryPermission.STORAGE)
				.setNeedShowDialog(false)
				.setNeedShowToast(true)
				.build();
		PermissionRequestManager.requestNecessaryPermission((Activity) mContext,
				permissionRequestConfig, new IPermissionCallback(){
					@Override
					public void onPermissionGranted() {
						if ("xnImageSave".equals(actionKey)) {
							saveImageToGallery(params, context);
							return;
						}
						if ("saveImage".equals(actionKey)) {
							saveImageToGalleryStation(params, context);
							return;
						}
					}

					@Override
					public void onPermissionDenied() {
						XNToast.show("授权失败！");
						BridgeUtil.sendWvError(context, WvErrorCode.UNKNOWN_ERROR);
					}
				});
	}

	/**
	 * Both permissions are requested as one task by checkContactsPermission.
	 */
	private static String[] CONTACTS = {
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.WRITE_CONTACTS
	};

	private static String[] STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	/**
	 * 异步读取通讯录
	 * @param wvCallBackContext
	 */
	private void asyncReadContacts(WVCallBackContext wvCallBackContext){
		// The contact list is serialized to a JSON string and sent under the key "contracts".
		Schedulers.io().scheduleDirect(() -> {
			String contactsJson = GsonUtils.toJson(ContactsUtil.getContacts(mContext));
			WVResult wvResult = new WVResult();
			wvResult.addData("contracts",contactsJson);
			BridgeUtil.sendWvSuccess(wvResult,wvCallBackContext);
		});
	}

	/**
	 * A cached fix avoids any permission prompt.
	 */
	private void getLastLocation(WVCallBackContext wvCallBackContext, String params) {
		Location lastLocation = LocationHelper.getLastLocation();
		if (lastLocation != null) {
			//有上次的定位点直接返回给h5
			Map<String, String> tempMap = new HashMap<>(2);
			// The converter returns latitude at index 0 and longitude at index 1; each is turned
			// into text, so 30.27 becomes "30.27" in {"latitude":...,"longitude":...}.
			double[] latLon = GPSUtil.gps84_To_Gcj02(lastLocation.getLatitude(), lastLocation.getLongitude());
			tempMap.put("latitude", "" + latLon[0]);
			tempMap.put("longitude", "" + latLon[1]);
			String tempStr = GsonUtils.toJson(tempMap);
			XNLog.i("LocationHelper", "结果:" + tempStr);
			WVResult wvResult = new WVResult();
			wvResult.addData("location", tempStr);
			BridgeUtil.sendWvSuccess(wvResult, wvCallBackContext);
		} else {
			try {
				checkAppLocationPermission(wvCallBackContext, params);
			} catch (Exception e) {
				BridgeUtil.sendWvError(wvCallBackContext, WvErrorCode.PARAMS_ERROR);
			}
		}
	}

	/**
	 * 校验app定位权限
	 * @param wvCallBackContext
	 */
	private void checkAppLocationPermission(WVCallBackContext wvCallBackContext, String params){
		// Without an Activity host no permission dialog can be shown, so the call fails at once
		// with AUTH_EXCEPTION_ERROR.
		Activity mActivity = null;
		if (mContext instanceof Activity) {
			mActivity = (Activity)mContext;
		}
		if (mActivity == null) {
			BridgeUtil.sendWvError(wvCallBackContext, WvErrorCode.AUTH_EXCEPTION_ERROR);
			return;
		}
		PermissionRequestManager.requestNecessaryPermission(mActivity,
				PermissionRequestManager.getCommonLocationPermissionConfig(), new IPermissionCallback(){
					@Override
					public void onPermissionGranted() {
						getCurrentLocationInfo(wvCallBackContext);
					}

					@Override
					public void onPermissionDenied() {
						XNToast.show("定位权限未开启,请开启后刷新页面");
						// The page may be closed before the error is sent, depending on pageStay
						// in params.
						handleExitPage(params);
						BridgeUtil.sendWvError(wvCallBackContext, WvErrorCode.AUTH_EXCEPTION_ERROR);
					}
				});
	}

	/**
	 * 除非参数中pageStay为true,否则关闭当前页面
	 * @param params
	 */
	private void handleExitPage(String params) {
		// Missing, empty or malformed params all leave pageStay false, so the page is closed
		// unless {"pageStay":true} was sent.
		boolean pageStay = false;
		if (!TextUtils.isEmpty(params)) {
			try {
				JSONObject jsonObject = new JSONObject(params);
				pageStay = jsonObject.optBoolean("pageStay", false);
			} catch (Exception e) {
			}
		}
		if (!pageStay) {
			closeCurrentPage();
		}
	}

	/**
	 * A null location still replies success, with both coordinates as empty strings.
	 */
	private void getCurrentLocationInfo(WVCallBackContext wvCallBackContext) {
		XNLog.i("LocationHelper", "xnGetLocation");
		LocationHelper.requestLocationOpt(mContext, (aMapLocation) -> {
			Map<String, String> tempMap = new HashMap<>(2);
			if (aMapLocation != null) {
				double[] latLon = GPSUtil.gps84_To_Gcj02(aMapLocation.getLatitude(), aMapLocation.getLongitude());
				tempMap.put("latitude", "" + latLon[0]);
				tempMap.put("longitude", "" + latLon[1]);
			} else {
				tempMap.put("latitude", "");
				tempMap.put("longitude", "");
			}
			String tempStr = GsonUtils.toJson(tempMap);
			XNLog.i("LocationHelper", "结果:" + tempStr);
			WVResult wvResult = new WVResult();
			wvResult.addData("location",tempStr);
			BridgeUtil.sendWvSuccess(wvResult,wvCallBackContext);
		});
	}

	/**
	 * 关闭当前的h5容器页面
	 */
	private void closeCurrentPage(){
		// Does nothing when the host is not an Activity.
		Activity mActivity = null;
		if (mContext instanceof Activity) {
			mActivity = (Activity)mContext;
		}
		if (mActivity != null) {
			mActivity.finish();
		}
	}

	/**
	 * Opens the main screen before finishing the current one; a non-Activity host does neither.
	 */
	private void gotoMain() {
		Activity mActivity = null;
		if (mContext instanceof Activity) {
			mActivity = (Activity)mContext;
		}
		if (mActivity != null) {
			//跳转到主页并关闭当前页面
			AppRouter.launchMainActivity(mActivity);
			mActivity.finish();
		}
	}


	/**
	 * A remote config switch gates recording; when it is off a toast is shown and
	 * AUTH_EXCEPTION_ERROR is returned.
	 */
	private void startAudioRecord(WVCallBackContext wvCallBackContext){
		if (!OrangeConfigHelper.getXnBizConfig().isCxlRecordSwitch()) {
			XNToast.show("暂不支持菜小灵录音,请联系小二！");
			BridgeUtil.sendWvError(wvCallBackContext, WvErrorCode.AUTH_EXCEPTION_ERROR);
			return;
		}
		if (audioRecorderUtil == null) {
			audioRecorderUtil = new AudioRecorderUtil();
		}
		// The callback is replaced on every start, so only the latest start request learns whether
		// recording finished.
		audioRecorderUtil.setCallback(new AudioRecorderUtil.IAudioRecordCallback() {
			@Override
			public void onRecordFinished(boolean result) {
				if (result) {
					BridgeUtil.sendWvSuccess(wvCallBackContext);
				} else {
					BridgeUtil.sendWvError(wvCallBackContext, WvErrorCode.AUTH_EXCEPTION_ERROR);
				}
			}
		});
		// Recording starts only inside a WvWebActivity; elsewhere the callback is set but never
		// fires.
		if (mContext instanceof WvWebActivity) {
			audioRecorderUtil.startWithPermission((WvWebActivity)mContext);
		}
	}

	/**
	 * Returns the recording as base64 in {"data":{"base64":...}}; an empty result is reported as
	 * PARAMS_MISSING.
	 */
	private boolean stopAudioRecord(WVCallBackContext wvCallBackContext) {
		if (audioRecorderUtil == null) {
			BridgeUtil.sendWvError(wvCallBackContext, WvErrorCode.PARAMS_MISSING);
			return false;
		}
		String base64Str = audioRecorderUtil.stopRecording();
		if (TextUtils.isEmpty(base64Str)) {
			BridgeUtil.sendWvError(wvCallBackContext, WvErrorCode.PARAMS_MISSING);
			return false;
		} else {
			WVResult wvResult = new WVResult();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("base64",base64Str);
				wvResult.addData("data",jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			BridgeUtil.sendWvSuccess(wvResult,wvCallBackContext);
			return true;
		}
	}

	/**
	 * Frees the recorder when the plugin is destroyed; the field keeps the released instance.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (audioRecorderUtil != null) {
			audioRecorderUtil.release();
		}
	}
}
