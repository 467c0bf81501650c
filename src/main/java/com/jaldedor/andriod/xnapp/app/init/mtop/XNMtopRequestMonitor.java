/*
 * Forwards each network request result to HttpSLSHelper, but only from a sampled subset of devices
 * chosen by a hash of the device id.
 */
package com.jaldedor.andriod.xnapp.app.init.mtop;

import android.text.TextUtils;

import com.milavan.bgx.mtop.ICNMTopMonitor;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.data.helper.HttpSLSHelper;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class XNMtopRequestMonitor implements ICNMTopMonitor {

    private static final int SAMPLE_MODULUS = 10;// 采样倍率
    private static final int SAMPLE_THRESHOLD = 2; // 采样阈值

    @Override
    public void reportNetResult(MtopRequest request, MtopResponse response, long firstFailCode) {
        String uniqueId = UTDevice.getUtdid(ContextUtil.getContext());

        // With no device id available, the result is always reported.
        boolean shouldSample = true;
        if (!TextUtils.isEmpty(uniqueId)) {
            // Java's remainder keeps the sign, so it lies in -9..9 and abs gives 0..9; only 0, 1
            // and 2 pass, about 3 in 10 devices. E.g. hash 23 gives 3 and is skipped; hash -12
            // gives -2, then 2, and is reported.
            shouldSample = (Math.abs(uniqueId.hashCode() % SAMPLE_MODULUS) <= SAMPLE_THRESHOLD);
        }

        if (!shouldSample) {
            return;
        }
        HttpSLSHelper.reportMTopRequestInfo(request, response, firstFailCode);
    }
}
