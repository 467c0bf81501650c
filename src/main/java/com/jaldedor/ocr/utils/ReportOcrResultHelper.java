/*
 * Keeps the latest recognition context and result for each waybill in a static LruLinkedHashMap
 * created with a size of 5, so a later step can fetch them by waybill number, and asks
 * IOperateService to update a waybill's virtual feature. The map is made on the first save and set
 * back to null by clearOcrReportMap.
 */
package com.jaldedor.ocr.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.service.IOperateService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.smart.base.LruLinkedHashMap;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.ReportOcrContext;

public class ReportOcrResultHelper {
    public static transient volatile IpChange $ipChange;
    private static LruLinkedHashMap<String, ReportOcrContext> ocrReportMap;

    /**
     * Ignores the call when context or result is null or the context has no waybill; a later save
     * for the same waybill replaces the earlier entry.
     */
    public static void saveOcrResultMap(RecognizeContext context, OcrResult result) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("56d5988f", new Object[]{context, result});
        } else {
            if (context == null) {
                return;
            }

            if (result == null) {
                return;
            }

            String waybill = context.getWaybill();
            if (StringUtils.isEmpty(waybill)) {
                return;
            }

            if (ocrReportMap == null) {
                ocrReportMap = new LruLinkedHashMap<>(5);
            }

            ReportOcrContext reportOcrContext = new ReportOcrContext();
            reportOcrContext.setContext(context);
            reportOcrContext.setOcrResult(result);
            ocrReportMap.put(waybill, reportOcrContext);
        }
    }

    /**
     * Returns null for an empty waybill, before the first save, after a clear, or when no entry
     * exists for it.
     */
    public static ReportOcrContext getReportOcrResult(String waybill) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ReportOcrContext) change.ipc$dispatch("ae6cf250", new Object[]{waybill});
        } else if (TextUtils.isEmpty(waybill)) {
            return null;
        } else {
            return ocrReportMap == null ? null : (ocrReportMap.containsKey(waybill) ? ocrReportMap.get(waybill) : null);
        }
    }

    /**
     * Does nothing for a null task, a task whose isSpecialPhoneOcrAgain is true, one that already
     * has a phone tail number, or when ServiceFactory has no IOperateService.
     */
    public static void updateWaybillVirtualFeature(RecognizeContext task) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("cadc79e3", new Object[]{task});
        } else {
            boolean skip = task == null || task.isSpecialPhoneOcrAgain() || !TextUtils.isEmpty(task.getPhoneTailNum());
            if (!skip) {
                IOperateService operateService = ServiceFactory.getService(IOperateService.class);
                if (operateService != null) {
                    operateService.updateWaybillVirtualFeature(task.getWaybill(), task.getCpCode(), task.getUnionCode());
                }
            }
        }
    }

    public static void clearOcrReportMap() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3faedffe", new Object[0]);
        } else {
            if (ocrReportMap != null) {
                ocrReportMap.clear();
                ocrReportMap = null;
            }
        }
    }
}
