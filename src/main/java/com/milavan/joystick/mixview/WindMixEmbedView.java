/*
 * Embeds a barcode scanner in a WindVane web page as the view type "goodsscanner". Page scripts
 * drive it through execute, using the action names in Actions. Decoded text and captured photos go
 * back to the page as fired web events. The host's lifecycle callbacks start and stop the camera,
 * and startup only happens once camera permission has been granted. Each command is forwarded to
 * the single ZBarScannerViewExtend that generateView creates.
 */
package com.milavan.joystick.mixview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.taobao.windvane.embed.BaseEmbedView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class WindMixEmbedView extends BaseEmbedView {
  private static final String TAG = "WindMixEmbedView";

  public static final String VIEW_TYPE = "goodsscanner";

  /**
   * Request code passed with the camera permission request, so the Activity can recognise the
   * reply.
   */
  private static final int REQUEST_CAMERA_PERMISSION = 8193;

  private ZBarScannerViewExtend scannerView;

  private RelativeLayout         contentLayout;

  /**
   * Action strings that execute compares against. Any other action is rejected.
   */
  public interface Actions {
    String START_DECODE = "startDecode";
    String STOP_DECODE = "stopDecode";
    String SWITCH_MODE = "switchMode";
    String CAPTURE = "capture";
  }

  @Override
  protected View generateView(final Context context) {
    Log.d(TAG, "====generateView====");
    // The layout and scanner are built only once. Later calls return the same layout, so
    // scannerView keeps pointing at the view that is on screen.
    if (contentLayout == null) {
      contentLayout = new RelativeLayout(context);
      contentLayout.setLayoutParams(
          new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

      scannerView = new ZBarScannerViewExtend(context);
      scannerView.setTag("outlets_scanner");
      scannerView.setLaserEnabled(true);
      // Only these three linear formats are decoded. setFormats rebuilds the native scanner
      // configuration to match them.
      List<BarcodeFormat> formatList = Arrays.asList(BarcodeFormat.CODE39, BarcodeFormat.CODE128, BarcodeFormat.CODE93);
      scannerView.setFormats(formatList);
      scannerView.setResultHandler(new ZBarScannerView.ResultHandler() {
        @Override
        public void handleResult(Result result) {
          // Results with null or empty contents are dropped. This can happen when every symbol in
          // a frame decoded to empty text.
          if (result != null && result.getContents() != null) {
            String scanResult = result.getContents();
            if (!TextUtils.isEmpty(scanResult)) {
              Log.d(TAG, "scanResult: " + scanResult);
              JSONObject eventData = new JSONObject();
              eventData.put("text", scanResult);
              // The page gets an event whose payload is JSON such as {"text":"ABC123"}.
              webView.fireEvent("uva_scanner_decode_result", eventData.toJSONString());
            }
          }
        }
      });

      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      params.addRule(RelativeLayout.CENTER_IN_PARENT);

      contentLayout.addView(scannerView, params);
    }
    return contentLayout;
  }

  @Override
  protected String getViewType() {
    return VIEW_TYPE;
  }

  @Override
  public boolean execute(String action, String params, WVCallBackContext callbackContext) {
    Log.d(TAG, "execute action: " + action + ", params: " + params);

    // A null parse result is replaced by an empty object, so the mode lookup below yields null
    // instead of throwing.
    JSONObject paramObject = JSON.parseObject(params);
    if (paramObject == null) {
      paramObject = new JSONObject();
    }

    if (Actions.SWITCH_MODE.equals(action)) {
      String mode = paramObject.getString("mode");
      // Any mode other than "decode", including a missing one, stops decoding. The camera preview
      // stays on either way.
      if ("decode".equals(mode)) {
        setDecodeEnable(true);
      } else {
        setDecodeEnable(false);
      }

      callbackContext.success();

      return true;
    } else if (Actions.CAPTURE.equals(action)) {
      // Success is reported right away, while the image arrives later as its own event. The Base64
      // text has no line breaks, so it fits inside the quoted JSON. When no camera has delivered a
      // frame yet, the callback gets null and the payload reads {"data":"null"}.
      scannerView.takePicture(data -> webView.fireEvent("uva_scanner_capture_image_data", String.format("{\"data\":\"%s\"}", data)));

      callbackContext.success();

      return true;
    } else if (Actions.START_DECODE.equals(action)) {
      setDecodeEnable(true);
      callbackContext.success();

      return true;
    } else if (Actions.STOP_DECODE.equals(action)) {
      setDecodeEnable(false);
      callbackContext.success();

      return true;
    }

    // Returning false tells WindVane that this view did not handle the action.
    return false;
  }

  @Override
  public void onAttachedToWebView() {
    super.onAttachedToWebView();

    Log.d(TAG, "====onAttachedToWebView====");
    // Without permission, the camera is not started here. It starts only on a later attach or
    // resume.
    if (checkPermissions()) {
      startScan();
    }
  }

  @Override
  public void onDetachedFromWebView() {
    super.onDetachedFromWebView();

    Log.d(TAG, "====onDetachedFromWebView====");

    releaseScan();
  }

  @Override
  public void onPause() {
    super.onPause();

    Log.d(TAG, "====onPause====");

    releaseScan();
  }

  @Override
  public void onResume() {
    super.onResume();

    Log.d(TAG, "====onResume====");

    // startCamera and stopCamera are guarded by a running flag. Stopping first turns the start
    // into a real restart of the camera, not a call that is ignored.
    releaseScan();
    startScan();
  }

  /**
   * Returns false, and asks for permission, both when permission is denied and before the scanner
   * view exists, because the context is then null.
   */
  private boolean checkPermissions() {
    if (getMixViewContext() != null && ContextCompat.checkSelfPermission(getMixViewContext(),
        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
      return true;
    }

    Toast.makeText(getMixViewContext(), "检测到没有相机权限，请授权后继续使用", Toast.LENGTH_SHORT).show();
    if (getMixViewContext() instanceof Activity) {
      ActivityCompat.requestPermissions((Activity) getMixViewContext(),
          new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION);
    }

    return false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (scannerView != null) {
      // Drops the scanner's camera and viewfinder references. After this, takePicture reports null
      // and viewfinder toggling does nothing.
      scannerView.clean();
    }

    Log.d(TAG, "====onDestroy====");
  }

  /**
   * The context is taken from the scanner view, so it stays null until generateView has run.
   */
  private Context getMixViewContext() {
    if (scannerView != null) {
      return scannerView.getContext();
    }

    return null;
  }

  private void startScan() {
    Log.d(TAG, "startScan");

    if (scannerView != null) {
      scannerView.startCamera();
      scannerView.setAutoFocus(true);
    }
  }

  /**
   * 设置是否开启解码，不关闭预览画面
   * @param enable 是否解码
   */
  private void setDecodeEnable(boolean enable) {
    Log.d(TAG, "setDecodeEnable:" + enable);
    if (scannerView != null) {
      scannerView.setDecodeEnable(enable);
    }
  }

  private void releaseScan() {
    Log.d(TAG, "releaseScan");

    if (scannerView != null) {
      scannerView.stopCamera();
    }
  }
}
