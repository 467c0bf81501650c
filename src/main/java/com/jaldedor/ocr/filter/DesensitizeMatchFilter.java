/*
 * Runs the site-side match on the context's masked phone as one step of the filter chain. It
 * returns null, so the chain moves on, in two cases: when the config switch is on and the context
 * already asks for a phone match, or when there is no context or masked phone. Otherwise it
 * fetches a synchronous match list from PhoneMatchService and lets OcrResultUtils turn that list
 * into results.
 */
package com.jaldedor.ocr.filter;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.ocr.data.PhoneMatchService;
import com.jaldedor.ocr.intf.OcrResultFilter;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.utils.OcrResultUtils;

import java.util.List;

public class DesensitizeMatchFilter implements OcrResultFilter {
    /**
     * When non-null, each method here hands its arguments to this hook's dispatch and returns that
     * answer instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public List<RecognizeResult> filterResults(RecognizeContext context, OcrResult ocrResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("cb8a69db", new Object[]{this, context, ocrResult});
        }
        // Returning null marks the result as not handled, so a phone match the context has already
        // requested is not run a second time.
        if (OrangeConfigHelper.isFilterSiteDesMatchSwitch() && context != null && context.isRequestPhoneMatch()) {
            return null;
        }
        return matchDesensitizePhone(context);
    }

    private List<RecognizeResult> matchDesensitizePhone(RecognizeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("fe1fbed", new Object[]{this, context});
        }
        if (context == null || TextUtils.isEmpty(context.getDesensitizePhone())) {
            return null;
        }
        return OcrResultUtils.handleSiteDesPhoneMatchResult(PhoneMatchService.syncDesensitizeMatchList(context));
    }
}
