/*
 * Runs an OCR result through a fixed list of filters and returns the first non-null list that any
 * filter produces, or null if every filter declines. The list is filled once when the class loads
 * and is shared by all callers. Its order is the priority: Pdd-masked matching is tried first and
 * proxy-send matching last. Any non-null list, even an empty one, stops the loop, so each filter
 * must return null to pass control on.
 */
package com.jaldedor.ocr.filter;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.ocr.intf.OcrResultFilter;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;

import java.util.ArrayList;
import java.util.List;

public class OcrResultFilterChain {
    public static transient volatile IpChange $ipChange;

    /**
     * 顺序表示优先级
     */
    private static final List<OcrResultFilter> filters = new ArrayList<>();

    static {
        // 添加平台脱敏实操匹配
        filters.add(new PddDesensitizeFilter());
        // 添加分机号策略
        filters.add(new PhoneTailFilter());
        // 添加顺丰加星
        filters.add(new SFDesensitizeFilter());
        // 添加普通脱敏策略
        filters.add(new NormalDesensitizeFilter());
        // 添加明文策略
        filters.add(new PurePhoneFilter());
        // 交给站点进行一次脱敏匹配
        filters.add(new DesensitizeMatchFilter());
        // 代发送匹配
        filters.add(new ProxySendFilter());
    }

    public static List<RecognizeResult> filter(RecognizeContext context, OcrResult ocrResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("4dd5be32", new Object[]{context, ocrResult});
        }
        for (OcrResultFilter filter : filters) {
            List<RecognizeResult> results = filter.filterResults(context, ocrResult);
            if (results != null) {
                return results;
            }
        }
        return null;
    }
}
