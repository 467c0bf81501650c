/*
 * Opens the call-detail page through the router; all three launchers target
 * URL_ALI_COM_CALL_DETAIL and differ only in the extras and flags they attach. The two waybill
 * launchers pass a waybill id and a number, and both add FLAG_ACTIVITY_NEW_TASK; one also passes a
 * receiver type, the other a serializable list of waybill ids. The H5 launcher instead sends a
 * page type, token parameters and a number, with no flags. Each method defers to the static
 * $ipChange hook when it is set, and ipc$super only raises InstantReloadException.
 */
package com.jaldedor.android.router;

import android.app.Activity;
import android.content.Intent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.router.internal.BaseRouter;

import java.io.Serializable;
import java.util.List;

public class AliCallRouter extends BaseRouter {
    /**
     * Static hook read at the start of each launcher; when it is non-null, the launcher forwards
     * its arguments to ipc$dispatch and returns without navigating.
     */
    public static transient volatile IpChange $ipChange;
    public static final String ALI_COM_CALL_PAGE_TYPE = "ali_receiver_page_type";
    /**
     * Value put under ALI_COM_CALL_PAGE_TYPE, and only by launchH5OrderDorsaRixCallActivity. The
     * other launchers set no page type.
     */
    public static final String ALI_COM_CALL_BUSINESS_NAME = "H5OrderPage";
    /**
     * Extra key for the number type; only launchDorsaRixCallActivity fills it, from its type
     * argument.
     */
    public static final String ALI_COM_CALL_RECEIVER_TYPE = "ali_receiver_phone_type";
    /**
     * Extra key for the phone number, written by all three launchers.
     */
    public static final String ALI_COM_CALL_PHONE_NUM = "ali_receiver_phone_number";
    /**
     * Extra key for the waybill id list; whatever its string value suggests, it carries the
     * List<Long> that launchDorsaRixCallWithMoreWaybillActivity casts to Serializable.
     */
    public static final String ALI_COM_CALL_WAYBILL_IDS = "ali_receiver_phone_number_more";
    /**
     * Extra key for tokenParams, written only by the H5 launcher.
     */
    public static final String ALI_COM_CALL_TOKEN_PARAMS = "ali_receiver_token_params";
    /**
     * Extra key stored as a long; the H5 launcher does not set it.
     */
    public static final String ALI_COM_CALL_WAYBILL_ID = "ali_detail_waybill_id";

    private static final String BASE_PATH = "/aliCall/";

    public static final String ALI_CALL_SERVICE = BASE_PATH + "ali_call_service";
    public static final String PROXY_APP_LIFECYCLE_URL = BASE_PATH + "ApplicationLifecycle";
    public static final String PROXY_MAIN_LIFECYCLE_URL = BASE_PATH + "MainLifecycle";

    /**
     * The single route behind every launcher in this class.
     */
    public static final String URL_ALI_COM_CALL_DETAIL = BASE_PATH + "DorsaRixCallDetail";

    /**
     * 根据运单id, 拨打号码类型进行带有号码等拨号
     *
     * @param context  from
     * @param waybillId 运单id
     * @param number number
     * @param type 号码类型
     */
    public static void launchDorsaRixCallActivity(Activity context, long waybillId, String number, String type) {
        // Attaches the waybill id, number and type, then sets FLAG_ACTIVITY_NEW_TASK before
        // navigating from the given activity.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("76fb553c", new Object[]{context, waybillId, number, type});
            return;
        }
        build(context, URL_ALI_COM_CALL_DETAIL)
                .withLong(ALI_COM_CALL_WAYBILL_ID, waybillId)
                .withString(ALI_COM_CALL_PHONE_NUM, number)
                .withString(ALI_COM_CALL_RECEIVER_TYPE, type)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);
    }

    /**
     * 根据运单id, 拨打号码类型进行带有号码等拨号
     * 扩展用于多个运单的使用场景
     * @param context  from
     * @param waybillId 运单id
     * @param number number
     * @param waybillIds 多个运单id
     */
    public static void launchDorsaRixCallWithMoreWaybillActivity(Activity context, long waybillId, String number, List<Long> waybillIds) {
        // Like the single-waybill launcher but with no receiver type, and with waybillIds cast to
        // Serializable. A List implementation that is not Serializable fails that cast with
        // ClassCastException before navigation starts.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d6a89dd0", new Object[]{context, waybillId, number, waybillIds});
            return;
        }
        build(context, URL_ALI_COM_CALL_DETAIL)
                .withLong(ALI_COM_CALL_WAYBILL_ID, waybillId)
                .withString(ALI_COM_CALL_PHONE_NUM, number)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withSerializable(ALI_COM_CALL_WAYBILL_IDS, (Serializable) waybillIds)
                .navigation(context);
    }


    /**
     * 直接进行H5页面的拨号
     * @param context from
     * @param tokenParams 拨打参数
     * @param phoneNum 号码
     */
    public static void launchH5OrderDorsaRixCallActivity(Activity context, String tokenParams, String phoneNum) {
        // Sends no waybill id and sets no flags. The fixed page type marks this launch as the H5
        // order mode, and tokenParams and phoneNum are passed through as strings.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a02b62cb", new Object[]{context, tokenParams, phoneNum});
            return;
        }
        build(context, URL_ALI_COM_CALL_DETAIL)
                .withString(ALI_COM_CALL_PAGE_TYPE, ALI_COM_CALL_BUSINESS_NAME)
                .withString(ALI_COM_CALL_TOKEN_PARAMS, tokenParams)
                .withString(ALI_COM_CALL_PHONE_NUM, phoneNum)
                .navigation(context);
    }

    /**
     * Always throws InstantReloadException; its message carries the requested string, that
     * string's hash code and this class's path. The router and the extra arguments are not used.
     */
    public static Object ipc$super(AliCallRouter router, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/router/AliCallRouter"));
    }

}
