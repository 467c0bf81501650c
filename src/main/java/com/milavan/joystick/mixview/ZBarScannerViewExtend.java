/*
 * Runs a camera preview in which each frame is passed to a native ZBar scanner, but only while
 * decoding is enabled. Decoded text goes to the registered ResultHandler on the UI thread. Atomic
 * flags make starting and stopping the camera idempotent and switch decoding on and off without
 * stopping the preview. The Camera instance delivered with preview frames is cached so that
 * takePicture can capture a photo. The photo is rotated by ImageUtil, handed back as Base64, and
 * the preview is then resumed. The viewfinder overlay is shown only while decoding.
 */
package com.milavan.joystick.mixview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.milavan.joystick.R;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.DisplayUtils;
import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class ZBarScannerViewExtend extends BarcodeScannerView {
  private static final String TAG = "ZBarScannerView";

  private ImageScanner          mScanner;
  private ZBarScannerView.ResultHandler mResultHandler;
  private List<BarcodeFormat>   mFormats;
  private View mViewFinderRef;

  private Camera mCamera;

  /**
   * 上次的解码结果
   */
  private Result                mLastResult = null;

  /**
   * cameraRunning stops repeated start or stop calls from reaching the base class. decodeEnable
   * starts out false, so nothing is decoded until setDecodeEnable(true) is called.
   */
  private AtomicBoolean cameraRunning = new AtomicBoolean(false);
  private AtomicBoolean decodeEnable   = new AtomicBoolean(false);

  static {
    // Loads the native iconv library once, when the class is first initialised, before any scanner
    // is created.
    System.loadLibrary("iconv");
  }

  public ZBarScannerViewExtend(Context context) {
    super(context);
    setupScanner();
  }

  public ZBarScannerViewExtend(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    setupScanner();
  }

  /**
   * Rebuilds the scanner, because the enabled formats are fixed only when setupScanner runs.
   */
  public void setFormats(List<BarcodeFormat> formats) {
    mFormats = formats;
    setupScanner();
  }

  public void setResultHandler(ZBarScannerView.ResultHandler resultHandler) {
    mResultHandler = resultHandler;
  }

  public Collection<BarcodeFormat> getFormats() {
    if (mFormats == null) {
      return BarcodeFormat.ALL_FORMATS;
    }
    return mFormats;
  }

  /**
   * Uses a new ImageScanner with a density of 3 on both axes. Symbol id 0 first disables every
   * format, and then only the formats from getFormats are switched back on.
   */
  public void setupScanner() {
    mScanner = new ImageScanner();
    mScanner.setConfig(0, Config.X_DENSITY, 3);
    mScanner.setConfig(0, Config.Y_DENSITY, 3);

    mScanner.setConfig(0, Config.ENABLE, 0);

    for (BarcodeFormat format : getFormats()) {
      mScanner.setConfig(format.getId(), Config.ENABLE, 1);
    }
  }

  @Override
  public void startCamera() {
    // Only the first call after a stop goes through. For example, a second startCamera in a row
    // leaves the flag true and does nothing.
    if (cameraRunning.compareAndSet(false, true)) {
      super.startCamera();
    }
  }

  /**
   * 设置是否开启解码，不关闭预览画面
   * @param enable 是否解码
   */
  public void setDecodeEnable(boolean enable) {
    // Enabling also resumes the preview. Frames that skip decoding never re-arm the one-shot
    // callback, so without this, frame delivery would stay stopped.
    decodeEnable.set(enable);

    setViewFinderVisible(enable);
    if (enable) {
      resumeCameraPreview(mResultHandler);
    }
  }

  @Override
  public void stopCamera() {
    if (cameraRunning.compareAndSet(true, false)) {
      super.stopCamera();
    }
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    // Caches whichever camera delivers frames, and mutes its shutter once per new instance.
    // takePicture relies on this field, so it has no camera until the first frame has arrived.
    if (mCamera == null || mCamera != camera) {
      mCamera = camera;

      // 关闭系统相机快门声音
      mCamera.enableShutterSound(false);
    }

    if (mResultHandler == null) {
      Log.e(TAG, "No handler set");
      return;
    }

    if (decodeEnable.get()) {
      decodeSync(data, camera);
    }
  }

  private void decodeSync(byte[] data, Camera camera) {
    try {
      Camera.Parameters parameters = camera.getParameters();
      Camera.Size       size       = parameters.getPreviewSize();

      int width  = size.width;
      int height = size.height;

      // Handle screen rotation
      if (DisplayUtils.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
        // A rotation count of 1 or 3 means a quarter or three-quarter turn. In that case a
        // 1280x720 preview is scanned as 720x1280, matching the rotated data.
        int rotationCount = getRotationCount();
        if (rotationCount == 1 || rotationCount == 3) {
          int tmp = width;
          width = height;
          height = tmp;
        }
        // 旋转预览数据
        data = getRotatedData(data, camera);
      }

      // The framing rectangle limits scanning to the viewfinder area, measured in the possibly
      // swapped dimensions.
      Rect rect = getFramingRectInPreview(width, height);

      // "Y800" makes ZBar read the bytes as 8-bit luminance, one byte per pixel.
      Image barcode = new Image(width, height, "Y800");
      barcode.setData(data);
      barcode.setCrop(rect.left, rect.top, rect.width(), rect.height());

      int result = mScanner.scanImage(barcode);

      // A nonzero count means symbols were found. The first symbol with non-empty text is used. If
      // every symbol is empty, the contents stay null.
      if (result != 0) {
        SymbolSet syms = mScanner.getResults();
        final Result rawResult = new Result();
        for (Symbol sym : syms) {
          String symData;
          // On KitKat and later, the raw bytes are decoded explicitly as UTF-8.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            symData = new String(sym.getDataBytes(), StandardCharsets.UTF_8);
          } else {
            symData = sym.getData();
          }

          if (!TextUtils.isEmpty(symData)) {
            rawResult.setContents(symData);
            rawResult.setBarcodeFormat(BarcodeFormat.getFormatById(sym.getType()));
            break;
          }
        }

        mLastResult = rawResult;

        // Preview callbacks may arrive off the UI thread, so the handler is posted to run on the
        // view's thread.
        post(new Runnable() {
          @Override
          public void run() {
            BarcodeFormat format = rawResult.getBarcodeFormat();
            Log.e(TAG, "rawResult: " + rawResult.getContents() + " / " + (format != null ? format.getName() : null));
            mResultHandler.handleResult(rawResult);
          }
        });
      }

      // Re-arms delivery of the next frame, whether or not this frame decoded, so scanning
      // continues after a hit. An exception skips this step, and frames then stop until the
      // preview is resumed.
      camera.setOneShotPreviewCallback(this);
    } catch (RuntimeException e) {
      Log.e(TAG, e.toString(), e);
    }
  }

  /**
   * 恢复预览画面
   * @param resultHandler 结果回调
   */
  public void resumeCameraPreview(ZBarScannerView.ResultHandler resultHandler) {
    // Stores the handler before the base class restarts preview frames, so the next frame finds a
    // handler.
    mResultHandler = resultHandler;

    super.resumeCameraPreview();
  }

  public void setViewFinderVisible(boolean visible) {
    if (mViewFinderRef != null) {
      mViewFinderRef.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public void takePicture(ValueCallback<String> callback) {
    if (mCamera == null) {
      callback.onReceiveValue(null);

      return;
    }

    // The shutter-sound parameter is set on each capture, in addition to the shutter muting done
    // when the camera was cached.
    Camera.Parameters param = mCamera.getParameters();
    param.set("shutter-sound", 0);
    mCamera.setParameters(param);

    mCamera.takePicture(null, null, new Camera.PictureCallback() {
      @Override
      public void onPictureTaken(byte[] data, Camera camera) {
        // ImageUtil may return the original bytes unchanged, for example on platforms older than
        // Android N.
        byte[] bytes = ImageUtil.rotateImageIfNeed(data);

        callback.onReceiveValue(bytes != null ? new String(Base64.encode(bytes, Base64.NO_WRAP)) : null);

        // Taking a picture stops the camera preview, so it is restarted on the UI thread. This
        // uses the base resume, which keeps the current handler.
        post(() -> resumeCameraPreview());
      }
    });
  }

  public void clean() {
    mCamera = null;
    mViewFinderRef = null;
  }

  /**
   * Single-method callback that takePicture uses to deliver the Base64 image, or null.
   */
  @FunctionalInterface
  public interface ValueCallback<T> {
    void onReceiveValue(T value);
  }

  @Override
  protected IViewFinder createViewFinderView(Context context) {
    ViewFinderViewExtend viewFinderView = new ViewFinderViewExtend(context);
    viewFinderView.setBorderColor(getResources().getColor(R.color.viewfinder_border));
    viewFinderView.setLaserColor(getResources().getColor(R.color.viewfinder_laser));
    viewFinderView.setLaserEnabled(true);
    viewFinderView.setBorderStrokeWidth(getResources().getInteger(R.integer.viewfinder_border_width));
    viewFinderView.setBorderLineLength(getResources().getInteger(R.integer.viewfinder_border_length));
    viewFinderView.setMaskColor(getResources().getColor(R.color.viewfinder_mask));
    viewFinderView.setBorderCornerRounded(false);
    viewFinderView.setBorderCornerRadius(0);
    viewFinderView.setSquareViewFinder(false);
    viewFinderView.setViewFinderOffset(0);

    // Keeps a reference to the overlay so that setViewFinderVisible can hide it while decoding is
    // off.
    mViewFinderRef = viewFinderView;

    return viewFinderView;
  }
}
