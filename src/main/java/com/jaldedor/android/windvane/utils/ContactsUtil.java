/*
 * Reads phone contacts from the device and handles phone-call requests that arrive from H5 pages
 * over the bridge. getContacts queries the phone data provider for pairs of number and display
 * name. The two handlers parse a JSON payload and check the number. They then use an
 * IOperateService screen when that service is registered and the context is an Activity. Otherwise
 * they dial directly through SystemUtil.callPhone with the application context. Replies go back
 * through BridgeUtil.
 */
package com.jaldedor.android.windvane.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.wireless.security.aopsdk.replace.android.content.ContentResolver;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.service.IOperateService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.model.ContactModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsUtil {

    private static final String PHONE_COLUMN = ContactsContract.CommonDataKinds.Phone.NUMBER;
    private static final String DISPLAY_NAME_COLUMN = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;

    private static Uri PHONE_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

    public static List<ContactModel> getContacts(Context context) {
        List<ContactModel> contactModels = new ArrayList<>();
        android.content.ContentResolver resolver = context.getContentResolver();
        // The query goes through the imported ContentResolver class's static query, passing the
        // platform resolver, and asks only for the number and name columns. A null cursor gives an
        // empty list.
        Cursor cursor = ContentResolver.query(resolver, PHONE_URI, new String[]{PHONE_COLUMN, DISPLAY_NAME_COLUMN}, null, null, null);
        if (cursor == null) {
            return contactModels;
        }
        // One ContactModel is added per phone row. A contact with several numbers therefore
        // appears several times, and rows with an empty number are still kept.
        while (cursor.moveToNext()) {
            String contactsName = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME_COLUMN));
            String contactsNumber = cursor.getString(cursor.getColumnIndex(PHONE_COLUMN));
            if (!TextUtils.isEmpty(contactsNumber)) {
                // Dashes and spaces are removed, e.g. "138-0000 0000" becomes "13800000000".
                contactsNumber = contactsNumber.replace("-", "").replace(" ", "");
            }
            ContactModel contactModel = new ContactModel(contactsName, contactsNumber);
            contactModels.add(contactModel);
        }
        cursor.close();
        return contactModels;
    }

    /**
     * Expects a JSON string whose data field is itself a JSON string containing receiverPhone,
     * e.g. {"data":"{\"receiverPhone\":\"123\"}"}. The raw inner data string is passed on to
     * callFromH5. Returns true only after a call has been started and success has been sent.
     */
    public static boolean handleAliCallFromH5(Context context, String h5VoicePhoneInfo, WVCallBackContext callback) {
        if (TextUtils.isEmpty(h5VoicePhoneInfo)) {
            XNToast.show("参数为空，请重试~");
            return false;
        }
        String result = null;
        String receiverPhone = "";
        try {
            JSONObject jsonObject = new JSONObject(h5VoicePhoneInfo);
            result = jsonObject.optString("data");
            jsonObject = new JSONObject(result);
            receiverPhone = jsonObject.optString("receiverPhone");
        } catch (JSONException jsonException) {
            BridgeUtil.sendWvError(callback, WvErrorCode.UNKNOWN_ERROR);
        }

        // After a parse failure receiverPhone stays empty, so this branch shows a toast and
        // returns false.
        if (TextUtils.isEmpty(receiverPhone)) {
            XNToast.show("手机号为空~");
            return false;
        }
        // A number containing an asterisk is rejected as badly formed, e.g. a masked value like
        // 138****0000.
        if (receiverPhone.contains("*")) {
            XNToast.show("手机号格式不正确~");
            return false;
        }
        callFromH5(context, result, receiverPhone, callback);
        BridgeUtil.sendWvSuccess(callback);
        return true;
    }

    /**
     * Empty data does nothing and sends no reply. With needShowDialog, the waybill id and the
     * phone go to callPhoneOrDialog. Otherwise a non-empty phone is dialed directly. Success is
     * sent even when phone was empty and nothing was dialed.
     */
    public static void handleXNActionPhoneCall(Context context, String data, boolean needShowDialog, WVCallBackContext callback) {
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                String phone = jsonObject.optString("phone");
                String waybillId = jsonObject.optString("waybillId");
                if (needShowDialog) {
                    callPhoneOrDialog(context, waybillId, phone);
                } else {
                    if (!TextUtils.isEmpty(phone)) {
                        SystemUtil.callPhone(ContextUtil.getContext(), phone);
                    }
                }
                BridgeUtil.sendWvSuccess(callback);
            }
        } catch (JSONException e) {
            BridgeUtil.sendWvError(callback, WvErrorCode.UNKNOWN_ERROR);
        }
    }

    /**
     * Uses the operate service's H5 call screen only when the service is registered and the
     * context is an Activity. Otherwise it dials receiverPhone directly with the application
     * context.
     */
    private static void callFromH5(Context context, String result, String receiverPhone, WVCallBackContext callback) {
        IOperateService operateService = ServiceFactory.getService(IOperateService.class);
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        if (operateService == null || activity == null) {
            SystemUtil.callPhone(ContextUtil.getContext(), receiverPhone);
            return;
        }
        operateService.showAliCallPhoneFromH5(activity, receiverPhone, result);
    }

    /**
     * The dialog needs both waybillId and phone. With only a phone it dials directly; with no
     * phone it does nothing.
     */
    private static void callPhoneOrDialog(Context context, String waybillId, String phone) {
        if (TextUtils.isEmpty(waybillId) || TextUtils.isEmpty(phone)) {
            if (!TextUtils.isEmpty(phone)) {
                SystemUtil.callPhone(ContextUtil.getContext(), phone);
            }
            return;
        }
        IOperateService operateService = ServiceFactory.getService(IOperateService.class);
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        if (operateService == null || activity == null) {
            SystemUtil.callPhone(ContextUtil.getContext(), phone);
            return;
        }
        // The waybill id is parsed to a long, with 0L passed as ParseUtils' default value.
        operateService.showAliCallPhoneDialog(activity, ParseUtils.parseLong(waybillId, 0L), phone);
    }
}
