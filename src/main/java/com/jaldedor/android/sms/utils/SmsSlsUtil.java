/*
 * Builds string maps describing SMS requests and sends them as log events through XNLog.sls under
 * the platform name "smsPlatform". Each specific method puts the current request JSON from
 * SMSDataManager plus its own fields into a map. It then passes that map with an event label to
 * sendSMSLogToSLS, which converts it into an org.json JSONObject. SmsPage marks the page string
 * that callers pass as the origin.
 */
package com.jaldedor.android.sms.utils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.sms.model.SMSPackageModel;
import com.jaldedor.android.sms.mtop.SMSDataManager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SmsSlsUtil {

    public static transient volatile IpChange $ipChange;

    private static final String slsPlatformName = "smsPlatform";

    public static void sendGetReMainRequestSLSLog(long limit, @SmsPage String from) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ebf01e68", new Object[]{new Long(limit), from});
            return;
        }
        // The capacity of 3 matches the three entries this method puts.
        Map<String, String> logMap = new HashMap<>(3);
        logMap.put("request", SMSDataManager.instance().getRequestJson());
        // Concatenating with "" turns the count into decimal text, so 500 becomes "500".
        logMap.put("smsRemain", limit + "");
        // The SmsPage annotation has SOURCE retention and no members, so nothing checks at runtime
        // that from is one of the SMS_REMAIN_FROM constants.
        logMap.put("pageFrom", from);
        sendSMSLogToSLS(logMap, "获取短信余额");
    }

    public static void sendGetSMSPackagesRequestSLSLog(List<SMSPackageModel> smsPackageList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d6cc119", new Object[]{smsPackageList});
            return;
        }
        Map<String, String> logMap = new HashMap<>(3);
        logMap.put("request", SMSDataManager.instance().getRequestJson());
        // A null list is logged as an empty string; otherwise fastjson serializes the whole list
        // into JSON text.
        logMap.put("smsPackageList", smsPackageList == null ? "" : JSON.toJSONString(smsPackageList));
        sendSMSLogToSLS(logMap, "获取短信套餐");
    }

    public static void sendDeleteTempRequestSLSLog(long templateId, boolean isSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("85953e69", new Object[]{new Long(templateId), new Boolean(isSuccess)});
            return;
        }
        Map<String, String> logMap = new HashMap<>(3);
        logMap.put("request", SMSDataManager.instance().getRequestJson());
        // The success flag is logged as a text label, not as true or false.
        logMap.put("deleteDesc", isSuccess ? "删除成功" : "删除失败");
        logMap.put("templateId", templateId + "");
        sendSMSLogToSLS(logMap, "删除模板");
    }

    public static void sendSMSLogToSLS(Map<String, String> map, String event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b6d563c", new Object[]{map, event});
            return;
        }
        Map<String, String> logMap ;
        // A null map is replaced by an empty one, so the event is still logged, just without
        // fields. A non-null map is passed on without a copy being made here.
        if(map == null) {
            logMap = new HashMap<>();
        }else {
            logMap = map;
        }
        XNLog.sls(slsPlatformName,
                event,
                new JSONObject(logMap));
    }

    /**
     * SOURCE retention means the annotation is discarded at compile time and only serves source
     * tools and readers.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD,ElementType.PARAMETER,ElementType.METHOD})
    public @interface SmsPage{}

    /**
     * These are the intended values for the from argument of sendGetReMainRequestSLSLog.
     */
    public static final String SMS_REMAIN_FROM_SMS_HOME = "SMSHome";
    public static final String SMS_REMAIN_FROM_PARCEL = "ParcelOperate";
    public static final String SMS_REMAIN_FROM_BUY_PACKAGES = "SMSBuyPackages";

}
