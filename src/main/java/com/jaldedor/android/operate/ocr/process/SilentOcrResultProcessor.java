/*
 * Reuses the PDA scan handling but replaces what happens with a cloud result: instead of checking
 * the waybill and processing the result, it uploads recognized phone numbers and logs them, off
 * the calling thread. Plain station phones take precedence over desensitized ones, and only one
 * list is posted. The upload's response and errors are ignored.
 */
package com.jaldedor.android.operate.ocr.process;

import android.support.annotation.NonNull;

import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.ocr.service.model.PackageInfo;
import com.jaldedor.android.operate.ocr.util.OcrResultHandlerUtil;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.ocr.utils.OcrPhoneSlsUtil;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.stat.OperateScanStatManager;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SilentOcrResultProcessor extends PdaOcrResultProcessor {
  private static final String logTag = "SilentOcrResultProcessor";

  public SilentOcrResultProcessor(@NonNull OperateScanStatManager s) {
    super(s);
  }

  @Override
  public void onCloudResult(WaybillResultModel wm, PackageInfo pi, String source) {
    XNLog.i(logTag, "静默识别手机号上传");
    Schedulers.from(AppExecutors.get().backgroundExecutor())
        .scheduleDirect(new Runnable() {
          @Override
          public void run() {
            SilentOcrResultProcessor.this.syncStationMobiles(wm, pi);
          }
        });
  }

  private void syncStationMobiles(WaybillResultModel wm, PackageInfo pi) {
    List<String> stationPurePhoneList = OcrResultHandlerUtil.getStationPurePhoneList(pi, this.scanStatManager);
    List<String> desensitizedPhones = pi.getDesensitizedMobiles();
    // Desensitized phones are recorded on the stat manager whichever list ends up posted.
    this.scanStatManager.setAlgorithmDesensitizedPhones(desensitizedPhones);
    // Example: if two plain station phones were found, those are posted and the desensitized list
    // is only logged.
    if (stationPurePhoneList.size() > 0) {
      handlePlainPhones(pi, stationPurePhoneList);
    } else if (desensitizedPhones != null && desensitizedPhones.size() > 0) {
      handlePlainPhones(pi, desensitizedPhones);
    }
    // Both lists are logged whether or not anything was posted.
    Map<String, Object> info = new HashMap<>();
    String stationMobilesStr = OcrPhoneSlsUtil.getListString(stationPurePhoneList);
    String ps2 = OcrPhoneSlsUtil.getListString(desensitizedPhones);
    info.put("stationOcrMobiles", stationMobilesStr);
    info.put("stationDesensitizedMobiles", ps2);
    OperatePhoneSlsUtil.sendOcrResultSls(pi, info, getScanDuration(), true);
  }

  private void handlePlainPhones(PackageInfo pi, List<String> pps) {
    if (pi == null || pps == null || pps.size() == 0) {
      return;
    }
    String operationName = OcrResultHandlerUtil.getOperationName();
    // TreeMap keeps the request parameters sorted by key.
    TreeMap<String, Object> params = new TreeMap<>();
    params.put("unionCode", OperateCommonUtil.getOperateRealUnionCode(operationName));
    params.put("waybillNo", pi.getMailNo());
    params.put("cpCode", pi.getCompanyCode());
    params.put("operateType", OperateCommonUtil.getOperationType(operationName));
    params.put("phone", pps);
    OperateData.postStationMobilesSilent(params)
        .subscribe(new NetworkObserver<BaseResponse>() {
          @Override public void handleNext(BaseResponse t) {
          }

          @Override public void handleError(Throwable e) {
          }
        });
  }
}
