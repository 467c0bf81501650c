/*
 * Handles PDA scan results for OCR: it takes the barcode and image from the scanner's Bundle,
 * drops fast repeats and barcodes that don't match the expected waybill, then turns the image into
 * base64 for the inherited recognizeWaybill. On A25 devices the image arrives as a file path,
 * which is decoded, downsampled and recompressed on a background executor; other devices give JPEG
 * bytes or a base64 string directly. A missing image or file reports failure to resultHandler with
 * the waybill number. Cloud results whose mail number differs from the model's waybill are
 * rejected before processOcrResult, and compressImage and beginScan share one cached bitmap under
 * the object lock.
 */
package com.jaldedor.android.operate.ocr.process;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.ocr.service.model.PackageInfo;
import com.jaldedor.android.operate.ocr.util.OcrImageUtil;
import com.jaldedor.android.operate.ocr.util.OcrResultHandlerUtil;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.pda.PdaScanResultHelper;
import com.jaldedor.android.operate.utils.stat.OperateScanStatManager;

import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PdaOcrResultProcessor extends BaseOcrResultProcessor {
  private static final String logTag = "PdaOcrResultProcessor";
  /**
   * Set only after a scan passes both the repeat filter and the waybill check, so a rejected
   * barcode is not remembered.
   */
  private String lastBarcode;
  /**
   * Moves forward only when isScanAllowed lets a scan through.
   */
  private long lastScanTime = System.currentTimeMillis();
  /**
   * Bitmap from the last compressImage call, handed back as inBitmap so the next decode can reuse
   * its memory; beginScan recycles it.
   */
  private Bitmap bitmapCache;

  public PdaOcrResultProcessor(@NonNull OperateScanStatManager scanStatManager) {
    super(scanStatManager);
  }

  public void onScanResult(BasePdaActivity activity, WaybillResultModel model, Bundle pdaScanResult) {
    XNLog.i(logTag, "PDA显示扫描手机号弹框，开始云端处理");
    String barcode = "";
    // Without a Bundle and an activity nothing happens, not even the loading dialog.
    if (pdaScanResult != null && activity != null) {
      if (pdaScanResult.keySet().contains("barcode")) {
        barcode = pdaScanResult.getString("barcode");
      }
      // 去掉条码里的空格
      if (!TextUtils.isEmpty(barcode)) {
        barcode = StringUtils.replaceAllBlank(barcode);
      }
      // 条码相同，1s内不处理
      if (!isScanAllowed(barcode, lastBarcode)) {
        XNLog.i(logTag, "过滤下扫太快,barcode：" + barcode);
        return;
      }
      // On a mismatch scanning is re-enabled so the user can scan the label again.
      if (!checkWaybillMatch(barcode, model, activity.getPageCode())) {
        activity.setScanEnabled(true);
        return;
      }
      lastBarcode = barcode;
      if (pdaScanResult.keySet().contains("jpegData")) {
        // A25 设备传入图片路径，其他设备传入图片数据
        if (BizPrefUtils.isA25()) {
          String jpegPath = pdaScanResult.getString("jpegData");
          activity.showXNLoadingDialog();
          uploadImagePath(model, jpegPath);
          XNLog.i(logTag, "imgPath: " + jpegPath + " barcode：" + barcode);
        } else {
          byte[] jpegData = pdaScanResult.getByteArray("jpegData");
          if (jpegData == null) {
            return;
          }
          activity.showXNLoadingDialog();
          String base64 = OcrImageUtil.jpeg2base64(jpegData);
          XNLog.i(logTag, "图片大小: " + jpegData.length + " barcode：" + barcode);
          uploadBase64(model, base64);
        }
      }
    }
  }

  /**
   * 1s内相同条码只处理一次
   */
  private boolean isScanAllowed(String currentBarcode, String lastBarcode) {
    boolean shouldHandle = false;
    long currentTime = System.currentTimeMillis();
    // Example: the same barcode 600 ms after the last allowed scan is dropped, while at 1000 ms,
    // or with any different barcode, it passes and resets the clock.
    if (currentTime - lastScanTime >= 1000 || !currentBarcode.equals(lastBarcode)) {
      shouldHandle = true;
      lastScanTime = currentTime;
    }
    return shouldHandle;
  }

  /**
   * 扫描条码与运单号匹配校验
   */
  public boolean checkWaybillMatch(String barCode, WaybillResultModel model, String recognize) {
    // A null model is compared as an empty waybill number.
    String waybillNo = model == null ? "" : model.getWaybillNo();
    OperatePhoneSlsUtil.sendPdaRecognitionPhoneAgainSls(waybillNo, barCode, recognize);
    // Case is ignored, so "ab12" matches "AB12"; an empty barcode skips this check and is handled
    // below.
    if (!TextUtils.isEmpty(barCode) && !barCode.equalsIgnoreCase(waybillNo)) {
      XNToast.show("运单号不一致,请检查面单!");
      return false;
    }
    // An empty barcode is accepted unless the remote config switch is on.
    if (TextUtils.isEmpty(barCode) && OrangeConfigHelper.isPdaReScanBarcodeEmptySwitch()) {
      XNToast.show("运单号没有,请对着条码和手机号再次扫描!");
      return false;
    }
    return true;
  }

  public void dispatchScanResult(WaybillResultModel model, PdaScanResultHelper pdaScanResultHelper) {
    if (pdaScanResultHelper == null) {
      reportFailure(model);
      return;
    }
    // A25 取图片路径，其他设备取base64
    if (BizPrefUtils.isA25()) {
      // The model must be non-null here, as getWaybillNo is called without a check.
      String waybillNo = model.getWaybillNo();
      String imgPath = pdaScanResultHelper.getImagePath(waybillNo);
      uploadImagePath(model, imgPath);
    } else {
      String waybillNo = model.getWaybillNo();
      String base64 = pdaScanResultHelper.getImageBase64(waybillNo);
      uploadBase64(model, base64);
    }
  }

  /**
   * 在子线程压缩A25的大图后上传
   */
  private void uploadImagePath(WaybillResultModel model, String imagePath) {
    if (TextUtils.isEmpty(imagePath)) {
      reportFailure(model);
      XNLog.i(logTag, "imagePath is null");
      return;
    }
    File imageFile = new File(imagePath);
    if (!imageFile.exists()) {
      reportFailure(model);
      XNLog.i(logTag, "imageFile is not exist");
      return;
    }
    // The path and file checks run on the caller's thread; decoding, compression and
    // recognizeWaybill run on the background executor.
    Schedulers.from(AppExecutors.get().backgroundExecutor())
        .scheduleDirect(new Runnable() {
          @Override
          public void run() {
            // A null result means decoding or compression threw inside compressImage.
            byte[] compressBytes = compressImage(new File(imagePath));
            if (compressBytes != null) {
              String base64 = OcrImageUtil.jpeg2base64(compressBytes);
              XNLog.i(logTag, "A25 start call ocr service");
              recognizeWaybill(model, base64);
            } else {
              XNLog.i(logTag, "bytes is null");
              reportFailure(model);
            }
          }
        });
  }

  private void reportFailure(WaybillResultModel model) {
    if (resultHandler != null) {
      // A null model is reported with an empty waybill number.
      String waybillNo = model != null ? model.getWaybillNo() : "";
      resultHandler.onRecognizeFailed(waybillNo);
    }
  }

  /**
   * 上传base64图片
   * 其他设备走这里上传
   */
  private void uploadBase64(WaybillResultModel model, String imageBase64) {
    if (TextUtils.isEmpty(imageBase64)) {
      XNLog.i(logTag, "imageBase64 is empty");
      reportFailure(model);
      return;
    }
    XNLog.i(logTag, "other devices start call ocr service");
    recognizeWaybill(model, imageBase64);
  }

  /**
   * 处理云端识别结果，运单号不一致时提示
   */
  @Override
  public void onCloudResult(WaybillResultModel model, PackageInfo packageInfo, String source) {
    // The mail number is trimmed before comparing; an empty one is not a mismatch and goes on to
    // processOcrResult.
    String barCode = StringUtils.getEmptyParams(packageInfo.getMailNo()).trim();
    String waybillNo = model == null ? "" : model.getWaybillNo();
    if (!TextUtils.isEmpty(barCode) && !barCode.equalsIgnoreCase(waybillNo)) {
      OperatePhoneSlsUtil.sendStationDiffBarcodeSls(waybillNo, barCode, OcrResultHandlerUtil.getOperationName());
      reportFailure(model);
      XNToast.show("运单号不一致,请检查面单!");
      return;
    }
    processOcrResult(packageInfo, source);
  }

  /**
   * Synchronized with beginScan so the cached bitmap cannot be recycled in the middle of a decode.
   */
  private synchronized byte[] compressImage(File file) {
    byte[] datas = null;
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.ALPHA_8;
      options.inBitmap = bitmapCache;
      // A sample size of 2 halves width and height, e.g. 4000x3000 becomes 2000x1500, a quarter of
      // the pixels.
      options.inSampleSize = 2;
      bitmapCache = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // Recompressed as JPEG at quality 90 before base64 encoding.
      bitmapCache.compress(Bitmap.CompressFormat.JPEG, 90, baos);
      datas = baos.toByteArray();
      baos.close();
    } catch (Exception e) {
      // Any exception leaves datas null, which the caller treats as a failure.
      e.printStackTrace();
    }
    return datas;
  }

  /**
   * 回收缓存的bitmap
   */
  public synchronized void beginScan() {
    // After this the next compressImage decodes into a new bitmap.
    if (bitmapCache != null) {
      bitmapCache.recycle();
      bitmapCache = null;
    }
  }
}
