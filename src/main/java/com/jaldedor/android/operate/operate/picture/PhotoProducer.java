/*
 * Turns captured camera frames, bitmaps and source files into saved image files on a background
 * pool, and tracks each job as a FutureTask keyed by the config's photo key. processYuvFrame
 * compresses NV21 data to JPEG on the caller's thread and then hands the bytes to a submit method.
 * Each submit method wraps one of the inner Callables, records it in pictureTasks, then runs it on
 * the shared executor. Each Callable writes the file, reports the save through OperateSlsUtils,
 * and optionally stores a database row via insertIntoDb. Callers read the resulting path, or null,
 * from the FutureTask in pictureTasks.
 */
package com.jaldedor.android.operate.operate.picture;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.oss.XNOperatePhoto;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.WebpUtils;
import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfig;
import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfigDTO;
import com.jaldedor.android.operate.operate.picture.helper.PhotoDTOHelper;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.YuvTurboJpegHelper;
import com.jaldedor.ocr.utils.OcrBitmapUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PhotoProducer {

  public static final String TAG = "PhotoProducer";

  private static PhotoProducer instance = new PhotoProducer();


  /**
   * 待上传图片的处理任务
   */
  public static volatile Map<String, FutureTask<String>> pictureTasks = new HashMap<>(4);

  /**
   * Every pool thread gets the same name, "PhotoUploadThread".
   */
  private static ThreadFactory threadFactory = runnable -> createUploadThread(runnable);

  /**
   * The queue has no bound, so tasks beyond the two busy core threads wait in it rather than
   * starting extra threads, and at most two jobs run at once.
   */
  private static ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 4, 10L,
      TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);

  private static Thread createUploadThread(Runnable runnable) {
    return new Thread(runnable, "PhotoUploadThread");
  }

  /**
   * Used only by processYuvFrame, on the caller's thread rather than the pool's.
   */
  private YuvTurboJpegHelper turboJpegHelper = new YuvTurboJpegHelper();

  private PhotoProducer() {
  }

  /**
   * The instance is created eagerly when the class loads, so every caller shares one JPEG helper.
   */
  public static PhotoProducer getInstance() {
    return instance;
  }

  /**
   * 返回待处理图片
   *
   * @return 待处理图片
   */
  public static Map<String, FutureTask<String>> getProcessPictureTaskMap() {
    // Returns the live map itself, so callers see tasks added later and any changes they make
    // affect this class.
    return pictureTasks;
  }

  /**
   * Quality comes from remote config only when the status is OCR and the OCR-JPEG switch is on; in
   * every other case it is 50. For example, an OCR frame with the switch off is compressed at 50
   * and routed to the WebP task. The same two conditions pick the task, so the OCR quality always
   * pairs with the OCR JPEG path.
   */
  public void processYuvFrame(byte[] yuvData, int width, int height, PhotoUploadConfig config) {
    boolean ocrMode = XNOperatePhoto.OCR.getOperateStatusCode().equals(config.getOperateStatus());
    int quality = ocrMode && OrangeConfigHelper.isOcrUploadJpegSwitch() ? OrangeConfigHelper
        .getOcrPicQuality() : 50;
    byte[] out = turboJpegHelper.compressNv21ToJpeg(yuvData, width, height, quality);

    if (ocrMode && OrangeConfigHelper.isOcrUploadJpegSwitch()) {
      submitJpegOcrTask(out, config);
    } else {
      submitJpegTask(out, config);
    }
  }

  public void submitJpegTask(byte[] jpegBytes, PhotoUploadConfig config) {
    FutureTask<String> saveJpegFutureTask = new FutureTask<>(
        new InnerJpegCallable(jpegBytes, config));
    // The task is stored before it is executed, so the map entry exists even if the job finishes
    // before this method returns.
    pictureTasks.put(config.getPhotoKey(), saveJpegFutureTask);
    executor.execute(saveJpegFutureTask);
  }


  public void submitJpegOcrTask(byte[] jpegBytes, PhotoUploadConfig config) {
    FutureTask<String> saveJpegFutureTask = new FutureTask<>(
        new InnerJpegOcrCallable(jpegBytes, config));
    pictureTasks.put(config.getPhotoKey(), saveJpegFutureTask);
    executor.execute(saveJpegFutureTask);
  }

  public void submitBitmapTask(Bitmap b, PhotoUploadConfig config) {
    FutureTask<String> saveBitmapFutureTask = new FutureTask<>(new InnerBitmapCallable(b, config));
    pictureTasks.put(config.getPhotoKey(), saveBitmapFutureTask);
    executor.execute(saveBitmapFutureTask);
  }

  /**
   * The switch is read once here; when it is off, the bitmap takes the ordinary WebP path even
   * though the caller asked for OCR.
   */
  public void submitBitmapOrOcrTask(Bitmap b, PhotoUploadConfig config) {
    boolean ocrUploadJpegSwitch = OrangeConfigHelper.isOcrUploadJpegSwitch();
    if (ocrUploadJpegSwitch) {
      FutureTask<String> saveBitmapFutureTask = new FutureTask<>(
          new InnerBitmapOcrCallable(b, config));
      pictureTasks.put(config.getPhotoKey(), saveBitmapFutureTask);
      executor.execute(saveBitmapFutureTask);
    } else {
      submitBitmapTask(b, config);
    }


  }

  public void submitCompressFileTask(PhotoUploadConfig config) {
    FutureTask<String> saveFileFutureTask = new FutureTask<>(new InnerCompressFileCallable(config));
    pictureTasks.put(config.getPhotoKey(), saveFileFutureTask);
    executor.execute(saveFileFutureTask);
  }

  /**
   * The DTO's file path is overwritten with the path just written, so the stored row points at the
   * new file whatever the config held before.
   */
  public static void insertIntoDb(String filePath, PhotoUploadConfig config) {
    PhotoUploadConfigDTO configDTO = PhotoUploadConfigDTO.comboFromBizConfig(config);
    configDTO.setFilePath(filePath);
    PhotoDTOHelper.insertIntoDb(configDTO);
    XNLog.i(TAG, "photo store in db--success");
  }

  /**
   * Stores JPEG bytes as a WebP file, applying the watermark during conversion when the config
   * asks for it.
   */
  public static class InnerJpegCallable implements Callable {

    private final byte[] jpegBytes;
    private final PhotoUploadConfig config;

    public InnerJpegCallable(byte[] jpegBytes, PhotoUploadConfig config) {
      this.jpegBytes = jpegBytes;
      this.config = config;
    }

    public String saveJpeg() {
      XNLog.i(TAG, "start process yuv，subFolder= " + config.getSubFolder());
      File filePic = WebpUtils.createWebpWithJpegBytes(config.getFileName(), jpegBytes,
          config.getSubFolder(), config.isNeedWatermark(), config.getWatermark());
      // The save is reported before the null check, so a failed write is reported too, with a null
      // file.
      OperateSlsUtils.uploadPhotoSaveInfo(filePic, config);

      if (filePic != null) {
        String webpFilePath = filePic.getAbsolutePath();
        if (!TextUtils.isEmpty(webpFilePath)) {
          // Copies the saved path back into the shared config object, so holders of that config
          // see where the image went.
          config.setFilePath(webpFilePath);
          if (config.isNeedStoreDb()) {
            insertIntoDb(webpFilePath, config);
          }
          return webpFilePath;
        }
      }

      XNLog.i(TAG, "图片为空" + (config != null ? config.getFileName() : ""));
      return null;
    }

    @Override
    public Object call() throws Exception {
      return saveJpeg();
    }

  }

  /**
   * Same flow as InnerJpegCallable, but OcrBitmapUtils writes a JPEG file instead of a WebP one.
   */
  public static class InnerJpegOcrCallable implements Callable {

    private final byte[] jpegBytes;
    private final PhotoUploadConfig config;

    public InnerJpegOcrCallable(byte[] jpegBytes, PhotoUploadConfig config) {
      this.jpegBytes = jpegBytes;
      this.config = config;
    }

    public String saveOcrJpeg() {
      XNLog.i(TAG, "start process yuv，subFolder= " + config.getSubFolder());
      File filePic = OcrBitmapUtils.createJpegWithJpegBytes(config.getFileName(), jpegBytes,
          config.getSubFolder(), config.isNeedWatermark(), config.getWatermark());
      OperateSlsUtils.uploadPhotoSaveInfo(filePic, config);

      if (filePic != null) {
        String filePath = filePic.getAbsolutePath();
        if (!TextUtils.isEmpty(filePath)) {
          config.setFilePath(filePath);
          if (config.isNeedStoreDb()) {
            insertIntoDb(filePath, config);
          }
          return filePath;
        }
      }

      XNLog.i(TAG, "图片为空" + (config != null ? config.getFileName() : ""));
      return null;
    }

    @Override
    public Object call() throws Exception {
      return saveOcrJpeg();
    }

  }


  /**
   * Saves a bitmap as WebP; the watermark is merged into a separate bitmap first, not applied
   * during encoding.
   */
  public static class InnerBitmapCallable implements Callable {

    private final Bitmap bitmap;
    private final PhotoUploadConfig config;

    public InnerBitmapCallable(Bitmap b, PhotoUploadConfig config) {
      this.config = config;
      this.bitmap = b;
    }

    public String saveBitmap() {
      // A null or recycled bitmap ends the task with a null result, with no log line and no save
      // report.
      if (bitmap == null || bitmap.isRecycled()) {
        return null;
      }

      XNLog.i(TAG, "start process bitmap，subFolder= " + config.getSubFolder());
      Bitmap photo = null;
      if (config.isNeedWatermark()) {
        photo = WebpUtils.mergeWatermark(bitmap, config.getWatermark());
      } else {
        photo = bitmap;
      }
      File filePic = WebpUtils.createWebpWithBitmap(config.getFileName(), photo,
          config.getSubFolder());
      OperateSlsUtils.uploadPhotoSaveInfo(filePic, config);

      if (filePic != null) {
        String filePath = filePic.getAbsolutePath();
        // Unlike the byte-array tasks, this path is not copied back into config; it reaches the
        // database only through insertIntoDb.
        if (!TextUtils.isEmpty(filePath)) {
          if (config.isNeedStoreDb()) {
            insertIntoDb(filePath, config);
          }
          return filePath;
        }
      }
      XNLog.i(TAG, "图片为空" + config.getFileName());

      return null;
    }

    @Override
    public Object call() throws Exception {
      return saveBitmap();
    }

  }

  /**
   * Same steps as InnerBitmapCallable, but the final file is written as JPEG through
   * OcrBitmapUtils.
   */
  public static class InnerBitmapOcrCallable implements Callable {

    private final Bitmap bitmap;
    private final PhotoUploadConfig config;

    public InnerBitmapOcrCallable(Bitmap b, PhotoUploadConfig config) {
      this.config = config;
      this.bitmap = b;
    }

    public String saveOcrBitmap() {
      if (bitmap == null || bitmap.isRecycled()) {
        return null;
      }

      XNLog.i(TAG, "start process bitmap，subFolder= " + config.getSubFolder());
      Bitmap photo = null;
      if (config.isNeedWatermark()) {
        photo = WebpUtils.mergeWatermark(bitmap, config.getWatermark());
      } else {
        photo = bitmap;
      }
      File filePic = OcrBitmapUtils.createJpegWithBitmap(config.getFileName(), photo,
          config.getSubFolder());
      OperateSlsUtils.uploadPhotoSaveInfo(filePic, config);

      if (filePic != null) {
        String filePath = filePic.getAbsolutePath();
        if (!TextUtils.isEmpty(filePath)) {
          if (config.isNeedStoreDb()) {
            insertIntoDb(filePath, config);
          }
          return filePath;
        }
      }
      XNLog.i(TAG, "图片为空" + config.getFileName());

      return null;
    }

    @Override
    public Object call() throws Exception {
      return saveOcrBitmap();
    }

  }


  /**
   * Re-encodes the file at config.getSourceFilePath() as WebP, with watermarking decided by the
   * config.
   */
  public static class InnerCompressFileCallable implements Callable {

    private final PhotoUploadConfig config;

    public InnerCompressFileCallable(PhotoUploadConfig config) {
      this.config = config;
    }

    /**
     * Exceptions are not caught here; FutureTask keeps them and rethrows them wrapped in an
     * ExecutionException from get().
     */
    public String compressAndSaveFile() throws Exception {
      XNLog.i(TAG, "start process file，subFolder= " + config.getSubFolder());
      File file = WebpUtils.createWebpWithFile(config.getFileName(), config.getSourceFilePath(),
          config.getSubFolder(), true, config.isNeedWatermark(), config.getWatermark());

      OperateSlsUtils.uploadPhotoSaveInfo(file, config);

      if (file != null) {
        String fileAbsolutePath = file.getAbsolutePath();
        // The path is copied into config before the empty check, so config is updated even when
        // the database insert is skipped.
        config.setFilePath(fileAbsolutePath);
        if (!TextUtils.isEmpty(fileAbsolutePath) && config.isNeedStoreDb()) {
          insertIntoDb(fileAbsolutePath, config);
        }
        return fileAbsolutePath;
      }
      return null;
    }

    @Override
    public Object call() throws Exception {
      return compressAndSaveFile();
    }

  }

}
