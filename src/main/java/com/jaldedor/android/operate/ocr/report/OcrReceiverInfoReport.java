/*
 * Reports which receiver phone the user picked from OCR results for a waybill.
 * reportOcrReceiverInfo looks up the stored ReportOcrContext for the waybill through
 * ReportOcrResultHelper. When the pick counts as a valid report, it posts a feature update
 * carrying the OCR'd receiver name, and it logs the pick through reportSelectedPhone either way.
 * Each method first checks the shared static $ipChange field; when it is set, the method hands its
 * arguments to ipc$dispatch and skips its own body.
 */
package com.jaldedor.android.operate.ocr.report;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.GsonUtils;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.ReportOcrContext;
import com.jaldedor.ocr.utils.ReportOcrResultHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OCR收件人手机号上报业务
 */
@SuppressWarnings("ALL")
public class OcrReceiverInfoReport {

    /**
     * Read at the start of every method here, including the observer's callbacks; a non-null value
     * replaces the method body with one ipc$dispatch call under a fixed key.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "OcrReceiverInfoReport";

    /**
     * 上报收件人手机号接口。用户选择识别出来的手机号后，会调用该接口上报选择的手机号。
     *
     * @param waybillNo     当前上报的手机号对应的运单号
     * @param selectedPhone 当前选择的手机号
     */
    public static void reportOcrReceiverInfo(String waybillNo, String selectedPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e9b59ac2", new Object[]{waybillNo, selectedPhone});
            return;
        }

        // An empty waybill or phone ends the call with no request and no log.
        if (TextUtils.isEmpty(waybillNo) || TextUtils.isEmpty(selectedPhone)) {
            return;
        }

        // A null lookup means no OCR context is stored for this waybill, so the pick is dropped
        // without logging.
        ReportOcrContext reportOcrResult = ReportOcrResultHelper.getReportOcrResult(waybillNo);
        if (reportOcrResult == null) {
            return;
        }

        RecognizeContext context = reportOcrResult.getContext();
        if (context == null) {
            return;
        }

        // 无有效数据上报
        if (!reportOcrResult.isValidReport(selectedPhone)) {
            // Invalid picks are still logged, with reportSuccess false, but no request is posted.
            XNLog.i(TAG, "无有效数据上报");
            reportSelectedPhone(reportOcrResult, selectedPhone, false);
            return;
        }

        // waybillNo here comes from the stored context, not from the waybillNo argument; the
        // selected phone itself is not sent, only logged.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("unionCode", context.getUnionCode());
        params.put("waybillNo", context.getWaybill());
        params.put("customerCode", context.getCpCode());

        Map<String, String> feature = new HashMap<>(1);
        feature.put("NAME", reportOcrResult.getReceiverName());
        params.put("feature", feature);

        // The log is written with true before the request goes out, so reportSuccess means the
        // request was issued, not that the server accepted it.
        reportSelectedPhone(reportOcrResult, selectedPhone, true);

        // Unless $ipChange is set, both callbacks do nothing, so the response and any error are
        // dropped.
        OperateData.postWaybillUpdateFeature(params).subscribe(new NetworkObserver<BaseResponse>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleNext(BaseResponse baseResponse) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                }
            }
        });
    }

    /**
     * Logs nothing when the context or its RecognizeContext or OcrResult is null.
     */
    private static void reportSelectedPhone(ReportOcrContext reportOcrContext, String selectedPhone, boolean reportSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (reportOcrContext == null) {
                return;
            }

            RecognizeContext context = reportOcrContext.getContext();
            OcrResult ocrResult = reportOcrContext.getOcrResult();
            if (context != null && ocrResult != null) {
                JSONObject jsonObject = new JSONObject();
                // A JSONException is swallowed: fields put before it stay, and the partial object
                // is still logged.
                try {
                    jsonObject.put("waybillNo", context.getWaybill());
                    jsonObject.put("reportSuccess", reportSuccess);
                    jsonObject.put("selectPhone", selectedPhone);
                    jsonObject.put("ocrReceiverName", reportOcrContext.getReceiverName());
                    jsonObject.put("desensitizeName", context.getDesensitizeName());
                    jsonObject.put("desensitizePhone", context.getDesensitizePhone());
                    // GsonUtils turns each phone list into a JSON string, so the log holds string
                    // values rather than nested arrays.
                    jsonObject.put("purePhoneList", GsonUtils.toJson(ocrResult.getPurePhoneList()));
                    jsonObject.put("desensitizeList", GsonUtils.toJson(ocrResult.getNormalDesensitizePhoneList()));
                } catch (JSONException unused) {
                }
                XNLog.sls("reportOcrName", "上报手机号", jsonObject);
                return;
            }
        } else {
            ipChange.ipc$dispatch("afb997b4", new Object[]{reportOcrContext, selectedPhone, Boolean.valueOf(reportSuccess)});
        }
    }
}
